/*
 * Queries one fixed alias in the platform key store, loading a new store handle for every query.
 * CHARSET gives callers a single UTF-8 encoding.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.Locale;

/** The "enqKeyPair" RSA key pair in the Android key store, which encrypts the stored values. */
public final class KeystoreUtils {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private KeystoreUtils() {
    }

    /** Whether the key pair exists. */
    public static boolean isAvailable() throws Exception {
        return keyStore().containsAlias("enqKeyPair");
    }

    /** Key generation fails under a right-to-left default locale, so it runs under Locale.US. */
    public static boolean needsLocaleFix(Context context) {
        // Only the default locale is tested, and the context argument is never read. For example,
        // an Arabic default locale returns true.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static PublicKey getPublicKey(Context context) throws Exception {
        // getCertificate returns null for a missing alias, so call this only after isAvailable
        // returns true.
        return keyStore().getCertificate("enqKeyPair").getPublicKey();
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }
}
