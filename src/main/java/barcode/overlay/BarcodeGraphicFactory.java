package barcode.overlay;

import io.mirilin.ecogenie.ui.devicesetup.barcode.camera.GraphicOverlay;

import x2.d_2;
import x2.e_2;

/**
 * Creates a {@link RemoveGraphicTask} with a new {@link BarcodeGraphic} for each barcode.
 */
public final class BarcodeGraphicFactory implements
        d_2.a_2 {

    public GraphicOverlay<BarcodeGraphic> overlay;
    public RemoveGraphicTask.DetectionListener listener;

    public BarcodeGraphicFactory(
            GraphicOverlay<BarcodeGraphic> overlay,
            RemoveGraphicTask.DetectionListener listener
    ) {
        this.overlay = overlay;
        this.listener = listener;
    }

    /**
     * The barcode argument is ignored. Each call builds a fresh graphic, which also advances the
     * shared color index, so each barcode gets the next color.
     */
    @Override
    public e_2 a(Object barcode) {
        BarcodeGraphic graphic = new BarcodeGraphic(overlay);
        return new RemoveGraphicTask(overlay, graphic, listener);
    }
}
