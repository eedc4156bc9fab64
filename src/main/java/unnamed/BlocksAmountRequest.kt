/*
 * Suspend function object that fetches the block height and, on success, sets it on the view
 * model's blocksAmount.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the block height into the statistics view model; failures are only printed. */
class BlocksAmountRequest(private val viewModel: StatisticsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deferred = viewModel.apiClient.getBlocksAmountAsync(ApiEndpoints.EndpointKind.HEIGHT.path)
        try {
            val result = deferred.await()
            // Switches to the main thread, where LiveData.value may be set.
            withContext(Dispatchers.Main) { viewModel.blocksAmount.value = result }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
