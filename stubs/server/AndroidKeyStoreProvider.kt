// Stand-in for the Android key store (the phone's keystore daemon), which a desktop JVM doesn't have: a JCA
// provider named "AndroidKeyStore" that keeps its keys in memory for the life of the process. It serves
// what the app asks of it: KeyStore "AndroidKeyStore" (load, getKey, getCertificate, aliases, delete),
// KeyGenerator "AES" (codec.ValueDecoder's key for the biometric sign-in credentials) and KeyPairGenerator
// "RSA" (KeyStoreRepository's key pair), each named by the KeyGenParameterSpec's alias. The keys themselves
// come from the JDK's own providers.
// Use: AndroidKeyStoreProvider.install() once before the app starts (the shared test helper and the start do).
package stubserver

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

object AndroidKeyStoreProvider {
    private const val NAME = "AndroidKeyStore"

    /** alias -> SecretKey or KeyPair */
    private val entries = ConcurrentHashMap<String, Any>()

    fun install() {
        if (Security.getProvider(NAME) == null) Security.addProvider(KeyStoreProvider())
    }

    class KeyStoreProvider : Provider(NAME, "1.0", "in-memory stand-in for the Android key store") {
        init {
            put("KeyStore.$NAME", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
            put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
        }
    }

    /** The certificate of a generated key pair: it only carries the public key. */
    class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        /**
         * Accepts any key without checking a signature, unlike the self-signed X.509 certificate
         * that the Android key store gives a generated key pair, whose verify does check it.
         */
        override fun verify(key: PublicKey?) = Unit
        override fun verify(key: PublicKey?, sigProvider: String?) = Unit
        override fun toString(): String = "PublicKeyCertificate(${key.algorithm})"
        override fun getPublicKey(): PublicKey = key
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val e = entries[alias]) {
            is SecretKey -> e
            is KeyPair -> e.private
            else -> null
        }

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            engineGetCertificate(alias)?.let { arrayOf(it) }

        override fun engineGetCertificate(alias: String): Certificate? =
            (entries[alias] as? KeyPair)?.let { PublicKeyCertificate(it.public) }

        /**
         * Gives the time of the call, not the time the key was made, as the Android key store
         * gives.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (entries.containsKey(alias)) Date() else null

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = if (key is PrivateKey && chain != null && chain.isNotEmpty()) KeyPair(chain[0].publicKey, key) else key
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("encoded keys are not kept")

        /**
         * Always throws, and engineIsCertificateEntry is always false, unlike the Android key
         * store, which keeps trusted certificate entries.
         */
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("certificates are not kept")

        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }

        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = entries.containsKey(alias)
        override fun engineSize(): Int = entries.size
        override fun engineIsKeyEntry(alias: String): Boolean = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? =
            entries.entries.firstOrNull { (it.value as? KeyPair)?.public == cert.publicKey }?.key

        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is needed")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is needed")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }

        /**
         * Only the spec's alias and key size are read, so the purposes, block modes and
         * user-authentication requirements it names are not enforced on the key, unlike in the
         * Android key store.
         */
        override fun engineGenerateKey(): SecretKey {
            val spec = requireNotNull(spec) { "not initialised" }
            return KeyGenerator.getInstance("AES", "SunJCE").run {
                init(if (spec.keySize > 0) spec.keySize else 256)
                generateKey()
            }.also { entries[spec.keystoreAlias] = it }
        }
    }

    class RsaGenerator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun initialize(keysize: Int, random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is needed")
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }

        override fun generateKeyPair(): KeyPair {
            val spec = requireNotNull(spec) { "not initialised" }
            return KeyPairGenerator.getInstance("RSA", "SunRsaSign").run {
                initialize(if (spec.keySize > 0) spec.keySize else 2048)
                generateKeyPair()
            }.also { entries[spec.keystoreAlias] = it }
        }
    }
}
