/*
 * Loads Properties entries into a shared map, turning numeric strings into numbers.
 */
package unnamed

import java.util.Properties

class PropertiesLoader {
    /**
     * Accumulates across calls; a later load overwrites keys already present.
     */
    val values = HashMap<String, Any>()

    fun loadProperties(properties: Properties): Int {
        // String values that parse as numbers are stored as Int or Float
        val mappedProperties: Map<String, Any> =
            properties.map { item ->
                item.key as String to run {
                    var value = item.value
                    (value as? String)?.let {
                        // Int is tried first: "42" becomes 42, "4.2" becomes 4.2f, "3000000000"
                        // overflows Int and becomes 3.0E9f, "abc" stays a String; non-String
                        // values pass through unchanged.
                        value = if (it.toIntOrNull() != null) {
                            it.toInt()
                        } else {
                            if (it.toFloatOrNull() != null) {
                                it.toFloat()
                            } else {
                                value.toString()
                            }
                        }
                    }
                    value
                }
            }.toMap()

        mappedProperties.forEach {
            values.put(it.key, it.value)
        }

        // Counts only this call's entries, not the map's total.
        return mappedProperties.size
    }
}
