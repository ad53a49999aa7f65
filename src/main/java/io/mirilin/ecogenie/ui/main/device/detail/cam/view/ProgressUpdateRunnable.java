package io.mirilin.ecogenie.ui.main.device.detail.cam.view;

import kotlin.jvm.functions.Function1;


public final class ProgressUpdateRunnable implements Runnable {
    public final CameraPlaybackController host;
    public final boolean ready;

    public ProgressUpdateRunnable(boolean ready, CameraPlaybackController host) {
        this.ready = ready;
        this.host = host;
    }

    @Override
    public final void run() {
        // When not ready the run does nothing. setMax comes before setProgress so the new value is
        // not clamped against an older max. the saved position is narrowed to int for the SeekBar.
        if (ready) {
            host.getSeekBar().setMax(host.getMaxProgress());
            host.getSeekBar().setProgress((int) host.getSavedPosition());
            Function1 listener = host.getProgressTextListener();
            if (listener != null) {
                listener.invoke(host.getProgressText());
            }
        }
    }
}
