package unnamed

import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.withContext

suspend fun PostTransactionCoroutine(
    viewModel: TransactionViewModel,
    attributes: List<Attribute>,
    statusView: AppCompatTextView
) {
    try {
        // Send transaction
        val result = viewModel.api.sendAsync(ApiEndpoints.EndpointKind.TRANSACTION.path(),attributes).await()
        // Detect status
        val status = if(result.result.isEmpty()) "unknown status" else TokenInfoMapper.map(result.result).status.toString()
        viewModel.result.update(result)
        withContext(getDispatcherScope()) {
            statusView.text = "Success($status)"
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        // Any failure, including one from the mapper, leaves the stored result null.
        viewModel.result.update(null)
        withContext(getDispatcherScope()) {
            statusView.text = "Error"
        }
    }
}
