// Stand-in for WlMedia (com.ywl5320.wlmedia), a native FFmpeg player that is not served and cannot
// load on the JVM. It plays an MP3 file through the pure-Java decoder JLayer (javazoom), timed by
// the main looper's clock, without sound output: it reports prepared, the play time, the PCM of
// each decoded frame with its loudness in dB, and completion, as WlMedia's listeners do.
// Only the members the app calls are here.
package com.ywl5320.wlmedia;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.listener.WlOnPcmDataListener;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayDeque;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

public class WlMedia {
    private static final long TICK_TIME = 20;
    private static final double TIME_INFO_STEP = 0.2;
    /** Seconds decoded ahead of the play position, like a player's buffer. */
    private static final double BUFFER_AHEAD = 1.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WlOnMediaInfoListener onMediaInfoListener;
    private WlOnPcmDataListener onPcmDataListener;
    private boolean callBackPcmData;

    private String source;
    private Bitstream bitstream;
    private Decoder decoder;
    private double duration;
    private int sampleRate;
    private int channels;
    /** Seconds of the source decoded so far. */
    private double bufferTime;
    /** Decoded frames not played yet: start time, PCM bytes, dB. */
    private final ArrayDeque<Object[]> pcmQueue = new ArrayDeque<>();
    private boolean endOfSource;
    /** Seconds of the source played so far. */
    private double currentTime;
    private double lastTimeInfo;
    private long lastTickTime;

    private boolean prepared;
    private boolean playing;
    private boolean pause;
    private boolean seeking;
    /** A stop() whose HANDLE completion has not been reported yet; prepared() waits for it. */
    private boolean stopping;
    /** Bumped on each prepare/stop/release so reports posted for an older state are dropped. */
    private int generation;

    public void setCallBackPcmData(boolean callBackPcmData) {
        this.callBackPcmData = callBackPcmData;
    }

    /** This player plays only the audio of a source, whatever the model. */
    public void setPlayModel(WlPlayModel playModel) {
    }

    public void setOnPcmDataListener(WlOnPcmDataListener onPcmDataListener) {
        this.onPcmDataListener = onPcmDataListener;
    }

    public void setOnMediaInfoListener(WlOnMediaInfoListener onMediaInfoListener) {
        this.onMediaInfoListener = onMediaInfoListener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Opens the source, reads its duration and reports onPrepared (posted). While a stop is being
     * completed it does nothing: the HANDLE completion is where the caller prepares again.
     */
    public void prepared() {
        if (stopping) {
            return;
        }
        halt();
        int gen = ++generation;
        try {
            duration = scanDuration(source);
            open(0);
        } catch (IOException | JavaLayerException e) {
            closeStream();
            String msg = "cannot play " + source + ": " + e.getMessage();
            handler.post(() -> {
                if (gen == generation) {
                    fail(msg);
                }
            });
            return;
        }
        prepared = true;
        handler.post(() -> {
            if (gen == generation && onMediaInfoListener != null) {
                onMediaInfoListener.onPrepared();
            }
        });
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        pause = false;
        lastTickTime = SystemClock.uptimeMillis();
        lastTimeInfo = -1;
        if (callBackPcmData && onPcmDataListener != null) {
            onPcmDataListener.onPcmInfo(16, sampleRate, channels);
        }
        handler.post(tickRunnable);
    }

    public void pause() {
        if (playing && !pause) {
            advance();
            pause = true;
            handler.removeCallbacks(tickRunnable);
        }
    }

    public void resume() {
        if (playing && pause) {
            pause = false;
            lastTickTime = SystemClock.uptimeMillis();
            handler.post(tickRunnable);
        }
    }

    /**
     * Ends playback; onComplete(WL_COMPLETE_HANDLE) follows (posted).
     */
    public void stop() {
        if (!prepared && !playing) {
            return;
        }
        halt();
        generation++;
        stopping = true;
        handler.post(() -> {
            stopping = false;
            if (onMediaInfoListener != null) {
                onMediaInfoListener.onComplete(WlComplete.WL_COMPLETE_HANDLE, "stop");
            }
        });
    }

    public void release() {
        halt();
        generation++;
        stopping = false;
        handler.removeCallbacksAndMessages(null);
        onMediaInfoListener = null;
        onPcmDataListener = null;
    }

    /**
     * True from start() until the track ends or is stopped, also while paused.
     */
    public boolean isPlaying() {
        return playing;
    }

    public boolean isPause() {
        return pause;
    }

    /**
     * Length of the prepared source in seconds.
     */
    public double getDuration() {
        return duration;
    }

    /** Time reports are held while the user drags the position. */
    public void seekStart() {
        seeking = true;
    }

    public void seekEnd() {
        seeking = false;
    }

    /**
     * Moves the play position to the frame at the given second.
     */
    public void seek(double time) {
        if (!prepared) {
            return;
        }
        advance();
        try {
            open(Math.max(0, Math.min(time, duration)));
        } catch (IOException | JavaLayerException e) {
            halt();
            generation++;
            fail("cannot seek " + source + ": " + e.getMessage());
            return;
        }
        lastTickTime = SystemClock.uptimeMillis();
        lastTimeInfo = -1;
        if (onMediaInfoListener != null) {
            onMediaInfoListener.onSeekFinish();
        }
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!playing || pause) {
                return;
            }
            advance();
            int gen = generation;
            try {
                decodeUntil(currentTime + BUFFER_AHEAD);
            } catch (JavaLayerException e) {
                halt();
                generation++;
                fail("decode error in " + source + ": " + e.getMessage());
                return;
            }
            while (!pcmQueue.isEmpty() && (double) pcmQueue.peek()[0] <= currentTime) {
                Object[] frame = pcmQueue.poll();
                if (onPcmDataListener != null) {
                    byte[] data = (byte[]) frame[1];
                    onPcmDataListener.onPcmData(data.length, data, (double) frame[2]);
                }
                if (gen != generation) {
                    return; // a listener stopped or changed the source
                }
            }
            if (endOfSource && pcmQueue.isEmpty() && currentTime >= bufferTime) {
                halt();
                generation++;
                if (onMediaInfoListener != null) {
                    onMediaInfoListener.onTimeInfo(duration, duration);
                    onMediaInfoListener.onComplete(WlComplete.WL_COMPLETE_EOF, "eof");
                }
                return;
            }
            if (!seeking && onMediaInfoListener != null
                    && (lastTimeInfo < 0 || currentTime - lastTimeInfo >= TIME_INFO_STEP)) {
                lastTimeInfo = currentTime;
                onMediaInfoListener.onTimeInfo(Math.min(currentTime, duration), bufferTime);
            }
            if (playing && !pause && gen == generation) {
                handler.postDelayed(this, TICK_TIME);
            }
        }
    };

    /** Moves the play position on by the time passed since the last tick. */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (playing && !pause) {
            currentTime += (now - lastTickTime) / 1000.0;
        }
        lastTickTime = now;
    }

    /**
     * Decodes frames until the decoded position reaches the given time, queueing each one's PCM
     * and loudness for its play time.
     */
    private void decodeUntil(double time) throws JavaLayerException {
        while (!endOfSource && bufferTime <= time) {
            Header header = bitstream.readFrame();
            if (header == null) {
                endOfSource = true;
                return;
            }
            double frameTime = header.ms_per_frame() / 1000.0;
            if (callBackPcmData && onPcmDataListener != null) {
                SampleBuffer output = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                short[] samples = output.getBuffer();
                int length = output.getBufferLength();
                byte[] data = new byte[length * 2];
                double sum = 0;
                for (int i = 0; i < length; i++) {
                    data[i * 2] = (byte) samples[i];
                    data[i * 2 + 1] = (byte) (samples[i] >> 8);
                    sum += (double) samples[i] * samples[i];
                }
                double rms = length > 0 ? Math.sqrt(sum / length) : 0;
                double db = rms > 1 ? 20 * Math.log10(rms) : 0;
                bitstream.closeFrame();
                pcmQueue.add(new Object[]{bufferTime, data, db});
            } else {
                bitstream.closeFrame();
            }
            bufferTime += frameTime;
        }
    }

    /** Sum of the frame lengths of an MP3 file, in seconds; also reads its format. */
    private double scanDuration(String path) throws IOException, JavaLayerException {
        if (path == null) {
            throw new IOException("no source");
        }
        Bitstream stream = new Bitstream(new BufferedInputStream(new FileInputStream(path)));
        try {
            double ms = 0;
            int frames = 0;
            Header header;
            while ((header = stream.readFrame()) != null) {
                if (frames == 0) {
                    sampleRate = header.frequency();
                    channels = header.mode() == Header.SINGLE_CHANNEL ? 1 : 2;
                }
                ms += header.ms_per_frame();
                frames++;
                stream.closeFrame();
            }
            if (frames == 0) {
                throw new IOException("no MPEG audio frames");
            }
            return ms / 1000.0;
        } finally {
            stream.close();
        }
    }

    /** Opens the source and skips the frames before the given second. */
    private void open(double time) throws IOException, JavaLayerException {
        closeStream();
        bitstream = new Bitstream(new BufferedInputStream(new FileInputStream(source)));
        decoder = new Decoder();
        bufferTime = 0;
        endOfSource = false;
        Header header;
        while (bufferTime < time && (header = bitstream.readFrame()) != null) {
            if (bufferTime + header.ms_per_frame() / 1000.0 >= time) {
                decoder.decodeFrame(header, bitstream); // fills the bit reservoir for the next frame
            }
            bitstream.closeFrame();
            bufferTime += header.ms_per_frame() / 1000.0;
        }
        currentTime = bufferTime;
    }

    private void fail(String msg) {
        if (onMediaInfoListener != null) {
            onMediaInfoListener.onError(-1, msg);
            onMediaInfoListener.onComplete(WlComplete.WL_COMPLETE_ERROR, msg);
        }
    }

    /** Stops the clock and closes the source, without reports. */
    private void halt() {
        handler.removeCallbacks(tickRunnable);
        playing = false;
        pause = false;
        prepared = false;
        closeStream();
    }

    private void closeStream() {
        pcmQueue.clear();
        if (bitstream != null) {
            try {
                bitstream.close();
            } catch (JavaLayerException ignored) {
            }
            bitstream = null;
        }
    }
}
