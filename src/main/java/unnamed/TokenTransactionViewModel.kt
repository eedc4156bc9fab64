package unnamed

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import com.drarotix.app.data.api.ContractPrice
import com.drarotix.app.data.api.TokenInfo
import com.drarotix.app.data.api.LeaderBeaconDataMBlockTx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class TokenTransactionViewModel(
    context: Context,
    apiClient: ApiClient,
    detailedBalanceRepo: DetailedBalanceRepo,
    schedulerProvider: SchedulerProvider
) : BaseViewModel(context, apiClient, detailedBalanceRepo, schedulerProvider) {

    /**
     * Backing holder for tokenInfo, written only on the main dispatcher by requestTokenInfo; null
     * means the request failed or returned no tokens.
     */
    val _tokenInfo = UpdatableLiveData<TokenInfo?>()
    @JvmField
    val tokenInfo: LiveData<TokenInfo?> = _tokenInfo

    /**
     * Backing holder for contractPrice; requestContractPriceList sets it to the price it received,
     * or to null when the request fails.
     */
    val _contractPrice = UpdatableLiveData<ContractPrice?>()
    @JvmField
    val contractPrice: LiveData<ContractPrice?> = _contractPrice

    /**
     * Sends the list to the transaction endpoint on the IO dispatcher and reports the outcome in
     * txtView, if one is given.
     */
    fun postTransaction(list: List<LeaderBeaconDataMBlockTx>, txtView: AppCompatTextView?) {
        CoroutineScope(Dispatchers.IO).launch {
            val transactionDeferred = apiClient.postTransaction(
                ApiEndpoints.EndpointKind.TRANSACTION.path,
                list
            )

            val result: String

            try {
                val responseRaw = transactionDeferred.await()

                // An empty result list shows "Success(unknown status)". Otherwise only the first
                // entry's status is shown, so a status of 1 becomes "Success(1)".
                result = if (responseRaw.result.isEmpty()) "unknown status" else {
                    val transactionInfoDisplay = responseRaw.result.first()

                    transactionInfoDisplay.status.toString()
                }

                // View text may only be changed on the main thread, so the coroutine switches
                // there before writing.
                withContext(Dispatchers.Main) {
                    txtView?.text = String.format("Success(%s)", result)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                withContext(Dispatchers.Main) {
                    txtView?.text = "Error"
                }
            }
        }
    }

    fun requestContractPriceList() {
        CoroutineScope(Dispatchers.IO).launch {
            val requestDeffered = apiClient.requestContractPrice(
                ApiEndpoints.EndpointKind.CONTRACT_PRICE.path
            )

            // If the await throws, the catch block sets the price to null, so observers see the
            // failure instead of the previous value.
            try {
                val price = requestDeffered.await()

                val msg = String.format("Response: %s", price.toString())

                withContext(Dispatchers.Main) {
                    _contractPrice.update(price)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                withContext(Dispatchers.Main) {
                    _contractPrice.update(null)
                }
            }
        }
    }

    /**
     * The token info request and the contract price request run in separate coroutines, so their
     * results can arrive in either order.
     */
    fun requestTokenInfo(id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val requestDeffered = apiClient.getTokenInfoAsync(
                ApiEndpoints.EndpointKind.TOKEN_INFO.path,
                id
            )

            try {
                val tokens = requestDeffered.await()

                val msg = String.format("Response: %s", tokens.toString())

                withContext(Dispatchers.Main) {
                    // first() throws on an empty list; the catch below turns that into a null
                    // update.
                    _tokenInfo.update(tokens.first())
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                withContext(Dispatchers.Main) {
                    _tokenInfo.update(null)
                }
            }
        }

        // Started right away, without waiting for the token info request
        requestContractPriceList()
    }
}
