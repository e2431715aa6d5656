/*
 * Runs video calls between the app and a partner phone, with every signalling step sent as a 1010
 * room message whose content is itself a JSON object naming the event. Each test first enters a
 * two-member room through enterRoomWithPartner, grants camera and microphone permissions, then
 * drives invites from either side. For an accepted call, PartnerCall acts as the partner's WebRTC
 * peer: it answers the app's offer and sends its own ICE candidates through the room server, while
 * relayCandidates feeds the app's candidates into it as waitFor polls until media flows.
 * startVideo builds VideoActivity from the intent the room screen started and adds it to screens
 * so tearDown destroys it.
 */
package com.garnetec.base_library.remote;

import static com.garnetec.base_library.remote.RoomPartner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import com.garnetec.base_library.R;
import com.garnetec.base_library.remote.dialog.VideoInviteDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.video.VideoActivity;
import com.garnetec.base_library.remote.video.WebRTCManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.Collections;

/** A video call between this phone and a partner in the same room, signalled through the room server. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest extends RoomTestBase {

    @Test
    public void invitedPartnerAcceptsThenMuteAndHangUpReachIt() throws Exception {
        RemoteActivity room = enterRoomWithPartner();
        // Both permissions are granted before either side starts a call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        room.findViewById(R.id.video_img).performClick();
        // Pressing the video button sends the partner an invite; event unwraps the JSON held in
        // the message's content string.
        assertEquals("__invite", event(partner.expect(1010, o -> true)).get("eventName").getAsString());
        // The room screen must have started VideoActivity, which the test then builds from that
        // intent.
        VideoActivity video = startVideo(room);

        // the partner accepts; the offer, answer and candidates cross the room server
        PartnerCall call = new PartnerCall();
        // json wraps the accept event in a 1010 message for the current room.
        partner.sendJson(json("{\"eventName\":\"__accept\"}"));
        // Waits for the offer event; its sdp field is what the partner's peer answers.
        JsonObject offer = event(partner.expect(1010, o -> "__offer".equals(event(o).get("eventName").getAsString())));
        call.answer(offer.get("sdp").getAsString());
        // Each poll moves the ICE candidates the app has sent so far into the partner's peer, then
        // requires ICE state CONNECTED, at least one video frame from the app, and audio being
        // received.
        waitFor("the call to connect on both sides", () -> {
            relayCandidates(call);
            return call.lastState == PeerConnection.IceConnectionState.CONNECTED
                    && call.remoteVideoFrames > 0 && call.remoteAudio != null && call.remoteAudio.isReceivingAudio();
        });
        FrameLayout remoteLayout = video.findViewById(R.id.remote_layout);
        FrameLayout localLayout = video.findViewById(R.id.local_layout);
        // Each renderer is taken as the first child of its layout.
        SurfaceViewRenderer remote = (SurfaceViewRenderer) remoteLayout.getChildAt(0);
        assertTrue("partner's picture shown", remote.getFrameCount() > 0);
        assertTrue("own picture shown", ((SurfaceViewRenderer) localLayout.getChildAt(0)).getFrameCount() > 0);

        // mute: the partner hears nothing
        video.findViewById(R.id.video_mute_img).performClick();
        // The mute button turns selected, and the partner's audio track stops reporting incoming
        // audio.
        assertTrue(video.findViewById(R.id.video_mute_img).isSelected());
        assertFalse(call.remoteAudio.isReceivingAudio());

        // hang up: the partner is told and the call ends here
        video.findViewById(R.id.handle_up_img).performClick();
        // Hang-up reaches the partner as a __handle_up event; the call screen then finishes and
        // WebRTCManager reports no call.
        partner.expect(1010, o -> "__handle_up".equals(event(o).get("eventName").getAsString()));
        assertTrue(video.isFinishing());
        assertFalse(WebRTCManager.getInstance().isCurrVideoing());
    }

    @Test
    public void rejectingAnInviteEndsIt() throws Exception {
        RemoteActivity room = enterRoomWithPartner();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // the partner's invite shows the dialog here; reject tells the partner and starts no call
        partner.sendJson(json("{\"eventName\":\"__invite\"}"));
        // Waits until the partner's invite has shown a VideoInviteDialog.
        waitFor("the invite dialog", () -> ShadowDialog.getLatestDialog() instanceof VideoInviteDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.reject_text_view).performClick();
        // The first 1010 message the partner gets after the reject must be the __reject event.
        assertEquals("__reject", event(partner.expect(1010, o -> true)).get("eventName").getAsString());
        assertFalse(invite.isShowing());
        // The reject leaves WebRTCManager with no call in progress.
        assertFalse(WebRTCManager.getInstance().isCurrVideoing());

        // this side invites and the partner rejects: the call screen closes and nothing runs
        room.findViewById(R.id.video_img).performClick();
        partner.expect(1010, o -> "__invite".equals(event(o).get("eventName").getAsString()));
        VideoActivity video = startVideo(room);
        // Once VideoActivity is set up, the manager reports a call in progress even before the
        // partner answers.
        assertTrue(WebRTCManager.getInstance().isCurrVideoing());
        partner.sendJson(json("{\"eventName\":\"__reject\"}"));
        // The partner's reject alone must close the call screen and clear the manager's call
        // state.
        waitFor("the rejected call to close", video::isFinishing);
        assertFalse(WebRTCManager.getInstance().isCurrVideoing());
    }

    private RemoteActivity enterRoomWithPartner() throws Exception {
        RemoteActivity room = createRoom("Video room");
        partner = new RoomPartner();
        // The join uses the id the app's manager holds; the wait then checks that the app itself
        // counts two members, not only the server's reply.
        partner.sendJson("{\"code\":1002,\"roomId\":\"" + RemoteManager.getInstance().getRoomId() + "\"}");
        partner.expect(1002, o -> true);
        waitFor("two members", () -> RemoteManager.getInstance().getRoomNum() == 2);
        return room;
    }

    private VideoActivity startVideo(RemoteActivity room) {
        // Only the next started intent is read, so it must be the one for the video screen.
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, next).setup();
        screens.add(controller);
        return controller.get();
    }

    /** A 1010 message from the partner, its content being a JSON object. */
    private String json(String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", 1010);
        // The room id is read each time a message is built, so it follows the manager's current
        // room.
        msg.addProperty("roomId", RemoteManager.getInstance().getRoomId());
        msg.addProperty("content", content);
        return msg.toString();
    }

    private static JsonObject event(JsonObject message) {
        // Parses the content string as JSON again; content that is not a JSON object makes
        // getAsJsonObject throw.
        return new JsonParser().parse(message.get("content").getAsString()).getAsJsonObject();
    }

    /** Candidates the app sent go into the partner's connection. */
    private void relayCandidates(PartnerCall call) {
        JsonObject o;
        // poll without a timeout empties the queue of what has arrived so far; anything that is
        // not a 1010 __ice event is discarded.
        while ((o = partner.received.poll()) != null) {
            if (o.get("code").getAsInt() == 1010 && "__ice".equals(event(o).get("eventName").getAsString())) {
                JsonObject ice = event(o);
                // IceCandidate takes sdpMid, sdpMLineIndex and sdp, the same three fields
                // onIceCandidate writes on the partner side.
                call.pc.addIceCandidate(new IceCandidate(ice.get("sdpMid").getAsString(),
                        ice.get("sdpMLineIndex").getAsInt(), ice.get("sdp").getAsString()));
            }
        }
    }

    /** The partner phone's side of the call, on the same WebRTC stand-in. */
    private final class PartnerCall implements PeerConnection.Observer {
        final PeerConnection pc;
        /**
         * Set when the app's audio track arrives; null until then.
         */
        AudioTrack remoteAudio;
        /**
         * Counted by the sink added to the app's video track in onAddTrack.
         */
        int remoteVideoFrames;
        PeerConnection.IceConnectionState lastState;

        PartnerCall() {
            // PeerConnectionFactory must be initialized before its builder creates a factory.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
                    .builder(RuntimeEnvironment.getApplication()).createInitializationOptions());
            PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
            VideoSource source = factory.createVideoSource(false);
            // Capturer named "1" with no event handler; initialize routes its frames to the video
            // source, and capture starts only after both tracks are added.
            CameraVideoCapturer camera = new Camera2Enumerator(RuntimeEnvironment.getApplication()).createCapturer("1", null);
            camera.initialize(null, RuntimeEnvironment.getApplication(), source.getCapturerObserver());
            // An empty ICE server list, so only locally gathered candidates are used.
            pc = factory.createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), this);
            // Audio and video tracks share the stream id P.
            pc.addTrack(factory.createAudioTrack("partnerA", factory.createAudioSource(new MediaConstraints())), Collections.singletonList("P"));
            pc.addTrack(factory.createVideoTrack("partnerV", source), Collections.singletonList("P"));
            camera.startCapture(640, 480, 30);
        }

        void answer(String offerSdp) {
            // The offer is set as remote description before createAnswer is called.
            pc.setRemoteDescription(new Sdp(), new SessionDescription(SessionDescription.Type.OFFER, offerSdp));
            // On success the answer becomes the local description and its SDP goes to the app as
            // an __answer event.
            pc.createAnswer(new Sdp() {
                @Override
                public void onCreateSuccess(SessionDescription sdp) {
                    pc.setLocalDescription(new Sdp(), sdp);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("eventName", "__answer");
                    answer.addProperty("sdp", sdp.description);
                    partner.sendJson(json(answer.toString()));
                }
            }, new MediaConstraints());
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // Each local candidate goes to the app as an __ice event with the three fields
            // relayCandidates reads on the other side.
            JsonObject ice = new JsonObject();
            ice.addProperty("eventName", "__ice");
            ice.addProperty("sdpMid", candidate.sdpMid);
            ice.addProperty("sdpMLineIndex", candidate.sdpMLineIndex);
            ice.addProperty("sdp", candidate.sdp);
            partner.sendJson(json(ice.toString()));
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            lastState = newState;
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            // Any track that is not audio is taken as video, and its sink counts every frame.
            if (receiver.track() instanceof AudioTrack) {
                remoteAudio = (AudioTrack) receiver.track();
            } else {
                ((VideoTrack) receiver.track()).addSink(frame -> remoteVideoFrames++);
            }
        }
    }

    /**
     * An SdpObserver that ignores success and turns any create or set failure into an
     * AssertionError.
     */
    private static class Sdp implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            throw new AssertionError(error);
        }

        @Override
        public void onSetFailure(String error) {
            throw new AssertionError(error);
        }
    }
}
