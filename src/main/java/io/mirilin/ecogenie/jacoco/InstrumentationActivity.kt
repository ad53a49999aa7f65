package io.mirilin.ecogenie.jacoco

import io.mirilin.ecogenie.ui.splash.SplashActivity

// Activity started by the instrumentation; releases it when destroyed.
class InstrumentationActivity : SplashActivity() {
    var releasable: Releasable? = null

    override fun onDestroy() {
        // Notifies the instrumentation before the activity's own teardown runs.
        releasable?.release()
        super.onDestroy()
    }
}
