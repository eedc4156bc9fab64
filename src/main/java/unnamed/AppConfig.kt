/*
 * Exposes whether this is a debug build, as BuildConfig.DEBUG reports it.
 */
package unnamed

import com.drarotix.app.BuildConfig

object AppConfig {
    val debug = BuildConfig.DEBUG
}
