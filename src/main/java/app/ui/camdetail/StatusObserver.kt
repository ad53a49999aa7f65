/*
 * Waits for an accessory load to finish: the first SUCCESS or ERROR value detaches this observer
 * and hands the possibly null data to the callback; other statuses are ignored.
 */
package app.ui.camdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.architecture.util.Resource

class StatusObserver(
    private val source: LiveData<Resource<AccessoryInfo>>,
    private val callback: (AccessoryInfo?) -> Unit
) : Observer<Resource<AccessoryInfo>> {
    override fun onChanged(changed: Resource<AccessoryInfo>) {
        changed.let {
            when (it.status) {
                Status.SUCCESS, Status.ERROR -> {
                    // Removed before the callback runs, so later emissions, including ones the
                    // callback causes, never reach it.
                    source.removeObserver(this)
                    callback(it.data)
                }
                else -> Unit
            }
        }
    }

}
