/*
 * Fetches the node statistics into TransferViewModel.statistics. The class wraps getStatistic as a
 * suspend function object for Java to launch.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Failures are printed and swallowed, and statistics update only on success, on the Main
 * dispatcher.
 */
suspend fun getStatistic(viewModel: TransferViewModel) {
    val statisticRequest = viewModel.apiClient.getStatisticsAsync(
        ApiEndpoints.EndpointKind.STATS.path
    )
    // The Deferred is made outside the try, so only awaiting it is caught, and that throws on a
    // network or HTTP failure.
    try {
        val statistic = statisticRequest.await()
        withContext(Dispatchers.Main) {
            viewModel.statistics.update(statistic)
        }
    } catch (th: Throwable) {
        th.printStackTrace()
    }
}

/** Loads the statistics into the transfer screen's view model; Java launches it. */
class GetTransferStatisticCoroutine(private val viewModel: TransferViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = getStatistic(viewModel)
}
