/*
 * Draws a set of Graphic objects over the camera preview and keeps the preview size that maps
 * preview coordinates onto the canvas. onDraw, clear and getGraphics take one shared lock, which
 * CameraSourcePreview also takes when it writes previewWidth and previewHeight.
 */
package io.mirilin.ecogenie.ui.devicesetup.barcode.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    /**
     * A HashSet holds each graphic once and gives no fixed drawing order.
     */
    public HashSet graphics;
    public float heightScaleFactor;
    public final Object lock;
    public int previewHeight;
    public int previewWidth;
    public float widthScaleFactor;

    public static abstract class Graphic {
        public GraphicOverlay overlay;

        public abstract void draw();

        public Graphic(GraphicOverlay graphicOverlay) {
            this.overlay = graphicOverlay;
        }
    }

    public final void clear() {
        synchronized (this.lock) {
            this.graphics.clear();
        }
        postInvalidate();
    }

    /**
     * The copy is made under the lock, so callers get a separate Vector they can iterate while the
     * set changes.
     */
    public List<T> getGraphics() {
        Vector vector;
        synchronized (this.lock) {
            vector = new Vector(this.graphics);
        }
        return vector;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this.lock) {
            // Scale factors change only when both sizes are non-zero; otherwise the last values,
            // 1.0 at first, stay, and e.g. a 1080-wide canvas over a 720-wide preview gives a
            // width factor of 1.5.
            if (!(this.previewWidth == 0 || this.previewHeight == 0)) {
                this.widthScaleFactor = ((float) canvas.getWidth()) / ((float) this.previewWidth);
                this.heightScaleFactor = ((float) canvas.getHeight()) / ((float) this.previewHeight);
            }
            Iterator it = this.graphics.iterator();
            while (it.hasNext()) {
                ((Graphic) it.next()).draw();
            }
        }
    }

    public float getHeightScaleFactor() {
        return this.heightScaleFactor;
    }

    public float getWidthScaleFactor() {
        return this.widthScaleFactor;
    }

    public GraphicOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.lock = new Object();
        this.widthScaleFactor = 1.0f;
        this.heightScaleFactor = 1.0f;
        this.graphics = new HashSet();
    }
}
