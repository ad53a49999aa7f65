package barcode.overlay;

import android.graphics.Paint;

import io.mirilin.ecogenie.ui.devicesetup.barcode.camera.GraphicOverlay;

/**
 * Graphic holding the stroke and text paints for a detected barcode within an associated
 * graphic overlay view.
 */
public final class BarcodeGraphic extends GraphicOverlay.Graphic {

    public static final int[] COLORS = new int[]{
            0xff0000ff, 0xff00ffff, 0xff00ff00,
    };

    /**
     * Shared by every graphic, so colors cycle across all instances and overlays rather than per
     * overlay.
     */
    public static int colorIndex = 0;

    public Paint strokePaint;
    public Paint textPaint;

    public BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);

        // each new graphic takes the next color in turn
        colorIndex = (colorIndex + 1) % COLORS.length;
        // The index is advanced before use: starting from 0, graphics get COLORS[1], COLORS[2],
        // COLORS[0], then repeat.
        int color = COLORS[colorIndex];

        strokePaint = new Paint();
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4.0f);

        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setTextSize(36.0f);
    }

    @Override
    public void draw() {
    }
}
