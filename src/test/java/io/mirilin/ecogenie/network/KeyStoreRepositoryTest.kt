/*
 * Checks that KeyStoreRepository opens a cached gateway key by decrypting it with the private key
 * held in the Android key store. The test seals a 16-byte AES key with the public key from the key
 * store certificate, using RSA with PKCS1 padding. It stores the sealed bytes as Base64 in the
 * cache database, under a gateway id and key index. It then expects the repository to return the
 * original bytes for that same pair.
 */
package io.mirilin.ecogenie.network

import android.util.Base64
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.GatewayExchangedKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.AndroidKeyStoreProvider
import java.security.KeyStore
import javax.crypto.Cipher

/** Job 8.5: the RSA key lives in the key store; an exchanged gateway key is cached sealed with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyStoreRepositoryTest {
    @Test
    fun cachedGatewayKeyIsOpenedWithTheStoredPrivateKey() = runBlocking {
        // Installed before any AndroidKeyStore lookup, so the key store instance requested below
        // resolves under Robolectric.
        AndroidKeyStoreProvider.install()
        // Clearing the singleton makes getInstance build the cache anew for this test's
        // application.
        CachedDatabase.instance = null
        val cache = CachedDatabase.getInstance(RuntimeEnvironment.getApplication())
        val repository = KeyStoreRepository.instance
        val publicKey = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getCertificate("MiriLin").publicKey
        // The bytes 0 to 15, so a decrypted result can be compared byte for byte.
        val aesKey = ByteArray(16) { it.toByte() }
        val sealed = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, publicKey) }.doFinal(aesKey)
        cache.gatewayExchangedKeyDao().insert(GatewayExchangedKey("gw-1", "3", Base64.encodeToString(sealed, Base64.DEFAULT)))
        // The lookup pair must match the inserted row exactly: gw-1 and 3.
        assertArrayEquals(aesKey, repository.getDecryptKey("gw-1", "3"))
    }
}
