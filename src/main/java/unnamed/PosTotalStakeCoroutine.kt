package unnamed

import com.drarotix.app.data.api.TotalActiveStake
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PosTotalStakeCoroutine(val viewModel: StakeProvidersViewModel) {
    suspend operator fun invoke() {
        val deferred = viewModel.repository.getTotalActiveStakeAsync(Api.Method.POS_TOTAL_ACTIVE_STAKE.path())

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
