/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose media engine runs on native code
 * that cannot load on a JVM. Only the members that WebRTCManager and RemoteActivity use.
 * Signalling and call state run for real (SDP, ICE candidates, connection states); media is
 * carried in-process between two PeerConnections of the same JVM.
 */
package org.webrtc;

import android.view.SurfaceView;

/**
 * A SurfaceView that counts the frames it is given (a JVM has no GL to draw them).
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {

    private int frameCount;
    private boolean released = true;

    public SurfaceViewRenderer(android.content.Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        released = false;
    }

    /** Nothing is drawn, so there is no picture to flip. */
    public void setMirror(boolean mirror) {
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (released) {
            return;
        }
        frameCount++;
    }

    /** Frames rendered since init (what a viewer would have seen). */
    public int getFrameCount() {
        return frameCount;
    }

    public void release() {
        released = true;
    }
}
