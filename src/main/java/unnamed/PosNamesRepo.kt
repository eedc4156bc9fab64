/*
 * Keeps a map from pos_id to name that each save replaces whole. If a pos_id appears twice, the
 * later entry wins; unknown ids give null.
 */
package unnamed

import com.drarotix.app.data.api.PosName

/** The names of the stake providers, by pos_id. */
class PosNamesRepo {
    @Volatile
    private var names: Map<String?, String?> = emptyMap()

    fun saveNames(list: List<PosName>) {
        names = list.associate { it.pos_id to it.name }
    }

    fun getName(posId: String): String? = names[posId]
}
