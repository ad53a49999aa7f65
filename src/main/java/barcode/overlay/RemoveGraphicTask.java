package barcode.overlay;

import androidx.annotation.UiThread;

import com.google.android.gms.vision.barcode.Barcode;

import io.mirilin.ecogenie.ui.devicesetup.barcode.camera.GraphicOverlay;

import x2.e_2;

public final class RemoveGraphicTask extends e_2<Barcode>  {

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

    //region e_2 implementation

    @Override
    public void a() {
        // overlay.graphics is changed only while holding overlay.lock. postInvalidate may be
        // called from a non-UI thread and only schedules a redraw.
        synchronized (overlay.lock) {
            overlay.graphics.remove(graphic);
        }
        overlay.postInvalidate();
    }

    //endregion

    //region Public interface

    public interface DetectionListener {
        /**
         * Implementations expect to be called on the UI thread.
         */
        @UiThread void onBarcodeDetected(Barcode barcode);
    }

    //endregion
}
