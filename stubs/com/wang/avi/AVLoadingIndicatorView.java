// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served): a busy indicator that spins
// while it is visible. Only what the app uses: the view constructors and visibility.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E94061"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = 3;
        float r = Math.min(getWidth() / (n * 3f), getHeight() / 2f);
        int lit = (int) ((SystemClock.uptimeMillis() / 300) % n);
        for (int i = 0; i < n; i++) {
            paint.setAlpha(i == lit ? 255 : 90);
            canvas.drawCircle(getWidth() / 2f + (i - 1) * r * 3f, getHeight() / 2f, r, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(300);
        }
    }
}
