/*
 * Holds one LiveData of the last DetailedBalance, also mirrored into BalanceManager.
 */
package unnamed

import com.drarotix.app.data.api.DetailedBalance

/** The wallet's balance as last loaded from the node, shared by every view model. */
class DetailedBalanceRepo {
    val balance = UpdatableLiveData<DetailedBalance?>()

    fun save(detailedBalance: DetailedBalance?) {
        // Set before the LiveData update, so observers already see the new value in
        // BalanceManager.
        BalanceManager.instance.detailedBalance = detailedBalance
        balance.update(detailedBalance)
    }
}
