/*
 * Loads network statistics through GetStatisticCoroutine in an IO scope and hands them to
 * observers through StatisticsRepo. blocksAmount and totalActiveStake are separate holders that
 * outside code fills.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.drarotix.app.data.api.BlocksAmount
import com.drarotix.app.data.api.Statistics
import com.drarotix.app.data.api.TotalActiveStake
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The network statistics the statistics pages share (one instance per activity).
 */
class StatisticsViewModel(val apiClient: ApiClient) : ViewModel() {

    val statisticsRepo = StatisticsRepo()
    @JvmField
    val blocksAmount: MutableLiveData<BlocksAmount> = MutableLiveData()

    @JvmField
    val totalActiveStake: MutableLiveData<TotalActiveStake> = MutableLiveData()

    /**
     * Delivers the statistics to observer while owner is active and loads them from the node.
     */
    fun observeStatistics(owner: LifecycleOwner, observer: Observer<Statistics>) {
        statisticsRepo.statistics.observe(owner, observer)
        // Each call starts a new load in a scope that is not tied to this view model, so the load
        // is not cancelled when the view model is.
        CoroutineScope(Dispatchers.IO).launch(block = GetStatisticCoroutine(this))
    }
}

/**
 * The last statistics loaded; saved from any thread.
 */
class StatisticsRepo {
    val statistics: MutableLiveData<Statistics> = MutableLiveData()

    fun save(statistics: Statistics) {
        // postValue hands the value to the main thread. If several posts arrive before it runs,
        // observers see only the last one.
        this.statistics.postValue(statistics)
    }
}
