/*
 * Sends transaction attributes through the view model's API client, waits for the node's reply and
 * builds a status string, which is returned from inside the dispatcher context.
 */
package unnamed

import com.drarotix.app.data.api.LeaderBeaconDataMBlockTx
import kotlinx.coroutines.withContext

// Returns what the caller shows: "Success(<status>)" on the node's answer, "Error" on any failure.
suspend fun ManageTokenCoroutine(viewModel: TokenMintBurnViewModel,attributes: List<LeaderBeaconDataMBlockTx>,
                                 ): String {
    try {

        val result = viewModel.apiClient.postTransaction(ApiEndpoints.EndpointKind.TRANSACTION.path,attributes).await()

        // An empty result list gives "Success(unknown status)", not an error; otherwise only the
        // first entry's status counts.
        val status = if(result.result.isEmpty()) "unknown status" else result.result.first().status.toString()
        return withContext(CoroutineUtils.dispatcherScope) {
            "Success($status)"
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        return withContext(CoroutineUtils.dispatcherScope) {
            "Error"
        }
    }
}
