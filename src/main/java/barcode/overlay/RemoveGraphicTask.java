/*
 * Tracks a single barcode. When the barcode first appears, it forwards it to the listener on the
 * overlay's thread. When tracking ends, it removes its graphic from the overlay's list under the
 * overlay lock and requests a redraw.
 */
package barcode.overlay;

import androidx.annotation.UiThread;

import com.google.android.gms.vision.barcode.Barcode;

import io.mirilin.ecogenie.ui.devicesetup.barcode.camera.GraphicOverlay;

import com.google.android.gms.vision.Tracker;

public final class RemoveGraphicTask extends Tracker<Barcode> {

    public GraphicOverlay<BarcodeGraphic> overlay;
    public BarcodeGraphic graphic;
    public DetectionListener listener;

    public RemoveGraphicTask(
            GraphicOverlay<BarcodeGraphic> overlay,
            BarcodeGraphic graphic,
            DetectionListener listener
    ) {
        this.overlay = overlay;
        this.graphic = graphic;
        this.listener = listener;
    }

    //region Tracker implementation

    /**
     * A new barcode in view is handed to the listener on the overlay's thread.
     */
    @Override
    public void onNewItem(int id, Barcode barcode) {
        if (listener != null) {
            // Posting keeps the UiThread-annotated listener call off the tracker's callback
            // thread. A null listener skips notification.
            overlay.post(() -> listener.onBarcodeDetected(barcode));
        }
    }

    @Override
    public void onDone() {
        // The overlay lock guards graphics during removal. postInvalidate, unlike invalidate, may
        // be called from a non-UI thread.
        synchronized (overlay.lock) {
            overlay.graphics.remove(graphic);
        }
        overlay.postInvalidate();
    }

    //endregion

    //region Public interface

    public interface DetectionListener {
        @UiThread void onBarcodeDetected(Barcode barcode);
    }

    //endregion
}
