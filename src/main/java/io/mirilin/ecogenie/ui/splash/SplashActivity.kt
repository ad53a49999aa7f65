/*
 * Splash screen that, on every resume, asks SplashViewModel about app updates and, unless an
 * immediate update is reported, observes the stored account through SplashStatusObserver, which is
 * handed this activity. Navigation then goes either to MainActivity, with the launch URI's path
 * and query values passed as extras, or to the sign-in destination. Both routes wait in a
 * coroutine on MainScope and then finish the splash. intentData must be set in onCreate or
 * onNewIntent before navigateNext reads it.
 */
package io.mirilin.ecogenie.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import ui.base.BaseActivity
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import io.mirilin.ecogenie.storage.preference.Preference
import io.mirilin.ecogenie.storage.preference.data.SettingConfig
import io.mirilin.ecogenie.ui.main.MainActivity
import io.mirilin.ecogenie.ui.main.MainTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class SplashActivity : BaseActivity(), CoroutineScope by MainScope() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Opens the main screen when the account token is valid, otherwise the sign-in flow.
     * @param accountInfo the account to check
     * @param delayMs the delay before navigating
     */
    fun navigateNext(accountInfo: AccountInfo?, delayMs: Long) {
        if (accountInfo != null && accountInfo.tokenValid) {
            // Path segments give two values: for a path with segments [a, b, c], serviceName is
            // "c" and servicePath is "b". With a single segment, servicePath is null and
            // serviceName is that segment.
            val pathSegments = intentData?.pathSegments
            val serviceName = pathSegments?.lastOrNull()
            val servicePath =
                pathSegments?.takeIf { it.size > 1 }?.get(1)

            // The query values are read now, before the delay, so a later onNewIntent does not
            // change what this launch sends.
            val gatewayUuid = intentData?.getQueryParameter("gatewayUuid")
            val deviceUuid = intentData?.getQueryParameter("deviceUuid")
            val model = intentData?.getQueryParameter("model")
            val triggerFrom = intentData?.getQueryParameter("triggerFrom")
            launch {
                delay(delayMs)
                // Falls back to HOME when serviceName is null or no tab's raw value matches it.
                val tab = MainTab.values()
                    .firstOrNull { it.raw == serviceName } ?: MainTab.HOME

                startActivity(Intent(this@SplashActivity, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // Together with the flags above, MainActivity starts as the root of a fresh
                    // task, so back does not return to the splash.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putExtras(bundleOf(
                        "initialTab" to tab.getTabId(),
                        "gatewayUuid" to gatewayUuid,
                        "deviceUuid" to deviceUuid,
                        "model" to model,
                        "servicePath" to servicePath,
                        "triggerFrom" to triggerFrom
                    ))
                })
                finish()
            }
        } else {
            gotoSignIn(delayMs)
        }
    }

    /** Opens the sign-in flow after [delayMs], with the walkthrough while it has not been seen. */
    fun gotoSignIn(delayMs: Long) {
        launch {
            delay(delayMs)
            // The walkthrough setting is read after the delay, so it reflects any change made
            // while waiting.
            val showWalkThrough = Preference.read(this@SplashActivity, SettingConfig::class.java).showWalkThrough
            navController.navigate(
                R.id.action_splashEntry_to_loginActivity,
                bundleOf("showWalkThrough" to showWalkThrough)
            )
            finish()
        }
    }

    private lateinit var navController: NavController
    private var intentData: Uri? = null

    val viewModel by viewModels<SplashViewModel>()

    /**
     * Built at field initialisation with this activity, before onCreate attaches it to
     * userMediator.
     */
    private val statusObserver = SplashStatusObserver(this)

    internal var lastResumeTime = 0L

    override val layoutId: Int
        get() = R.layout.activity_splash
    override val isActive: Boolean
        get() = false

    override fun onBackPressed() {
        // Back presses are ignored for 3000 ms after the last onResume; after that the default
        // handling runs.
        if (System.currentTimeMillis() - lastResumeTime < 3000) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        navController = findNavController(R.id.splash_nav_host)

        intentData = intent?.data

        // Once the update check lets the app go on (no forced update), the stored account decides
        // where it goes: SplashStatusObserver navigates when the account is read.
        viewModel.updateStatus.observe(this) {
            if (it.peekContent() != AppUpdateStatus.IMMEDIATE) viewModel.userMediator.observe(this, statusObserver)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent returns at once; otherwise the new URI replaces intentData and the splash
        // finishes after 1000 ms.
        with(intent ?: return) {
            setIntent(this)
            intentData = data
            launch {
                delay(1000)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lastResumeTime = System.currentTimeMillis()

        // This runs on each resume, so returning to the splash repeats the update check and may
        // emit updateStatus again.
        viewModel.checkAppUpdateInfo(packageName, 1045000)
    }
}
