/*
 * Fetches statistics from the stats endpoint and posts them to the view model on the main thread;
 * StatisticsLoader wraps this as a suspend function taking a scope.
 */
package unnamed

import com.drarotix.app.data.api.Statistics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiEndpoints.EndpointKind

suspend fun DetailedBalanceViewModel.getStatistic() {
    val endpoint = EndpointKind.STATS.path
    val request = apiClient.getStatisticsAsync(endpoint)
    try {
        val statistics: Statistics = request.await()
        // The label picks the view model's statistics property over the local value of the same
        // name; on failure this property keeps its previous value.
        withContext(Dispatchers.Main) { this@getStatistic.statistics.value = statistics }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/** Loads the statistics into the detailed balance view model; Java launches it. */
class StatisticsLoader(private val viewModel: DetailedBalanceViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getStatistic()
}
