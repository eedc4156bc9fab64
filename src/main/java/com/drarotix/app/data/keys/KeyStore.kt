/*
 * Reads the wallet's secrets back out of the encrypted preference store and derives the public key
 * from the private one. The key getters all end in loadStoredKey. It looks up a Base64 string,
 * decrypts it with the RSA private key held in the Android keystore, and returns "" when nothing
 * is stored. publicKey then turns a hex private key into a compressed secp256k1 point. The getters
 * that take no Context resolve one through Koin's global context, so Koin must be started before
 * they run.
 */
package com.drarotix.app.data.keys

import android.content.Context
import android.util.Base64
import java.math.BigInteger
import java.security.PrivateKey
import java.security.SecureRandom
import javax.crypto.Cipher
import org.koin.core.context.GlobalContext
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.util.encoders.Hex
import unnamed.KeystoreUtils
import unnamed.Prefs

/**
 * The wallet's keys. The private key (hex, secp256k1) and the other values are kept encrypted in
 * the `EnqPrefs` store that `KeystoreValueStore.save` writes; this is its read half.
 */
class KeyStore {
    companion object {
        private val appContext: Context
            get() = GlobalContext.get().get(Context::class, null, null)

        /** The wallet's private key as hex, or "" when there is no wallet. */
        @JvmStatic
        fun getPrivateKey(context: Context): String = loadStoredKey(context, "private_key")

        /** The wallet's public key (compressed, hex), or "" when there is no wallet. */
        @JvmStatic
        fun getPublicKey(context: Context): String = publicKey(getPrivateKey(context))

        @JvmStatic
        fun loadKeyPair(): String = getPrivateKey(appContext)

        /** The compressed secp256k1 public key of a hex private key. */
        @JvmStatic
        fun publicKey(privateKey: String): String {
            if (privateKey.isEmpty()) return ""
            // Multiplies the curve's generator point by the private key read in base 16; a string
            // that is not hex makes BigInteger throw NumberFormatException.
            val point = ECNamedCurveTable.getParameterSpec("secp256k1").g.multiply(BigInteger(privateKey, 16))
            // normalize gives the affine point, and the compressed encoding is 33 bytes (a 02 or
            // 03 prefix plus x), so the result is always 66 hex characters.
            return Hex.toHexString(point.normalize().getEncoded(true))
        }

        /** The value stored encrypted under `key`, or "" when none is stored. */
        @JvmStatic
        @JvmOverloads
        fun loadStoredKey(context: Context, key: String = "public_key"): String {
            val stored = context.applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE)
                .getString(key, null) ?: return ""
            // An AndroidKeyStore instance must be loaded, here with null, before getKey can be
            // called on it.
            val keyStore = java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
            // The enqKeyPair alias must already exist; if it does not, getKey returns null and the
            // cast to PrivateKey throws.
            cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey("enqKeyPair", null) as PrivateKey)
            // The stored text is Base64-decoded, decrypted to bytes and then read as a string with
            // the KeystoreUtils charset.
            return String(cipher.doFinal(Base64.decode(stored, Base64.DEFAULT)), KeystoreUtils.CHARSET)
        }

        @JvmStatic
        fun loadKeyData(context: Context): String = loadStoredKey(context, "public_ref_key")

        /** The value stored under `name`, such as the account id under "public_key". */
        @JvmStatic
        fun getKey(name: String): String = loadStoredKey(appContext, name)

        /** The key the node knows the miner by. */
        @JvmStatic
        fun getPublicRefKey(publicKey: String): String = publicKey

        @JvmStatic
        fun getReferralPublicKey(): String? = Prefs.getPreferences().getString("referral_public_key", null)

        @JvmStatic
        fun randomK(context: Context): String = SecureRandom().nextLong(0L, 4294967296L).toString()
    }
}
