/*
 * Loads statistics from the STATS endpoint and passes the result to the view model's
 * statisticsRepo instead of setting a live value. Errors while awaiting are printed, and nothing
 * is saved.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class GetStatisticCoroutine(private val viewModel: StatisticsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deferred = viewModel.apiClient.getStatisticsAsync(ApiEndpoints.EndpointKind.STATS.path)
        try {
            val result = deferred.await()
            viewModel.statisticsRepo.save(result)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
