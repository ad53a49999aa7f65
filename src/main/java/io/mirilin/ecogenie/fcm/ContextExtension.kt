/*
 * Extension functions on Context for push registration. checkPlayServices checks Google Play
 * services and shows the library's error dialog for the listed failure codes when called from an
 * Activity. When services are available, it obtains the instance ID token and hands it to
 * sendRegistrationToServer, which subscribes it with the notification service.
 */
package io.mirilin.ecogenie.fcm

import android.app.Activity
import android.content.Context
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.firebase.iid.FirebaseInstanceId
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationSubscribePayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Context.sendRegistrationToServer(token: String) {
    // Runs the subscribe call on the IO dispatcher in a fresh scope that nothing keeps or cancels.
    CoroutineScope(Dispatchers.IO).launch {
        NDEcogenie.getInstance().handler.notificationService.subscribe(
            NotificationSubscribePayload(
                appVersion = "1.4.5000",
                platformVersion = Build.VERSION.RELEASE,
                token = token
            )
        )
    }
}

fun Context.checkPlayServices() {
    GoogleApiAvailability.getInstance().apply {
        val code = isGooglePlayServicesAvailable(this@checkPlayServices)
        val available = code == CommonStatusCodes.SUCCESS
        // The dialog needs an Activity, so from any other Context the failure passes silently.
        if (!available && (
                code == ConnectionResult.SERVICE_MISSING
                        || code == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                        || code == ConnectionResult.SERVICE_DISABLED
                        || code == ConnectionResult.SERVICE_INVALID
                ) && this@checkPlayServices is Activity
        ) {
            getErrorDialog(this@checkPlayServices, code, 9000)?.show()
        }
        if (available) {
            // A failed token task is ignored, so no registration is sent.
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { if (it.isSuccessful) sendRegistrationToServer(it.result.token) }
        }
    }
}
