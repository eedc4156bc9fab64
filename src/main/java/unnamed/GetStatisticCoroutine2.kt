package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Failures are printed and swallowed, and statistics update only on success, on the Main
 * dispatcher.
 */
suspend fun getStatistic(viewModel: TransferViewModel) {
    val statisticRequest = viewModel.api.getStatistics(
        ApiEndpoints.EndpointKind.STATS.path
    )
    try {
        val statistic = statisticRequest.await()
        withContext(Dispatchers.Main) {
            viewModel.statistics.update(statistic)
        }
    } catch (th: Throwable) {
        th.printStackTrace()
    }
}
