/*
 * Fetches info for the management token on an IO coroutine and publishes it as LiveData on the
 * main thread. The hash to query starts from the "management_token" preference. Each successful
 * fetch writes the returned hash back there, so the next view model starts from it. Only one fetch
 * runs at a time, and a failed fetch clears the info.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarotix.app.data.api.ContractPrice
import com.drarotix.app.data.api.TokenInfo
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TokenMintBurnViewModel(
    context: Context,
    api: ApiClient,
    detailedBalanceRepo: DetailedBalanceRepo,
    tokensBalanceRepo: SchedulerProvider
) : BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo) {
    private var tokenInfoJob: Job? = null

    private val emptyTokenInfo =
        TokenInfo(
            "",
            "029dd222eeddd5c3340e8d46ae0a22e2c8e301bfee4903bcf8c899766c8ceb3a7d", 0,
            BigDecimal("0"), null, "", 0, BigDecimal("0"), "", 0, 0, BigDecimal("0")
        )

    /**
     * Read once at construction; mutableTokenHash starts from it, and requests use the LiveData
     * value.
     */
    var managementTokenHash: String = Prefs.getString(
        "management_token",
        "0000000000000000000000000000000000000000000000000000000000000000"
    )
    val mutableTokenHash = MutableLiveData(managementTokenHash)

    private val mutableTokenInfo: MutableLiveData<TokenInfo> = MutableLiveData()
    val tokenInfo: LiveData<TokenInfo> = mutableTokenInfo


    var tokenName = ""
    var tokenSymbol = ""

    private val mutableContractPrice: MutableLiveData<ContractPrice> = MutableLiveData()
    val contractPrice: LiveData<ContractPrice> = mutableContractPrice

    fun requestTokenInfo() {
        val tokenHash = mutableTokenHash.value

        if (null == tokenHash) {
            return;
        }

        // A call made while a fetch is active is ignored; finally resets the job.
        if (null != tokenInfoJob) {
            if (tokenInfoJob!!.isActive)
                return
        }

        tokenInfoJob = CoroutineScope(Dispatchers.IO).launch {
            val tokenInfoDeferred = apiClient.getTokenInfoAsync(
                ApiEndpoints.EndpointKind.TOKEN_INFO.path,
                tokenHash
            )

            try {
                val response = tokenInfoDeferred.await()
                "Response: %s".format(response.toString())

                withContext(Dispatchers.Main) {
                    // Runs on the main thread because setting value requires it; an empty response
                    // list throws and ends in the catch.
                    mutableTokenInfo.value = response.first()
                    // tokenInfo.value is the response just set, so the returned token's hash is
                    // what gets persisted.
                    Prefs.putString("management_token", tokenInfo.value?.hash)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                withContext(Dispatchers.Main) {
                    // A failure clears the info but leaves the stored management token unchanged.
                    mutableTokenInfo.value = null
                }
            } finally {
                tokenInfoJob = null
            }
        }
    }
}
