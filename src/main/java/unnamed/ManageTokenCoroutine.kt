package unnamed

import com.drarotix.app.data.api.LeaderBeaconDataMBlockTx
import kotlinx.coroutines.withContext

suspend fun ManageTokenCoroutine(viewModel: TokenMintBurnViewModel,attributes: List<LeaderBeaconDataMBlockTx>,
                                 ) {
    try {

        val result = viewModel.apiClient.postTransaction(ApiEndpoints.EndpointKind.TRANSACTION.path,attributes).await()

        // The mapper still runs here, so a result it cannot map ends up in the catch below.
        val status = if(result.result.isEmpty()) "unknown status" else result.result.first().status.toString()
        // Switches dispatcher without doing any work there
        withContext(CoroutineUtils.dispatcherScope) {
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        withContext(CoroutineUtils.dispatcherScope) {
        }
    }
}
