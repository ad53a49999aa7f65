/*
 * Exercises the SDK's post and store services against CloudServer, signed in through SdkTestBase.
 * Each test writes rows straight into the server's tables, calls the service through the handler,
 * and checks what comes back. The assertions cover paging order, which post subtype a row's format
 * produces, and how subscribing changes the status the store reports.
 */
package io.mirilin.product.ecogenie.services

import io.mirilin.product.ecogenie.SdkTestBase
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.post.model.v2.GeneralPost
import io.mirilin.product.ecogenie.services.post.model.v2.ReportType
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The posts and store SDK (job 3.10) against the stand-in cloud. */
@RunWith(RobolectricTestRunner::class)
class PostStoreServicesTest : SdkTestBase() {

    /**
     * Builds one row for the posts table. publishedAt grows with i, so a larger i is a newer post.
     * Format 1 is the shape the first test expects to read back as a GeneralPost.
     */
    private fun post(i: Int) = mutableMapOf<String, Any?>(
        "id" to "p$i", "name" to "Post $i", "icon" to "", "publishedAt" to 1_700_000_000L + i, "format" to 1,
        "contents" to listOf(mapOf("title" to "Title $i", "description" to "Text $i")))

    @Test
    fun latestPostsComeNewestFirstAPageAtATimeAndSearchFindsByKeyword() = runBlocking {
        // signIn clears the server state before every test, so this table holds only the twelve
        // posts written here.
        val posts = server.state.table("posts")
        (1..12).forEach { posts["p$it"] = post(it) }
        val service = handler.postService

        val first = service.getLatestPosts().body!!
        // Twelve posts at ten per page, newest first, put p12 down to p3 on this page.
        assertEquals(10, first.posts.size)
        assertEquals("p12", first.posts.first().id)
        assertTrue(first.posts.first() is GeneralPost)
        // The next page starts from the cursor the first page returned. It holds the remaining two
        // posts, and a null nextStartTime marks it as the last page.
        val second = service.getLatestPosts(first.nextStartTime, first.lastPostId).body!!
        assertEquals(listOf("p2", "p1"), second.posts.map { it.id })
        assertNull(second.nextStartTime)

        // Text 7 matches exactly one description. A search for Text 1 would also hit Text 10, Text
        // 11 and Text 12.
        assertEquals(listOf("p7"), service.searchPosts("Text 7").body!!.posts.map { it.id })
    }

    @Test
    fun aUsageReportPostIsReadWithItsReport() = runBlocking {
        // Format 4 with a nested report map is the row shape the service should turn into a
        // UsageReport. The report's type and model strings become enums.
        server.state.table("posts")["r1"] = mutableMapOf(
            "id" to "r1", "name" to "Daily report", "icon" to "", "publishedAt" to 1_700_000_000L, "format" to 4,
            "report" to mapOf("type" to "daily", "title" to "Yesterday", "deviceName" to "Meter", "model" to "SmartMeter",
                "deviceUuid" to "d1", "startTime" to 1_700_000_000L, "periodType" to "day", "periodLength" to "1",
                "language" to "en", "imageUrl" to "", "current" to listOf(mapOf("label" to "Used", "value" to "3 kWh"))))

        val report = handler.postService.getLatestPosts().body!!.posts.single() as UsageReport
        assertEquals(ReportType.DAILY, report.report.type)
        assertEquals(NDDeviceModel.SMART_METER, report.report.model)
    }

    @Test
    fun subscribingAndUnsubscribingChangeTheStatusAndMyServices() = runBlocking {
        val store = handler.storeService
        val service = store.getServiceList().body!!.services.single()
        // A fresh account sees the single catalogue service as unsubscribed.
        assertEquals(NDServiceV2.EnabledState.UNSUBSCRIBED, service.status)

        assertTrue(store.subscribe(service.uuid).isSuccessful)
        // Subscribing shows up in the account's own list as enabled, and the detail call still
        // answers for the same uuid.
        assertEquals(NDServiceV2.EnabledState.ENABLED, store.getMyServiceList().body!!.services.single().status)
        assertEquals("Ecogenie", store.getServiceDetail(service.uuid).body!!.info.provider)

        assertTrue(store.unsubscribe(service.uuid).isSuccessful)
        // After unsubscribing, the service drops out of the account's own list rather than staying
        // there with another status.
        assertTrue(store.getMyServiceList().body!!.services.isEmpty())
    }

    @Test
    fun anUnknownServiceIsAnError() = runBlocking {
        // Asking for a uuid the store does not know still gives a response object, not an
        // exception.
        val detail = handler.storeService.getServiceDetail("no-such-service")
        assertFalse(detail.isSuccessful)
        // The failed response's error body is read into ndError, which here carries code 40400.
        assertEquals(40400, detail.ndError!!.code)
    }
}
