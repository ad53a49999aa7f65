/*
 * Turns each playback-source event for one video item into changes on the camera detail fragment's
 * player. The event's Resource status is mapped to a small code. Pending states show the loading
 * indicator, success switches the player from the live stream to the new media source and starts
 * playback, and any other status only hides the indicator. The fragment's videoPlayer must be set
 * before any event that leads to an action, or UninitializedPropertyAccessException is thrown.
 */
package app.ui.camdetail;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.ui.main.device.detail.cam.fragment.CamDetailFragment;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraPlaybackController;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView;

import ui.cam.playback.CamItem;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * Drives the video player from playback-source events for one video item. The item must be a
 * CamItem.VideoItem whenever a source arrives.
 */
public final class CamDetailStatusObserver implements Observer {
    public final CamDetailFragment fragment;
    /**
     * The item whose video info is paired with each arriving source; fixed for the observer's
     * lifetime.
     */
    public final CamItem.VideoItem data;

    public CamDetailStatusObserver(CamDetailFragment fragment, CamItem.VideoItem videoItem) {
        this.fragment = fragment;
        this.data = videoItem;
    }

    @Override
    public final void onChanged(Object obj) {
        CamDetailFragment camDetailFragment = this.fragment;
        CamItem.VideoItem videoItem = this.data;
        Event event = (Event) obj;
        Intrinsics.checkNotNullParameter(camDetailFragment, "this$0");
        Intrinsics.checkNotNullParameter(videoItem, "$data");
        Resource resource = (Resource) event.getContent();
        Status status;
        // An event without content, or content without a status, maps to -1 and changes nothing.
        if (resource == null) {
            status = null;
        } else {
            status = resource.getStatus();
        }
        int i;
        if (status == null) {
            i = -1;
        } else {
            // Example: Status.SUCCESS gives 3, while any status that is not LOADING, INTERMEDIATE
            // or SUCCESS falls to 4.
            i = status == Status.LOADING ? 1 : status == Status.INTERMEDIATE ? 2 : status == Status.SUCCESS ? 3 : 4;
        }
        // LOADING (1) and INTERMEDIATE (2) show the loading indicator. 3 loads the new source, 4 only hides
        // the indicator, and any other value is ignored.
        if (i != 1 && i != 2) {
            if (i != 3) {
                if (i == 4) {
                    NDVideoView player = camDetailFragment.videoPlayer;
                    if (player == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                        throw null;
                    }
                    // Statuses mapped to 4 keep the current source and live session as they are.
                    player.setShowLoading(false);
                }
            } else {
                NDVideoView player = camDetailFragment.videoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }
                // Before the new source is set, the live WebRTC session is closed, its video track
                // detached and the current controller released, in that order.
                player.setShowLoading(false);
                camDetailFragment.getWebRtcViewModel().close();
                player = camDetailFragment.videoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }
                player.detachVideoTrack();
                player = camDetailFragment.videoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }
                player.controller.release();
                player = camDetailFragment.videoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }
                // Casts resource.getData() to MediaSource.
                player.setPlaybackInfoAndSource(videoItem.getVideoInfo(), (MediaSource) resource.getData());
                player = camDetailFragment.videoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }
                // Read again after the source is set rather than reusing an earlier controller
                // reference.
                CameraPlaybackController controller = player.controller;
                SimpleExoPlayer newPlayer = controller.getPlayer();
                // With no ExoPlayer yet, autoplay is skipped, but progress ticks are still
                // scheduled and the playing flag is still set.
                if (newPlayer != null) {
                    newPlayer.setPlayWhenReady(true);
                }
                // Starts progress ticks by posting message 0 after updateIntervalMs, then marks
                // the player as playing.
                controller.getHandler().sendEmptyMessageDelayed(0, controller.getUpdateIntervalMs());
                controller.setPlaying(true);
            }
        } else {
            NDVideoView player = camDetailFragment.videoPlayer;
            if (player == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }
            // LOADING and INTERMEDIATE both land here, so repeated pending events just keep the
            // indicator on.
            player.setShowLoading(true);
        }
    }
}
