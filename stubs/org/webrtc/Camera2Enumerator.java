/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose media engine runs on native code
 * that cannot load on a JVM. Only the members that WebRTCManager and RemoteActivity use.
 * Signalling and call state run for real (SDP, ICE candidates, connection states); media is
 * carried in-process between two PeerConnections of the same JVM.
 */
package org.webrtc;

/**
 * The phone's two cameras: "0" at the back and "1" at the front. A capturer delivers one frame of
 * the asked size when it starts and one after each switch (no camera image exists on a JVM).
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
            private String current = deviceName;
            private CapturerObserver observer;
            private int width;
            private int height;
            private boolean capturing;

            @Override
            public void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver capturerObserver) {
                observer = capturerObserver;
            }

            @Override
            public void startCapture(int w, int h, int framerate) {
                width = w;
                height = h;
                capturing = true;
                observer.onCapturerStarted(true);
                observer.onFrameCaptured(new VideoFrame(width, height, System.nanoTime()));
            }

            @Override
            public void stopCapture() {
                if (capturing) {
                    capturing = false;
                    observer.onCapturerStopped();
                }
            }

            @Override
            public void dispose() {
                capturing = false;
            }

            @Override
            public void switchCamera(CameraSwitchHandler handler) {
                current = "1".equals(current) ? "0" : "1";
                if (capturing) {
                    observer.onFrameCaptured(new VideoFrame(width, height, System.nanoTime()));
                }
                if (handler != null) {
                    handler.onCameraSwitchDone(isFrontFacing(current));
                }
            }
        };
    }
}
