/*
 * Holds transaction state: a selected token hash, a balance and a fee as plain properties, plus
 * LiveData for a token hash, token info and the last response. requestTokenInfo reads the current
 * hash, fetches that token's info on an IO coroutine and publishes the first entry to tokenInfo on
 * the main thread, or null on failure.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarotix.app.data.api.TokenInfo
import com.drarotix.app.data.api.TransactionResponse
import unnamed.ApiEndpoints.EndpointKind
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransactionViewModel(
    context: Context,
    api: ApiClient,
    detailedBalanceRepo: DetailedBalanceRepo,
    tokensBalanceRepo: SchedulerProvider,
    private val repo: TransactionRepository
) :
    BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo) {

    var selectedTokenHash: String? = null

    var tokenBalance: BigDecimal = BigDecimal.ZERO

    var fee: BigDecimal = BigDecimal.ZERO

    /**
     * Starts non-null, so requestTokenInfo issues a request even before any hash is set.
     */
    val mutableTransactionTokenHash = MutableLiveData<String>(
        "0000000000000000000000000000000000000000000000000000000000000000"
    )

    /**
     * Returns "0.0" only when the LiveData holds null; a 64-character hash shows its first six
     * characters, "..." and its last six.
     */
    val formattedTokenHash: String
        get() = mutableTransactionTokenHash.value?.formatTokenHash() ?: "0.0"

    val mutableTokenInfo = MutableLiveData<TokenInfo>()

    val tokenInfo: LiveData<TokenInfo> = mutableTokenInfo

    /** The node's answer to the last transaction sent, null after a failure. */
    val result = UpdatableLiveData<TransactionResponse?>()

    /**
     * Does nothing when the hash is null; the fetch runs in a new IO scope created for this call.
     */
    fun requestTokenInfo() {
        mutableTransactionTokenHash.value?.let { tokenHash ->

            CoroutineScope(Dispatchers.IO).launch {
                val endpoint = EndpointKind.TOKEN_INFO.path

                val request = apiClient.getTokenInfoAsync(endpoint, tokenHash)
                try {
                    val tokenInfoList: List<TokenInfo> = request.await()
                    // the formatted text is not used further
                    "Response: %s".format(tokenInfoList.toString())
                    withContext(Dispatchers.Main) {
                        // Only the first entry is kept; an empty list publishes null, the same as
                        // a failure.
                        mutableTokenInfo.value = tokenInfoList.firstOrNull()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        mutableTokenInfo.value = null
                    }
                }
            }
        }
    }
}

/** A token hash shortened for display: its first and last six characters. */
fun String.formatTokenHash(): String = if (length > 12) take(6) + "..." + takeLast(6) else this
