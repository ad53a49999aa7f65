/*
 * Shows the device picked during setup in a bottom sheet and sends button taps to
 * ChooseDeviceViewModel. bind finds the views, then branches on the runtime type of deviceState: a
 * NamedDevice gets the found title, a model image and a secondary action, and a SimpleDevice gets
 * the associated title and an animation. The name line and the main action are set up for every
 * case.
 */
package io.mirilin.ecogenie.ui.devicesetup.choosedevice

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import app.device.model.NamedDevice
import app.device.model.SimpleDevice
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import util.DeviceNameFormatter

class ChooseDeviceBottomView(context: Context) : BottomSheetView<ChooseDeviceViewModel>(context) {
    /**
     * Assigned in bind; the click handlers read it, so they work only after bind has run.
     */
    lateinit var viewModelGeneral: ChooseDeviceViewModel
    
    private lateinit var title: TextView
    private lateinit var deviceImage: LottieAnimationView
    private lateinit var nextButton: FilledButton
    private lateinit var secondaryButton: TextButton
    private lateinit var textViewDeviceName: TextView
    
    override fun getLayoutResId(): Int = R.layout.bottom_sheet_choose_device
    
    override fun bind(viewModel: ChooseDeviceViewModel, owner: LifecycleOwner) {
        this.viewModelGeneral = viewModel
        title = getContentView().findViewById(R.id.title)
        deviceImage = getContentView().findViewById(R.id.deviceImage)
        nextButton = getContentView().findViewById(R.id.next_button)
        secondaryButton = getContentView().findViewById(R.id.secondary_button)
        textViewDeviceName = getContentView().findViewById(R.id.device_name_textView)
        
        // Wired before the type branch, so the main action is posted whether the device is named,
        // simple or null.
        nextButton.setOnClickListener { onActionClick(it) }
        
        // A null deviceState or any other Device type matches no branch, leaving the title,
        // buttons and image as the layout defines them.
        when (val device = this.viewModelGeneral.deviceState) {
            is NamedDevice -> {
                title.setText(R.string.str_set_device_found)
                nextButton.setText(R.string.str_set_connect_device)
                // Models without a chooser drawable fall to 0, which is passed to setImageResource
                // as is.
                val moti = when (device.model) {
                    NDDeviceModel.CUBE -> R.drawable.img_chooser_cube
                    NDDeviceModel.ATTO -> R.drawable.img_chooser_atto
                    NDDeviceModel.MOTION -> R.drawable.img_chooser_motion
                    NDDeviceModel.THERMO  -> R.drawable.img_chooser_thermo
                    NDDeviceModel.BEEP -> R.drawable.img_chooser_beep
                    else -> 0
                }
                deviceImage.setImageResource(moti)
                secondaryButton.setOnClickListener { viewModelGeneral.postSecondaryAction() }
            }
            
            is SimpleDevice -> {
                title.setText(R.string.str_set_device_associated)
                nextButton.setText(R.string.str_set_next)
                deviceImage.playAnimation()
                // INVISIBLE rather than GONE keeps the button's space in the sheet, and no click
                // listener is set for it in this branch.
                secondaryButton.visibility = View.INVISIBLE
            }
        }
        
        // Motion, thermo and beep devices show a name built from their uuid, and every other model
        // shows the stored name. A null state, uuid or name ends in an empty string: a null
        // deviceState gives model null, then the else branch, then "".
        textViewDeviceName.text = when (viewModelGeneral.deviceState?.model) {
            NDDeviceModel.MOTION -> viewModelGeneral.deviceState?.uuid?.let { DeviceNameFormatter.formatMotion(it) } ?: ""
            NDDeviceModel.THERMO -> viewModelGeneral.deviceState?.uuid?.let { DeviceNameFormatter.formatThermo(it) } ?: ""
            NDDeviceModel.BEEP -> viewModelGeneral.deviceState?.uuid?.let { DeviceNameFormatter.formatBeep(it) } ?: ""
            else -> viewModelGeneral.deviceState?.name ?: ""
        }
    }
    
    private fun onActionClick(item: View) {
        viewModelGeneral.postMainAction()
    }
}
