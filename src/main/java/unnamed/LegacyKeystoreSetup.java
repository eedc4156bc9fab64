/*
 * Loads the platform key store once and discards the handle. Callers run this before generating a
 * key pair.
 */
package unnamed;

import java.security.KeyStore;

/** Before API 23 the key store must be loaded once before a key pair is generated in it. */
public final class LegacyKeystoreSetup {

    private LegacyKeystoreSetup() {
    }

    public static void prepare() throws Exception {
        KeyStore.getInstance("AndroidKeyStore").load(null);
    }
}
