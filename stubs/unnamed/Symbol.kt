// Stands in for kotlinx.coroutines' internal Symbol: a named marker object.
package unnamed

class Symbol(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}
