package io.mirilin.ecogenie.ui.main.device.detail.cam.view;

import he.Function1;

import p.ProgressCallback;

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
        // not clamped against an older max. currentProgress is narrowed to int for the SeekBar.
        if (ready) {
            host.seekBar.setMax(host.maxProgress);
            host.seekBar.setProgress((int) host.currentProgress);
            ProgressCallback callback = host.progressCallback;
            if (callback != null) {
                callback.onProgress(host.startProgress, host.currentProgress);
            }
            Function1 listener = host.progressListener;
            if (listener != null) {
                listener.invoke(host.playbackTime);
            }
        }
    }
}
