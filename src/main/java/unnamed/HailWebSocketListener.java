package unnamed;

import android.content.Context;

import com.drarotix.app.data.api.Hail;
import com.drarotix.app.data.api.HailData;
import com.drarotix.app.data.keys.KeyStore;

import java.net.URI;
import java.security.MessageDigest;

public final class HailWebSocketListener extends SocketEventListener {
    public HailWebSocketListener(ClientConnector connector) {
        super();
        this.wrapper = connector;
    }

    @Override
    public void onOpen(SocketConnection webSocket, SocketResponse response) {
        try {
            this.wrapper.this$0.state.update(ConnectionState.CONNECTING);
            String host = new URI(this.wrapper.this$0.url).getHost();
            NullChecks.checkValueNotNull(host, "URI(url).host");
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hostBytes = host.getBytes(TextCharsets.DEFAULT);
            NullChecks.checkValueNotNull(hostBytes, "(this as java.lang.String).getBytes(charset)");
            String hostHash = HexCodec.toHexString(digest.digest(hostBytes));
            NullChecks.checkValueNotNull(hostHash, "Hex.toHexString(hash)");
            Context context = this.wrapper.this$0.context;
            byte[] keyBytes = KeyStore.loadStoredKey(KeyStore.INSTANCE, context, null, 2).getBytes(TextCharsets.DEFAULT);
            NullChecks.checkValueNotNull(keyBytes, "(this as java.lang.String).getBytes(charset)");
            String encodedKey = CryptoUtils.encodeKey(context, keyBytes);
            String keyData = KeyStore.loadKeyData(KeyStore.INSTANCE, this.wrapper.this$0.context, null, 2);
            HailData data = new HailData(hostHash, encodedKey, keyData);
            SocketClient client = this.wrapper.this$0;
            String json = client.gson.serialize(new Hail(0, null, data, 3));
            NullChecks.checkValueNotNull(json, "gson.toJson(Hail(data = hailData))");
            client.send(json);
            this.wrapper.this$0.state.update(ConnectionState.STARTED);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onFailure(SocketConnection webSocket, Throwable throwable, SocketResponse response) {
        if (throwable == null) {
            NullChecks.throwParameterIsNull("");
            throw null;
        }
        if (!SocketFlags.skipReconnect) {
            SocketClient client = this.wrapper.this$0;
            client.state.update(ConnectionState.CONNECTING);
            CoroutineHelpers.launch(CoroutineHelpers.scopeOf(DispatcherSet.worker), null, null, new ReconnectJob(client, null), 3, null);
        } else {
            SocketFlags.skipReconnect = false;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final ClientConnector wrapper;
}
