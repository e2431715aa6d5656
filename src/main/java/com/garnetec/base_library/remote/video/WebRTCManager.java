/*
 * Runs one video call through a lazily created singleton. init tears down any previous call, then
 * builds the factory, two renderers, camera and microphone tracks and a PeerConnection. The
 * caller's createOffer or the callee's receiveOfferSdp drives the SDP exchange. Local descriptions
 * and ICE candidates leave through sendSignal, and answers and candidates come back through
 * receiveAnswerSdp and addRemoteIceCandidate. isCurrVideoing gates the failure events, so changes
 * after release are not reported, and handleUpWebrtc and release undo init's resources and audio
 * mode.
 */
package com.garnetec.base_library.remote.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.manager.RemoteManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * 视频通话管理: one call at a time. Media goes through a WebRTC PeerConnection; the signalling
 * ({eventName: __offer / __answer / __ice / __handle_up}) goes through the room's JSON messages.
 */
public class WebRTCManager {

    /**
     * Created on first getInstance; synchronized keeps two threads from making two instances.
     */
    private static WebRTCManager instance;

    /**
     * WebRTC calls its observers on its own threads; work that touches fields or posts events is
     * moved to the main thread through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PeerConnectionFactory factory;
    private EglBase eglBase;
    private PeerConnection peerConnection;
    private CameraVideoCapturer videoCapturer;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VideoSource videoSource;
    private VideoTrack localVideoTrack;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private SurfaceViewRenderer localRenderer;
    private SurfaceViewRenderer remoteRenderer;
    private AudioManager audioManager;

    /**
     * True from the end of init until release; the ICE and set-failure handlers check it to stay
     * silent for a call that has already ended.
     */
    private boolean isCurrVideoing;
    private boolean isNormalMode = true;
    private boolean isAudioEnable = true;
    private boolean isSpeakerOn = true;

    public static synchronized WebRTCManager getInstance() {
        if (instance == null) {
            instance = new WebRTCManager();
        }
        return instance;
    }

    private WebRTCManager() {
    }

    /**
     * 初始化: factory, renderers, camera, microphone and the PeerConnection. A call starts here.
     */
    public void init(Context context) {
        // Releasing first lets init be called again without leaking the previous call's camera,
        // tracks or connection.
        release();
        Context appContext = context.getApplicationContext();
        // initialize must run before the factory builder is used.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext).createInitializationOptions());
        eglBase = EglBase.create();
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();

        localRenderer = new SurfaceViewRenderer(appContext);
        // Both renderers share eglBase's context, which also feeds the capture helper.
        localRenderer.init(eglBase.getEglBaseContext(), null);
        localRenderer.setMirror(true);
        remoteRenderer = new SurfaceViewRenderer(appContext);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);

        //摄像头,优先前置
        Camera2Enumerator enumerator = new Camera2Enumerator(appContext);
        for (String name : enumerator.getDeviceNames()) {
            if (enumerator.isFrontFacing(name)) {
                videoCapturer = enumerator.createCapturer(name, null);
                break;
            }
        }
        // With no front camera, the first listed device is used. With no camera at all,
        // videoCapturer stays null, and the video track is still created and added but gets no
        // frames.
        if (videoCapturer == null && enumerator.getDeviceNames().length > 0) {
            videoCapturer = enumerator.createCapturer(enumerator.getDeviceNames()[0], null);
        }
        // false marks the source as not a screencast.
        videoSource = factory.createVideoSource(false);
        if (videoCapturer != null) {
            // Camera frames arrive as textures on the helper's CaptureThread.
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
            videoCapturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());
            // Requests 1280x720 at 30 fps; the camera may pick the closest format it supports.
            videoCapturer.startCapture(1280, 720, 30);
        }
        localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
        localVideoTrack.addSink(localRenderer);
        audioSource = factory.createAudioSource(new MediaConstraints());
        localAudioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);

        //ICE 服务器: none, the peers are reached through their host candidates
        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(new ArrayList<>());
        // peerObserver is declared further down, but field initialisers run at construction, so it
        // is already non-null here.
        peerConnection = factory.createPeerConnection(configuration, peerObserver);
        // Both tracks share the stream id ARDAMS so the far end can group audio and video.
        peerConnection.addTrack(localAudioTrack, Collections.singletonList("ARDAMS"));
        peerConnection.addTrack(localVideoTrack, Collections.singletonList("ARDAMS"));

        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // Communication mode routes audio for a two-way call; release restores MODE_NORMAL.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        isAudioEnable = true;
        isNormalMode = true;
        // Sets isSpeakerOn too, and because audioManager is now set, turns the speakerphone on.
        toggleSpeaker(true);
        // Set only after setup, so the state handlers report failures of this call.
        isCurrVideoing = true;
    }

    private final PeerConnection.Observer peerObserver = new PeerConnection.Observer() {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // Each local candidate is sent at once as an __ice message. sdpMLineIndex goes into
            // the map as an int, so Gson writes it as a number.
            Map<String, Object> map = new HashMap<>();
            map.put("eventName", "__ice");
            map.put("sdpMid", candidate.sdpMid);
            map.put("sdpMLineIndex", candidate.sdpMLineIndex);
            map.put("sdp", candidate.sdp);
            sendSignal(map);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            // isCurrVideoing is checked when the posted task runs, so a change that arrives just
            // before release is dropped.
            mainHandler.post(() -> {
                if (!isCurrVideoing) {
                    return;
                }
                // Disconnected and closed both map to EVENT_DISCONNECTED and failed maps to
                // EVENT_FAILED; other states, such as connected, send nothing.
                if (state == PeerConnection.IceConnectionState.DISCONNECTED || state == PeerConnection.IceConnectionState.CLOSED) {
                    WebRtcEventBus.sendEvent(WebRtcEventBus.EVENT_DISCONNECTED);
                } else if (state == PeerConnection.IceConnectionState.FAILED) {
                    WebRtcEventBus.sendEvent(WebRtcEventBus.EVENT_FAILED);
                }
            });
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            // Only video tracks get a sink; a renderer already released is skipped.
            if (receiver.track() instanceof VideoTrack && remoteRenderer != null) {
                ((VideoTrack) receiver.track()).addSink(remoteRenderer);
            }
        }
    };

    /**
     * 本地 SDP 创建后设置并发送
     */
    private class LocalSdpObserver implements SdpObserver {
        /**
         * Either __offer or __answer; it becomes the eventName of the outgoing message.
         */
        private final String eventName;

        LocalSdpObserver(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            mainHandler.post(() -> {
                // The call may have been released while this task waited on the main thread.
                if (peerConnection == null) {
                    return;
                }
                // The description is applied locally and sent in the same task; a failure to apply
                // it surfaces through LogSdpObserver.onSetFailure.
                peerConnection.setLocalDescription(new LogSdpObserver(), sessionDescription);
                Map<String, Object> map = new HashMap<>();
                map.put("eventName", eventName);
                map.put("sdp", sessionDescription.description);
                sendSignal(map);
            });
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String s) {
            // A failed offer or answer is reported without the isCurrVideoing check used
            // elsewhere.
            mainHandler.post(() -> WebRtcEventBus.sendEvent(WebRtcEventBus.EVENT_FAILED));
        }

        @Override
        public void onSetFailure(String s) {
        }
    }

    /**
     * Observer for set operations; only onSetFailure acts, raising EVENT_FAILED while a call runs.
     */
    private class LogSdpObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String s) {
        }

        @Override
        public void onSetFailure(String s) {
            mainHandler.post(() -> {
                if (isCurrVideoing) {
                    WebRtcEventBus.sendEvent(WebRtcEventBus.EVENT_FAILED);
                }
            });
        }
    }

    private void sendSignal(Map<String, Object> map) {
        String json = GsonUtils.toJson(map);
        // The room channel is chosen per message by BaseApplication.isLoginRemoteMode, read at
        // send time.
        if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendJsonDataToRoom(json);
        } else {
            RemoteManager.getInstance().sendJsonDataToRoom(json);
        }
    }

    /**
     * 对方接受邀请后,邀请方创建 offer
     */
    public void createOffer() {
        if (peerConnection != null) {
            // Does nothing before init or after release.
            peerConnection.createOffer(new LocalSdpObserver("__offer"), new MediaConstraints());
        }
    }

    /**
     * 收到 offer: 设置远端描述并回复 answer
     */
    public void receiveOfferSdp(SessionDescription sdp) {
        if (peerConnection == null) {
            return;
        }
        // The offer becomes the remote description before createAnswer, which needs it to build a
        // matching answer.
        peerConnection.setRemoteDescription(new LogSdpObserver(), sdp);
        peerConnection.createAnswer(new LocalSdpObserver("__answer"), new MediaConstraints());
    }

    public void receiveAnswerSdp(SessionDescription sdp) {
        if (peerConnection != null) {
            // Completes the caller's side of the exchange.
            peerConnection.setRemoteDescription(new LogSdpObserver(), sdp);
        }
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnection != null) {
            // Candidates that arrive before init or after release are dropped.
            peerConnection.addIceCandidate(candidate);
        }
    }

    /**
     * Null before init and after release.
     */
    public View getLocalRenderer() {
        return localRenderer;
    }

    public View getRemoteRenderer() {
        return remoteRenderer;
    }

    public boolean isCurrVideoing() {
        return isCurrVideoing;
    }

    /**
     * 挂断: tells the room, then ends the call here.
     */
    public void handleUpWebrtc() {
        Map<String, Object> map = new HashMap<>();
        map.put("eventName", "__handle_up");
        // Sent before release so the peer learns of the hang-up; release itself sends nothing.
        sendSignal(map);
        release();
    }

    /**
     * 结束通话并释放所有资源. Safe to call when no call runs.
     */
    public void release() {
        // Cleared first, so state and failure events posted during teardown are ignored.
        isCurrVideoing = false;
        if (peerConnection != null) {
            // The connection is closed and disposed before the tracks and sources it uses.
            peerConnection.close();
            peerConnection.dispose();
            peerConnection = null;
        }
        if (videoCapturer != null) {
            try {
                // stopCapture blocks until capture stops and may be interrupted; dispose runs
                // either way.
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (localVideoTrack != null) {
            localVideoTrack.dispose();
            localVideoTrack = null;
        }
        if (localAudioTrack != null) {
            localAudioTrack.dispose();
            localAudioTrack = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }
        if (factory != null) {
            // The factory and EGL context go last, after everything that was created from them.
            factory.dispose();
            factory = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (audioManager != null) {
            // Puts the speaker and audio mode back to the defaults that init changed.
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager = null;
        }
    }

    public void switchCamera() {
        if (videoCapturer != null) {
            // A null handler means there is no callback for the switch result.
            videoCapturer.switchCamera(null);
        }
    }

    /**
     * 大小窗口互换
     */
    public void switchNormalMode() {
        // Only flips the flag; whatever lays out the renderers reads isNormalMode.
        isNormalMode = !isNormalMode;
    }

    public boolean isNormalMode() {
        return isNormalMode;
    }

    /**
     * @param enable false = 静音
     */
    public void toggleMuteAudio(boolean enable) {
        // The flag changes even without a call; init later sets it back to true.
        isAudioEnable = enable;
        if (localAudioTrack != null) {
            localAudioTrack.setEnabled(enable);
        }
    }

    public boolean isAudioEnable() {
        return isAudioEnable;
    }

    public void toggleSpeaker(boolean on) {
        // Like toggleMuteAudio, the flag changes even without a call; the speakerphone itself only
        // changes while audioManager exists.
        isSpeakerOn = on;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    public boolean isSpeakerOn() {
        return isSpeakerOn;
    }
}
