/*
 * Adds a statistics holder to the base view model, which receives the context, the client and both
 * balance repositories. Nothing in this class fills the holder; its value is set by outside code.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.drarotix.app.data.api.Statistics

/**
 * Home: the wallet's balance (loaded by the base) and the network statistics, for the USD rate.
 */
class HomeViewModel(
    context: Context,
    apiClient: ApiClient,
    detailedBalanceRepo: DetailedBalanceRepo,
    tokensBalanceRepo: TokensBalanceRepo
) : BaseViewModel(context, apiClient, detailedBalanceRepo, tokensBalanceRepo) {

    @JvmField
    val statistics: MutableLiveData<Statistics> = MutableLiveData()
}
