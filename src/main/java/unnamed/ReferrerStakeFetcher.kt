/*
 * Fetches the referrer minimum stake and publishes it to mutableMinStake on the main thread,
 * setting zero instead when awaiting the request fails.
 */
package unnamed

import com.drarotix.app.data.api.MinStake
import unnamed.ApiEndpoints.EndpointKind
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.getReferrerStake() {
    val endpoint = EndpointKind.REFERRER_STAKE.path
    val request = apiClient.getReferrerStakeAsync(endpoint)
    try {
        val stake: MinStake = request.await()
        // LiveData values must be set on the main thread, so the coroutine switches there first.
        withContext(Dispatchers.Main) {
            mutableMinStake.value = stake.minStake
        }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            mutableMinStake.value = BigDecimal.ZERO
        }
        e.printStackTrace()
    }
}
