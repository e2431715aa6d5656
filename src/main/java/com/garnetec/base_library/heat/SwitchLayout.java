/*
 * Sliding on/off switch whose first child TextView is animated across the layout's width. When a
 * tap changes the state, it sends either the stored heat level or a stop command through the
 * shared BleManager. setValue and the first layout both open the switch without sending, while
 * clicks toggle it and send. The label text and background change only when the 200 ms slide ends.
 * The view is disabled during the slide, so a tap cannot start a second animation partway through.
 */
package com.garnetec.base_library.heat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.manager.BleManager;

public class SwitchLayout extends RelativeLayout {

    private TextView statusTxt;
    private boolean isOpen;
    private final Context context;
    /**
     * Level sent when a tap opens the switch; 44 matches the level HeatActivity sends at start.
     */
    private int value = 44;
    private final BleManager bleManager = BleManager.getInstance();
    private boolean hasLaidOut;

    public SwitchLayout(Context context) {
        super(context);
        this.context = context;
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Rounds dp to pixels with the display density; for example, 6 dp at density 2.75 gives 16.5,
     * which rounds to 17.
     */
    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * If the switch is already open, setOpen returns early, so only the stored level changes; that
     * level is used the next time a tap reopens the switch.
     */
    public void setValue(int value) {
        this.value = value;
        setOpen(true, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOnClickListener(v -> {
            setOpen(!isOpen, true);
        });
        // The first layout is where the widths are known, so the first slide has a correct
        // distance. Later layouts leave the switch state as it is.
        if (!hasLaidOut) {
            hasLaidOut = true;
            setOpen(true, false);
        }
    }

    public void setOpen(boolean isOpen, boolean isSendData) {
        // A request for the state the switch already has is ignored, so no animation runs and
        // nothing is sent.
        if (this.isOpen == isOpen) {
            return;
        }
        this.isOpen = isOpen;
        // The child at index 0 must be a TextView or this cast fails; it is fetched again on every
        // state change.
        statusTxt = (TextView) getChildAt(0);
        ObjectAnimator objectAnimator;
        if (this.isOpen) {
            // Slide distance is the free width minus a 6 dp margin; for example, a 300 px layout
            // with a 100 px label at density 2 gives 300 - 100 - 12 = 188 px.
            objectAnimator = ObjectAnimator.ofFloat(statusTxt, "translationX", 0, (getWidth() - statusTxt.getWidth() - dpToPx(6)));
        } else {
            objectAnimator = ObjectAnimator.ofFloat(statusTxt, "translationX", (getWidth() - statusTxt.getWidth() - dpToPx(6)), 0f);
        }
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                SwitchLayout.this.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setEnabled(true);
                // Reads the field rather than the captured argument, so the label matches the
                // state when the slide finishes.
                if (SwitchLayout.this.isOpen) {
                    statusTxt.setBackgroundResource(R.drawable.heat_status_on);
                    statusTxt.setText("ON");
                    if (isSendData) {
                        bleManager.sendHeatData(value);
                    }
                } else {
                    statusTxt.setBackgroundResource(R.drawable.heat_status_off);
                    statusTxt.setText("OFF");
                    if (isSendData) {
                        bleManager.sendStopHeatData();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();
    }
}
