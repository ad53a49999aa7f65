/*
 * Handles swipe-to-refresh and activity results for DeviceEntryFragment through the fragment's
 * view model and views. A refresh sets the refreshing flag, refetches all devices and clears the
 * flag in the completion callback. A successful result that carries a "uuid" extra smoothly
 * scrolls the gateway pager to the gateway with that uuid.
 */
package io.mirilin.ecogenie.ui.main.device.entry

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.entry.component.GatewayAdapter

class DeviceEntryCallbacks(private val fragment: DeviceEntryFragment) :
    SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {
    override fun onRefresh() {
        with(fragment) {
            deviceEntryViewModel.apply {
                // postValue is used so the flag can be cleared from whatever thread runs the
                // refetch callback.
                refreshingLiveData.postValue(true)
                this.fetchDevicesUseCase.reFetchAllDevice {
                    refreshingLiveData.postValue(false)
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) = with(fragment) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing intent, extras or key becomes an empty string, which the next check skips.
            val uuid = result.data?.extras?.getString("uuid").orEmpty()
            if (uuid.isNotEmpty()) {
                // Find the gateway with the returned uuid and scroll the pager to it
                val selectableIndex = requireView().findViewById<ViewPager2>(R.id.gatewayPager)
                    .let { pager ->
                        (pager.adapter as GatewayAdapter).gateways.indexOfFirst {
                            // If no gateway matches, indexOfFirst returns -1, which takeIf turns
                            // into null, so the pager is left unchanged.
                            it.uuid == uuid
                        }.takeIf { it >= 0 }
                    }

                if (selectableIndex != null) {
                    // The true argument animates the scroll to the found page.
                    requireView().findViewById<ViewPager2>(R.id.gatewayPager).setCurrentItem(selectableIndex, true)
                }
            }
        }
    }
}
