/*
 * Base view model holding the ApiClient and the shared balance repositories. Its balance LiveData
 * is the repository's own, so every view model built with the four-argument constructor sees the
 * same value. observeBalance and observe register the observer first, then start a request on the
 * IO dispatcher whose result is saved into the repository, which notifies every observer.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.drarotix.app.data.api.DetailedBalance
import com.drarotix.app.data.api.TokenBalance
import com.drarotix.app.data.keys.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The base of the app's view models: the node's API, and the wallet's balance and token balances,
 * which the view model loads from the node when a screen observes them.
 */
open class BaseViewModel() : ViewModel() {

    /**
     * These are set only by the four-argument constructor; reading them after the no-argument one
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var apiClient: ApiClient
    private lateinit var detailedBalanceRepo: DetailedBalanceRepo
    private lateinit var tokensBalanceRepo: TokensBalanceRepo

    /** The key under which the wallet's public key (the account id) is stored. */
    val address = "public_key"

    /**
     * Starts as an empty LiveData and is replaced by the repository's. A view model made without
     * repositories therefore has a balance that is never filled.
     */
    @JvmField
    var balance: LiveData<DetailedBalance?> = MutableLiveData()

    constructor(
        context: Context,
        apiClient: ApiClient,
        detailedBalanceRepo: DetailedBalanceRepo,
        tokensBalanceRepo: TokensBalanceRepo
    ) : this() {
        this.context = context
        this.apiClient = apiClient
        this.detailedBalanceRepo = detailedBalanceRepo
        this.tokensBalanceRepo = tokensBalanceRepo
        balance = detailedBalanceRepo.balance
    }

    /** Observes the balance and loads it from the node. */
    fun observeBalance(owner: LifecycleOwner, observer: Observer<in DetailedBalance?>) {
        balance.observe(owner, observer)
        loadBalance()
    }

    /** The available balance in coins, or "..." until one has loaded. */
    fun getBalanceText(): String = balance.value?.let { AmountFormatter.format(it.amount) } ?: "..."

    /** Observes the balance in each token and loads it from the node. */
    fun observe(owner: LifecycleOwner, observer: Observer<in List<TokenBalance>>) {
        tokensBalanceRepo.tokens.observe(owner, observer)
        // This scope is not tied to the view model, so the request keeps running after the screen
        // closes. A failure only prints, and the repository keeps its last list.
        CoroutineScope(Dispatchers.IO).launch {
            val request = apiClient.getTokensBalanceAsync(
                ApiEndpoints.EndpointKind.TOKENS_BALANCE.path, KeyStore.getPublicKey(context)
            )
            try {
                tokensBalanceRepo.save(request.await())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun loadBalance() {
        CoroutineScope(Dispatchers.IO).launch {
            val request = apiClient.getBalanceAsync(
                ApiEndpoints.EndpointKind.BALANCE.path, KeyStore.getPublicKey(context),
                "0000000000000000000000000000000000000000000000000000000000000000"
            )
            try {
                detailedBalanceRepo.save(request.await())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
