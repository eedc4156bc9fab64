/*
 * secp256k1 helpers. verifyLeaderSign checks a leader's Schnorr-style signature by point
 * arithmetic, hashTx and hashTxs compute the hex SHA-256 hashes that transactions are signed over,
 * and sign signs bytes with the wallet's private key through the Spongy Castle provider. sha256()
 * must return hex text, since its results are concatenated and parsed in base 16.
 */
package unnamed

import android.content.Context
import com.drarotix.app.data.api.LeaderBeaconDataMBlockTx
import com.drarotix.app.data.keys.KeyStore
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.jce.spec.ECPrivateKeySpec
import org.spongycastle.util.encoders.Hex
import java.math.BigInteger
import java.security.KeyFactory
import java.security.Security
import java.security.Signature

object Crypto {

    private val curve = ECNamedCurveTable.getParameterSpec("secp256k1")

    /**
     * Schnorr on secp256k1: R = (rx, ry) is a point, sx the scalar (sy is not used), the public key
     * is leaderId (a compressed point as hex), and the challenge e = SHA-256 over kblocksHash, mHash,
     * leaderId, nonce and the uncompressed R as hex. Valid when sx·G == R + e·P.
     */
    fun verifyLeaderSign(
        kblocksHash: String, mHash: String, leaderId: String, nonce: Long,
        rx: BigInteger, ry: BigInteger, sx: BigInteger, sy: BigInteger
    ): Boolean {
        // validatePoint throws when (rx, ry) is not on the curve, so an off-curve R fails with an
        // exception rather than returning false.
        val r = curve.curve.validatePoint(rx, ry)
        val publicKey = curve.curve.decodePoint(Hex.decode(leaderId))
        // nonce is appended as decimal text, and e is reduced mod n, the curve order.
        val e = BigInteger((kblocksHash + mHash + leaderId + nonce + Hex.toHexString(r.getEncoded(false))).sha256(), 16)
            .mod(curve.n)
        // Both sides are normalized to affine form, so equality compares coordinates rather than
        // projective representations.
        return curve.g.multiply(sx.mod(curve.n)).normalize() == r.add(publicKey.multiply(e)).normalize()
    }

    /** Hash of a microblock's transactions: SHA-256 over the concatenated hashes each sender signed. */
    fun hashTxs(txs: List<LeaderBeaconDataMBlockTx>): String {
        // Order matters: the hashes are concatenated in list order before the final hash.
        return txs.joinToString("") { hashTx(it) }.sha256()
    }

    /** The hash a sender signs: SHA-256 over the hashes of amount, data, from, nonce, ticker and to. */
    fun hashTx(tx: LeaderBeaconDataMBlockTx): String =
        (tx.amount.toString().sha256() + tx.data.toLowerCase().sha256() + tx.from.sha256() +
            tx.nonce.toString().sha256() + tx.ticker.sha256() + tx.to.sha256()).sha256()

    /** SHA256withECDSA over bytes with the wallet's secp256k1 key, as hex DER (as RequestSigner signs). */
    @JvmStatic
    fun sign(context: Context, bytes: ByteArray): String {
        Security.insertProviderAt(BouncyCastleProvider(), 1)
        val keyFactory = KeyFactory.getInstance("ECDSA", "SC")
        // The stored private key is read as a hex number.
        val privateKeySpec = ECPrivateKeySpec(BigInteger(KeyStore.getPrivateKey(context), 16), curve)
        val ecdsaSign = Signature.getInstance("SHA256withECDSA")
        ecdsaSign.initSign(keyFactory.generatePrivate(privateKeySpec))
        ecdsaSign.update(bytes)
        return ecdsaSign.sign().toHex()
    }
}
