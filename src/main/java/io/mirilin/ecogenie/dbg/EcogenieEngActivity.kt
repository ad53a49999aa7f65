/*
 * Engineering screen for a timed remote debug window. Its only stored state is the DebugPreference
 * expiry, read and written through Preference; each change is saved first and then followed by a
 * remote config fetch from FirebaseHelper. Launched without a Mode extra, it sets the expiry one
 * day ahead and closes. Launched with a mode, it shows the remote_dbg flag and the expiry, and
 * offers buttons that set or clear the expiry, refresh the text and close the screen a second
 * later.
 */
package io.mirilin.ecogenie.dbg

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.common.formatDateWithDefaults
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.storage.preference.Preference
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EcogenieEngActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    private val dateTimePattern = "yyyy-MM-dd HH:mm:ss"

    /**
     * Reading mode before onCreate assigns it throws, since the delegate has no initial value.
     */
    private var mode by Delegates.notNull<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        mode = intent.extras?.getInt("Mode") ?: 0
        // Opened without a mode: enable remote debugging for one day and close
        if(mode == 0) {
            Preference.read(this, DebugPreference::class.java).let {
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the expiry lands one day from now.
                val expiredAt = System.currentTimeMillis() + (24 * 60 * 60 * 1000)
                it.dbgExpiredAt = expiredAt
                Preference.write(this, it)
                FirebaseHelper.instance.fetchRemoteConfig()

                "Force enable the remote debug mode. expiredAt: ${expiredAt.formatDateWithDefaults(dateTimePattern)}".let {
                    // The message is logged only when the Ecogenie+ tag is loggable at INFO level.
                    if (Log.isLoggable("Ecogenie+", Log.INFO))
                        Log.i("Ecogenie+", it)
                }
            }
            finish()
        }
        setContentView(R.layout.activity_eng_main)

        updateDebugInfo()
        findViewById<Button>(R.id.enableDebug).setOnClickListener { enableDebugMode(this) }
        findViewById<Button>(R.id.disableDebug).setOnClickListener { disableDebugMode(this) }
    }

    @SuppressLint("SetTextI18n")
    fun updateDebugInfo() {
        // Stays false when remoteConfig is null, so a missing config shows as not debuggable.
        var dbg = false

        FirebaseHelper.let {
            it.remoteConfig?.let { config ->
                val paramKey = "remote_dbg"
                if (config.getBoolean(paramKey)) {
                    dbg = true
                }
            }
        }
        findViewById<TextView>(R.id.debugMode).text = """
            Remote debuggable: $dbg
            ExpiredAt: ${Preference.read(this, DebugPreference::class.java).dbgExpiredAt.formatDateWithDefaults(dateTimePattern)}
        """.trimIndent()
    }

    companion object {
        fun enableDebugMode(activity: EcogenieEngActivity) {
            Preference.read(activity, DebugPreference::class.java).let {
                it.dbgExpiredAt = System.currentTimeMillis() + (24 * 60 * 60 * 1000)
                Preference.write(activity, it)
                FirebaseHelper.instance.fetchRemoteConfig()
                activity.updateDebugInfo()
            }
            // The delayed finish runs in the activity's main scope, leaving a second for the
            // refreshed info to show.
            activity.launch {
                delay(1000)
                activity.finish()
            }
        }

        fun disableDebugMode(activity: EcogenieEngActivity) {
            Preference.read(activity, DebugPreference::class.java).let {
                // Writing and refetching are skipped when the expiry is already zero; the info is
                // refreshed either way.
                if (it.dbgExpiredAt != 0L) {
                    it.dbgExpiredAt = 0
                    Preference.write(activity, it)
                    FirebaseHelper.instance.fetchRemoteConfig()
                }
                activity.updateDebugInfo()
            }
            activity.launch {
                delay(1000)
                activity.finish()
            }
        }
    }
}
