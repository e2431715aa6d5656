/*
 * Draws a live line chart of touch height. setTouchPoint stores the latest value and, on the first
 * call, starts a main-thread loop that every 120 ms clamps that value to 0..1, appends it to
 * pointFS and redraws. onDraw turns the newest 80 samples into a smoothed path inside a 30-pixel
 * margin, and getViewBitmap paints that same path into a bitmap. The loop runs until
 * setPlayLineView(false) is called or the view is detached; resetData clears the samples.
 */
package com.garnetec.base_library.free.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garnetec.base_library.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class PlayLineView extends View {
    //有多少个点
    private static final int pointCount = 80;
    private float viewHeight;
    private float itemWidth;
    private boolean isPlayLineView;
    private final ArrayList<Float> pointFS = new ArrayList<>();
    private final Path path = new Path();
    private Paint mPaint;
    private final Handler drawHandler = new Handler(Looper.getMainLooper());
    /**
     * Samples the last value given to setTouchPoint rather than taking a fresh reading, so the
     * same value repeats until a new touch point arrives. The clamp keeps out-of-range values
     * within 0..1.
     */
    private final Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            if (scaleY < 0) {
                scaleY = 0;
            } else if (scaleY > 1) {
                scaleY = 1;
            }
            pointFS.add(scaleY);
            postInvalidate();
            drawHandler.postDelayed(this, 120);
        }
    };
    private float scaleY;
    private OnPlayLineViewStateChangeListener stateChangeListener;

    public PlayLineView(Context context) {
        super(context);
        init();
    }

    public PlayLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public boolean isPlayLineView() {
        return isPlayLineView;
    }

    public void setStateChangeListener(OnPlayLineViewStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Reposting after removeCallbacks leaves exactly one sampling loop pending, even when this is
     * called with true several times.
     */
    public void setPlayLineView(boolean playLineView) {
        isPlayLineView = playLineView;
        if (stateChangeListener != null) {
            stateChangeListener.onIsPlayLineViewChange(isPlayLineView);
        }
        if (isPlayLineView) {
            if (drawHandler != null && drawRunnable != null) {
                drawHandler.removeCallbacks(drawRunnable);
                drawHandler.post(drawRunnable);
            }
        } else {
            if (drawHandler != null && drawRunnable != null) {
                drawHandler.removeCallbacks(drawRunnable);
            }
        }
    }

    public void resetData() {
        pointFS.clear();
        postInvalidate();
    }

    public Bitmap getViewBitmap() {
        // The bitmap is half the view width, so only the left half of the drawn path lands in it.
        // It paints the path built by the last onDraw, so it is empty before the first draw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth() / 2, getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint tutPaint = new Paint();
        tutPaint.setAntiAlias(true);
        if (BaseApplication.isLiWuMaoMode) {
            tutPaint.setColor(Color.parseColor("#9b3749"));
        } else {
            tutPaint.setColor(Color.parseColor("#9932CD"));
        }
        tutPaint.setStrokeWidth(5);
        tutPaint.setStrokeCap(Paint.Cap.ROUND);
        tutPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, tutPaint);
        canvas.setBitmap(null);
        return bitmap;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        if (BaseApplication.isLiWuMaoMode) {
            mPaint.setColor(Color.parseColor("#9b3749"));
        } else {
            mPaint.setColor(Color.parseColor("#9932CD"));
        }
        mPaint.setStrokeWidth(5);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Returns the live sample list itself, so callers see later appends and the clearing done by
     * resetData.
     */
    public ArrayList<Float> getPointFS() {
        return pointFS;
    }

    /**
     * The first touch starts sampling; later calls only replace the value that the loop samples.
     */
    public void setTouchPoint(float scaleY) {
        if (!isPlayLineView) {
            setPlayLineView(true);
        }
        this.scaleY = scaleY;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Leaves a 30-pixel margin on each side: a width of 860 gives (860 - 60) / 80 = 10 pixels
        // per sample.
        itemWidth = (w - 60) / (pointCount * 1.0F);
        // A height of 460 gives 400, and a value v maps to y = 30 + 400 * (1 - v), so 1 sits at y
        // 30 and 0 at y 430.
        viewHeight = (h - 60) * 1.0F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pSize = pointFS.size();
        path.reset();
        if (pSize > 1) {
            List<Float> tPointFS;
            // With 100 samples, only indices 20..99 are drawn, read through a view on the list
            // rather than a copy.
            if (pSize > pointCount) {
                tPointFS = pointFS.subList(pSize - pointCount, pSize);
            } else {
                tPointFS = pointFS;
            }
            // The path starts at the first sample and runs straight to the midpoint of the first
            // two. Each quadTo then uses a sample as its control point and ends halfway to the
            // next sample, so the curve stops at the midpoint before the last sample.
            path.moveTo(30, 30 + viewHeight - tPointFS.get(0) * viewHeight);
            float ctrlPointX2 = 0.5f * itemWidth + 30;
            float ctrlPointY2 = 30 + viewHeight - (tPointFS.get(0) * viewHeight + tPointFS.get(1) * viewHeight) * 0.5f;
            path.lineTo(ctrlPointX2, ctrlPointY2);
            for (int index = 1; index < tPointFS.size() - 1; index++) {
                float x1 = index * itemWidth + 30;
                float y1 = 30 + viewHeight - tPointFS.get(index) * viewHeight;
                // 控制点的结束点（即终点）的值,是相邻两个数的中间值
                float x2 = index * itemWidth + 0.5F * itemWidth + 30;
                float y2 = 30 + viewHeight - (tPointFS.get(index) * viewHeight + tPointFS.get(index + 1) * viewHeight) * 0.5f;
                //画出贝塞尔曲线
                path.quadTo(x1, y1, x2, y2);
            }
        }
        canvas.drawPath(path, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the sampling loop so it does not keep posting for a view that is gone.
        if (drawHandler != null && drawRunnable != null) {
            drawHandler.removeCallbacks(drawRunnable);
        }
    }

    public interface OnPlayLineViewStateChangeListener {
        void onIsPlayLineViewChange(boolean isPlayLine);
    }
}
