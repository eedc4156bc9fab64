/*
 * Koin module of the screens' view models, returned by modules(). Each get() resolves one
 * constructor argument by type, such as the ApiClient and the repositories that DataModules
 * defines.
 */
package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's screens: the view models they resolve. Nothing is created at start.
 */
object AppModules {

    private val appModule = module {
        // factory makes a new ActivityViewModel on every request, unlike the viewModel entries,
        // which keep one instance per activity or fragment store across configuration changes.
        factory { ActivityViewModel(get()) }
        viewModel { HomeViewModel(androidContext(), get(), get(), get()) }
        viewModel { StatisticsViewModel(get()) }
        viewModel { TransferViewModel(androidContext(), get(), get(), get()) }
        viewModel { TransactionViewModel(androidContext(), get(), get(), get(), get()) }
        viewModel { SmartStakingViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
        viewModel { ValidatorTransfersViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
        viewModel { UndelegationViewModel(androidContext(), get(), get(), get(), get(), get()) }
        viewModel { MainViewModel(androidContext(), get(), get(), get()) }
        viewModel { DetailedBalanceViewModel(androidContext(), get(), get(), get()) }
        viewModel { RoiViewModel(androidContext(), get(), get(), get()) }
    }

    @JvmStatic
    fun modules(): Module = appModule
}
