/*
 * Requests the total active stake from the POS endpoint and publishes it on the statistics view
 * model. If awaiting the request throws, the error is printed and a zero stake is published, so
 * observers still get a value.
 */
package unnamed

import com.drarotix.app.data.api.TotalActiveStake
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class GetPosTotalStakeCoroutine(private val viewModel: StatisticsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deferred = viewModel.apiClient.getTotalActiveStakeAsync(
            ApiEndpoints.EndpointKind.POS_TOTAL_ACTIVE_STAKE.path
        )
        try {
            val result = deferred.await()
            withContext(CoroutineUtils.dispatcherScope) {
                viewModel.totalActiveStake.value = result
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            withContext(CoroutineUtils.dispatcherScope) {
                // After a failure the value is TotalActiveStake(BigDecimal.ZERO), which observers
                // cannot tell apart from a real zero stake.
                viewModel.totalActiveStake.value = TotalActiveStake(BigDecimal.ZERO)
            }
        }
    }
}
