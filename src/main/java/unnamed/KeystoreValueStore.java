/*
 * Encrypts a string with an RSA public key from the Android key store and saves the Base64 result
 * under the given key in the private "EnqPrefs" shared preferences. When KeystoreUtils reports the
 * store unavailable, save first generates an RSA key pair with the alias "enqKeyPair", using
 * KeyPairGeneratorSpec below API 23 and KeyGenParameterSpec from API 23 on. Encryption, validation
 * and storage then run in that order, and a failure in any earlier step skips the write.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.drarotix.app.R;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public final class KeystoreValueStore {

    /**
     * Rejects a null value up front; every exception, checked or not, reaches the caller unchanged
     * through sneakyRethrow.
     */
    public static final void save(Context context, String key, String value) {
        final String encKey;

        try {
            // region 00 - initialization and checks

            if (value == null) {
                Intrinsics.throwParameterIsNullException("value");
                throw null;
            }
            Context applicationContext = context.getApplicationContext();
            // The default locale is put back once the key pair is generated.
            Locale initialLocale = Locale.getDefault();

            if (!KeystoreUtils.isAvailable()) {

                if (!KeystoreUtils.isAvailable())
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                        // Below API 23 the legacy setup runs before the key pair generator is
                        // used.
                        LegacyKeystoreSetup.prepare();

                        try {
                            // When KeystoreUtils asks for it, the default locale is switched to US
                            // for the duration of generation; the finally block restores it even
                            // on failure.
                            if (KeystoreUtils.needsLocaleFix(applicationContext)) {
                                Locale.setDefault(Locale.US);
                            }

                            Calendar start = Calendar.getInstance();
                            Calendar end = Calendar.getInstance();
                            end.add(Calendar.YEAR, 99);

                            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(applicationContext)
                                    .setAlias("enqKeyPair")
                                    .setSubject(new X500Principal("CN=Example Keys"))
                                    .setSerialNumber(BigInteger.TEN)
                                    .setStartDate(start.getTime())
                                    .setEndDate(end.getTime())
                                    .build();

                            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                            generator.initialize(spec);
                            generator.generateKeyPair();

                        } catch (Exception e) {
                            // Any generation failure is wrapped as a KEYSTORE_EXCEPTION carrying
                            // the original cause and message.
                            throw new KeystoreException(e, e.getMessage(), KeystoreException.ErrorType.KEYSTORE_EXCEPTION);
                        } finally {
                            Locale.setDefault(initialLocale);
                        }

                    } else {
                        try {
                            if (KeystoreUtils.needsLocaleFix(applicationContext)) {
                                Locale.setDefault(Locale.US);
                            }

                            // From API 23 the key is limited to encrypt and decrypt with PKCS#1
                            // padding, matching the cipher transformation used below.
                            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("enqKeyPair",
                                    KeyProperties.PURPOSE_ENCRYPT| KeyProperties.PURPOSE_DECRYPT)
                                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                                    .build();

                            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                            generator.initialize(spec);
                            generator.generateKeyPair();
                        } catch (Exception e) {
                            throw new KeystoreException(e, e.getMessage(), KeystoreException.ErrorType.KEYSTORE_EXCEPTION);
                        } finally {
                            Locale.setDefault(initialLocale);
                        }
                    }
            }
            // endregion 00 - initialisation and checks

            // region 01 - encrypt data
            try {
                Cipher cipher;

                // Both branches use the same transformation; only the provider depends on the API
                // level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround");
                } else {
                    cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
                }

                cipher.init(Cipher.ENCRYPT_MODE, KeystoreUtils.getPublicKey(applicationContext));
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                CipherOutputStream inputStream = new CipherOutputStream(outputStream, cipher);
                inputStream.write(value.getBytes(KeystoreUtils.CHARSET));
                // Closing the cipher stream finishes the encryption, so the encrypted bytes are
                // complete only after close; reading outputStream earlier would give an empty or
                // partial result.
                inputStream.close();
                byte[] vals = outputStream.toByteArray();
                // Base64.DEFAULT inserts line breaks, so the stored string may span several lines.
                encKey = Base64.encodeToString(vals, Base64.DEFAULT);
            } catch (Exception e) {
                throw new KeystoreException(e, e.getMessage(), KeystoreException.ErrorType.KEYSTORE_EXCEPTION);
            }
            // endregion 01 - encrypt data

            // region 02 - validation
            if (TextUtils.isEmpty(encKey)) {
                throw new KeystoreException(null, context.getString(R.string.message_problem_encryption), KeystoreException.ErrorType.CRYPTO_EXCEPTION);
            }
            // endregion 02 - validation

            // region 03 - update data

            applicationContext
                    .getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString(key, encKey)
                    .apply();

            // endregion 03 - update data
        } catch (Throwable thrown) {
            // Rethrowing the original throwable keeps KeystoreException and other types intact
            // instead of wrapping them again.
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
