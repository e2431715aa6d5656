/*
 * Custom view that is both the session timer and its display. startKegel, pauseKegel and stopKegel
 * drive a main-looper Handler that fires tickRunnable about every 100 ms. Each tick adds the real
 * time since the previous tick to elapsedTime, and update turns that single number into the phase
 * and repetition, reports them and requests a redraw; onDraw reads the same fields. A pause keeps
 * elapsedTime so a resume continues where it left off, while end clears the state so the next
 * start begins afresh. The fields are shared with the runnable without locking, so the control
 * methods are expected on the main thread.
 */
package com.garnetec.base_library.kegel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garnetec.base_library.R;

/**
 * Runs a kegel session and draws it: a 15 s preparation, then for each repetition a contract
 * (TAUT) phase and a relax phase of equal length. The inner circle shrinks while contracting and
 * grows back while relaxing; the outer arc shows how much of the session is done.
 * The listener hears the remaining time on every tick, each phase change once, and the end.
 */
public class KegelView extends View {

    public enum Status {
        READY,
        TAUT,
        RELAX
    }

    /**
     * Immutable snapshot passed to onStatusChange; statusStr is the localized label for status.
     */
    public static class StatusBean {
        private final Status status;
        private final String statusStr;
        private final int num;

        StatusBean(Status status, String statusStr, int num) {
            this.status = status;
            this.statusStr = statusStr;
            this.num = num;
        }

        public Status getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        /**
         * Repetitions left, the current one included.
         */
        public int getNum() {
            return num;
        }
    }

    public interface OnKegelChangeListener {
        void onTimeChange(long remainingTime);

        void onStatusChange(StatusBean statusBean);

        /**
         * @param isPause true when the session was stopped before its end
         */
        void onFinish(boolean isPause);
    }

    /**
     * Length of the READY phase before the first repetition starts.
     */
    private static final long PREPARE_TIME = 15000L;
    /**
     * Period between ticks; actual gaps can be longer, which is why elapsed time is measured
     * rather than counted.
     */
    private static final long TICK_TIME = 100L;

    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private OnKegelChangeListener kegelChangeListener;
    /**
     * isRunning marks a session in progress and isTicking whether the handler is posting; a paused
     * session is running but not ticking.
     */
    private boolean isRunning;
    private boolean isTicking;
    private int repeatCount;
    private long phaseTime;
    private long elapsedTime;
    /**
     * Uptime at the last accounting point; the span from it to now is added to elapsedTime on each
     * tick and on pause.
     */
    private long lastTickTime;
    private Status currStatus;
    /**
     * -1 is a repetition number update never computes, so the first update after a start always
     * reports a status change.
     */
    private int currRepeat = -1;

    public KegelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(context.getColor(R.color.colorPrimary));
        circlePaint.setStyle(Paint.Style.FILL);
    }

    public void setKegelChangeListener(OnKegelChangeListener kegelChangeListener) {
        this.kegelChangeListener = kegelChangeListener;
    }

    /**
     * True from start until the session ends or is stopped, paused included.
     */
    public boolean isRunningKegel() {
        return isRunning;
    }

    /**
     * Starts a new session, or resumes a paused one (the difficulty it started with is kept).
     */
    public void startKegel(Difficulty difficulty) {
        // Difficulty is read only for a new session; during a pause isRunning is still true, so a
        // resume keeps the original timing. Any value other than TwoDiff or ThreeDiff, null
        // included, gives 15 repetitions of 5 s.
        if (!isRunning) {
            if (difficulty == Difficulty.TwoDiff) {
                repeatCount = 25;
                phaseTime = 6000L;
            } else if (difficulty == Difficulty.ThreeDiff) {
                repeatCount = 30;
                phaseTime = 7000L;
            } else {
                repeatCount = 15;
                phaseTime = 5000L;
            }
            elapsedTime = 0;
            currStatus = null;
            currRepeat = -1;
            isRunning = true;
        }
        if (!isTicking) {
            isTicking = true;
            // Resetting the reference point keeps the paused span out of elapsedTime; update runs
            // at once so the listener gets the current state without waiting for the first tick.
            lastTickTime = SystemClock.uptimeMillis();
            update();
            tickHandler.postDelayed(tickRunnable, TICK_TIME);
        }
    }

    public void pauseKegel() {
        if (isTicking) {
            tickHandler.removeCallbacks(tickRunnable);
            // Adds the time since the last tick, under about 100 ms, so it is not lost on resume.
            elapsedTime += SystemClock.uptimeMillis() - lastTickTime;
            isTicking = false;
        }
    }

    public void stopKegel() {
        if (isRunning) {
            // isPause true tells the listener the session was cut short; on an idle view this does
            // nothing and sends no callback.
            end(true);
        }
    }

    private long getTotalTime() {
        // Example: OneDiff gives 15000 + 15 * 5000 * 2 = 165000 ms; ThreeDiff gives 15000 + 30 *
        // 7000 * 2 = 435000 ms.
        return PREPARE_TIME + repeatCount * phaseTime * 2;
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Adds measured uptime differences instead of TICK_TIME, so late callbacks do not slow
            // the countdown; uptime does not advance while the device is in deep sleep.
            elapsedTime += now - lastTickTime;
            lastTickTime = now;
            // Checked before update, so onTimeChange never reports zero or a negative remaining
            // time; the last callback is onFinish(false).
            if (elapsedTime >= getTotalTime()) {
                end(false);
                return;
            }
            update();
            tickHandler.postDelayed(this, TICK_TIME);
        }
    };

    private void end(boolean isPause) {
        tickHandler.removeCallbacks(tickRunnable);
        isTicking = false;
        isRunning = false;
        // Clearing currStatus makes onDraw show the idle grey circle with no progress arc.
        currStatus = null;
        invalidate();
        if (kegelChangeListener != null) {
            kegelChangeListener.onFinish(isPause);
        }
    }

    /**
     * Works out the phase for the elapsed time, tells the listener, and redraws.
     */
    private void update() {
        Status status;
        int repeat;
        if (elapsedTime < PREPARE_TIME) {
            status = Status.READY;
            repeat = 0;
        } else {
            // Example with phaseTime 5000: elapsed 27000 gives phase (27000 - 15000) / 5000 = 2,
            // so repeat 1 and TAUT; elapsed 32000 gives phase 3, RELAX of the same repeat.
            long phase = (elapsedTime - PREPARE_TIME) / phaseTime;
            repeat = (int) (phase / 2);
            status = phase % 2 == 0 ? Status.TAUT : Status.RELAX;
        }
        // Only a switch of phase or repetition triggers onStatusChange, while onTimeChange fires
        // on every update.
        boolean changed = status != currStatus || repeat != currRepeat;
        currStatus = status;
        currRepeat = repeat;
        if (kegelChangeListener != null) {
            kegelChangeListener.onTimeChange(getTotalTime() - elapsedTime);
            if (changed) {
                // num counts down from repeatCount: the READY phase and the first repetition both
                // report the full count, e.g. 15 for OneDiff, and the last repetition reports 1.
                kegelChangeListener.onStatusChange(new StatusBean(status, getStatusStr(status), repeatCount - repeat));
            }
        }
        invalidate();
    }

    private String getStatusStr(Status status) {
        if (status == Status.TAUT) {
            return getContext().getString(R.string.kegel_taut);
        } else if (status == Status.RELAX) {
            return getContext().getString(R.string.kegel_relax);
        }
        return getContext().getString(R.string.kegel_ready);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything scales from the shorter side so the drawing stays round in a non-square view;
        // a zero size, before layout, skips drawing.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 20f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Stays one stroke width inside the edge, so the stroke, which extends half its width
        // outside the radius, stays inside the view.
        float ringRadius = size / 2f - stroke;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);

        float maxRadius = ringRadius - stroke * 1.5f;
        // The circle never shrinks below 40% of its full radius, so it stays visible at the end of
        // a contraction.
        float minRadius = maxRadius * 0.4f;
        float radius = maxRadius;
        if (isRunning && currStatus != null) {
            arcRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
            // The sweep starts at twelve o'clock and grows clockwise with elapsed time; e.g. 82500
            // of 165000 ms draws 180 degrees.
            canvas.drawArc(arcRect, -90, 360f * elapsedTime / getTotalTime(), false, arcPaint);
            if (currStatus != Status.READY) {
                // part is the fraction of the current phase already done; e.g. 2000 ms into a 5000
                // ms TAUT gives 0.4, so the radius is 40% of the way from max to min.
                float part = (float) ((elapsedTime - PREPARE_TIME) % phaseTime) / phaseTime;
                radius = currStatus == Status.TAUT
                        ? maxRadius - (maxRadius - minRadius) * part
                        : minRadius + (maxRadius - minRadius) * part;
            }
        }
        if (currStatus == Status.TAUT) {
            circlePaint.setColor(Color.parseColor("#E85A71"));
        } else if (currStatus == Status.RELAX) {
            circlePaint.setColor(Color.parseColor("#4FA3D9"));
        } else {
            circlePaint.setColor(Color.parseColor("#BBBBBB"));
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the callbacks so the runnable no longer redraws a detached view; isRunning stays
        // true, so a later startKegel resumes the session instead of restarting it.
        tickHandler.removeCallbacks(tickRunnable);
        isTicking = false;
        super.onDetachedFromWindow();
    }
}
