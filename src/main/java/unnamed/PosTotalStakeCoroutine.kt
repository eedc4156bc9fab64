/*
 * Fetches the PoS total active stake, awaits it and posts it to viewModel.totalActiveStake on the
 * main dispatcher. On any failure the stack trace is printed and a zero stake is posted instead,
 * so observers always receive a value.
 */
package unnamed

import com.drarotix.app.data.api.TotalActiveStake
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PosTotalStakeCoroutine(val viewModel: StatisticsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deferred = viewModel.apiClient.getTotalActiveStakeAsync(ApiEndpoints.EndpointKind.POS_TOTAL_ACTIVE_STAKE.path)

        try {
            val totalActiveStake = deferred.await()

            withContext(Dispatchers.Main) {
                viewModel.totalActiveStake.value = totalActiveStake
            }
        }
        catch (e: Throwable) {
            e.printStackTrace()

            withContext(Dispatchers.Main) {
                viewModel.totalActiveStake.value = TotalActiveStake(BigDecimal.ZERO)
            }
        }
    }
}
