/*
 * Fetches statistics, awaits them and sets viewModel.statistics on the main dispatcher; on failure
 * it only prints the stack trace and leaves the value unchanged.
 */
package unnamed

import com.drarotix.app.data.api.Statistics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatisticsCoroutine(val viewModel: RoiViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.apiClient.getStatisticsAsync(ApiEndpoints.EndpointKind.STATS.path)
        try {
            val statistics: Statistics = response.await()

            withContext(Dispatchers.Main) {
                viewModel.statistics.value = statistics
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
