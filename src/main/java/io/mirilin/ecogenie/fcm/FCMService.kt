/*
 * Receives Firebase push messages, turns each one into a system notification and records the
 * matching event. onMessageReceived parses the JSON under the data key "message" into a
 * PushedMessage and hands it to showNotification. showNotification picks the launch intents from
 * the failed device, the device scope or neither, and stores or syncs the event in the background.
 * It then chooses a channel from the alert category and passes everything to NotificationHelper.
 * onNewToken forwards refreshed tokens to the server registration, and the repository is injected
 * in onCreate before any message arrives.
 */
package io.mirilin.ecogenie.fcm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.injection.ServiceComponentBase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.internal.managers.ServiceComponentManager
import io.mirilin.ecogenie.data.repository.NotificationRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.ui.extension.datamodel.toNDEventInfo
import io.mirilin.ecogenie.ui.main.MainActivity
import io.mirilin.ecogenie.ui.main.MainTab
import io.mirilin.ecogenie.ui.splash.SplashActivity
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FCMService : FirebaseMessagingService() {

    /**
     * Set by injectFCMService in onCreate; reading it earlier throws.
     */
    lateinit var notificationRepository: NotificationRepository

    /**
     * Large notification icons by device model; models without an entry get no device icon.
     */
    val modelIconMap = mapOf(
        NDDeviceModel.ATTO to R.drawable.ic_notification_atto_large
    )

    /** Fields come from the service component, as for the app's other entry points. */
    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as ServiceComponentBase).injectFCMService(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMsg: RemoteMessage) {
        // Messages without a message key are ignored.
        remoteMsg.data.get("message")?.let {
            try {
                EcogenieMoshiProvider.moshi.adapter(PushedNotification.PushedData.PushedMessage::class.java)
                    .fromJson(it)?.let {
                        showNotification(this, it)
                        return
                    }
            } catch (e: Exception) {
                Log.w("FCMService", "error: $it")
                e.printStackTrace()
            }
        }
    }

    fun showNotification(
        context: Context,
        message: PushedNotification.PushedData.PushedMessage
    ) {
        var intent: Intent? = null
        val intentCollector = ArrayList<Intent>()
        var deviceIcon: Int? = null

        // A failed device takes precedence; otherwise the target depends on whether a device is
        // given and on its scope.
        if (message.failedDevice == null) {
            if (message.device == null) {
                // No device: open the splash screen in a fresh task, clearing any existing one.
                intent = Intent(context, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intentCollector.add(intent)
            }
            else {
                when(message.device!!.scope) {
                    NDDeviceScope.CAMERA -> {
                        // Camera events add two intents: MainActivity opened on the device tab,
                        // then the splash screen carrying a deep link.
                        intent = Intent(context, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra(
                            "initialTab",
                            MainTab.DEVICE.getTabId()
                        )
                        intentCollector.add(intent)
                        intent = Intent(context, SplashActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.data = Uri.Builder().apply {
                            scheme("ecogenie")
                            authority("io.mirilin.ecogenie.feneecohome")
                            appendPath(MainTab.DEVICE.raw)
                            appendQueryParameter("model", NDDeviceModel.CAM.raw)
                            appendQueryParameter("gatewayUuid", message.device!!.gatewayUuid)
                            appendQueryParameter("deviceUuid", message.device!!.deviceUuid)
                        }.build()
                        intentCollector.add(intent)
                    }
                    else -> {
                        intent = Intent(context, SplashActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intentCollector.add(intent)
                    }
                }
            }
        }
        else {
            if(message.failedDevice != null) {
                intent = Intent(context, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Deep link for the failed device, carrying its model raw value, uuid and
                // triggerFrom.
                intent.data = Uri.Builder().apply {
                    scheme("ecogenie")
                    authority("io.mirilin.ecogenie.feneecohome")
                    appendPath(MainTab.DEVICE.raw)
                    appendQueryParameter("model", message.failedDevice!!.model.raw)
                    appendQueryParameter("deviceUuid", message.failedDevice!!.uuid)
                    appendQueryParameter("gatewayUuid", message.failedDevice!!.uuid)
                    appendQueryParameter("triggerFrom", message.failedDevice!!.triggerFrom?.raw)
                }.build()
                intentCollector.add(intent)
                // Only this branch sets deviceIcon, so other notifications get none.
                deviceIcon = modelIconMap[message.failedDevice!!.model]
            }
        }

        // When the message maps to an event info, it is inserted into the local event table,
        // throwing if the database is not initialized; when it maps to null, the repository syncs
        // the latest event instead.
        CoroutineScope(Dispatchers.IO).launch {
            message.toNDEventInfo()?.let {
                EcogenieDatabase.instance?.eventDao()?.insert(it)
                    ?: throw IllegalStateException("Need init the database first.")
            } ?: notificationRepository.syncLatestEvent()
        }

        // A category naming an NDDeviceScope value, such as CAMERA, goes to event_channel. valueOf
        // throws for anything else, so "post" goes to article_channel and every other category to
        // general_channel.
        val channel = try {
            NDDeviceScope.valueOf(message.aps.category).let { "event_channel" }
        } catch (e: Exception) {
            if (message.aps.category == "post") {
                "article_channel"
            } else {
                "general_channel"
            }
        }

        // Notification
        NotificationHelper.getInstance(context).let {
            // Title and body come from the aps alert; the collected intents, channel and optional
            // icon are passed as they stand.
            it.showNotification(
                message.aps.alert.title, message.aps.alert.body, intentCollector, channel, deviceIcon)
        }
    }

    override fun onNewToken(token: String) {
        // The new token is subscribed right away, without a Play services check.
        sendRegistrationToServer(token)
    }
}
