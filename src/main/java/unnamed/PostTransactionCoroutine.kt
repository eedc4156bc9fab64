/*
 * Posts transaction attributes through the view model's API client, stores the reply in the view
 * model's result and writes a success or error line into the given text view within the dispatcher
 * context.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import com.drarotix.app.data.api.LeaderBeaconDataMBlockTx
import kotlinx.coroutines.withContext

suspend fun PostTransactionCoroutine(
    viewModel: TransactionViewModel,
    attributes: List<LeaderBeaconDataMBlockTx>,
    statusView: AppCompatTextView
) {
    try {
        // Send transaction
        val result = viewModel.apiClient.postTransaction(ApiEndpoints.EndpointKind.TRANSACTION.path,attributes).await()
        // Detect status
        val status = if(result.result.isEmpty()) "unknown status" else result.result.first().status.toString()
        viewModel.result.update(result)
        withContext(CoroutineUtils.dispatcherScope) {
            statusView.text = "Success($status)"
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        // Any throw, even one from the view update after a reply was stored, resets the result to
        // null.
        viewModel.result.update(null)
        withContext(CoroutineUtils.dispatcherScope) {
            statusView.text = "Error"
        }
    }
}
