/*
 * Shows short floating hints. Each added string becomes a 16sp TextView centred at the bottom,
 * which fades out while rising over one second and is then removed. Views are queued in textViews
 * in the order they were added. Each animation end removes the oldest queued view, which is the
 * first to finish because every hint uses the same 1000 ms animation and starts on add.
 */
package com.garnetec.base_library.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class HintRelativeLayout extends RelativeLayout implements Animation.AnimationListener {
    /**
     * A FIFO of hint views still attached, with index 0 always the oldest. Only the add methods
     * append to it, and only the posted runnable removes from it.
     */
    private final ArrayList<TextView> textViews = new ArrayList<>();
    private final Handler handler = new Handler();

    public HintRelativeLayout(Context context) {
        super(context);
    }

    public HintRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Works like the one-argument overload but takes a caller-chosen colour. Passing -1 to addView
     * appends the view last, so newer hints draw over older ones while they overlap.
     */
    public void addHintTextStr(String str, int textColor) {
        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setTextColor(textColor);
        textView.setTextSize(16);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(params);
        addView(textView, -1);
        textViews.add(textView);
        textView.startAnimation(getSetAnimationSet());
    }

    public void addHintTextStr(String str) {
        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(params);
        addView(textView, -1);
        textViews.add(textView);
        textView.startAnimation(getSetAnimationSet());
    }

    private AnimationSet getSetAnimationSet() {
        // Passing true makes the children share the set's interpolator. The translate moves Y from
        // 0 to -0.8 times the parent's height, so a 500 px tall layout lifts the text 400 px while
        // alpha falls from 1 to 0. fillAfter keeps the view faded until it is removed.
        AnimationSet animationset = new AnimationSet(true);
        AlphaAnimation mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT,-0.8f);
        animationset.addAnimation(mHiddenAction);
        animationset.addAnimation(animation);
        animationset.setDuration(1000);
        animationset.setInterpolator(new AccelerateDecelerateInterpolator());
        animationset.setFillAfter(true);
        animationset.setAnimationListener(this);
        return animationset;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal is posted to the handler instead of changing the child list from inside the
        // animation callback.
        handler.post(runnable);
    }

    private final Runnable runnable = () -> {
        // The empty check lets an end event that finds the queue already drained do nothing.
        if (!textViews.isEmpty()) {
            removeView(textViews.get(0));
            textViews.remove(0);
        }
    };

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
