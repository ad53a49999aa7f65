/*
 * Drives the home tab end to end under Robolectric. Each test first seeds posts, devices or events
 * into the shared server state, then launches the app from the splash screen and waits for the
 * home fragment. It then taps, scrolls and types through the Phone helper, and checks texts,
 * fragments, outgoing intents or server tables. The helpers post, report and device write raw map
 * rows that the app fetches later, so they must run before home() launches. The @Before hook
 * empties the server and signs in a fresh account before any seeding, and every launched phone is
 * recorded so @After can finish it.
 */
package io.mirilin.ecogenie.ui.main.home

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apptest.App
import apptest.Phone
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.MainActivity
import io.mirilin.ecogenie.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystem
import stubserver.Account

/** The home tab's jobs (feed, events, links, gallery, search, reports) from the start. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * Server state shared with the app. It is cleared before each test, so rows written by one
     * test do not carry into the next.
     */
    private val server = App.server.state
    private lateinit var account: Account

    // waitFor counts the app's clock, which runs far ahead of the background work on a busy machine.
    private val LONG = 60_000L

    /**
     * home() adds every Phone it launches here, so leave() can finish all of them, not just the
     * last one.
     */
    private val phones = mutableListOf<Phone>()

    /** The user leaves the app, so that no screen of this test keeps loading into the next one's. */
    @After
    fun leave() = phones.forEach { phone -> repeat(6) { runCatching { phone.activity.finish(); phone.settle(100) } } }

    /**
     * Runs before each test. The server is emptied first and only then is the account signed in,
     * so the seeding helpers write into a fresh account.
     */
    @Before
    fun signedIn() {
        server.clear()
        account = App.signIn()
    }

    /**
     * Stores a format-1 post keyed by id. The optional article map is merged into the single
     * contents entry, so keys such as detailUrl, urls or images sit beside title and description.
     * For example, post("p3", t, "Title 3") gets the description "About Title 3".
     */
    private fun post(id: String, at: Long, title: String, article: Map<String, Any?> = emptyMap()) {
        server.table("posts")[id] = mutableMapOf("id" to id, "name" to "News", "icon" to "", "publishedAt" to at, "format" to 1,
            "contents" to listOf(mapOf("title" to title, "description" to "About $title") + article))
    }

    /**
     * Stores a format-4 report post with id "r-model-type". publishedAt is a fixed base minus i,
     * so for i = 0..3 the first report is the newest and the rest follow in order. Its deviceUuid
     * "d-model" matches the uuid the tests pass to device().
     */
    private fun report(model: String, type: String, i: Int) {
        // A report's icon is empty (the model's default): the feed and the report screens show the bundled one.
        server.table("posts")["r-$model-$type"] = mutableMapOf("id" to "r-$model-$type", "name" to "Report", "icon" to "",
            "publishedAt" to 1_700_000_000_000L - i, "format" to 4, "report" to mapOf("type" to type, "title" to "Your $model $type report",
                "deviceName" to "Meter", "model" to model, "deviceUuid" to "d-$model", "startTime" to 1_700_000_000_000L, "periodType" to "day",
                "periodLength" to "1", "language" to "en", "imageUrl" to "${stubserver.CloudServer.apiUrl()}v1/files/report.png",
                "current" to listOf(mapOf("label" to "CO2", "value" to "1 kg"), mapOf("label" to "Used", "value" to "3 kWh"))))
    }

    /**
     * Writes gateway gw-1 and one device linked to it through _gateway. Tables are maps keyed by
     * uuid, so repeated calls rewrite the same gateway row and add one device each.
     */
    private fun device(uuid: String, model: String) {
        account.table("gateways")["gw-1"] = linkedMapOf("uuid" to "gw-1", "name" to "GW", "model" to "Cube", "onlineStatus" to 1,
            "attributes" to mutableMapOf<String, Any?>(), "firmwareVersion" to "1.0.0", "isApModeEnabled" to false, "pid" to "PID-0001")
        // The device is named "My " plus the model. The event test waits for that text in the home
        // message.
        account.table("devices")[uuid] = linkedMapOf("uuid" to uuid, "name" to "My $model", "model" to model, "onlineStatus" to 1,
            "attributes" to mutableMapOf("macAddress" to "AA:BB:CC:00:11:22"), "_gateway" to "gw-1")
    }

    /**
     * Launches from the splash screen and records the phone for leave(). It waits first for
     * MainActivity and then for HomeEntryFragment, both with LONG, because the app's clock runs
     * ahead of background work.
     */
    private fun home(): Phone = App.launch(SplashActivity::class.java).also { phones += it }.waitFor(LONG) { it.activity is MainActivity }
        .waitFor(LONG) { "HomeEntryFragment" in it.fragments() }

    private fun Phone.list(id: String) = view(id) as RecyclerView

    /** Back (again, while a screen still loads behind its progress dialog) to the main screen. */
    private fun Phone.backToMain() = waitFor(LONG) { if (it.activity !is MainActivity) it.back(); it.activity is MainActivity }

    /**
     * Twelve posts one second apart, so Title 12 is the newest and Title 1 the oldest.
     */
    @Test
    fun feedShowsPostsPagesOnAndScrollsBackToTop() {
        (1..12).forEach { post("p$it", 1_700_000_000_000L + it * 1000, "Title $it") }
        // Waiting for at least 10 items and some rendered title means a first page is loaded
        // before scrolling starts.
        val phone = home().waitFor(LONG) { it.list("postList").adapter!!.itemCount >= 10 && it.texts().any { t -> t.startsWith("Title ") } }
        // The user scrolls down (and up, and down again) until the feed's last page is in.
        var up = false
        // Each poll of the predicate scrolls the other way, because `up` flips inside it. The list
        // goes to the bottom, which pulls in the next page, then to the top, and so on until the
        // oldest post, Title 1, has been shown.
        phone.waitFor(LONG) { it.list("postList").let { l -> l.scrollToPosition(if (up) 0 else l.adapter!!.itemCount - 1) }; up = !up; "Title 1" in it.texts() }
        // The logo tap returns to the top. Seeing the newest title and then first visible position
        // 0 shows the list really scrolled back.
        phone.tap("logo").waitFor(LONG) { "Title 12" in it.texts() }
        val list = phone.list("postList")
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun latestEventShowsOpensItsDeviceAndIsMarkedRead() {
        // The event below refers to this device d-1 and gateway gw-1, so the home message can name
        // the device.
        device("d-1", "Pixi-G")
        // Robolectric's framework clock (which says whether an event is today's) is not the JVM's.
        account.table("events")["e-1"] = mutableMapOf("deviceUuid" to "d-1", "gatewayUuid" to "gw-1", "scope" to "motion",
            "model" to "Pixi-G", "params" to mapOf("template" to "motion", "conditions" to emptyList<Any>()),
            "triggeredAt" to ShadowSystem.currentTimeMillis(), "value" to "1")
        // The latest-event message appears on home once it mentions the device's name.
        val phone = home().waitFor(LONG) { (it.view("message") as? TextView)?.text?.contains("My Pixi-G") == true }
        // backToMain presses back until MainActivity is on top, also covering screens still
        // loading behind a progress dialog.
        phone.tap("message").waitFor(LONG) { it.activity.javaClass.simpleName == "DeviceDetailActivity" }.backToMain()
        // The shortcut's action opens the notification list. Acting on the first item there marks
        // the event read, after which the shortcut disappears from home.
        phone.view("notificationShortCut")!!.findViewById<View>(R.id.action).performClick()
        // The one-second settle lets the list bind before findViewById picks the first action view
        // inside it.
        phone.settle(1000).list("notificationList").findViewById<View>(R.id.action).performClick()
        phone.waitFor(LONG) { it.view("notificationShortCut") == null }
    }

    @Test
    fun postLinksOpenInAppBrowserAndSystemBrowser() {
        // detailUrl feeds the post's detail link, and each urls entry becomes a clickable span in
        // article_urls.
        post("p1", 1_700_000_000_000L, "Linked", mapOf("detailUrl" to "https://news.example/detail",
            "urls" to listOf(mapOf("label" to "Shop", "url" to "https://shop.example/"))))
        val phone = home().waitFor(LONG) { "Linked" in it.texts() }
        // The detail link stays inside the app, in NestedWebViewActivity hosting a
        // WebViewFragment.
        phone.tap("detailLink").waitFor(LONG) { it.activity.javaClass.simpleName == "NestedWebViewActivity" }
        assertTrue("WebViewFragment" in phone.fragments())
        phone.tap("dismiss").waitFor(LONG) { it.activity is MainActivity }
        // Clicking the span leaves the app. phone.outside collects such intents, and single()
        // requires exactly one, carrying the shop link as its data.
        val urls = phone.view("article_urls") as TextView
        (urls.text as Spanned).getSpans(0, urls.text.length, ClickableSpan::class.java).first().onClick(urls)
        phone.settle()
        assertEquals("https://shop.example/", phone.outside.single().data.toString())
    }

    @Test
    fun postImageOpensTheGallery() {
        // The preview and original image both point at a file route on the server's API URL, so
        // the gallery can load them.
        post("p1", 1_700_000_000_000L, "Pictures", mapOf("images" to listOf(
            mapOf("previewImageUrl" to "${stubserver.CloudServer.apiUrl()}v1/files/a.png", "originalContentUrl" to "${stubserver.CloudServer.apiUrl()}v1/files/a.png"))))
        home().waitFor(LONG) { "Pictures" in it.texts() }.tap("image")
            .waitFor(LONG) { it.activity.javaClass.simpleName == "ImageGalleryActivity" && "GalleryFragment" in it.fragments() }
    }

    @Test
    fun searchFindsPostsAndKeepsAndClearsHistory() {
        post("p1", 1_700_000_000_000L, "Solar panels")
        post("p2", 1_700_000_001_000L, "Heat pumps")
        // Two posts are seeded, so the search can be shown to keep one and drop the other.
        val phone = home().tap("opt_search").waitFor(LONG) { "PostSearchFragment" in it.fragments() }
        phone.type("searchInput", "solar")
        (phone.view("searchInput") as EditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        phone.waitFor(LONG) { "PostSearchResultFragment" in it.fragments() && "Solar panels" in it.texts() }
        assertTrue("Heat pumps" !in phone.texts())
        // Back from the results shows the search page with "solar" kept as history. See all opens
        // the full history, and opt_clear_record then empties it.
        phone.back().waitFor(LONG) { "PostSearchFragment" in it.fragments() && "solar" in it.texts() }.tap("seeAll").waitFor(LONG) { "PostSearchAllHistoryFragment" in it.fragments() }
        phone.tap("opt_clear_record").waitFor(LONG) { "solar" !in it.texts() }
    }

    @Test
    fun reportPostsOpenTheirReportScreens() {
        // Each key "Model type" is split to seed a device and a report. Its value is the fragment
        // the report screen must show, and the index i sets the publish order.
        val screens = mapOf("SmartMeter daily" to "SmartMeterDailyPowerReportFragment", "SolarPW daily" to "SolarDailyPowerReportFragment",
            "StgBattery daily" to "BatteryDailyPowerReportFragment", "SmartMeter weekly" to "WeeklyPowerReportFragment")
        screens.keys.forEachIndexed { i, key -> key.split(" ").let { (model, type) -> device("d-$model", model); report(model, type, i) } }
        // Exactly four items means every report post is in the feed.
        val phone = home().waitFor(LONG) { it.list("postList").adapter!!.itemCount == 4 }
        // For each position the test opens the report, records the action bar title and the top
        // fragment, and goes back. The result maps each title to its fragment.
        val opened = (0 until 4).associate { i ->
            val list = phone.waitFor(LONG) { it.view("postList") != null }.list("postList").apply { scrollToPosition(i) }
            // Settling after the scroll lets the holder at i be laid out.
            // findViewHolderForAdapterPosition returns null for an item that is not laid out,
            // which would fail the `!!`.
            phone.settle().also { list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.detailLink).performClick() }
            phone.waitFor(LONG) { it.activity.javaClass.simpleName == "PowerReportActivity" }.settle(1000)
            val shown = phone.fragments().last()
            // No text shows a placeholder that nothing filled (the smart meter's period names and times).
            assertEquals(emptyList<String>(), phone.texts().filter { Regex("%[0-9]*\\$?[sd]").containsMatchIn(it) })
            val title = (phone.activity as androidx.appcompat.app.AppCompatActivity).supportActionBar!!.title.toString()
            phone.backToMain()
            title to shown
        }
        // Screen titles read "Your <key> report", so renaming the keys the same way gives the
        // expected map. Map equality ignores order.
        assertEquals(screens.mapKeys { "Your ${it.key} report" }, opened)
    }

    @Test
    fun aFeeReportPostShowsOnlyThePlanPartsItHas() {
        // No plan name: the plan's lines go from the company straight on, with no line for the missing name.
        server.table("posts")["f-1"] = mutableMapOf("id" to "f-1", "name" to "Fees", "icon" to "", "publishedAt" to 1_700_000_000_000L,
            "format" to 3, "report" to mapOf("type" to "monthly", "title" to "Your fees", "deviceName" to "Meter", "company" to "Power Co",
                "usageRatio" to "0.3", "totalFee" to mapOf("label" to "Spent", "value" to "3,000 yen"),
                "budget" to mapOf("label" to "Budget", "value" to "5,000 yen"), "footer" to emptyList<Any>()))
        // The fee post has a company but no plan name.
        val phone = home().waitFor(LONG) { "Your fees" in it.texts() }
        // The device name and company are joined by a single newline, which shows no empty line
        // was kept for the missing plan name.
        assertTrue("Meter\nPower Co" in phone.texts())
    }

    @Test
    fun solarReportsCompareWithNoHistoryKeepsTheReportOpen() {
        device("d-SolarPW", "SolarPW")
        report("SolarPW", "daily", 0)
        val phone = home().waitFor(LONG) { it.list("postList").adapter!!.itemCount == 1 }.settle()
        phone.list("postList").findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.detailLink).performClick()
        // With no earlier report to compare against, tapping compare must leave the solar daily
        // fragment on top.
        phone.waitFor(LONG) { it.activity.javaClass.simpleName == "PowerReportActivity" }.settle(1000).tap("compareButton").settle()
        assertEquals("SolarDailyPowerReportFragment", phone.fragments().last())
    }
}
