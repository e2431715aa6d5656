/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose media engine runs on native code
 * that cannot load on a JVM. Only the members that WebRTCManager and RemoteActivity use.
 * Signalling and call state run for real (SDP, ICE candidates, connection states); media is
 * carried in-process between two PeerConnections of the same JVM.
 */
package org.webrtc;

public class SurfaceTextureHelper {

    private SurfaceTextureHelper() {
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}
