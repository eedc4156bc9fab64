/*
 * Keeps the last token balances in an UpdatableLiveData: save may be called from any thread, and
 * observers of tokens get each new list on the main thread.
 */
package unnamed

import com.drarotix.app.data.api.TokenBalance

/** The wallet's balance in each token, as last loaded from the node. */
class TokensBalanceRepo {
    val tokens = UpdatableLiveData<List<TokenBalance>>()

    fun save(list: List<TokenBalance>) {
        tokens.update(list)
    }
}

/** The name most view models give the token-balance repository. */
typealias SchedulerProvider = TokensBalanceRepo
