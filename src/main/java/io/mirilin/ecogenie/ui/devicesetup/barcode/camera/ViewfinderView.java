/*
 * Paints a dimming mask over the camera preview with a rounded clear window in the centre where a
 * code is framed. Nothing is drawn until setCameraSource has given it a non-null source. The mask
 * colour is read from resources once, in the constructor.
 */
package io.mirilin.ecogenie.ui.devicesetup.barcode.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import io.mirilin.ecogenie.feneecohome.R;

import com.google.android.gms.vision.CameraSource;

public final class ViewfinderView extends View {
    public final Paint clearPaint;
    public CameraSource cameraSource;
    public TextPaint textPaint = new TextPaint();
    public final int maskColor;
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    @SuppressLint({"DrawAllocation"})
    public final void onDraw(Canvas canvas) {
        if (this.cameraSource != null) {
            // The framing area is a centred square of three fifths of the shorter side.
            int side = Math.min(getWidth(), getHeight()) * 3 / 5;
            // E.g. a 1080x1920 view gives side 3240/5 = 648 and the rect 216,636 to 864,1284, with
            // integer division rounding down.
            Rect framingRect = new Rect((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
            Rect previewRect = framingRect;
            if (framingRect == null || previewRect == null) {
                return;
            }
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // The colour is set again on every draw because the steps below turn maskPaint white,
            // and without this the next mask would be white.
            this.maskPaint.setColor(this.maskColor);
            this.textPaint.setColor(this.maskColor);
            this.clearPaint.setColor(this.maskColor);
            this.clearPaint.setStyle(Paint.Style.FILL);
            float maskWidth = (float) width;
            float maskHeight = (float) height;
            canvas.drawRect(0.0f, 0.0f, maskWidth, maskHeight, this.maskPaint);
            // Cut a rounded window out of the mask over the framing area
            this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The corner radius is 10 dp turned into pixels with the system display density and
            // cut to whole pixels, e.g. 27 at density 2.75; the CLEAR mode makes this paint erase
            // instead of fill.
            canvas.drawRoundRect((float) framingRect.left, (float) framingRect.top, (float) framingRect.right, (float) framingRect.bottom, (float) ((int) (((float) 10) * Resources.getSystem().getDisplayMetrics().density)), (float) ((int) (((float) 10) * Resources.getSystem().getDisplayMetrics().density)), this.clearPaint);
            // -1 is opaque white as an ARGB int, and unit 2 is scaled pixels, so both paints get a
            // 15 sp text size from the system display metrics.
            this.maskPaint.setColor(-1);
            this.maskPaint.setTextSize((float) ((int) TypedValue.applyDimension(2, 15.0f, Resources.getSystem().getDisplayMetrics())));
            this.maskPaint.setAntiAlias(true);
            this.textPaint.setColor(-1);
            this.textPaint.setTextSize((float) ((int) TypedValue.applyDimension(2, 15.0f, Resources.getSystem().getDisplayMetrics())));
            this.textPaint.setAntiAlias(true);
        }
    }

    public final void setCameraSource(CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    public final void setScanType(String scanType) {
    }

    public ViewfinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getResources();
        this.maskColor = ContextCompat.getColor(context, R.color.viewfinder_mask);
        ContextCompat.getColor(context, R.color.result_view);
        ContextCompat.getColor(context, R.color.viewfinder_laser);
        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
