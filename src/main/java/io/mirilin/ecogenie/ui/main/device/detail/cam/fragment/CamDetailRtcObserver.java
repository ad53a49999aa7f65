/*
 * Routes three WebRTC streams to the camera fragment, and the construction mode picks the branch:
 * 0 receives a VideoTrack, 1 an Event wrapping an exception, any other mode an RtcSessionHolder. A
 * track is shown only while the player is live. An RTCError resets orientation and loading, then
 * hands off to RtcErrorAction. A session holder with a client gets the live player's surface bound
 * to it.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.fragment;

import android.app.Activity;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.webrtc.RTCClient;
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCError;

import io.mirilin.ecogenie.architecture.util.Event;

import org.webrtc.VideoTrack;

import rtc.RtcSessionHolder;

public final class CamDetailRtcObserver implements Observer {
    public final CamDetailFragment fragment;
    public final int mode;

    public CamDetailRtcObserver(CamDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                {
                    VideoTrack track = (VideoTrack) obj;
                    NDVideoView videoView = fragment.videoPlayer;
                    // A track that arrives while the player is not live is dropped and not kept,
                    // so it will not appear if live mode starts later.
                    if (videoView.inLive) {
                        videoView.showLiveVideo(track);
                    }
                    break;
                }
            case 1:
                {
                    Event event = (Event) obj;
                    Exception error = (Exception) event.getContent();
                    // Events with no content, or with exceptions other than RTCError, fall through
                    // and change nothing.
                    if (error != null && error instanceof RTCError) {
                        Activity activity = fragment.getActivity();
                        // getActivity is null when the fragment is detached. In that case only the
                        // orientation reset is skipped, and the rest of the error handling still
                        // runs.
                        if (activity != null) {
                            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                        }
                        NDVideoView videoView = fragment.videoPlayer;
                        videoView.setShowLoading(false);
                        NDVideoView liveView = fragment.videoPlayer;
                        // Loading is cleared in every RTCError case, but the camera is marked
                        // offline only when the player was live.
                        if (liveView.inLive) {
                            liveView.setCamOnline(false);
                        }
                        fragment.runAction(new RtcErrorAction(error, fragment));
                    }
                    break;
                }
            default:
                {
                    RtcSessionHolder holder = (RtcSessionHolder) obj;
                    // The holder and its client may both be null. The surface is bound only when
                    // both exist, so an emission without a client needs a later one to connect the
                    // player.
                    if (holder != null) {
                        RTCClient client = holder.getRtcClient();
                        if (client != null) {
                            NDVideoView videoView = fragment.videoPlayer;
                            client.initSurfaceView(videoView.getLivePlayer());
                        }
                    }
                    break;
                }
        }
    }
}
