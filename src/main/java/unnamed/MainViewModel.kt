/*
 * Tracks network statistics and the mining token's info, and starts and stops a socket-based
 * miner. Fetches run on IO coroutines and publish through private MutableLiveData on the main
 * thread, with read-only LiveData views for observers. awaitReady starts the fetches in order.
 * getMinStake reads whatever token info is loaded at the moment, so its result changes once
 * requestTokenInfo finishes. The mining token hash comes from preferences and is saved back when
 * mining starts.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarotix.app.data.api.Statistics
import com.drarotix.app.data.api.TokenInfo
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MainViewModel(
    context: Context,
    api: ApiClient,
    detailedBalanceRepo: DetailedBalanceRepo,
    tokensBalanceRepo: SchedulerProvider
) : BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo) {

    private val mutableStatistics: MutableLiveData<Statistics> = MutableLiveData()
    val mutableMinStake: MutableLiveData<BigDecimal> = MutableLiveData()
    val statistics: LiveData<Statistics> = mutableStatistics
    val minStake: LiveData<BigDecimal> = mutableMinStake

    var miningTokenHash: String = Prefs.getString(
        "mining_token",
        "0000000000000000000000000000000000000000000000000000000000000000"
    )
    val mutableMiningTokenHash = MutableLiveData(miningTokenHash)

    private val mutableMiningTokenInfo: MutableLiveData<TokenInfo> = MutableLiveData()
    val miningTokenInfo: LiveData<TokenInfo> = mutableMiningTokenInfo

    fun getMinStake(): BigDecimal {
        return try {
            // The stake's string form is parsed, so a min_stake of 1000 gives 1000; with no info
            // loaded the string is "null", which throws, and since hash is then null too the
            // result is zero.
            BigDecimal(miningTokenInfo.value?.min_stake.toString())
        } catch (e: NumberFormatException) {
            // Only info whose hash equals the default of miningTokenHash falls back to 25 coins (raw,
            // as min_stake is); any other token without a parsable stake gives zero.
            if (miningTokenInfo.value?.hash == "0000000000000000000000000000000000000000000000000000000000000000") {
                AmountConverter.toRaw(BigDecimal(25.0))
            } else {
                BigDecimal.ZERO
            }
        }
    }

    private var tokenInfoJob: Job? = null

    var delayMillis = 2 * 60L * 1000 //2 minutes
    var isEnabled = false

    // The running miner (socket and its thread); null while not mining.
    var socketClient: SocketClient? = null

    /**
     * getStatistic suspends until statistics arrive or fail, but requestTokenInfo only launches
     * its job and returns, so token info may still be loading when this returns.
     */
    suspend fun awaitReady() {
        getStatistic()
        requestTokenInfo()
        getReferrerStake()
    }

    fun schedule(loop: UpdateLoop) {
        CoroutineScope(Dispatchers.IO).launch { loop.onUpdate() }
    }

    fun startMining() {
        // The hash is saved before connecting so the stored token matches the one being mined; the
        // server address is read from the "url_key" preference.
        Prefs.putString("mining_token", miningTokenHash)
        socketClient = SocketClient(context, Prefs.getString("url_key", "")).also { it.start() }
    }

    fun stopMining() {
        socketClient?.stop()
        socketClient = null
    }

    override fun onCleared() {
        isEnabled = false
        stopMining()
    }

    suspend fun getStatistic() {
        val stat = apiClient.getStatisticsAsync(
            ApiEndpoints.EndpointKind.STATS.path
        )

        // Only the await is guarded: on failure the previous statistics stay, while an exception
        // from creating the request reaches the caller.
        try {
            val response = stat.await()

            withContext(Dispatchers.Main) {
                mutableStatistics.value = response
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    fun requestTokenInfo() {
        val tokenHash = mutableMiningTokenHash.value

        if (null == tokenHash) {
            return
        }

        // At most one request runs at a time; a call made while the job is active is dropped, and
        // the finally block clears the job so a later call can start.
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
                    // Setting value must happen on the main thread; only the list's first element
                    // is kept, and an empty list throws into the catch.
                    mutableMiningTokenInfo.value = response.first()
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                withContext(Dispatchers.Main) {
                    // A failure clears the info, so getMinStake then returns zero.
                    mutableMiningTokenInfo.value = null
                }
            } finally {
                tokenInfoJob = null
            }
        }
    }
}
