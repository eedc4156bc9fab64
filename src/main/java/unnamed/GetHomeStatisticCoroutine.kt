package unnamed

import kotlinx.coroutines.withContext

class GetHomeStatisticCoroutine(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        val deferred = viewModel.api.requestStatistics(ApiEndpoints.EndpointKind.STATS.path)
        // A failed request is only logged, so statistics keep their previous value.
        try {
            val result = deferred.await()
            withContext(CoroutineUtils.dispatcherScope) { viewModel.statistics.value = result }
        } catch (ex: Throwable) { ex.printStackTrace() }
    }
}
