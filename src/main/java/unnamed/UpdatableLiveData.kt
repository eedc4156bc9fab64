/*
 * Lets repositories publish values from background work while observers still receive them on the
 * main thread.
 */
package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** A MutableLiveData that may be updated from any thread (off the main thread it posts). */
open class UpdatableLiveData<T> : MutableLiveData<T>() {

    fun update(value: T) {
        // Threads without a looper get null from myLooper and so post. A posted value is not
        // visible through getValue until the main thread runs it, and several posts made before
        // then deliver only the last.
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }
}
