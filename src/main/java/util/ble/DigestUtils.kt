/*
 * Hashes a byte array with the named MessageDigest algorithm, logs the hash as lowercase hex under
 * a debug tag and returns the raw hash bytes; an unknown algorithm name prints the stack trace and
 * returns null.
 */
package util.ble

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DigestUtils {
    val instance = Digester()

    class Digester {
        fun digest(data: ByteArray, algorithm: String): ByteArray? {
            try {
                val digest = MessageDigest.getInstance(algorithm)
                digest.update(data)
                val hashBytes = digest.digest()
                val hexString = StringBuilder()
                for (b in hashBytes) {
                    val hex = String.format("%02x", b)
                    hexString.append(hex)
                }
                android.util.Log.d("SecurityUtils", hexString.toString())
                return hashBytes
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
