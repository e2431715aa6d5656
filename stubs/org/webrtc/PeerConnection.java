/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose media engine runs on native code
 * that cannot load on a JVM. Only the members that WebRTCManager and RemoteActivity use.
 * Signalling and call state run for real (SDP, ICE candidates, connection states); media is
 * carried in-process between two PeerConnections of the same JVM.
 */
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Offer/answer, ICE and connection states as WebRTC runs them. A peer gathers one host
 * candidate (127.0.0.1) per media section. Two PeerConnections of this JVM that have exchanged
 * descriptions and candidates find each other by their ICE user fragments and connect: each
 * remote track then receives from the peer's local track of the same kind. A peer that is never
 * found fails after 30 s of checking; when a connected peer closes, the other side sees
 * DISCONNECTED 5 s later (ICE consent lost). Callbacks come on the main looper, in order.
 */
public class PeerConnection {

    /**
     * The real WebRTC enum also has COMPLETED. This stub never reports it, so a peer goes from
     * CHECKING straight to CONNECTED.
     */
    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, FAILED, DISCONNECTED, CLOSED
    }

    public static class IceServer {
    }

    /** No STUN/TURN server is needed: peers of one JVM reach each other directly. */
    public static class RTCConfiguration {
        /**
         * The ICE server list is ignored here. The real library uses it to gather server-reflexive
         * and relay candidates through STUN and TURN.
         */
        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    /**
     * The real Observer has many more callbacks, among them signaling, gathering, data channel and
     * renegotiation changes. This stub has only these three and calls only them.
     */
    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static final Map<String, PeerConnection> PEERS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    static final long CHECKING_TIMEOUT_MS = 30000;
    static final long CONSENT_TIMEOUT_MS = 5000;

    private final Observer observer;
    /**
     * Every callback is posted to the main looper. The real library calls observers on its own
     * signaling thread, so code that touches views must switch threads itself there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();
    private final List<MediaStreamTrack> remoteTracks = new ArrayList<>();
    private final String ufrag = randomToken(4);
    private final String pwd = randomToken(22);
    private final String fingerprint = randomFingerprint();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private String remoteUfrag;
    private boolean remoteCandidateReceived;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private PeerConnection connectedPeer;
    private boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
        PEERS.put(ufrag, this);
    }

    /**
     * This stub returns nothing and ignores streamIds. The real addTrack returns an RtpSender and
     * tags the track with those stream ids.
     */
    public void addTrack(MediaStreamTrack track, List<String> streamIds) {
        localTracks.add(track);
    }

    /**
     * Constraints are ignored here, unlike the real library, which reads them, for example to
     * offer to receive audio or video without a local track.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (closed) {
            handler.post(() -> sdpObserver.onCreateFailure("PeerConnection is closed."));
            return;
        }
        StringBuilder sb = sessionHeader();
        int index = 0;
        for (MediaStreamTrack track : localTracks) {
            appendMedia(sb, track.kind(), String.valueOf(index++), "actpass", "sendrecv", track.id());
        }
        SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, sb.toString());
        handler.post(() -> sdpObserver.onCreateSuccess(sdp));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (closed || remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            handler.post(() -> sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer."));
            return;
        }
        StringBuilder sb = sessionHeader();
        for (String[] media : parseMedia(remoteDescription.description)) {
            MediaStreamTrack local = findLocal(media[0]);
            appendMedia(sb, media[0], media[1], "active", local != null ? "sendrecv" : "recvonly", local != null ? local.id() : null);
        }
        SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER, sb.toString());
        handler.post(() -> sdpObserver.onCreateSuccess(sdp));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed) {
            handler.post(() -> sdpObserver.onSetFailure("PeerConnection is closed."));
            return;
        }
        localDescription = sdp;
        handler.post(sdpObserver::onSetSuccess);
        int index = 0;
        for (String[] media : parseMedia(sdp.description)) {
            // Only a loopback host candidate with a random port is made, and that address and port
            // are never read back. The real library gathers host, server-reflexive and relay
            // candidates from the device's networks and servers.
            int port = 50000 + RANDOM.nextInt(10000);
            IceCandidate candidate = new IceCandidate(media[1], index++,
                    "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0 ufrag " + ufrag);
            handler.post(() -> {
                if (!closed) {
                    observer.onIceCandidate(candidate);
                }
            });
        }
        tryConnect();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed) {
            handler.post(() -> sdpObserver.onSetFailure("PeerConnection is closed."));
            return;
        }
        // Only the ice-ufrag attribute is checked. The real library rejects descriptions it cannot
        // parse, which this stub accepts as long as an ice-ufrag line is present.
        String ufragLine = findAttribute(sdp.description, "ice-ufrag");
        if (ufragLine == null) {
            handler.post(() -> sdpObserver.onSetFailure("Failed to set remote description: no ice-ufrag."));
            return;
        }
        remoteDescription = sdp;
        remoteUfrag = ufragLine;
        handler.post(sdpObserver::onSetSuccess);
        for (String[] media : parseMedia(sdp.description)) {
            if (media[2].contains("send") && media[3] != null) {
                MediaStreamTrack track = "video".equals(media[0]) ? new VideoTrack(media[3]) : new AudioTrack(media[3]);
                remoteTracks.add(track);
                handler.post(() -> {
                    if (!closed) {
                        observer.onAddTrack(new RtpReceiver(track), new MediaStream[]{new MediaStream()});
                    }
                });
            }
        }
        tryConnect();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed || remoteDescription == null || candidate == null || candidate.sdp == null) {
            return false;
        }
        String[] parts = candidate.sdp.split(" ");
        for (int i = 0; i + 1 < parts.length; i++) {
            if ("ufrag".equals(parts[i]) && parts[i + 1].equals(remoteUfrag)) {
                remoteCandidateReceived = true;
                tryConnect();
                return true;
            }
        }
        return false;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        iceState = IceConnectionState.CLOSED;
        PEERS.remove(ufrag);
        for (MediaStreamTrack track : remoteTracks) {
            track.end();
        }
        for (MediaStreamTrack track : localTracks) {
            for (MediaStreamTrack receiver : track.receivers) {
                receiver.sender = null;
            }
            track.receivers.clear();
        }
        PeerConnection peer = connectedPeer;
        connectedPeer = null;
        if (peer != null) {
            peer.handler.postDelayed(() -> {
                if (!peer.closed && peer.iceState == IceConnectionState.CONNECTED) {
                    peer.setIceState(IceConnectionState.DISCONNECTED);
                }
            }, CONSENT_TIMEOUT_MS);
        }
    }

    public void dispose() {
        close();
    }

    private synchronized void tryConnect() {
        if (closed || iceState != IceConnectionState.NEW && iceState != IceConnectionState.CHECKING) {
            return;
        }
        if (localDescription == null || remoteDescription == null || !remoteCandidateReceived) {
            return;
        }
        if (iceState == IceConnectionState.NEW) {
            setIceState(IceConnectionState.CHECKING);
            handler.postDelayed(() -> {
                if (!closed && iceState == IceConnectionState.CHECKING) {
                    setIceState(IceConnectionState.FAILED);
                }
            }, CHECKING_TIMEOUT_MS);
        }
        PeerConnection peer = PEERS.get(remoteUfrag);
        if (peer == null || peer == this || peer.closed || !ufrag.equals(peer.remoteUfrag)
                || peer.localDescription == null || !peer.remoteCandidateReceived) {
            return;
        }
        link(peer);
        peer.link(this);
        connectedPeer = peer;
        peer.connectedPeer = this;
        if (peer.iceState == IceConnectionState.NEW) {
            peer.setIceState(IceConnectionState.CHECKING);
        }
        setIceState(IceConnectionState.CONNECTED);
        peer.setIceState(IceConnectionState.CONNECTED);
    }

    /** My remote tracks start receiving from the peer's local tracks of the same kind. */
    private void link(PeerConnection peer) {
        for (MediaStreamTrack remote : remoteTracks) {
            MediaStreamTrack sender = peer.findLocal(remote.kind());
            if (sender != null && sender.state() == MediaStreamTrack.State.LIVE) {
                remote.sender = sender;
                sender.receivers.add(remote);
                if (remote instanceof VideoTrack && ((VideoTrack) remote).currentFrame() != null) {
                    ((VideoTrack) remote).deliver(((VideoTrack) remote).currentFrame());
                }
            }
        }
    }

    private void setIceState(IceConnectionState state) {
        iceState = state;
        handler.post(() -> observer.onIceConnectionChange(state));
    }

    private MediaStreamTrack findLocal(String kind) {
        for (MediaStreamTrack track : localTracks) {
            if (track.kind().equals(kind)) {
                return track;
            }
        }
        return null;
    }

    private StringBuilder sessionHeader() {
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n");
        sb.append("o=- ").append(Math.abs(RANDOM.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n");
        sb.append("s=-\r\nt=0 0\r\n");
        return sb;
    }

    private void appendMedia(StringBuilder sb, String kind, String mid, String setup, String direction, String trackId) {
        boolean video = "video".equals(kind);
        sb.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(video ? "96" : "111").append("\r\n");
        sb.append("c=IN IP4 0.0.0.0\r\n");
        sb.append("a=ice-ufrag:").append(ufrag).append("\r\n");
        sb.append("a=ice-pwd:").append(pwd).append("\r\n");
        sb.append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n");
        sb.append("a=setup:").append(setup).append("\r\n");
        sb.append("a=mid:").append(mid).append("\r\n");
        sb.append("a=").append(direction).append("\r\n");
        if (trackId != null) {
            sb.append("a=msid:ARDAMS ").append(trackId).append("\r\n");
        }
        // Each section offers one codec, VP8 or opus. The real library lists several codecs and
        // payload types per section.
        sb.append(video ? "a=rtpmap:96 VP8/90000\r\n" : "a=rtpmap:111 opus/48000/2\r\n");
    }

    /** Each media section as {kind, mid, direction, trackId or null}. */
    private static List<String[]> parseMedia(String sdp) {
        List<String[]> list = new ArrayList<>();
        String[] current = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                current = new String[]{line.substring(2, line.indexOf(' ')), null, "sendrecv", null};
                list.add(current);
            } else if (current != null && line.startsWith("a=mid:")) {
                current[1] = line.substring(6);
            } else if (current != null && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                    || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                current[2] = line.substring(2);
            } else if (current != null && line.startsWith("a=msid:")) {
                String[] parts = line.substring(7).split(" ");
                current[3] = parts.length > 1 ? parts[1] : parts[0];
            }
        }
        return list;
    }

    private static String findAttribute(String sdp, String name) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=" + name + ":")) {
                return line.substring(name.length() + 3);
            }
        }
        return null;
    }

    private static String randomToken(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String randomFingerprint() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02X", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }
}
