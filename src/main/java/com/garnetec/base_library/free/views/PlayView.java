/*
 * Turns finger drags into scale commands and a fading trail. While the view is attached, a
 * main-thread loop runs every 120 ms (200 ms in remote mode). It converts the current touch height
 * to a fraction of the view height and sends it through BleManager, forwarding the returned bytes
 * to the remote room in remote mode. onTouchEvent keeps touchY and the trail up to date and feeds
 * the same fraction to an attached PlayLineView. Releasing sets touchY to 0, which stops the
 * sends, and schedules one stop command 120 ms later unless a new press cancels it.
 */
package com.garnetec.base_library.free.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;

import java.util.ArrayList;

public class PlayView extends View {
    private Paint mPaint;
    //存储点坐标
    private final ArrayList<PointF> track = new ArrayList<>();
    /**
     * The trail holds at most 19 points: on the 20th add, the oldest is dropped.
     */
    private static final int POINT_LIMIT = 20;
    private BleManager bleManager;
    private RemoteManager remoteManager;
    private PlayLineView lineView;
    private float height;
    private OnTouchChangeListener touchChangeListener;
    private int sendInterval = 120;
    /**
     * Set on release; while it is true, each onDraw drops the oldest trail point so the trail
     * shrinks away.
     */
    private boolean isTouchUp = false;
    /**
     * Zero means not pressed, and the send loop skips any value that is not positive.
     */
    private float touchY = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (touchY > 0) {
                // A height of 1000 and a touchY of 250 give (1000 - 250) / 1000 = 0.75; the bottom
                // edge gives 0 and the top edge gives 1.
                float percentage = (height - touchY) / height;
                byte[] dataBytes = bleManager.sendScaleData(percentage);
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(dataBytes), true);
                }
            }
            handler.postDelayed(this, sendInterval);
        }
    };

    private final Handler stopHandler = new Handler(Looper.getMainLooper());

    private final Runnable stopRunnable = this::sendStopData;

    public PlayView(Context context) {
        super(context);
        init();
    }

    public PlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setLineView(PlayLineView lineView) {
        this.lineView = lineView;
    }

    private void init() {
        bleManager = BleManager.getInstance();
        // Remote mode also forwards each value to the room and uses the slower 200 ms loop
        // interval.
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
            sendInterval = 200;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        if (BaseApplication.isLiWuMaoMode) {
            mPaint.setColor(Color.parseColor("#9b3749"));
        } else {
            mPaint.setColor(Color.parseColor("#9932CD"));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = (h * 1.0f);
    }

    public void setTouchChangeListener(OnTouchChangeListener touchChangeListener) {
        this.touchChangeListener = touchChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Clears the old trail and cancels any stop still pending from the last release,
                // so a quick re-press does not send a stop in the middle of the new touch.
                track.clear();
                stopHandler.removeCallbacks(stopRunnable);
                touchY = event.getY(0);
                if (touchChangeListener != null) {
                    touchChangeListener.starTouchChange();
                }
                if (lineView != null) {
                    lineView.setTouchPoint((height - touchY) / height);
                }
                // In remote mode the ignore flag stays true while the finger is down and is
                // cleared on release or detach.
                if (BaseApplication.isRemoteMode) {
                    BaseApplication.isIgnoreRemoteData = true;
                }
                isTouchUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // This local variable shadows the field. The field takes its value only while the
                // finger is inside both bounds, so dragging out keeps the last in-bounds value.
                float touchY = event.getY(0);
                float touchX = event.getX(0);
                PointF pointF = new PointF(event.getX(), event.getY());
                track.add(pointF);
                if (track.size() >= POINT_LIMIT) {
                    track.remove(0);
                }
                if (touchX > 0 && touchX < getWidth()) {
                    if (touchY > 0 && touchY < height) {
                        this.touchY = touchY;
                        if (lineView != null) {
                            lineView.setTouchPoint((height - touchY) / height);
                        }
                    }
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchY = 0;
                // Setting touchY to 0 halts the periodic sends at once; the stop command follows
                // 120 ms later unless a new press cancels it.
                stopHandler.postDelayed(stopRunnable, 120);
                isTouchUp = true;
                if (lineView != null) {
                    lineView.setTouchPoint(0);
                }
                if (BaseApplication.isRemoteMode) {
                    BaseApplication.isIgnoreRemoteData = false;
                }
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (!track.isEmpty()) {
            Path path = new Path();
            float mLastX = track.get(0).x;
            float mLastY = track.get(0).y;
            // Each segment is drawn as its own path so it can take its own width, alpha and cap; a
            // single point draws nothing.
            for (int i = 0; i < track.size() - 1; i++) {
                path.moveTo(mLastX, mLastY);
                float fX = track.get(i).x;
                float fY = track.get(i).y;
                float eX = (track.get(i + 1).x + fX) / 2;
                float eY = (track.get(i + 1).y + fY) / 2;
                path.quadTo(fX, fY, eX, eY);
                mLastX = eX;
                mLastY = eY;
                if (i == track.size() - 2) {//最前面的点设置为圆形笔触点
                    mPaint.setStrokeCap(Paint.Cap.ROUND);
                } else {
                    mPaint.setStrokeCap(Paint.Cap.BUTT);
                }
                mPaint.setStyle(Paint.Style.STROKE);
                //笔触宽度和透明度随着点的顺序动态变化
                if (!track.isEmpty()) {
                    // With 10 points, segment i gets width 6 * (i + 1) and alpha 25 * (i + 1), so
                    // the newest segment (i = 8) is 54 wide with alpha 225.
                    mPaint.setStrokeWidth((30 / (track.size() / 2f)) * (i + 1));
                    mPaint.setAlpha((255 / track.size()) * (i + 1));
                }
                canvas.drawPath(path, mPaint);
                path.reset();
            }
            // After release, removes one point per frame and requests another frame, until the
            // list is empty and drawing stops.
            if (isTouchUp) {
                track.remove(0);
                postInvalidate();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sending starts on attach and keeps running for the whole attachment, even with no touch.
        if (runnable != null && handler != null) {
            handler.post(runnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Clears the ignore flag in case the view goes away while pressed.
        if (BaseApplication.isRemoteMode) {
            BaseApplication.isIgnoreRemoteData = false;
        }
    }

    public void sendStopData() {
        // The stop bytes returned by BleManager are reused for the remote room message.
        byte[] bytes = bleManager.sendStopScaleData();
        if (BaseApplication.isRemoteMode && remoteManager != null) {
            remoteManager.sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
        }
    }

    public interface OnTouchChangeListener {
        void starTouchChange();
    }
}
