/*
 * Creates one tracker for each barcode the vision MultiProcessor reports. Each tracker is a
 * RemoveGraphicTask that pairs a new BarcodeGraphic on the shared overlay with the shared
 * listener.
 */
package barcode.overlay;

import io.mirilin.ecogenie.ui.devicesetup.barcode.camera.GraphicOverlay;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Creates a {@link RemoveGraphicTask} with a new {@link BarcodeGraphic} for each barcode.
 */
public final class BarcodeGraphicFactory implements
        MultiProcessor.Factory<Barcode> {

    public GraphicOverlay<BarcodeGraphic> overlay;
    public RemoveGraphicTask.DetectionListener listener;

    public BarcodeGraphicFactory(
            GraphicOverlay<BarcodeGraphic> overlay,
            RemoveGraphicTask.DetectionListener listener
    ) {
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // Building the graphic also moves BarcodeGraphic's static colorIndex forward, so
        // successive barcodes cycle through the three colors.
        BarcodeGraphic graphic = new BarcodeGraphic(overlay);
        return new RemoveGraphicTask(overlay, graphic, listener);
    }
}
