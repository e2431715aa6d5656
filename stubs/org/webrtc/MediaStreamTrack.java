/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose media engine runs on native code
 * that cannot load on a JVM. Only the members that WebRTCManager and RemoteActivity use.
 * Signalling and call state run for real (SDP, ICE candidates, connection states); media is
 * carried in-process between two PeerConnections of the same JVM.
 */
package org.webrtc;

public abstract class MediaStreamTrack {

    public enum State {
        LIVE, ENDED
    }

    private final String id;
    private boolean enabled = true;
    private State state = State.LIVE;
    /** The remote tracks of connected peers that receive what this local track sends. */
    final java.util.List<MediaStreamTrack> receivers = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** For a remote track: the peer's local track it receives from, once connected. */
    MediaStreamTrack sender;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public abstract String kind();

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public State state() {
        return state;
    }

    public void dispose() {
        end();
    }

    void end() {
        state = State.ENDED;
        for (MediaStreamTrack receiver : receivers) {
            receiver.sender = null;
        }
        receivers.clear();
        if (sender != null) {
            sender.receivers.remove(this);
            sender = null;
        }
    }
}
