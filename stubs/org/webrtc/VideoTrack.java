/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose media engine runs on native code
 * that cannot load on a JVM. Only the members that WebRTCManager and RemoteActivity use.
 * Signalling and call state run for real (SDP, ICE candidates, connection states); media is
 * carried in-process between two PeerConnections of the same JVM.
 */
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {

    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    VideoSource source;

    VideoTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return "video";
    }

    /** A new sink is shown the current picture at once, as a renderer is. */
    public void addSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
            VideoFrame frame = currentFrame();
            if (frame != null && state() == State.LIVE) {
                sink.onFrame(frame);
            }
        }
    }

    /** The picture this track carries now: its source's last frame, or the sender's for a remote track. */
    VideoFrame currentFrame() {
        if (source != null) {
            return source.getLastFrame();
        }
        if (sender instanceof VideoTrack && sender.enabled()) {
            return ((VideoTrack) sender).currentFrame();
        }
        return null;
    }

    /** Shows a frame on the sinks and, when enabled, sends it to the connected peers. */
    void deliver(VideoFrame frame) {
        if (state() != State.LIVE) {
            return;
        }
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
        if (enabled()) {
            for (MediaStreamTrack receiver : receivers) {
                ((VideoTrack) receiver).deliver(frame);
            }
        }
    }

    @Override
    public void dispose() {
        sinks.clear();
        super.dispose();
    }
}
