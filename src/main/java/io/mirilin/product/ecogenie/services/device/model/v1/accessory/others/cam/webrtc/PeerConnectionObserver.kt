/*
 * Supplies a WebRTC peer connection observer whose callbacks do nothing unless a subclass
 * overrides them. Most callbacks are open no-ops, while six are final and pass straight to the
 * defaults declared on PeerConnection.Observer, so no subclass can intercept those events.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.webrtc

import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.IceCandidateErrorEvent
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

/**
 * Open so a subclass overrides only the callbacks it needs; any event it leaves alone is silently
 * dropped by an empty body.
 */
open class PeerConnectionObserver : PeerConnection.Observer {
    override fun onAddStream(stream: MediaStream?) {}
    override fun onAddTrack(rtpReceiver: RtpReceiver?, mediaStream: Array<out MediaStream>?) {}
    /**
     * Final, so subclasses cannot react to overall connection-state changes; the call goes to the
     * interface's own default method.
     */
    final override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
        super.onConnectionChange(newState)
    }
    override fun onDataChannel(dataChannel: DataChannel?) {}
    override fun onIceCandidate(iceCandidate: IceCandidate?) {}
    final override fun onIceCandidateError(event: IceCandidateErrorEvent?) {
        super.onIceCandidateError(event)
    }
    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {}
    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {}
    override fun onIceConnectionReceivingChange(receiving: Boolean) {}
    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {}
    override fun onRemoveStream(mediaStream: MediaStream?) {}
    final override fun onRemoveTrack(receiver: RtpReceiver?) {
        super.onRemoveTrack(receiver)
    }
    override fun onRenegotiationNeeded() {}
    final override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?) {
        super.onSelectedCandidatePairChanged(event)
    }
    override fun onSignalingChange(state: PeerConnection.SignalingState?) {}
    /**
     * Final like the others; ICE state changes still reach subclasses through the open
     * onIceConnectionChange.
     */
    final override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        super.onStandardizedIceConnectionChange(newState)
    }
    /**
     * Final; incoming tracks can still be observed by overriding onAddTrack, which stays open.
     */
    final override fun onTrack(transceiver: RtpTransceiver?) {
        super.onTrack(transceiver)
    }
}
