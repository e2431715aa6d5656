/*
 * Draws three bars of equal width with one-bar-wide gaps between them. While animating, a
 * main-thread Handler reruns tick every 150 ms; each run increments step and redraws, and onDraw
 * turns step into bar heights. Detaching from the window cancels the loop.
 */
package com.garnetec.base_library.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Small "playing" indicator of a saved pattern row: three bars that rise and fall while
 * the pattern plays.
 */
public class PlayStateView extends View {
    private static final int BAR_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean animating;
    private int step;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step++;
            invalidate();
            handler.postDelayed(this, 150);
        }
    };

    public PlayStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#9932CD"));
    }

    public void startAnimation() {
        // Without this guard a second call would post tick again and make two loops run together.
        if (animating) return;
        animating = true;
        handler.post(tick);
    }

    public void stopAnimation() {
        animating = false;
        handler.removeCallbacks(tick);
        // Resetting step makes the next start begin from the same phase.
        step = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into 5 slots (3 bars and 2 gaps): a 100 px view gives 20 px bars at
        // left 0, 40 and 80.
        float w = getWidth() / (BAR_COUNT * 2f - 1);
        float h = getHeight();
        for (int i = 0; i < BAR_COUNT; i++) {
            // each bar cycles through 4 heights, offset from its neighbour
            int phase = (step + i) % 4;
            // At step 1 the phases are 1, 2 and 3, giving heights h/2, 3h/4 and h; while stopped,
            // every bar sits at h/4.
            float barH = animating ? h * (phase + 1) / 4f : h / 4f;
            float left = i * 2 * w;
            canvas.drawRect(left, h - barH, left + w, h, paint);
        }
    }
}
