package unnamed

import com.drarotix.app.data.api.Statistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatisticsCoroutine(val viewModel: RoiViewModel) {
    suspend operator fun invoke() {
        val response = viewModel.repository.getStatisticsAsync(Api.Method.STATS.path())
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
