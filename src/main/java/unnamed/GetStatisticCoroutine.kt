package unnamed

class GetStatisticCoroutine(private val viewModel: StatisticViewModel) {
    suspend operator fun invoke() {
        val deferred = viewModel.api.requestStatistics(ApiEndpoints.EndpointKind.STATS.path)
        try {
            val result = deferred.await()
            // Saved only on success; a failed request leaves the repository unchanged.
            viewModel.statisticsRepo.save(result)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
