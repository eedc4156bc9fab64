/*
 * Builds a Schnorr signature by hand on secp256k1 over a fixed beacon. It checks that
 * Crypto.INSTANCE.verifyLeaderSign accepts that signature. It also checks that the same signature
 * is rejected once mHash is changed or s is raised by one.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.Test;
import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.util.encoders.Hex;

public class CryptoTest {

    /** A leader's Schnorr signature over a beacon verifies; a changed hash or a changed scalar does not. */
    @Test
    public void leaderSignatureIsCheckedAgainstTheLeaderKey() throws Exception {
        ECNamedCurveParameterSpec curve = ECNamedCurveTable.getParameterSpec("secp256k1");
        BigInteger leaderKey = new BigInteger("3f1a9c27d4e85b60a2c7f19e0d3b46a8c5e2f7019b4d6a83c1e5f2a7d9b04c61", 16);
        BigInteger k = new BigInteger("7c2e4a91b3d5f6081a2c3e4f5a6b7c8d9e0f1a2b3c4d5e6f708192a3b4c5d6e7", 16);
        // The leader id is the hex of the compressed encoding of leaderKey·G.
        String leaderId = Hex.toHexString(curve.getG().multiply(leaderKey).normalize().getEncoded(true));
        String kblocksHash = "aa".repeat(32);
        String mHash = "bb".repeat(32);
        ECPoint r = curve.getG().multiply(k).normalize();
        // The challenge text joins both hashes, the leader id, 7 in decimal, and R's uncompressed
        // hex. Its SHA-256 read as a positive integer, taken mod n, is e.
        String text = kblocksHash + mHash + leaderId + 7 + Hex.toHexString(r.getEncoded(false));
        BigInteger e = new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))).mod(curve.getN());
        // s = k + e·x mod n, so s·G = R + e·P, which a verifier holding only the leader id and R
        // can check.
        BigInteger s = k.add(e.multiply(leaderKey)).mod(curve.getN());
        BigInteger rx = r.getAffineXCoord().toBigInteger();
        BigInteger ry = r.getAffineYCoord().toBigInteger();

        assertTrue(Crypto.INSTANCE.verifyLeaderSign(kblocksHash, mHash, leaderId, 7, rx, ry, s, BigInteger.ZERO));
        assertFalse(Crypto.INSTANCE.verifyLeaderSign(kblocksHash, "cc".repeat(32), leaderId, 7, rx, ry, s, BigInteger.ZERO));
        assertFalse(Crypto.INSTANCE.verifyLeaderSign(kblocksHash, mHash, leaderId, 7, rx, ry, s.add(BigInteger.ONE), BigInteger.ZERO));
    }
}
