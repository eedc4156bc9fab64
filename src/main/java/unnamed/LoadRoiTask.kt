/*
 * Runs as a coroutine body. It awaits the client's ROI request on the caller's dispatcher, then
 * stores the result on the main thread, because LiveData's value setter must run there.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the ROI table (ascending by stake) into the ROI view model; failures are only printed. */
class LoadRoiTask(private val viewModel: RoiViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deferred = viewModel.apiClient.getRoiAsync(ApiEndpoints.EndpointKind.ROI.path)
        try {
            val result = deferred.await()
            withContext(Dispatchers.Main) { viewModel.roiData.value = result }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
