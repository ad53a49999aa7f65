/*
 * Exercises the service store behind the bottom SERVICE tab. Before each test the server is
 * cleared, an account is signed in and the default services are seeded. serviceTab() then launches
 * the app and waits until the explore page lists "Energy report". UI tests check the account's
 * subscriptions table, fragments and outgoing intents. The last test calls ServiceBaseViewModel
 * directly to check when the return link is appended to an activation page URL.
 */
package io.mirilin.ecogenie.ui.main.service

import android.net.Uri
import android.widget.CheckBox
import apptest.App
import apptest.Phone
import io.mirilin.ecogenie.ui.main.MainActivity
import io.mirilin.ecogenie.ui.main.service.detail.ServiceDetailActivity
import io.mirilin.ecogenie.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.Account
import stubserver.ServiceRoutes

/** The service store jobs (browse, detail, subscribe/unsubscribe, activation) from the SERVICE tab. */
@RunWith(RobolectricTestRunner::class)
class ServiceJobsTest {
    private val server = App.server.state
    private lateinit var account: Account
    /**
     * Key that the subscriptions and services tables use for the seeded service. The activation
     * test relies on seedDefaults storing a service under it.
     */
    private val uuid = "7d3c0a52-0000-4000-8000-000000000001"

    // waitFor counts the app's clock, which runs far ahead of the background work on a busy machine.
    private val LONG = 60_000L

    private val phones = mutableListOf<Phone>()

    /** The user leaves the app, so that no screen of this test keeps loading into the next one's. */
    @After
    fun leave() = phones.forEach { phone -> repeat(6) { runCatching { phone.activity.finish(); phone.settle(100) } } }

    @Before
    fun signedIn() {
        server.clear()
        account = App.signIn()
        // Seeding comes after clear, so the defaults survive into the test.
        ServiceRoutes.seedDefaults(server)
    }

    private fun serviceTab(): Phone = App.launch(SplashActivity::class.java).also { phones += it }.waitFor(LONG) { it.activity is MainActivity }
        .tap("nav_bottom_tab_service").waitFor(LONG) { "ServiceExploreFragment" in it.fragments() && "Energy report" in it.texts() }

    @Test
    fun storeShowsExploreMyServicesAndSeeAll() {
        // A row under the service's key marks it subscribed, so My services lists it.
        account.table("subscriptions")[uuid] = mutableMapOf("at" to 1L)
        val phone = serviceTab()
        phone.tap("My services").waitFor(LONG) { "MyServiceFragment" in it.fragments() && "Energy report" in it.texts() }
        phone.tap("Explore").tap("See all").waitFor(LONG) { "AllServiceFragment" in it.fragments() && "Energy report" in it.texts() }
        // Switching to Home and back keeps the All services page on the tab's stack.
        phone.tap("nav_bottom_tab_home").tap("nav_bottom_tab_service").waitFor(LONG) { "AllServiceFragment" in it.fragments() } // kept
        // Up from the page under the tab goes to the tab's first page, which has no up; back there goes to Home.
        phone.tap("Navigate up").waitFor(LONG) { "AllServiceFragment" !in it.fragments() && "ServiceEntryFragment" in it.fragments() }
        // The tab's first page shows no up button.
        assertNull(phone.view("Navigate up"))
        phone.back().waitFor(LONG) { "HomeEntryFragment" in it.fragments() }
    }

    @Test
    fun subscribeWithConsentThenUnsubscribeFromDetail() {
        // For a service not yet subscribed, its button opens the detail screen at the permission
        // page.
        val phone = serviceTab().tap("button").waitFor(LONG) { it.activity is ServiceDetailActivity && "ServicePermissionFragment" in it.fragments() }
        (phone.view("agreementCheckBox") as CheckBox).performClick()
        // The consent box is ticked and settled before allowButton is tapped. The wait ends when
        // the server has recorded the subscription.
        phone.settle().tap("allowButton").waitFor(LONG) { account.table("subscriptions").containsKey(uuid) }
        phone.waitFor(LONG) { it.activity is MainActivity }
        phone.tap("Energy report").waitFor(LONG) { it.activity is ServiceDetailActivity && "Ecogenie" in it.texts().joinToString() }
        // The first tap opens the confirmation and the second, "Unsubscribe", confirms it. The
        // wait ends when the subscription row is gone.
        phone.waitFor(LONG) { it.view("unsubscribe") != null }.tap("unsubscribe").tap("Unsubscribe")
            .waitFor(LONG) { !account.table("subscriptions").containsKey(uuid) }
    }

    @Test
    fun activationPageOpensWithReturnLinkThatComesBackToTheStore() {
        // Giving the subscribed service an activation page and isRedirected makes its button open
        // that page outside the app.
        server.table("services")[uuid]!!.apply { put("activatePageUrl", "https://partner.example/activate"); put("isRedirected", true) }
        account.table("subscriptions")[uuid] = mutableMapOf("at" to 1L)
        val phone = serviceTab().tap("button").waitFor(LONG) { it.outside.isNotEmpty() }
        // The return link is appended to the page URL as the redirect_app parameter.
        assertEquals("https://partner.example/activate?redirect_app=sampleapp://app.example/service", phone.outside.single().data.toString())
        // A new launch with the return link as data models the user coming back from the partner
        // page. It must land on the service tab's explore page.
        val back = App.launch(SplashActivity::class.java, Uri.parse("sampleapp://app.example/service")).also { phones += it }
            .waitFor(LONG) { it.activity is MainActivity && "ServiceEntryFragment" in it.fragments() }
        assertTrue("ServiceExploreFragment" in back.fragments())
    }

    @Test
    fun returnLinkIsAddedOnlyToRedirectedActivationPages() {
        val viewModel = ServiceBaseViewModel(RuntimeEnvironment.getApplication())
        // Calls openActivatePage and idles the main looper so the posted value reaches
        // activateUrl, then reads its content.
        fun open(url: String, redirected: Boolean): String {
            viewModel.openActivatePage(url, redirected)
            ShadowLooper.idleMainLooper()
            return viewModel.activateUrl.value!!.content
        }
        // The URL already has a query, so the return link is joined with &. A URL for a page that
        // is not redirected comes back unchanged.
        assertEquals("https://p.example/a?x=1&redirect_app=sampleapp://app.example/service", open("https://p.example/a?x=1", true))
        assertEquals("https://p.example/a", open("https://p.example/a", false))
    }
}
