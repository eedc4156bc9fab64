/*
 * Builds a signed transaction from contract request parameters. buildSignedRequest turns each
 * non-null parameter into a typed map, converts the list to JSON and encodes it with serialize
 * into size-and-type-prefixed text. That text, the fee, the sender public key, a random nonce, a
 * fixed version string and the token owner are each hashed with sha256. The hash of their
 * concatenation is then signed with ECDSA on secp256k1 using the stored private key.
 */
package unnamed

import android.content.Context
import com.drarotix.app.data.api.ContractRequestData
import com.drarotix.app.data.api.TokenInfo
import com.drarotix.app.data.api.LeaderBeaconDataMBlockTx
import com.drarotix.app.data.keys.KeyStore
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONObject
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.jce.spec.ECPrivateKeySpec
import java.math.BigDecimal
import java.math.BigInteger
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Security
import java.security.Signature
import kotlin.random.asKotlinRandom
import org.spongycastle.util.encoders.Hex
import java.security.MessageDigest

object RequestSigner {

    /**
     * Maps JSON keys to the four-hex-character code that serialize writes after each field's size.
     */
    val typeCodes = mapOf(
        "root" to "0000",
        "custom" to "0100",
        "create_token" to "0200",
        "delegate" to "0300",
        "undelegate" to "0400",
        "signature" to "0500",
        "hash" to "0600",
        "string" to "0700",
        "int" to "0800",
        "bigint" to "0900",
        "float" to "0a00",
        "object" to "0c00",
        "key" to "0d00",
        "procedure_name" to "0e00",
        "parameters" to "0f00",
        "create_pos" to "1000",
        "pos_reward" to "1100",
        "transfer" to "1200",
        "mint" to "1300",
        "burn" to "1400")


    /**
     * HTML escaping is off, so characters such as < or = stay literal in the JSON text that is
     * later serialized and hashed.
     */
    val gson by lazy { GsonBuilder().disableHtmlEscaping().create() }

    private val nonceRandom by lazy { SecureRandom().asKotlinRandom() }

    fun buildSignedRequest(
        context: Context,
        tokenData: TokenInfo?,
        requestData: ContractRequestData,
        fee: BigDecimal?
    )
            : LeaderBeaconDataMBlockTx? {
        // Without token info nothing is read from the key store and no signature is made.
        if (tokenData == null) {
            return null
        }
        val innerData = mutableListOf<Map<String, String>>().also { parametersList ->

            requestData.parameters.entries.forEach { (key, value) ->
                if (value == null) return@forEach
                // Strings are tagged "string", numbers are tagged "bigint", and fee_type and
                // reissuable are tagged "int"; for example amount=100 becomes
                // {"key":"amount","bigint":"100"}.
                val type = when (value) {
                    is String -> "string"
                    else -> if (key == "fee_type" || key == "reissuable") "int" else "bigint"
                }
                parametersList += mapOf(
                    "key" to key,
                    type to "$value"
                )
            }
        }
            .let { gson.toJson(it) }
            .let { "{\n            parameters : $it\n        }" }
            .let { JSONObject(it) }
            .let { serialize(JSONObject("{${requestData.type} : $it}")) }

        // The nonce is drawn from 0 up to 4294967295, so it fits in 32 bits.
        val rnd = BigDecimal.valueOf(nonceRandom.nextLong(0L, 4294967296L))
        val randomString = rnd.toPlainString()
        val senderPublicKey = KeyStore.getPublicKey(context)
        // A null fee is treated as zero.
        val amountDecimal = AmountConverter.toRaw(fee ?: BigDecimal.ZERO)
        val timeStampStr = amountDecimal.toPlainString()
        // Only the hash uses the lower-cased text; the returned transaction carries innerData
        // unchanged.
        val requestTextData = innerData.lowercase()
        val contractOwner = tokenData.owner
        // the signed message is the hash of the concatenated field hashes
        val hashFee = timeStampStr.sha256()
        val hashData = requestTextData.sha256()
        val hashSenderPublicKey = senderPublicKey.sha256()
        val hashRand = randomString.sha256()
        val hashVersion =
            "0000000000000000000000000000000000000000000000000000000000000000".sha256()
        val hashContractAddress = contractOwner.sha256()
        // The order of the six hashes is part of what the signature covers.
        val res =
            "$hashFee$hashData$hashSenderPublicKey$hashRand$hashVersion$hashContractAddress".sha256()
        // The bytes signed are those of the 64-character hex text, not the raw digest, and
        // SHA256withECDSA hashes them once more.
        val bytes = res.toByteArray()
        var privateKey: PrivateKey? = null
        run {
            Security.insertProviderAt(BouncyCastleProvider(), 1)
            val server_private_key_hex = KeyStore.getPrivateKey(context)
            Security.insertProviderAt(BouncyCastleProvider(), 1)
            val keyFactory = KeyFactory.getInstance("ECDSA", "SC")
            val paramSpec = ECNamedCurveTable.getParameterSpec("secp256k1")
            // The stored key is read as a base-16 integer.
            val privateKeySpec = ECPrivateKeySpec(BigInteger(server_private_key_hex, 16), paramSpec)
            privateKey = keyFactory.generatePrivate(privateKeySpec)
        }

        val ecdsaSign = Signature.getInstance("SHA256withECDSA")
        // The run block has already executed, so privateKey is set here.
        ecdsaSign.initSign(privateKey!!)
        ecdsaSign.update(bytes)
        val signature = ecdsaSign.sign()
        // The hex of the signature bytes is what gets sent.
        val signatureStr = signature.toHex()
        return LeaderBeaconDataMBlockTx(
            amountDecimal.toLong(),
            senderPublicKey,
            rnd.toLong(),
            signatureStr,
            tokenData.owner,
            innerData,
            "0000000000000000000000000000000000000000000000000000000000000000"
        )
    }

    // serialize request
    fun serialize(dataObject: Any): String {
        "dataObject to serialize: $dataObject"
        // Arrays concatenate the encoding of each element, objects encode each key, and any other
        // value is its toString text.
        var result = ""
        if (dataObject is JSONArray) {
            for (i in 0 until dataObject.length()) {
                val nestedObj = dataObject.getJSONObject(i)
                result += serialize(nestedObj)
            }
        } else if (dataObject is JSONObject) {
            dataObject.keys().forEach {
                val typeKey = typeCodes[it]

                val valueHex: String = serialize(dataObject.get(it))

                // size in hex chars: 4 for the size, 4 for the type code, then the value
                val size = valueHex.length + 8

                // The size must fit in the four hex characters written before each field.
                if (size > 0xffff) {
                    throw IllegalStateException("Size can't be bigger than ${0xffff}")
                }

                var sizeHex = size.toBigDecimal().toBigInteger().toString(16)

                // For example, the key field "amount" has size 6+8=14, so sizeHex is "e", then
                // "0e", then "000e", and the output is "000e0d00amount".
                while (sizeHex.length % 2 != 0) {
                    sizeHex = "0$sizeHex"
                }

                while (sizeHex.length < 4) {
                    sizeHex = "0$sizeHex"
                }
                result += "$sizeHex$typeKey$valueHex"
            }
        } else {
            return dataObject.toString()
        }
        return result

    }

}

/** Lower-case hex of the SHA-256 of the text's UTF-8 bytes. */
fun String.sha256(): String = MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8)).toHex()

/** Lower-case hex of the bytes. */
fun ByteArray.toHex(): String = Hex.toHexString(this)
