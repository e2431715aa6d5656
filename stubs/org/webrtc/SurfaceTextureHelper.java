/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose media engine runs on native code
 * that cannot load on a JVM. Only the members that WebRTCManager and RemoteActivity use.
 * Signalling and call state run for real (SDP, ICE candidates, connection states); media is
 * carried in-process between two PeerConnections of the same JVM.
 */
package org.webrtc;

public class SurfaceTextureHelper {

    private final String threadName;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
    }
}
