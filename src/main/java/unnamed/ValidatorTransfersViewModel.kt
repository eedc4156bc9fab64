/*
 * Holds the transfer list for the inherited address and loads it from the undelegated-list
 * endpoint. loadTransfers starts a coroutine that sends the KeyStore key for that address and
 * awaits the response. It writes the result to the private transfers value, which the UI reads
 * through transferList. A failed await writes an empty list, so no list from an earlier load stays
 * shown.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarotix.app.data.api.TransferData
import com.drarotix.app.data.keys.KeyStore
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ValidatorTransfersViewModel(
    context: Context,
    api: ApiClient,
    detailedBalanceRepo: DetailedBalanceRepo,
    tokensBalanceRepo: TokensBalanceRepo,
    @JvmField
    val stakeProvidersRepo: StakeProvidersRepo,
    private val validatorsRepo: ValidatorApi,
    private val posNamesRepo: PosNamesRepo
) : BaseViewModel(
    context,
    api,
    detailedBalanceRepo,
    tokensBalanceRepo
) {

    private val transfers = MutableLiveData<List<TransferData>>()

    /**
     * Read-only view of transfers, so only this class can change the list.
     */
    @JvmField
    val transferList: LiveData<List<TransferData>> = transfers

    fun loadTransfers() {
        // Each call launches a separate coroutine. Overlapping loads are not cancelled, so
        // whichever finishes last sets the list.
        CoroutineUtils.scopeOf(CoroutineUtils.mainDispatcher).launch {
            val deferred = apiClient.requestUndelegatedList(
                ApiEndpoints.EndpointKind.UNDELEGATED_LIST.path,
                KeyStore.getKey(address)
            )
            try {
                val result = deferred.await()
                withContext(CoroutineUtils.dispatcherScope) { transfers.value = result }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                withContext(CoroutineUtils.dispatcherScope) { transfers.value = emptyList() }
            }
        }
    }
}
