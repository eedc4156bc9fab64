/*
 * Fetches the app version from the version endpoint, returning the awaited result, or null after
 * printing any failure.
 */
package unnamed

import com.drarotix.app.data.api.Version

class ActivityViewModel(val api: ApiClient) : BaseViewModel() {

    suspend fun checkVersion() : Version? {
        val versionRequest = api.getVersion(ApiEndpoints.EndpointKind.VER.path)
        return try {
            versionRequest.await()
        } catch (exc: Throwable) {
            exc.printStackTrace()
            return null
        }
    }
}
