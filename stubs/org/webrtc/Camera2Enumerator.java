/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose media engine runs on native code
 * that cannot load on a JVM. Only the members that WebRTCManager and RemoteActivity use.
 * Signalling and call state run for real (SDP, ICE candidates, connection states); media is
 * carried in-process between two PeerConnections of the same JVM.
 */
package org.webrtc;

/**
 * The phone's two cameras: "0" at the back and "1" at the front. A capturer delivers one frame
 * when it starts and one after each switch (no camera image exists on a JVM).
 */
public class Camera2Enumerator {

    public Camera2Enumerator(android.content.Context context) {
    }

    public String[] getDeviceNames() {
        return new String[]{"0", "1"};
    }

    public boolean isFrontFacing(String deviceName) {
        return "1".equals(deviceName);
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraVideoCapturer() {
            private CapturerObserver observer;
            private boolean capturing;

            @Override
            public void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver capturerObserver) {
                observer = capturerObserver;
            }

            @Override
            public void startCapture(int w, int h, int framerate) {
                capturing = true;
                observer.onFrameCaptured(new VideoFrame());
            }

            @Override
            public void stopCapture() {
                capturing = false;
            }

            @Override
            public void dispose() {
                capturing = false;
            }

            @Override
            public void switchCamera(CameraSwitchHandler handler) {
                if (capturing) {
                    observer.onFrameCaptured(new VideoFrame());
                }
            }
        };
    }
}
