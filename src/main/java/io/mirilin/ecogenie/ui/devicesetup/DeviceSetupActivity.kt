/*
 * Shows the device setup flow, sliding in from the bottom, with an optional toolbar. The chosen
 * device model lives in DeviceSetupViewModel and is carried across activity recreation in the
 * saved Bundle under the "model" key.
 */
package io.mirilin.ecogenie.ui.devicesetup

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.Window
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import hilt.devicesetup.HiltDeviceSetupActivity
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class DeviceSetupActivity : HiltDeviceSetupActivity() {
    private val viewModel: DeviceSetupViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content-transitions feature is requested ahead of super.onCreate because
        // requestFeature is only accepted before content is added.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.enterTransition = Slide(Gravity.BOTTOM)
        super.onCreate(savedInstanceState)
        // When the layout has a toolbar, it becomes an untitled action bar whose up arrow acts
        // like Back.
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            it.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The entry may be absent, so only a non-null value replaces the view model's device
        // model.
        val model = savedInstanceState.get("model")
        if (null != model) viewModel.deviceModel = model as NDDeviceModel
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("model", viewModel.deviceModel)
        super.onSaveInstanceState(outState)
    }

    override val layoutId: Int get() = R.layout.activity_accessory_setup

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
