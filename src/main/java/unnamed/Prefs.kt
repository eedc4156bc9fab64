/*
 * Holds shared preferences that must be assigned before any read or write, because getPreferences
 * throws otherwise. Writes are applied asynchronously.
 */
package unnamed

import android.content.SharedPreferences

/** The app's one preferences store; `App` opens it (`<package>_preferences`). */
object Prefs {

    @JvmField
    var preferences: SharedPreferences? = null

    @JvmStatic
    fun getPreferences(): SharedPreferences = preferences!!

    @JvmStatic
    fun getString(key: String, defaultValue: String): String = getPreferences().getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putString(key: String, value: String?) {
        getPreferences().edit().putString(key, value).apply()
    }
}
