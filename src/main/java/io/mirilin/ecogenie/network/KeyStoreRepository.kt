/*
 * Keeps an RSA key pair in the Android Keystore and uses it to unwrap per-gateway AES keys that
 * decrypt data parsed by NDCamDataParser. decryptNDData parses the data, and getAESCipher builds
 * an AES/CTR cipher from the header's key id and IV. getDecryptKey finds that key in memory, then
 * in the database, then by sending the public key to the server. Stored and fetched keys are
 * RSA-encrypted and pass through decryptWithPrivateKey. The plain result goes into the companion
 * cache, which all instances share.
 */
package io.mirilin.ecogenie.network

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import io.mirilin.ecogenie.data.agent.UserAgent
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.GatewayExchangedKey
import io.mirilin.product.ecogenie.NDEcogenie
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.CoroutineContext
import coroutines.Coroutines
import coroutines.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineScope

class KeyStoreRepository : CoroutineScope {
    private val scope = Coroutines.createScope() as CoroutineScopeHolder
    override val coroutineContext: CoroutineContext
        get() = scope.context

    companion object {
        private val keyStore = KeyStore.getInstance("AndroidKeyStore")
        private var publicKey: PublicKey
        /**
         * Maps "<gatewayUuid>_<keyId>", for example "g1_3", to the decrypted AES key. A null value
         * counts as a miss, so the lookup runs again.
         */
        private val keyCache = HashMap<String, ByteArray?>()

        /** Forgets the gateways' exchanged keys (sign-out clears local data). */
        fun clear() = keyCache.clear()
        val instance = KeyStoreRepository()

        init {
            // AndroidKeyStore needs load(null) before any lookup. The pair under alias MiriLin is
            // generated only when no certificate exists yet, and is reused afterwards.
            keyStore.load(null)
            if (keyStore.getCertificate("MiriLin") == null) {
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore").apply {
                    val parameter = KeyGenParameterSpec.Builder("MiriLin", KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setKeySize(2048)
                        .build()
                    initialize(parameter)
                    generateKeyPair()
                }
            }
            publicKey = keyStore.getCertificate("MiriLin").publicKey
        }
    }

    fun decryptWithPrivateKey(encryptedData: String?): ByteArray? {
        // A null input, such as the result of a failed key exchange, returns null instead of
        // reaching the cipher.
        if (encryptedData == null) return null
        val privateKey = keyStore.getKey("MiriLin", null) as PrivateKey
        val decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        decryptCipher.init(Cipher.DECRYPT_MODE, privateKey)
        // The input is Base64 text of an RSA block; doFinal throws if it was not encrypted with
        // this pair's public key.
        return decryptCipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))
    }

    suspend fun decryptNDData(gatewayUuid: String, rawData: ByteArray): ByteArray? {
        val ndCamDataParser = NDCamDataParser(rawData)
        // parse must run before header and head are read from the parser.
        ndCamDataParser.parse()
        val header = ndCamDataParser.header
        val nAesCipher = getAESCipher(gatewayUuid, header)
        if (nAesCipher == null) {
            Log.w("KeyStoreRepo", "null decryptNDData")
            return null
        }
        // Decrypts only the parser's head field; with CTR and no padding, the output has the same
        // length as the input.
        return nAesCipher.doFinal(ndCamDataParser.head)
    }

    suspend fun getAESCipher(gatewayUuid: String, header: NDCamDataParser.FixedHeader?): Cipher? {
        if (header == null) return null
        val nKey = getDecryptKey(gatewayUuid, header.keyId)
        val aesDecryptCipher = Cipher.getInstance("AES/CTR/NoPadding")
        // The IV comes from the header's extend fields. Without it, or without a key, the method
        // returns null instead of a cipher.
        val iv = header.extendFields.find { it.type == NDCamDataParser.ExtendFieldType.IV }?.data
        if (iv != null && nKey != null) {
            aesDecryptCipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(nKey, "AES/CTR/NoPadding"), IvParameterSpec(iv))
            return aesDecryptCipher
        }
        return null
    }

    /**
     * Looks the key up in memory, then in the database, and finally requests it from the server.
     */
    suspend fun getDecryptKey(gatewayUuid: String, index: String): ByteArray? {
        // The cache and the database hold different forms: the cache keeps the decrypted key,
        // while the database keeps the RSA-encrypted one.
        val cache = keyCache["${gatewayUuid}_$index"]
        if (cache != null) return cache
        val database = CachedDatabase.getInstance()
        val dbKey = database.gatewayExchangedKeyDao().getEncryptedKey(gatewayUuid, index)
        if (dbKey != null) {
            val gotKey = decryptWithPrivateKey(dbKey)
            keyCache["${gatewayUuid}_$index"] = gotKey
            return gotKey
        }
        val encryptedAesKey = UserAgent.instance.run {
            // The public key is sent as PEM, meaning the Base64 of its X.509 encoding placed
            // between BEGIN and END PUBLIC KEY lines.
            val userKey = Base64.encodeToString(publicKey.encoded, Base64.DEFAULT)
            val clientKey = "-----BEGIN PUBLIC KEY-----\n${userKey.trim()}\n-----END PUBLIC KEY-----\n"
            val resp = NDEcogenie.getInstance().handler.taskService.exchangeKeys(gatewayUuid, clientKey, index)
            if (resp.isSuccessful) {
                // Picks the entry whose key_id matches the requested index. No match yields null,
                // which decryptWithPrivateKey passes through.
                resp.body
                    ?.encKeys
                    ?.find { it.key_id == index }
                    ?.key
            } else {
                Log.e("KeyStoreRepo", "getDecryptKey err: gatewayUuid = $gatewayUuid, index = $index")
                resp.exception?.printStackTrace()
                // run is inline, so this returns from getDecryptKey itself, and nothing is stored
                // or cached.
                return null
            }
        }
        encryptedAesKey?.let {
            // Stores the still-encrypted key so that later calls skip the server; a null result is
            // not stored.
            CachedDatabase.getInstance().gatewayExchangedKeyDao().insert(GatewayExchangedKey(gatewayUuid, index, it))
        }
        val gotKey = decryptWithPrivateKey(encryptedAesKey)
        // A null key is cached as well, but the null check at the top treats it as absent on the
        // next call.
        keyCache["${gatewayUuid}_$index"] = gotKey
        return gotKey
    }
}
