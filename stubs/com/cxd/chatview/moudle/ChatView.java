/*
 * Stand-in for ChatView (com.cxd.chatview), a chat-bubble container that is not served by Maven.
 * Only what the chat item layouts use: a RelativeLayout that draws a rounded bubble around its
 * children, with a small arrow on the left, or on the right when its android:tag is "right".
 */
package com.cxd.chatview.moudle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ChatView extends RelativeLayout {

    private final float arrow;
    private final float inset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrow = 6 * density;
        inset = 8 * density;
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean right = "right".equals(getTag());
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, rightEdge = 0, bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            left = Math.min(left, child.getLeft());
            top = Math.min(top, child.getTop());
            rightEdge = Math.max(rightEdge, child.getRight());
            bottom = Math.max(bottom, child.getBottom());
        }
        if (rightEdge > 0) {
            rect.set(left - inset, top - inset / 2, rightEdge + inset, bottom + inset / 2);
            paint.setColor(right ? Color.rgb(0xE9, 0x1E, 0x63) : Color.WHITE);
            path.reset();
            path.addRoundRect(rect, inset, inset, Path.Direction.CW);
            float y = rect.top + Math.min(rect.height() / 2f, 3 * arrow);
            float x = right ? rect.right : rect.left;
            float dir = right ? 1 : -1;
            path.moveTo(x - dir, y - arrow);
            path.lineTo(x + dir * arrow, y);
            path.lineTo(x - dir, y + arrow);
            path.close();
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }
}
