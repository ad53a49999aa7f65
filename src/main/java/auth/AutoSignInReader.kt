/*
 * Loads the stored auto sign-in state: readSignInInfo reads the biometrics preference record,
 * decodes its value with ValueDecoder and parses the result as AccountData JSON through the shared
 * Moshi instance. One reader is shared through get, which builds it on first use.
 */
package auth

import android.content.Context

import androidx.annotation.WorkerThread

import codec.ValueDecoder

import io.mirilin.ecogenie.data.user.AccountData
import io.mirilin.ecogenie.storage.preference.Preference
import io.mirilin.ecogenie.storage.preference.data.BiometricsAuthUserData
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider

class AutoSignInReader(
    val appContext: Context,
) {
    val decoder = ValueDecoder()

    /**
     * Read the stored biometrics sign-in data from preference, decode it and return it;
     * any failure yields an empty [AutoSignInInfo]
     */
    @WorkerThread
    fun readSignInInfo(): AutoSignInInfo {
        return try {
            val preferenceData = Preference.read(
                appContext,
                BiometricsAuthUserData::class.java
            )

            val accountData = EcogenieMoshiProvider
                .moshi
                .adapter(AccountData::class.java)
                .fromJson(decoder.decode(
                    preferenceData.value
                ))

            // The enabled flag comes from the preference record even when the JSON parse yields a
            // null account.
            AutoSignInInfo(preferenceData.enabled, accountData)
        } catch (ex: Exception) {
            AutoSignInInfo()
        }
    }

    companion object {
        @Volatile
        private var instance: AutoSignInReader? = null

        @Suppress("NAME_SHADOWING")
        fun get(context: Context): AutoSignInReader =
            instance ?: synchronized(this) {
                // The shared reader keeps the application context, not the context that was passed
                // in.
                val context = context.applicationContext
                AutoSignInReader(context)
                    .also { instance = it }
            }
    }
}
