/*
 * Draws a TextView that has a top compound drawable so that the drawable, its padding and the text
 * lines sit as one block centred vertically inside the padding. The constructor pins gravity to
 * the top, and onDraw shifts the canvas down by half the spare height.
 */
package com.garnetec.base_library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose top drawable and text are drawn together as one block, centred in the view.
 */
public class DrawTopTextView extends AppCompatTextView {

    public DrawTopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable top = getCompoundDrawables()[1];
        if (top != null) {
            // A 48 px icon, 8 px padding and 2 lines of 20 px give 96; in a 160 px view with no
            // padding the shift is 32. Math.max keeps content taller than the view from moving up.
            float bodyHeight = top.getIntrinsicHeight() + getCompoundDrawablePadding()
                    + getLineCount() * getLineHeight();
            float free = getHeight() - getPaddingTop() - getPaddingBottom() - bodyHeight;
            canvas.save();
            canvas.translate(0, Math.max(0, free / 2));
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
