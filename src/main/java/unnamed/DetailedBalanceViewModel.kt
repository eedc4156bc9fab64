/*
 * Base view model plus a statistics LiveData of its own, which stays empty until something sets
 * it.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.drarotix.app.data.api.Statistics

class DetailedBalanceViewModel(
    context: Context,
    api: ApiClient,
    detailedBalanceRepo: DetailedBalanceRepo,
    tokensBalanceRepo: TokensBalanceRepo
) : BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo) {

    // Filled by StatisticsLoader on the main dispatcher.
    @JvmField
    val statistics: MutableLiveData<Statistics> = MutableLiveData()
}
