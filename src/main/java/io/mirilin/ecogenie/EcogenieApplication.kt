package io.mirilin.ecogenie

import android.app.Application
import app.hilt.modules.ModuleParams
import app.injection.ApplicationComponent
import app.injection.ApplicationComponentBase
import app.notification.NotificationObserver
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.mirilin.ecogenie.data.agent.UserAgent
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.NDEcogenieConfig

/**
 * The application: it holds the app's component (ApplicationComponent), which injects it with the
 * notification observer and the SDK config; the SDK made from that config follows the activities'
 * lifecycle, and the stored account is loaded before the first screen asks for it.
 */
class EcogenieApplication : Application(), GeneratedComponentManager<Any> {
    lateinit var notificationObserver: NotificationObserver

    lateinit var ecogenieConfig: NDEcogenieConfig

    private val componentManager = ApplicationComponentManager { ApplicationComponent(ModuleParams(this)) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // What FirebaseInitProvider does before onCreate on a phone (a host that starts no manifest
        // providers, such as Robolectric, needs it here); it does nothing when Firebase is up.
        FirebaseApp.initializeApp(this)
        (generatedComponent() as ApplicationComponentBase).injectEcogenieApplication(this)
        super.onCreate()
        registerActivityLifecycleCallbacks(NDEcogenie.getOrCreate(ecogenieConfig))
        UserAgent.instance.init()
    }
}
