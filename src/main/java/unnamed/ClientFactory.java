package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ClientApi.ClientFactoryBase {
    @Override
    public final ClientApi.Client createClient(Context context, Looper looper,
                                               ClientSettings clientSettings, Object apiOptions, ClientCallbacks.ConnectionCallbacks connectionCallbacks,
                                               ClientCallbacks.ConnectionFailedListener connectionFailedListener) {
        return new ApiClientImpl(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
