package unnamed

import com.drarotix.app.data.api.Statistics

suspend fun DetailedBalanceViewModel.getStatistic() {
    val endpoint = EndpointKind.STATS.path()
    val request = apiClient.getStatisticsAsync(endpoint)
    try {
        val statistics: Statistics = request.await()
        amountFormatter.format(statistics)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
