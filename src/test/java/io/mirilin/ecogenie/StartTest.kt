/*
 * Robolectric tests of the app's start path and its main shell, run against the server state kept
 * in App.server. Each test clears that state, usually signs in through App.signIn, and launches
 * SplashActivity, sometimes with a deep link. It then waits with Phone.waitFor until the expected
 * activity, fragment or text appears. The start and tab helpers reduce a launch to a MainActivity
 * and its selected bottom tab. Account.gateway seeds the cloud tables that the device tab and its
 * links read. Intents the app sends out of itself are read back from phone.outside.
 */
package io.mirilin.ecogenie

import android.content.ComponentName
import android.net.Uri
import android.view.View
import apptest.App
import apptest.Phone
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.jacoco.InstrumentationActivity
import io.mirilin.ecogenie.jacoco.Releasable
import io.mirilin.ecogenie.ui.main.MainActivity
import io.mirilin.ecogenie.ui.signin.SignInActivity
import io.mirilin.ecogenie.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Account
import java.util.UUID

/** The start and the shell: splash, update check, sign-in or the main screen, its tabs and links. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val pkg = "io.mirilin.ecogenie.feneecohome"
    /**
     * Server state shared by every test; clearing it before each one stops tables written by one
     * test from reaching the next.
     */
    private val state = App.server.state

    @Before
    fun cleanCloud() = state.clear()

    /**
     * Waits only for MainActivity, so callers that need a tab's content wait again on its fragment
     * or texts. A null link launches with no data.
     */
    private fun start(link: String? = null): Phone =
        App.launch(SplashActivity::class.java, link?.let(Uri::parse)).waitFor { it.activity is MainActivity }

    /**
     * The selected bottom-navigation item id, compared with the R.id tab ids.
     */
    private fun Phone.tab(): Int = activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId

    /** A gateway and a thermo-hygrometer on it, as reported to the account's cloud. */
    private fun Account.gateway(device: String): Pair<String, String> {
        val gateway = UUID.randomUUID().toString()
        // The device row points back to its gateway through the "_gateway" key; that key is what
        // ties the two rows together.
        table("gateways")[gateway] = mutableMapOf("uuid" to gateway, "name" to "Home gateway", "model" to "Cube",
            "onlineStatus" to 1, "firmwareVersion" to "1.0.0", "isApModeEnabled" to false, "attributes" to mutableMapOf<String, Any?>())
        val uuid = UUID.randomUUID().toString()
        table("devices")[uuid] = mutableMapOf("uuid" to uuid, "name" to device, "model" to "Pixi-HT",
            "onlineStatus" to 1, "_gateway" to gateway, "attributes" to mutableMapOf("macAddress" to "AA:BB:CC:DD:EE:FF"))
        // Returns the gateway uuid first and the device uuid second; the link tests put both into
        // query strings.
        return gateway to uuid
    }

    @Test
    fun withoutAStoredTokenTheSplashOpensSignInWithTheWalkThrough() {
        val phone = App.launch(SplashActivity::class.java).waitFor { it.activity is SignInActivity }
        // The extra's default here is false, so the check passes only if the splash set
        // showWalkThrough to true.
        assertTrue(phone.activity.intent.getBooleanExtra("showWalkThrough", false))
    }

    @Test
    fun aSignedInStartOpensTheTabOfTheLinkAndReadsRemoteConfig() {
        App.signIn()
        // The path segment after the package, here "device", picks the bottom tab.
        val phone = start("ecogenie://$pkg/device")
        assertEquals(R.id.nav_bottom_tab_device, phone.tab())
        assertTrue("DeviceEntryFragment" in phone.fragments())
        assertNotNull(FirebaseHelper.remoteConfig)
    }

    @Test
    fun aForcedUpdateKeepsTheSplashAndOpensTheStore() {
        App.signIn()
        // A minVer of 9.0.0 makes the update mandatory, so the splash does not move on.
        state.table("appVersions")[pkg] = mutableMapOf("minVer" to "9.0.0", "latestVer" to "9.0.0")
        // A fixed settle instead of waitFor, because the point is that no other activity appears.
        val phone = App.launch(SplashActivity::class.java).settle(5000)
        assertTrue(phone.activity is SplashActivity)
        phone.tap(phone.activity.getString(R.string.fw_update_confirm))
        assertEquals("market://details?id=$pkg", phone.outside.single().data.toString())
    }

    @Test
    fun aNewerOptionalVersionLetsTheStartGoOn() {
        App.signIn()
        // Only latestVer is newer; with minVer at 1.0.0 nothing is forced, so the start reaches
        // the home tab.
        state.table("appVersions")[pkg] = mutableMapOf("minVer" to "1.0.0", "latestVer" to "9.0.0")
        assertEquals(R.id.nav_bottom_tab_home, start().tab())
    }

    @Test
    fun theFourTabsShowTheirScreensAndTheBarHidesOnScroll() {
        App.signIn()
        (1..12).forEach { state.table("posts")["p$it"] = mutableMapOf("id" to "p$it", "name" to "News $it", "icon" to "",
            "publishedAt" to 1_700_000_000L + it, "format" to 1, "contents" to listOf(mapOf("title" to "T$it", "description" to "D$it"))) }
        // Twelve seeded posts give the list at least ten rows, enough to scroll far enough to hide
        // the bar.
        val phone = start().waitFor { "HomeEntryFragment" in it.fragments() }
        val bar = phone.activity.findViewById<BottomNavigationView>(R.id.bottomNav)
        // The bar's CoordinatorLayout behaviour reports whether a scroll has hidden it. The cast
        // is unchecked because its type parameter is erased.
        @Suppress("UNCHECKED_CAST")
        val behavior = (bar.layoutParams as CoordinatorLayout.LayoutParams).behavior as HideBottomViewOnScrollBehavior<View>
        val rv = phone.view("postList") as RecyclerView
        // The settle lets layout finish after the rows arrive, so the swipe really scrolls.
        phone.waitFor { rv.adapter!!.itemCount >= 10 }.settle(2000)
        phone.swipeUp("postList")
        assertTrue(behavior.isScrolledDown)
        assertNull(phone.view("Navigate up")) // a tab's first page is top level
        // Each of the other three tabs must show its entry fragment and no up button once tapped.
        mapOf("nav_bottom_tab_device" to "DeviceEntryFragment", "nav_bottom_tab_service" to "ServiceEntryFragment",
            "nav_bottom_tab_account" to "AccountEntryFragment")
            .forEach { (tab, screen) -> phone.tap(tab).waitFor { screen in it.fragments() }; assertNull(phone.view("Navigate up")) }
    }

    @Test
    fun anEmptyDeviceTabShowsWhereToAddTheGateway() {
        App.signIn()
        // Two waits in a row: the empty-state view must be shown and its hint text must be
        // present.
        start("ecogenie://$pkg/device").waitFor { it.view("emptyDeviceMessage")?.isShown == true }
            .waitFor { "Add your home gateway here" in it.texts() }
    }

    @Test
    fun linksOpenADeviceTheGatewayNetworkSettingsAndTheServiceTab() {
        // Seeds one gateway and one thermo-hygrometer for the signed-in account, and keeps their
        // uuids for the links.
        val (gateway, device) = App.signIn().gateway("Living thermo")
        start("ecogenie://$pkg/device").waitFor { "Living thermo" in it.texts() }
        // Each link is a new splash launch; its query names the model, gateway and device.
        fun link(query: String) = App.launch(SplashActivity::class.java, Uri.parse("ecogenie://$pkg/device?$query"))
        link("model=Pixi-HT&gatewayUuid=$gateway&deviceUuid=$device")
            .waitFor { it.activity.javaClass.simpleName == "DeviceDetailActivity" }
        // For the gateway itself, the device uuid is the gateway uuid. triggerFrom=network_setting
        // routes to network settings instead of the device detail.
        link("model=Cube&gatewayUuid=$gateway&deviceUuid=$gateway&triggerFrom=network_setting")
            .waitFor { it.activity.javaClass.simpleName == "NetworkSettingActivity" }
        // A link with a different scheme and host still picks the tab from its path.
        assertEquals(R.id.nav_bottom_tab_service, start("sampleapp://app.example/service").tab())
    }

    @Test
    fun anExpiredSessionShowsTheNoticeAndOpensSignIn() {
        App.signIn()
        val phone = start()
        // Negative lifetimes make every token issued from now on expired by a minute already.
        state.accessSeconds = -60
        state.refreshSeconds = -60
        App.signIn() // the stored session now holds tokens that can't be renewed
        phone.tap("nav_bottom_tab_device")
        val title = phone.activity.getString(R.string.cognito_token_expiration_error_title)
        phone.waitFor { title in it.texts() }.tap(phone.activity.getString(R.string.alert_action_ok))
            .waitFor { it.activity is SignInActivity }
        // The default is true here, so the check passes only when sign-in was opened with
        // showWalkThrough false.
        assertFalse(phone.activity.intent.getBooleanExtra("showWalkThrough", true))
    }

    @Test
    fun aboutOpensTheTermsAndPrivacyPages() {
        App.signIn()
        // Each tap returns the same Phone, so the four steps chain; the last two leave the app.
        val phone = start().tap("nav_bottom_tab_account").tap("aboutTextView").tap("termOfService").tap("privacy")
        // Both pages go out as intents, and their pageId parameters arrive in tap order: 7 for the
        // terms, then 8 for privacy.
        assertEquals(listOf("7", "8"), phone.outside.map { it.data!!.getQueryParameter("pageId") })
    }

    @Test
    fun theInstrumentationEntryStartsLikeTheSplashAndIsToldWhenItCloses() {
        var released = false
        // The releasable is set straight after launch, before the wait, so it is in place when the
        // entry moves on to sign-in.
        val phone = App.launch(InstrumentationActivity::class.java)
        (phone.activity as InstrumentationActivity).releasable = object : Releasable { override fun release() { released = true } }
        phone.waitFor { it.activity is SignInActivity }
        // released turns true only through the callback, so this proves the entry called release
        // when it closed.
        assertTrue(released)
        // The instrumentation host's end-of-run broadcast (from outside the app) reaches the coverage receiver.
        val end = ComponentName(phone.activity, "io.mirilin.ecogenie.jacoco.EndInstrumentReceiver")
        assertTrue(phone.activity.packageManager.getReceiverInfo(end, 0).exported)
    }
}
