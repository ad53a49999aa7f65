/*
 * Links the camera to device pairing. A BarcodeDetector sends its results through a MultiProcessor
 * whose graphics factory gets this fragment as its DetectionListener. The first non-empty value
 * reaches associateDevice. The camera source is built with the view, started on resume, stopped on
 * pause and released with the view.
 */
package io.mirilin.ecogenie.ui.devicesetup.atto

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.devicesetup.atto.BarcodeCaptureFragmentArgs
import app.devicesetup.atto.HiltBarcodeCaptureBase
import barcode.overlay.BarcodeGraphic
import barcode.overlay.BarcodeGraphicFactory
import barcode.overlay.RemoveGraphicTask
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.barcode.camera.CameraSourcePreview
import io.mirilin.ecogenie.ui.devicesetup.barcode.camera.GraphicOverlay
import io.mirilin.ecogenie.ui.devicesetup.barcode.camera.ViewfinderView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerMeterAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Reads the barcode of an Atto (its PID) or of a Taipower smart meter (meter ID, GUK and AK) with
 * the camera and pairs the device it names. An Atto may also have its PID typed instead.
 */
class BarcodeCaptureFragment : HiltBarcodeCaptureBase(), RemoveGraphicTask.DetectionListener {
    private val args by navArgs<BarcodeCaptureFragmentArgs>()
    private var cameraSource: CameraSource? = null
    private var preview: CameraSourcePreview? = null
    /**
     * Set by the first usable barcode, so later frames of the same code don't start a second
     * pairing. It is cleared on resume and after a meter label that has fewer than three parts.
     */
    private var detected = false

    override val layoutResId: Int? = R.layout.fragment_barcode_capture
    override val menuResId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonVisible(true)
        view.findViewById<View>(R.id.inputPidButton).apply {
            // The manual PID button shows when the navigation args ask for it, and also for any
            // Atto, whatever the flag says.
            visibility = if (args.showButton || deviceSetupViewModel.deviceModel == NDDeviceModel.ATTO) View.VISIBLE else View.GONE
            setOnClickListener { findNavController().navigate(R.id.action_barcodeCaptureFragment_to_inputPIDFragment) }
        }
        // The view is found with a wildcard type, but the factory needs an overlay of
        // BarcodeGraphic, so the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        val overlay = view.findViewById<GraphicOverlay<*>>(R.id.graphicOverlay) as GraphicOverlay<BarcodeGraphic>
        val detector = BarcodeDetector.Builder(requireContext()).build()
        detector.setProcessor(MultiProcessor.Builder(BarcodeGraphicFactory(overlay, this)).build())
        cameraSource = CameraSource.Builder(requireContext(), detector).setAutoFocusEnabled(true).build()
        // The preview gets the same camera source as the field, so the lifecycle methods below
        // start, stop and release one source.
        preview = view.findViewById<CameraSourcePreview>(R.id.cameraPreview).apply {
            cameraSource = this@BarcodeCaptureFragment.cameraSource
            graphicOverlay = overlay
            viewfinder = view.findViewById<ViewfinderView>(R.id.viewfinder)
        }
    }

    override fun onResume() {
        super.onResume()
        detected = false
        preview?.run {
            startRequested = true
            // If the camera fails to start, the exception is only logged and the screen is left
            // without a preview.
            try {
                startCamera()
            } catch (e: Exception) {
                Log.e(TAG, "camera: ${e.message}")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        cameraSource?.stop()
    }

    /**
     * Both references are released and nulled here, so a recreated view builds a fresh camera
     * source in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cameraSource?.release()
        cameraSource = null
        preview = null
    }

    /** The first barcode read pairs its device; later reads are ignored until the screen resumes. */
    override fun onBarcodeDetected(barcode: Barcode) {
        if (detected) return
        // rawValue comes first and displayValue is the fallback. A null or blank value after
        // trimming is skipped without setting detected.
        val value = (barcode.rawValue ?: barcode.displayValue)?.trim().orEmpty()
        if (value.isEmpty()) return
        detected = true
        associateDevice(deviceSetupViewModel.deviceModel.raw, value)
    }

    override fun associateDevice(deviceModel: String, uuid: String) {
        if (deviceSetupViewModel.deviceModel == NDDeviceModel.TAIPOWER_METER) {
            // The meter's label holds its ID, GUK and AK, one after the other.
            val parts = uuid.split(',', ';', '|', '\n', ' ').filter { it.isNotBlank() }
            // For example, "M123 G456 A789" splits into three parts: meter ID, GUK and AK.
            // "M123,G456" gives only two parts, so detected is cleared and scanning goes on. Any
            // parts after the third are ignored.
            if (parts.size < 3) {
                detected = false
                return
            }
            AssociateTaipowerAction(this, NDTaipowerMeterAssociationConfig(parts[0], parts[1], parts[2])).invoke()
        } else {
            AssociateGatewayAction(this, uuid).invoke()
        }
    }

    companion object {
        private const val TAG = "BarcodeCaptureFragment"
    }
}
