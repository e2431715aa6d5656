/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose media engine runs on native code
 * that cannot load on a JVM. Only the members that WebRTCManager and RemoteActivity use.
 * Signalling and call state run for real (SDP, ICE candidates, connection states); media is
 * carried in-process between two PeerConnections of the same JVM.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

    AudioTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return "audio";
    }

    /**
     * For a remote track: true while the connected peer's microphone track is live and enabled,
     * i.e. while sound (not silence) arrives. A muted sender gives false.
     */
    public boolean isReceivingAudio() {
        return sender != null && sender.state() == State.LIVE && sender.enabled();
    }
}
