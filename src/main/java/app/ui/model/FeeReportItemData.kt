/*
 * Post row for a fee report that also takes scroll-state updates. The list passes LiveData in
 * through observeScrollState, and the row stores it in scrollState, replacing any earlier value;
 * passing null clears it.
 */
package app.ui.model

import androidx.lifecycle.LiveData

import io.mirilin.ecogenie.architecture.ui.recyclerview.intercafe.IOnRecyclerViewScrollDetectable
import io.mirilin.ecogenie.architecture.ui.recyclerview.intercafe.IOnRecyclerViewScrollDetectable.ScrollState
import io.mirilin.product.ecogenie.services.post.model.v2.FeeReport
import io.mirilin.product.ecogenie.services.post.model.v2.PostFormat

class FeeReportItemData(
    id: String,
    name: String,
    icon: String,
    timestamp: Long,
    format: PostFormat,
    val report: FeeReport.Report,
) : PostViewHolderData(id, name, icon, timestamp, format),
    IOnRecyclerViewScrollDetectable {
    @Transient
    var scrollState: LiveData<ScrollState>? = null

    override fun observeScrollState(liveData: LiveData<ScrollState>?) {
        this.scrollState = liveData
    }
}
