// Stands in for the blockchain node: the node's hashing and signatures (the transaction hash and
// ECDSA check as the app's RequestSigner makes them, and the leader's Schnorr signature on beacons).
package node;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;

/**
 * Computes SHA-256 hex digests, a transaction hash built as a digest over six field digests, ECDSA
 * verification, and Schnorr-style signing on secp256k1 with BouncyCastle. Every signature draws a
 * fresh nonce k from newPrivateKey, which keeps drawing until the value is neither zero nor at or
 * above the curve order n. verifyEcdsa returns false on any runtime failure, such as bad hex, an
 * off-curve point or malformed DER, instead of throwing.
 */
final class NodeCrypto {
    static final X9ECParameters CURVE = CustomNamedCurves.getByName("secp256k1");
    static final ECDomainParameters DOMAIN =
            new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private static final SecureRandom RANDOM = new SecureRandom();

    private NodeCrypto() {
    }

    /** Lower-case hex of SHA-256 over the UTF-8 bytes of text. */
    static String sha256(String text) {
        return Hex.toHexString(digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The message RequestSigner signs: the hash of the six field hashes in the order amount, data
     * (lower-cased), from, nonce, ticker, to.
     */
    static String txHash(long amount, String data, String from, long nonce, String ticker, String to) {
        return sha256(sha256(Long.toString(amount)) + sha256(data.toLowerCase()) + sha256(from)
                + sha256(Long.toString(nonce)) + sha256(ticker) + sha256(to));
    }

    /** SHA256withECDSA on secp256k1: a hex DER signature over the bytes of message, by a hex SEC1 public key. */
    static boolean verifyEcdsa(String publicKeyHex, String message, String signatureHex) {
        try {
            ECPoint point = CURVE.getCurve().decodePoint(Hex.decode(publicKeyHex));
            ASN1Sequence der = ASN1Sequence.getInstance(Hex.decode(signatureHex));
            BigInteger r = ASN1Integer.getInstance(der.getObjectAt(0)).getValue();
            BigInteger s = ASN1Integer.getInstance(der.getObjectAt(1)).getValue();
            ECDSASigner verifier = new ECDSASigner();
            verifier.init(false, new ECPublicKeyParameters(point, DOMAIN));
            return verifier.verifySignature(digest(message.getBytes(StandardCharsets.UTF_8)), r, s);
        } catch (RuntimeException e) {
            return false;
        }
    }

    static BigInteger newPrivateKey() {
        BigInteger key;
        do {
            key = new BigInteger(256, RANDOM);
        } while (key.signum() == 0 || key.compareTo(CURVE.getN()) >= 0);
        return key;
    }

    /** The compressed public key (66 hex chars) of a private scalar. */
    static String publicKey(BigInteger privateKey) {
        return Hex.toHexString(CURVE.getG().multiply(privateKey).normalize().getEncoded(true));
    }

    /**
     * The leader's Schnorr challenge: SHA-256 over the UTF-8 text kblocks_hash + m_hash + leader_id
     * + nonce (decimal) + R (uncompressed SEC1 point, lower-case hex: "04" + x + y), taken mod n.
     */
    static BigInteger challenge(String kblocksHash, String mHash, String leaderId, long nonce, ECPoint r) {
        String text = kblocksHash + mHash + leaderId + nonce + Hex.toHexString(r.normalize().getEncoded(false));
        return new BigInteger(1, digest(text.getBytes(StandardCharsets.UTF_8))).mod(CURVE.getN());
    }

    /** Schnorr on secp256k1: R = k·G, s = k + e·d mod n; returns {R.x, R.y, s}. Verifies as s·G == R + e·P. */
    static BigInteger[] schnorrSign(BigInteger privateKey, String kblocksHash, String mHash, String leaderId, long nonce) {
        BigInteger k = newPrivateKey();
        ECPoint r = CURVE.getG().multiply(k).normalize();
        BigInteger e = challenge(kblocksHash, mHash, leaderId, nonce, r);
        BigInteger s = k.add(e.multiply(privateKey)).mod(CURVE.getN());
        return new BigInteger[] {r.getAffineXCoord().toBigInteger(), r.getAffineYCoord().toBigInteger(), s};
    }
}
