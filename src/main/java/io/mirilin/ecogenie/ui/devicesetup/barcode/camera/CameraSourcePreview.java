/*
 * Hosts a SurfaceView that shows a Vision CameraSource preview and sizes its children to keep the
 * preview's aspect ratio. The camera starts only when startRequested and surfaceReady are both
 * true; the surface callback raises surfaceReady on creation and lowers it on destruction.
 * startCamera is tried from both surfaceCreated and onLayout, so whichever runs once both flags
 * hold starts the source. After a start it writes the preview size, turned to the screen's
 * orientation, into the graphic overlay under the overlay's lock and redraws the overlay and the
 * viewfinder.
 */
package io.mirilin.ecogenie.ui.devicesetup.barcode.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.RequiresPermission;

import java.io.IOException;

import com.google.android.gms.common.images.Size;

import com.google.android.gms.vision.CameraSource;

public class CameraSourcePreview extends ViewGroup {
    /**
     * Must be set before startRequested is raised, since startCamera calls start on it with no
     * null check.
     */
    public CameraSource cameraSource;
    public Context context;
    public GraphicOverlay graphicOverlay;
    /**
     * Cleared only after a start succeeds, so a failed start leaves it raised and the next layout
     * or surface creation tries again.
     */
    public boolean startRequested;
    public boolean surfaceReady;
    public SurfaceView surfaceView;
    public ViewfinderView viewfinder;

    public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Lowering the flag keeps startCamera from starting on a surface that is gone.
            CameraSourcePreview.this.surfaceReady = false;
        }

        @Override
        public final void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The flag is raised before the call so that startCamera passes its check when a start
            // is already pending.
            CameraSourcePreview.this.surfaceReady = true;
            try {
                CameraSourcePreview.this.startCamera();
            } catch (SecurityException e) {
                Log.e("CameraSourcePreview", "Do not have permission to start the camera", e);
            } catch (IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }
        }
    }

    /**
     * Orientation 2 is landscape and 1 is portrait in Android's Configuration; any other value,
     * such as undefined, counts as landscape.
     */
    public final boolean isPortraitMode() {
        int orientation = this.context.getResources().getConfiguration().orientation;
        if (orientation == 2) {
            return false;
        }
        if (orientation == 1) {
            return true;
        }
        Log.d("CameraSourcePreview", "isPortraitMode returning false by default");
        return false;
    }

    public CameraSourcePreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.startRequested = false;
        this.surfaceReady = false;
        SurfaceView view = new SurfaceView(context);
        this.surfaceView = view;
        view.getHolder().addCallback(new PreviewSurfaceCallback());
        addView(this.surfaceView);
    }

    @RequiresPermission("android.permission.CAMERA")
    public final void startCamera() throws IOException {
        if (this.startRequested && this.surfaceReady) {
            CameraSource source = this.cameraSource;
            SurfaceHolder holder = this.surfaceView.getHolder();
            // Vision's camera source opens the camera and starts its frame processing on the
            // preview surface.
            source.start(holder);
            // The viewfinder is redrawn only in this branch, so it must be set whenever an overlay
            // is set.
            if (this.graphicOverlay != null) {
                Size previewSize = this.cameraSource.getPreviewSize();
                int min = Math.min(previewSize.getWidth(), previewSize.getHeight());
                int max = Math.max(previewSize.getWidth(), previewSize.getHeight());
                GraphicOverlay overlay = this.graphicOverlay;
                // In portrait the overlay gets the shorter preview side as width, so a 1280x720
                // preview becomes 720x1280, while landscape keeps 1280x720.
                if (isPortraitMode()) {
                    synchronized (overlay.lock) {
                        overlay.previewWidth = min;
                        overlay.previewHeight = max;
                    }
                    overlay.postInvalidate();
                } else {
                    synchronized (overlay.lock) {
                        overlay.previewWidth = max;
                        overlay.previewHeight = min;
                    }
                    overlay.postInvalidate();
                }
                this.graphicOverlay.clear();
                this.viewfinder.postInvalidate();
            }
            this.startRequested = false;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Size previewSize;
        int previewHeight;
        int previewWidth;
        CameraSource source = this.cameraSource;
        // With no source or no preview size yet, 320x240 stands in so the ratio below never
        // divides by zero.
        if (source == null || (previewSize = source.getPreviewSize()) == null) {
            previewWidth = 320;
            previewHeight = 240;
        } else {
            previewWidth = previewSize.getWidth();
            previewHeight = previewSize.getHeight();
        }
        // Landscape swaps the pair, so in both orientations previewHeight is the side matched
        // against the view's width.
        if (!isPortraitMode()) {
            int swap = previewHeight;
            previewHeight = previewWidth;
            previewWidth = swap;
        }
        int childWidth = right - left;
        int childHeight = bottom - top;
        // Children cover the whole view and overflow in one direction; e.g. portrait 1080x2000
        // over a 1280x720 preview gives scaledHeight 1920, under 2000, so width becomes
        // 2000/1280*720 = 1125 and the child is 1125x2000.
        int scaledHeight = (int) ((((float) childWidth) / ((float) previewHeight)) * ((float) previewWidth));
        if (scaledHeight < childHeight) {
            childWidth = (int) ((((float) childHeight) / ((float) previewWidth)) * ((float) previewHeight));
        } else {
            childHeight = scaledHeight;
        }
        for (int index = 0; index < getChildCount(); index++) {
            // Every child gets the same size at 0,0, so any overflow runs past the right or bottom
            // edge.
            getChildAt(index).layout(0, 0, childWidth, childHeight);
        }
        // Layout retries the start, which covers the case where the surface was ready before a
        // start was requested.
        try {
            startCamera();
        } catch (SecurityException e) {
            Log.e("CameraSourcePreview", "Do not have permission to start the camera", e);
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }
}
