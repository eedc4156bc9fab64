/*
 * Holds the ROI screen's state on top of the base view model: the ROI table, the network
 * statistics and the stake bounds. LoadRoiTask fills the table.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.drarotix.app.data.api.Roi
import com.drarotix.app.data.api.Statistics
import java.math.BigDecimal

class RoiViewModel(
    context: Context,
    api: ApiClient,
    detailedBalanceRepo: DetailedBalanceRepo,
    tokensBalanceRepo: TokensBalanceRepo
) : BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo) {

    // The ROI table, ascending by stake, as LoadRoiTask receives it.
    @JvmField
    val roiData: MutableLiveData<List<Roi>> = MutableLiveData()

    /**
     * A separate statistics holder. Like the stake bounds, it is filled by outside code, and the
     * bounds are plain fields that nothing observes.
     */
    @JvmField
    val statistics: MutableLiveData<Statistics> = MutableLiveData()

    // Stake bounds taken from the first and last table entries; zero until a table arrives.
    @JvmField
    var minStake: BigDecimal = BigDecimal.ZERO

    @JvmField
    var maxStake: BigDecimal = BigDecimal.ZERO
}
