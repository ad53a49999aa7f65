/*
 * Robolectric tests that pass intents straight to FCMService.handleIntent and check the results on
 * the system and in the account's cloud data. The first test checks that the manifest routes
 * MESSAGING_EVENT to FCMService and feeds it a push with failedDevice set. It then reads the
 * posted notification through Robolectric shadows, down to the intent its tap would start. The
 * second test launches the signed-in app to MainActivity before sending a NEW_TOKEN intent, then
 * waits for the subscription document to change.
 */
package io.mirilin.ecogenie.fcm

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import apptest.App
import io.mirilin.ecogenie.ui.main.MainActivity
import io.mirilin.ecogenie.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 8.1 and 8.2, through the SDK's entry (handleIntent): a push becomes a notification; a new FCM token reaches the cloud. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun failedDevicePushShowsAnEventNotificationLinkingToTheDevice() {
        App.server.state.clear()
        App.signIn()
        // Resolving the action inside this package shows which service the manifest declares for
        // incoming messages.
        val declared = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(FCMService::class.java.name, declared?.serviceInfo?.name)
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // The payload is JSON in the "message" extra; trimMargin strips the | prefixes and joins
        // the three lines.
        val message = """{"aps":{"alert":{"title":"Thermo","subtitle":null,"body":"Hall is too hot"},"sound":"default",
            |"category":"TEMPERATURE","content-available":1},"device":null,
            |"failedDevice":{"uuid":"dev-1","model":"Pixi-HT","triggerFrom":null},"generatedAt":1700000000}""".trimMargin()
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message))
        // single() also fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Android 13 and later show it only with the permission the app declares (and asks for).
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        assertEquals("event_channel", notification.channelId)
        assertEquals("Hall is too hot", shadowOf(notification).contentText)
        // The tap opens the splash with a device deep link that carries the failedDevice uuid and
        // model, in the same form as the device links in StartTest.
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        assertEquals("device", opened.data?.lastPathSegment)
        assertEquals("dev-1", opened.data?.getQueryParameter("deviceUuid"))
        assertEquals("Pixi-HT", opened.data?.getQueryParameter("model"))
    }

    @Test
    fun newTokenIsSentWithAppAndOsVersion() {
        App.server.state.clear()
        val account = App.signIn()
        // The token comes while the signed-in app runs (its account loaded), as on a phone.
        val phone = App.launch(SplashActivity::class.java).waitFor { it.activity is MainActivity }
        // A new service instance is enough; the token reaches the cloud through the running app's
        // signed-in account.
        Robolectric.buildService(FCMService::class.java).create().get()
            .handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"))
        // The upload happens asynchronously, so the test waits on the subscription document before
        // reading its fields.
        phone.waitFor { account.doc("subscription")["token"] == "fcm-token-1" }
        val subscription = account.doc("subscription")
        assertEquals("fcm-token-1", subscription["token"])
        assertEquals("1.4.5000", subscription["appVersion"])
        // The platform version is the release string of the SDK that Robolectric runs.
        assertEquals(Build.VERSION.RELEASE, subscription["platformVersion"])
    }
}
