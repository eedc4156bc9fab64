/*
 * Static entry points that let Java code create coroutine scopes, launch suspend tasks in them,
 * build Kotlin lazies and fetch Koin view models by KClass.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.compat.ViewModelCompat

/** View-model and coroutine helpers for the Java screens. */
object CoroutineUtils {

    /** The main-thread context, where LiveData values are set. */
    @JvmField
    val dispatcherScope: CoroutineDispatcher = Dispatchers.Main

    /**
     * The same dispatcher as dispatcherScope, under another name.
     */
    @JvmField
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    /**
     * kotlin.lazy's default mode is synchronized, so the initializer runs once even when threads
     * race.
     */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    /** The view model of `owner` (an activity shares it between its fragments), resolved by Koin. */
    @JvmStatic
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, viewModelClass: KClass<T>): T =
        ViewModelCompat.getViewModel(owner, viewModelClass.java)

    /** The same, resolved at first use. */
    @JvmStatic
    fun <T : ViewModel> viewModel(owner: ViewModelStoreOwner, viewModelClass: KClass<T>): Lazy<T> =
        ViewModelCompat.viewModel(owner, viewModelClass.java)

    /**
     * CoroutineScope adds a Job when the context has none, so cancelling the scope cancels
     * everything launched in it. scopeOf does the same.
     */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** Starts a task such as `new GetHomeStatisticCoroutine(viewModel, null)` in `scope`. */
    @JvmStatic
    fun launch(scope: CoroutineScope, task: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = task)
}
