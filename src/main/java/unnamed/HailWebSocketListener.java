/*
 * Handles WebSocket events for the SocketClient reached through the ClientConnector wrapper. On
 * open it sends a hail: a hex SHA-256 of the URL's host, the stored key signed by Crypto.sign, and
 * the stored key data, serialized with Gson and sent through the client while the state moves from
 * CONNECTING to STARTED. On failure it starts a ReconnectJob unless SocketFlags.skipReconnect is
 * set. Each text message is handed to the client's thread handler in a Bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.drarotix.app.data.api.Hail;
import com.drarotix.app.data.api.HailData;
import com.drarotix.app.data.keys.KeyStore;

import java.net.URI;
import java.security.MessageDigest;

import kotlin.text.Charsets;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.spongycastle.util.encoders.Hex;

public final class HailWebSocketListener extends WebSocketListener {
    public HailWebSocketListener(ClientConnector connector) {
        super();
        this.wrapper = connector;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        try {
            this.wrapper.this$0.state.update(ConnectionState.CONNECTING);
            String host = new URI(this.wrapper.this$0.url).getHost();
            Intrinsics.checkNotNullExpressionValue(host, "URI(url).host");
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hostBytes = host.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(hostBytes, "(this as java.lang.String).getBytes(charset)");
            // Lowercase hex of the 32-byte digest, so 64 characters.
            String hostHash = Hex.toHexString(digest.digest(hostBytes));
            Intrinsics.checkNotNullExpressionValue(hostHash, "Hex.toHexString(hash)");
            Context context = this.wrapper.this$0.context;
            byte[] keyBytes = KeyStore.loadStoredKey(context).getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(keyBytes, "(this as java.lang.String).getBytes(charset)");
            String encodedKey = Crypto.sign(context, keyBytes);
            String keyData = KeyStore.loadKeyData(this.wrapper.this$0.context);
            HailData data = new HailData(hostHash, encodedKey, keyData);
            SocketClient client = this.wrapper.this$0;
            String json = client.gson.toJson(new Hail(0, null, data, 3));
            Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(Hail(data = hailData))");
            client.send(json);
            // STARTED is set only after send returns; an exception above leaves the state at
            // CONNECTING.
            this.wrapper.this$0.state.update(ConnectionState.STARTED);
        } catch (Throwable e) {
            // Rethrows the original Throwable unchanged, checked or not, without wrapping it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
        if (throwable == null) {
            Intrinsics.throwParameterIsNullException("");
            throw null;
        }
        // skipReconnect acts as a one-shot flag: when set, this failure is not retried and the
        // flag is cleared, so the next failure reconnects.
        if (!SocketFlags.skipReconnect) {
            SocketClient client = this.wrapper.this$0;
            client.state.update(ConnectionState.CONNECTING);
            new ReconnectJob(client).start();
        } else {
            SocketFlags.skipReconnect = false;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("message_bundle", text);
        Message message = Message.obtain();
        message.setData(bundle);
        // The raw text travels under the key "message_bundle" and is processed on the client's
        // handler thread, not on the socket callback thread.
        this.wrapper.this$0.getThread().getHandler().sendMessage(message);
    }

    /**
     * The cast to T is unchecked at runtime, so any Throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final ClientConnector wrapper;
}
