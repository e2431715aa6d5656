// Stand-in for SmartRefreshLayout (io.github.scwang90 refresh-layout-kernel): the served kernel
// is built on the old android.support library and cannot load next to androidx.
// A container for one scrolling child: pulling down while the child is at its top, further than
// the trigger distance, starts a refresh and calls the OnRefreshListener; finishRefresh ends it.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;
    private final float triggerDistance;

    /**
     * Only the XML constructor is here. SmartRefreshLayout also has a constructor that takes just
     * a Context, for building the layout in code.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /**
     * The content snaps straight back, with no delay and no animation. The library's finishRefresh
     * animates the header closed.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        setContentOffset(0);
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean contentAtTop() {
        View child = content();
        return child == null || !child.canScrollVertically(-1);
    }

    private void setContentOffset(float offset) {
        View child = content();
        if (child != null) {
            child.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return ev.getY() - downY > touchSlop && contentAtTop();
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    setContentOffset(Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!refreshing && ev.getY() - downY >= triggerDistance) {
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                }
                if (!refreshing) {
                    setContentOffset(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    setContentOffset(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
