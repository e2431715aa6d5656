// Stand-in for XPopup (com.lxj.xpopup), which is not served: a bubble below the view given by
// XPopup.Builder.atView, with an arrow pointing at that view.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;

public class BubbleAttachPopupView extends BasePopupView {

    private int arrowWidth;
    private int arrowHeight;
    private int arrowRadius;
    private int bubbleBgColor = Color.WHITE;
    private int arrowCenterX = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        setPadding(getPaddingLeft(), arrowHeight, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    public void setArrowRadius(int arrowRadius) {
        this.arrowRadius = arrowRadius;
        invalidate();
    }

    public void setBubbleBgColor(int bubbleBgColor) {
        this.bubbleBgColor = bubbleBgColor;
        invalidate();
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.NoAnimation;
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.TOP | Gravity.START;
    }

    /**
     * The bubble always goes below atView, even when it is near the bottom of the screen. XPopup's
     * bubble popup moves above the view when there is not enough room below.
     */
    @Override
    protected void onPlace(FrameLayout.LayoutParams params) {
        View atView = popupInfo.atView;
        if (atView == null) {
            params.gravity = Gravity.CENTER;
            return;
        }
        int[] location = new int[2];
        atView.getLocationOnScreen(location);
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int left = popupInfo.isCenterHorizontal
                ? location[0] + atView.getWidth() / 2 - getMeasuredWidth() / 2 : location[0];
        left = Math.max(0, Math.min(left, screenWidth - getMeasuredWidth()));
        params.leftMargin = left;
        params.topMargin = location[1] + atView.getHeight();
        arrowCenterX = location[0] + atView.getWidth() / 2 - left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bubbleBgColor);
        canvas.drawRoundRect(new RectF(0, arrowHeight, getWidth(), getHeight()), arrowRadius * 2f, arrowRadius * 2f, paint);
        float x = arrowCenterX >= 0 ? Math.min(Math.max(arrowCenterX, arrowWidth), getWidth() - arrowWidth) : getWidth() / 2f;
        path.reset();
        path.moveTo(x - arrowWidth / 2f, arrowHeight);
        path.lineTo(x, 0);
        path.lineTo(x + arrowWidth / 2f, arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
