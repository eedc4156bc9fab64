package unnamed;

public final class DispatchersKt {
    public static final CoroutineDispatcher defaultDispatcher =
            SchedulerFlags.useCoroutinesScheduler ? DefaultScheduler.INSTANCE : CommonPool.INSTANCE;
    public static final CoroutineDispatcher ioDispatcher;

    static {
        // reading the instance makes sure its class is initialized first
        DispatcherInit init = DispatcherInit.INSTANCE;
        ioDispatcher = DefaultScheduler.IO;
    }

    public static final MainCoroutineDispatcher getMainDispatcher() {
        return MainDispatcherLoader.dispatcher;
    }
}
