/*
 * Draws one point bitmap on a circular track and turns touches on that track into a brightness
 * level, measured clockwise from the top. onMeasure asks for a square. onSizeChanged derives the
 * centre and track radius and builds the scaled point. onTouchEvent and setBrightness both move
 * touchX and touchY and redraw. Touches report to the listener on press and, if the last step was
 * accepted, on release or cancel. setBrightness moves the point without reporting. The point
 * bitmap is recycled on detach and rebuilt on reattach.
 */
package com.garnetec.base_library.auto.modes.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garnetec.base_library.R;

/**
 * 调亮度的自定义条
 */
public class BrightnessPickerView extends View {

    private Bitmap pointBitmap;
    /**
     * Angle of the last accepted touch, with 0 at the top and increasing clockwise. It decides
     * which end bound applies in onTouchEvent.
     */
    private float startDegree;
    private Paint imagePaint;
    private float colorWheelRadius;
    /**
     * onMeasure asks for a square, so this value is also used as the centre's y.
     */
    private float centerX;
    /**
     * Starts as 20 dp and is converted to pixels in initView. The bitmap is twice this size.
     */
    private int dotPointRadius = 20;
    private float touchX, touchY;

    private WheelBrightnessChangerListener mWheelBrightnessChangerListener;
    /**
     * Last accepted level. onTouchEvent compares each new level against it.
     */
    private int brightness;

    public BrightnessPickerView(Context context) {
        super(context);
        initView();
    }

    public BrightnessPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BrightnessPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Runs once per construction. At density 2.75, 20 dp becomes 55 px.
        dotPointRadius = (int) (dotPointRadius * getContext().getResources().getDisplayMetrics().density);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true); // 使用抗锯齿功能
        imagePaint.setDither(true);//防抖
        imagePaint.setFilterBitmap(true);
        imagePaint.setStyle(Paint.Style.FILL);//设定为填充
    }

    /**
     * @param brightness 亮度
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
        // Level 5 gives 0.5 * 360 - 90 = 90 degrees, the bottom of the track. Levels 0 and 10 both
        // land at the top.
        double degrees = ((float) brightness / 10.0f) * 360f - 90;
        // Before onSizeChanged the centre and radius are zero. onSizeChanged then resets the point
        // to the top, replacing this position.
        touchX = centerX + (float) Math.cos(Math.toRadians(degrees)) * colorWheelRadius;
        touchY = centerX + (float) Math.sin(Math.toRadians(degrees)) * colorWheelRadius;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2.0f;
        // For a width of 400, the centre is 200 and the track radius is 173.
        colorWheelRadius = w * 0.865f * 0.5f;
        touchX = centerX;
        // The point starts at the top, the level-0 position.
        touchY = centerX - colorWheelRadius;
        Bitmap mDotPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_point);
        // Scaled to a square of twice dotPointRadius so that onDraw can centre it by subtracting
        // the radius.
        pointBitmap = Bitmap.createScaledBitmap(mDotPointBitmap, dotPointRadius * 2, dotPointRadius * 2, true);
        mDotPointBitmap.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 强制使测量的宽高维持在一个值
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller of the two offered sizes becomes both sides.
        int length = Math.min(width, height);
        setMeasuredDimension(length, length);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float mouseX = event.getX();
        float mouseY = event.getY();

        float cx = mouseX - centerX;
        // The centre's x is reused as its y, since the view is square.
        float cy = mouseY - centerX;

        // With screen y pointing down, atan2 gives 0 at the right and 90 at the bottom. Adding 360
        // and taking % 360 keeps the angle in 0 to 360.
        float degree = (float) (Math.toDegrees(Math.atan2(cy, cx)) + 360.0) % 360.0f;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mWheelBrightnessChangerListener.onStartChange();
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Adding 90 puts 0 at the top. A press at the right gives 0 + 90 = 90, and (90 / 360)
            // * 10 = 2.5 truncates to level 2.
            startDegree = (degree + 90) % 360;
            brightness = (int) ((startDegree / 360.0f) * 10);
            touchX = centerX + (float) Math.cos(Math.toRadians(degree)) * colorWheelRadius;
            touchY = centerX + (float) Math.sin(Math.toRadians(degree)) * colorWheelRadius;
            postInvalidate();
            // Every press reports its level at once.
            mWheelBrightnessChangerListener.onWheelBrightnessChange(brightness);
        } else {
            // Move, up and cancel events all take this branch and use the same angle shift.
            float gapAngle = (degree + 90) % 360f;
            int brightness = (int) ((gapAngle / 360f) * 10);
            // Clockwise movement must stay at or below 359.9 degrees; counterclockwise movement
            // must stay at or above 0.1.
            if (gapAngle > startDegree) {
                if (gapAngle <= 359.9f) {
                    // Only the same level or a neighbouring one is accepted. Dragging across the
                    // top from level 9 (about 350 degrees) to level 0 (about 5 degrees) is
                    // refused, so the point stays where it was.
                    if (brightness == this.brightness || Math.abs(brightness - this.brightness) == 1) {
                        startDegree = gapAngle;
                        this.brightness = brightness;
                        touchX = centerX + (float) Math.cos(Math.toRadians(degree)) * colorWheelRadius;
                        touchY = centerX + (float) Math.sin(Math.toRadians(degree)) * colorWheelRadius;
                        postInvalidate();
                        // Moves only redraw. The listener hears the level on release or cancel,
                        // and only if that last step was accepted.
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            mWheelBrightnessChangerListener.onWheelBrightnessChange(this.brightness);
                        }
                    }
                }
            } else {
                if (gapAngle >= 0.1f) {
                    if (brightness == this.brightness || Math.abs(brightness - this.brightness) == 1) {
                        startDegree = gapAngle;
                        this.brightness = brightness;
                        touchX = centerX + (float) Math.cos(Math.toRadians(degree)) * colorWheelRadius;
                        touchY = centerX + (float) Math.sin(Math.toRadians(degree)) * colorWheelRadius;
                        postInvalidate();
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            mWheelBrightnessChangerListener.onWheelBrightnessChange(this.brightness);
                        }
                    }
                }
            }
        }
        // Consuming every event keeps the move and up events coming after a press.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the bitmap centred on the touch point.
        canvas.drawBitmap(pointBitmap, touchX - dotPointRadius, touchY - dotPointRadius, imagePaint);
    }

    public interface WheelBrightnessChangerListener {

        void onWheelBrightnessChange(int brightness);

        void onStartChange();
    }

    /**
     * Must be set before the first touch, because onTouchEvent calls the listener without
     * checking.
     */
    public void setOnWheelBrightnessChangerListener(WheelBrightnessChangerListener brightnessChangerListener) {
        this.mWheelBrightnessChangerListener = brightnessChangerListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again at the same size, the view gets no onSizeChanged to replace the point
        // recycled at detach
        if (pointBitmap != null && pointBitmap.isRecycled()) {
            Bitmap mDotPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_point);
            pointBitmap = Bitmap.createScaledBitmap(mDotPointBitmap, dotPointRadius * 2, dotPointRadius * 2, true);
            mDotPointBitmap.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //释放资源
        if (pointBitmap != null) {
            // The field stays non-null after recycling, which is the state onAttachedToWindow
            // looks for.
            pointBitmap.recycle();
        }
    }
}
