/*
 * Keeps the last provider list and replaces it on each save; a null save empties it. Lookup
 * returns the first match by pos_id, or null if there is none.
 */
package unnamed

import com.drarotix.app.data.api.StakeProvider

/** The stake providers as last loaded from the node. */
class StakeProvidersRepo {
    @Volatile
    private var providers: List<StakeProvider> = emptyList()

    fun saveStakeProviders(list: List<StakeProvider>?) {
        providers = list ?: emptyList()
    }

    fun getProviders(): List<StakeProvider> = providers

    fun findProvider(posId: String): StakeProvider? = providers.firstOrNull { it.pos_id == posId }
}
