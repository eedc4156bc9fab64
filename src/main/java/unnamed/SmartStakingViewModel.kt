/*
 * Fetches staking data on IO coroutines and stores each result in one of the injected
 * repositories. loadStakeProviders starts two independent jobs, one for provider names and one for
 * the full provider list, and loadValidators fetches validators using the key KeyStore returns for
 * address. When awaiting or saving fails, the provider and validator repositories receive an empty
 * list instead. Nothing orders the jobs relative to each other.
 */
package unnamed

import android.content.Context

import com.drarotix.app.data.api.PosContractPage
import com.drarotix.app.data.api.Validator
import com.drarotix.app.data.keys.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SmartStakingViewModel(
        context: Context,
        api: ApiClient,
        detailedBalanceRepo: DetailedBalanceRepo,
        tokensBalanceRepo: SchedulerProvider,
        @JvmField
        val stakeProvidersRepo: StakeProvidersRepo,
        @JvmField
        val validatorsRepo: ValidatorApi,
        @JvmField
        val posNamesRepo: PosNamesRepo
) : BaseViewModel(context, api,  detailedBalanceRepo, tokensBalanceRepo) {

    @JvmField
    var pendingCount: Int = 0


    fun loadStakeProviders() {

        // The two launches run concurrently, so names and providers may be saved in either order.
        CoroutineScope(Dispatchers.IO).launch {
            launchStakeProviderSetup(this@SmartStakingViewModel)
        }

        CoroutineScope(Dispatchers.IO).launch {

            val request = apiClient.request(ApiEndpoints.EndpointKind.POS_LIST_ALL.path)
            // Only await and save are inside try, so the empty-list fallback covers a failed
            // response or save, not a failure while building the request.
            try {
                val page: PosContractPage = request.await()
                stakeProvidersRepo.saveStakeProviders(page.pos_contracts)
            } catch (e: Throwable) {
                e.printStackTrace()
                // Any failure, including a failing save, replaces the stored providers with an
                // empty list.
                stakeProvidersRepo.saveStakeProviders(emptyList())
            }

        }
    }

    fun loadValidators() {

        CoroutineScope(Dispatchers.IO).launch {

            // The request carries the key KeyStore returns for address.
            val request = apiClient.requestAsync(ApiEndpoints.EndpointKind.DELEGATED_LIST.path, KeyStore.getKey(address))
            try {
                val validators: List<Validator> = request.await()
                validatorsRepo.saveValidators(validators)
            } catch (e: Throwable) {
                e.printStackTrace()
                validatorsRepo.saveValidators(emptyList())
            }

        }
    }
}

/** Loads the providers' names into posNamesRepo; on a failure the names stay as they were. */
suspend fun launchStakeProviderSetup(vm: SmartStakingViewModel) {
    // Runs inside the caller's coroutine, which within loadStakeProviders is the first IO job.
    val request = vm.apiClient.getPosNamesAsync(ApiEndpoints.EndpointKind.POS_NAMES.path)
    try {
        vm.posNamesRepo.saveNames(request.await())
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
