/*
 * Runs a Looper thread whose Handler parses the JSON string under the bundle key and acts on its
 * method. A peer message makes the callback connect to the peer. A beacon message has its leader
 * signature checked and its block hash recomputed; on a match, a signed publish message goes back
 * through the callback. Other methods and any exception are sent to ErrorReporter.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.drarotix.app.data.api.LeaderBeacon
import com.drarotix.app.data.api.Peer
import com.drarotix.app.data.api.Publish
import com.drarotix.app.data.api.PublishData
import com.drarotix.app.data.keys.KeyStore
import com.google.gson.Gson
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Arrays
import org.bouncycastle.util.encoders.Hex
import org.json.JSONException
import org.json.JSONObject

class SocketServiceThread(val context: Context, val callback: SocketCallback) : Thread() {
    /**
     * Volatile so other threads see the handler after run() assigns it; it stays null until then.
     */
    @Volatile var handler: Handler? = null
    val gson = Gson()
    override fun run() {
        // Must run before the Handler is built, since Handler() binds to this thread's Looper.
        Looper.prepare()

        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val message = msg.data.getString("message_bundle")
                try {
                    val json = JSONObject(message)
                    val method = json.getString("method")
                    if (method == MessageType.PEER.method) {
                        val peer = gson.fromJson(message, Peer::class.java)
                        callback.connect("ws://" + peer.data.ip + ":" + peer.data.port)
                        return
                    }
                    if (method == MessageType.BEACON.method) {
                        val beacon = gson.fromJson(message, LeaderBeacon::class.java)
                        // Any exception while reading the signature parts counts as a failed
                        // check.
                        val beaconVerified = try {
                            Crypto.verifyLeaderSign(
                                beacon.data.mblock_data.kblocks_hash,
                                beacon.data.m_hash, beacon.data.leader_id.toString(),
                                beacon.data.mblock_data.nonce, BigInteger(beacon.data.leader_sign.r.x[0]),
                                BigInteger(beacon.data.leader_sign.r.y[0]),
                                BigInteger(beacon.data.leader_sign.s.x[0]),
                                BigInteger(beacon.data.leader_sign.s.y[0])
                            )
                        } catch (e: Exception) {
                            false
                        }

                        // Unverified beacons are dropped unless AppConfig.debug is set.
                        if (!beaconVerified && !AppConfig.debug) { return }

                        val mb = Crypto.hashTxs(beacon.data.mblock_data.txs)
                        val prev_hash = beacon.data.mblock_data.kblocks_hash

                        // The recomputed hash is the SHA-256 hex of kblocks_hash, nonce, publisher
                        // and the transactions hash joined as strings; it must equal m_hash.
                        val mb_hash = prev_hash +
                            beacon.data.mblock_data.nonce.toString() +
                            beacon.data.mblock_data.publisher + mb

                        val digest = MessageDigest.getInstance("SHA-256")
                        val mbHashGen = Hex.toHexString(digest.digest(mb_hash.toByteArray(charset = Charsets.UTF_8)))

                        if (mbHashGen == beacon.data.m_hash) {
                            val keyPair = KeyStore.loadKeyPair()
                            var publicKey: String? = null

                            // publicKey stays null without a stored key pair, and the signed
                            // string then uses an empty string in its place.
                            if (keyPair != null && keyPair.isNotEmpty())
                                publicKey = KeyStore.publicKey(keyPair)

                            val poaToken = Prefs.getString("mining_token", "")

                            // The signature covers m_hash, the public key and the mining token, in
                            // that order.
                            val strForSignGen = beacon.data.m_hash + (publicKey ?: "") + poaToken
                            val signatureOfMblock = Crypto.sign(context, strForSignGen.toByteArray(charset = Charsets.UTF_8))
                            val prevMbHash = beacon.data.mblock_data.kblocks_hash
                            val randomK = KeyStore.randomK(context)
                            val data = PublishData(prevMbHash, beacon.data.m_hash, publicKey,
                                signatureOfMblock, randomK, poaToken)

                            val publish = Publish(4, MessageType.PUBLISH.method, data)
                            callback.send(gson.toJson(publish))
                        }

                        return
                    }

                    // Reached only when the method is neither peer nor beacon.
                    ErrorReporter.report(JSONException("SocketService: ERROR IN MESSAGE\n" + message))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorReporter.report(JSONException("SocketService: ERROR IN MESSAGE\n" + message + '\n' + Arrays.toString(e.stackTrace)))
                }
            }
        }

        // Blocks and dispatches messages to the handler until the looper quits.
        Looper.loop()
    }
}
