/*
 * Moves the playerView's w0 whenever the watched view changes size while w0 is showing, by calling
 * s() and then updating w0 with offsets computed from its size and B0.
 */
package app.listeners;

import android.view.View;

import java.util.Objects;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    public final com.google.android.exoplayer2.ui.d_2 playerView;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        com.google.android.exoplayer2.ui.d_2 controlView = this.playerView;
        Objects.requireNonNull(controlView);
        // Only a change in width or height counts; a plain move, such as left 0→10 with right
        // 100→110, is ignored.
        if((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && controlView.w0.isShowing()) {
            controlView.s();
            // Example: a width of 1080, a w0 width of 400 and a B0 of 24 give an xOffset of 656; a
            // w0 height of 300 gives a yOffset of -324.
            int xOffset = controlView.getWidth() - controlView.w0.getWidth() - controlView.B0;
            int yOffset = -controlView.w0.getHeight() - controlView.B0;
            controlView.w0.update(view, xOffset, yOffset, -1, -1);
        }
    }

    public PopupLayoutListener(com.google.android.exoplayer2.ui.d_2 playerView) {
        this.playerView = playerView;
    }
}
