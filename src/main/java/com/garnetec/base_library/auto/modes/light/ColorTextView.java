/*
 * Draws the progress value as bold black text, such as "50%", whose centre slides across the width
 * inside the padding in step with the value; setProgress stores the value and asks for a redraw.
 */
package com.garnetec.base_library.auto.modes.light;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.garnetec.base_library.R;

public class ColorTextView extends View {

    private Paint paint;
    /**
     * Starts at 100, which puts the text centre on the right padding edge, so half of it sits in
     * the padding.
     */
    private int progress = 100;

    public ColorTextView(Context context) {
        super(context);
        initView(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    private void initView(Context context) {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        paint.setTypeface(typeface);
        paint.setTextSize(context.getResources().getDimension(R.dimen.sp_16));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The x is the text centre because the paint aligns to centre: width 300, padding 10 on
        // each side and progress 50 give 10 + 0.5 * 280 = 150; the value is not clamped, and the y
        // of half the height is the text baseline.
        canvas.drawText(progress + "%",
                getPaddingStart() + (progress / 100.0f) * (getWidth() - getPaddingStart() - getPaddingEnd()),
                getHeight() / 2.f,
                paint);



    }
}
