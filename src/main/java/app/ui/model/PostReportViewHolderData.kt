/*
 * Adds a usage report to the shared post row data. The search result click handler converts this
 * item to a UsageReport when it opens the power report.
 */
package app.ui.model

import io.mirilin.product.ecogenie.services.post.model.v2.PostFormat
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport

class PostReportViewHolderData(
    id: String, name: String, icon: String, timestamp: Long, format: PostFormat,
    val report: UsageReport.Report
) : PostViewHolderData(id, name, icon, timestamp, format)
