/*
 * Fetches statistics from the STATS endpoint and sets them on the home view model's statistics
 * value. If awaiting the request throws, the error is printed and the previous value stays.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class GetHomeStatisticCoroutine(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deferred = viewModel.apiClient.getStatisticsAsync(ApiEndpoints.EndpointKind.STATS.path)
        try {
            val result = deferred.await()
            // The assignment runs inside withContext(CoroutineUtils.dispatcherScope), not on the
            // caller's context.
            withContext(CoroutineUtils.dispatcherScope) { viewModel.statistics.value = result }
        } catch (ex: Throwable) { ex.printStackTrace() }
    }
}
