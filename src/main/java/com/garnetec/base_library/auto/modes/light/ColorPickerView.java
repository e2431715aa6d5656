/*
 * A square view that turns a touch anywhere on it into a fully saturated hue, taken from the touch
 * angle around the centre, and draws a marker bitmap snapped to a fixed circle. onMeasure keeps
 * the view square and onSizeChanged derives the centre, the ring radius and the scaled marker.
 * Touch events rewrite the shared HSV array and report start, every change and stop to the
 * listener. setColor and setColorBrightness feed the same array from outside. The marker bitmap is
 * recycled on detach and rebuilt on reattach when it was recycled.
 */
package com.garnetec.base_library.auto.modes.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garnetec.base_library.R;

/**
 * 色环取色
 */
public class ColorPickerView extends View {

    private Paint imagePaint;
    private float touchX, touchY; // 触摸点的x，y值
    private int color = Color.RED; // 默认取色为红色
    private float colorWheelRadius; // 颜色轮的半径
    private float centerX; // 圆心x坐标
    /**
     * Given in dp and scaled to pixels once in initView; the int multiply truncates, so 20 at
     * density 1.5 gives 30 px and an 60x60 marker.
     */
    private int dotPointRadius = 20;
    private Bitmap pointBitmap;
    /**
     * Hue comes from touches or setColor, and the value part can also be set by
     * setColorBrightness; a touch resets saturation and value to 1.
     */
    private final float[] colorHSV = {0, 1, 1}; // 颜色的HSV表示，初始为红色
    private WheelColorChangerListener mWheelColorChangerListener;

    public ColorPickerView(Context context) {
        super(context);
        initView();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * 设置颜色亮度
     *
     * @param b 亮度
     */
    public void setColorBrightness(float b) {
        // Changes only the stored colour, not the marker position, and asks for no redraw; the
        // next touch sets the value back to 1.
        colorHSV[2] = b;

        color = Color.HSVToColor(colorHSV);
    }

    public int getColor() {
        return color;
    }

    // 初始化视图
    private void initView() {

        dotPointRadius *= getContext().getResources().getDisplayMetrics().density;
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setDither(true);
        imagePaint.setFilterBitmap(true);
        imagePaint.setStyle(Paint.Style.FILL);
        color = Color.RED;
    }

    // 尺寸变化
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // centerX also serves as the y centre in setColor and onTouchEvent, which holds because
        // onMeasure gives equal width and height.
        centerX = w / 2f; // 圆心
        // For w = 500: centre 250, ring diameter 430, radius 215, so the marker starts at x = 465,
        // y = 250, which is angle 0 and hue 0 (red).
        float ringRadius = w * 0.86f; // 画笔拖动的圆直径
        colorWheelRadius = 0.5f * ringRadius;  // 圆环半径
        touchX = centerX + colorWheelRadius; // 取色点x，默认从红色开始
        touchY = h * 0.5f;

        Bitmap temPoint = BitmapFactory.decodeResource(getResources(), R.drawable.color_point);
        pointBitmap = Bitmap.createScaledBitmap(temPoint, dotPointRadius * 2, dotPointRadius * 2, true);
        // Only the scaled copy is kept; the decoded original is released at once.
        temPoint.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        // Takes the smaller of the offered sizes, so a 600x400 offer measures as 400x400.
        setMeasuredDimension(size, size); // 保持视图宽高一致
    }

    public void setColor(int color) {
        this.color = color;

        Color.colorToHSV(color, colorHSV);
        // Before the first onSizeChanged the centre and radius are 0, and onSizeChanged later
        // moves the marker back to the red start point.
        touchX = centerX + (float) (Math.cos(Math.toRadians(colorHSV[0]))) * colorWheelRadius;
        touchY = centerX + (float) (Math.sin(Math.toRadians(colorHSV[0]))) * colorWheelRadius;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){

            // The listener is called without a null check here and below, so it must be set before
            // the view can get touches.
            mWheelColorChangerListener.onStartChange();
        }
        // atan2 yields -180..180 degrees; adding 360 and taking the remainder maps it to 0..360,
        // so a touch straight above the centre gives -90 and then 270.
        float angle = (float) (Math.toDegrees(Math.atan2(event.getY() - centerX, event.getX() - centerX)) + 360) % 360;

        // 将触摸点位置调整到圆环轨迹上
        touchX = centerX + (float) (Math.cos(Math.toRadians(angle))) * colorWheelRadius;
        touchY = centerX + (float) (Math.sin(Math.toRadians(angle))) * colorWheelRadius;
        // The hue is the angle itself, so with the 500 px example that top touch puts the marker
        // at y = 250 - 215 = 35 and hue 270.
        colorHSV[0] = angle; // 色相取触摸角度
        colorHSV[1] = 1;
        colorHSV[2] = 1;
        color = Color.HSVToColor(colorHSV);

        // On release or cancel the listener gets onStopChange first and then the usual
        // onWheelColorChange with the same colour.
        if (event.getAction() == MotionEvent.ACTION_UP
        || event.getAction() == MotionEvent.ACTION_CANCEL){

            mWheelColorChangerListener.onStopChange(color);
        }

        mWheelColorChangerListener.onWheelColorChange(color);
        postInvalidate();
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Offsetting by the radius centres the marker bitmap on the touch point on the ring.
        canvas.drawBitmap(pointBitmap,
                touchX - dotPointRadius,
                touchY - dotPointRadius, imagePaint);

    }

    /**
     * 设置色环事件监听
     *
     * @param l 监听器
     */
    public void setOnWheelColorChangerListener(WheelColorChangerListener l) {

        mWheelColorChangerListener = l;
    }

    /**
     * 色环颜色改变监听器
     */
    public interface WheelColorChangerListener {
        void onStartChange();

        void onWheelColorChange(int color);

        void onStopChange(int color);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again at the same size, the view gets no onSizeChanged to replace the point
        // recycled at detach
        if (pointBitmap != null && pointBitmap.isRecycled()) {
            Bitmap temPoint = BitmapFactory.decodeResource(getResources(), R.drawable.color_point);
            pointBitmap = Bitmap.createScaledBitmap(temPoint, dotPointRadius * 2, dotPointRadius * 2, true);
            temPoint.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, onDraw would get a recycled bitmap until onAttachedToWindow rebuilds it.
        if (pointBitmap != null){
            pointBitmap.recycle();
        }
    }
}
