/*
 * Holds the coroutine dispatchers the program uses: default and IO are read once when this class
 * initializes, while the main dispatcher is looked up on each call.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class DispatchersKt {
    public static final CoroutineDispatcher defaultDispatcher =
            Dispatchers.getDefault();
    public static final CoroutineDispatcher ioDispatcher;

    static {
        // reading the instance makes sure its class is initialized first
        Dispatchers init = Dispatchers.INSTANCE;
        ioDispatcher = Dispatchers.getIO();
    }

    public static final MainCoroutineDispatcher getMainDispatcher() {
        return Dispatchers.getMain();
    }
}
