package app.ui.camdetail;

import androidx.lifecycle.Observer;

import app.support.Checks;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.ui.main.device.detail.cam.fragment.CamDetailFragment;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraPlaybackController;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView;

import _adapter$1$1.StatusSwitchMap;

import ui.cam.playback.VideoItem;

import app.playback.PlaybackSource;

import app.player.ProgressCallback;

import app.state.Event;
import app.state.Resource;

/**
 * Drives the video player from playback-source events for one VideoItem. The item must be a
 * VideoItem.Recording whenever a source arrives.
 */
public final class CamDetailStatusObserver implements Observer {
    public final CamDetailFragment fragment;
    public final VideoItem data;

    public CamDetailStatusObserver(CamDetailFragment fragment, VideoItem videoItem) {
        this.fragment = fragment;
        this.data = videoItem;
    }

    @Override
    public final void onChanged(Object obj) {
        CamDetailFragment camDetailFragment = this.fragment;
        VideoItem videoItem = this.data;
        Event event = (Event) obj;
        Checks.checkParameter(camDetailFragment, "this$0");
        Checks.checkParameter(videoItem, "$data");
        Resource resource = (Resource) event.getContent();
        Status status;
        if (resource == null) {
            status = null;
        } else {
            status = resource.status;
        }
        int i;
        // A null event content or null status maps to -1. That matches no branch, so the player is
        // left untouched.
        if (status == null) {
            i = -1;
        } else {
            i = StatusSwitchMap.$SwitchMap$io$mirilin$ecogenie$architecture$util$Status[status.ordinal()];
        }
        // Mapped values 1 and 2 show the loading indicator. 3 loads the new source, 4 only hides
        // the indicator, and any other value is ignored.
        if (i != 1 && i != 2) {
            if (i != 3) {
                if (i == 4) {
                    NDVideoView player = camDetailFragment.videoPlayer;
                    if (player == null) {
                        Checks.throwUninitialized("videoPlayer");
                        throw null;
                    }
                    player.setShowLoading(false);
                }
            } else {
                NDVideoView player = camDetailFragment.videoPlayer;
                if (player == null) {
                    Checks.throwUninitialized("videoPlayer");
                    throw null;
                }
                player.setShowLoading(false);
                // Order matters here: first close the live stream, then detach its track and
                // release the old player. Only then is the recording's source set.
                camDetailFragment.getWebRtcViewModel().close();
                player = camDetailFragment.videoPlayer;
                if (player == null) {
                    Checks.throwUninitialized("videoPlayer");
                    throw null;
                }
                player.detachVideoTrack();
                player = camDetailFragment.videoPlayer;
                if (player == null) {
                    Checks.throwUninitialized("videoPlayer");
                    throw null;
                }
                ProgressCallback currentPlayer = player.playbackController.player;
                if (currentPlayer != null) {
                    currentPlayer.release();
                }
                player = camDetailFragment.videoPlayer;
                if (player == null) {
                    Checks.throwUninitialized("videoPlayer");
                    throw null;
                }
                // Casts videoItem to Recording and resource.data to PlaybackSource. Any other item
                // type fails here.
                player.setPlaybackInfoAndSource(((VideoItem.Recording) videoItem).videoInfo, (PlaybackSource) resource.data);
                player = camDetailFragment.videoPlayer;
                if (player == null) {
                    Checks.throwUninitialized("videoPlayer");
                    throw null;
                }
                CameraPlaybackController controller = player.playbackController;
                ProgressCallback newPlayer = controller.player;
                if (newPlayer != null) {
                    newPlayer.setPlayWhenReady(true);
                }
                // Starts progress ticks by posting message 0 after progressInterval, then marks
                // the player as playing.
                controller.handler.sendEmptyMessageDelayed(0, controller.progressInterval);
                player.setPlaying(true);
            }
        } else {
            NDVideoView player = camDetailFragment.videoPlayer;
            if (player == null) {
                Checks.throwUninitialized("videoPlayer");
                throw null;
            }
            player.setShowLoading(true);
        }
    }
}
