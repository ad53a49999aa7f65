/*
 * One Observer class serves four streams of the camera detail fragment, and the mode given at
 * construction picks the branch. Mode 0 reacts to the accessory's online state, 1 loads a list
 * into the recycler adapter, 2 drives the player's loading indicator, and any other mode handles a
 * calendar Resource. Each branch casts the incoming object to the type its stream delivers, so an
 * observer registered with the wrong mode throws ClassCastException on the first emission. Every
 * branch works only through views and view models the fragment holds.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.fragment;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraCalendarView;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView;
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.WebRTCViewModel;
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCUnavailableException;

import java.util.List;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import data.hems.AccessoryInfoSource;

public final class CamDetailObserver implements Observer {
    public final CamDetailFragment fragment;
    public final int mode;

    public CamDetailObserver(CamDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                {
                    AccessoryInfoSource.OnlineState state = (AccessoryInfoSource.OnlineState) obj;
                    // Online is checked before the initial flag, so it only takes the
                    // runAction path (the live stream starts) and never touches the player.
                    if (state instanceof AccessoryInfoSource.OnlineState.Online) {
                        fragment.runAction(new StartLiveStreamAction(fragment));
                    } else if (!state.initial) {
                        NDVideoView videoView = fragment.videoPlayer;
                        // Tear down an active stream once the camera is no longer reachable over RTC
                        if (videoView.inLive) {
                            // Only a player already in live mode is torn down here. A non-initial
                            // offline state while not streaming changes nothing.
                            WebRTCViewModel viewModel = fragment.getWebRtcViewModel();
                            viewModel.close();
                            viewModel.errorEvent.postValue(new Event<>(new RTCUnavailableException(null)));
                        }
                    } else {
                        // Offline when the screen subscribes: the camera is marked offline and the connection is always
                        // dropped and the error posted, even if nothing was streaming.
                        NDVideoView videoView = fragment.videoPlayer;
                        videoView.setCamOnline(false);
                        WebRTCViewModel viewModel = fragment.getWebRtcViewModel();
                        viewModel.close();
                        viewModel.errorEvent.postValue(new Event<>(new RTCUnavailableException(null)));
                    }
                    break;
                }
            case 1:
                {
                    // Mode 1 passes the emitted list to the adapter unchanged, so the adapter's
                    // current items are whatever was emitted last.
                    List list = (List) obj;
                    NDConcurrentRecyclerViewAdapter adapter = fragment.adapter;
                    adapter.setItems(list);
                    break;
                }
            case 2:
                {
                    Boolean loading = (Boolean) obj;
                    NDVideoView videoView = fragment.videoPlayer;
                    videoView.setShowLoading(loading);
                    break;
                }
            default:
                {
                    Resource resource = (Resource) obj;
                    Status status = resource.getStatus();
                    // Only SUCCESS and INTERMEDIATE rebuild the calendar. Any other status leaves
                    // the current data source in place.
                    if (status == Status.SUCCESS || status == Status.INTERMEDIATE) {
                        CameraCalendarView calendarView = fragment.calendarView;
                        // When the fragment has no calendar view yet, the update is dropped, and
                        // only a later emission will fill the calendar.
                        if (calendarView != null) {
                            CameraDetailViewModel viewModel = fragment.getCameraViewModel();
                            // The resource is read only for its status. The data source is built
                            // fresh from the view model each time, not taken from the resource
                            // payload.
                            calendarView.setDataSource(viewModel.createCalendarDataSource());
                        }
                    }
                    break;
                }
        }
    }
}
