/*
 * Adds an auto-random button that, while selected, picks a random mode every 60 seconds on the
 * main thread. Starting posts the runnable at once with randomIndex 0. The runs at 0, 60, 120 and
 * 180 seconds each pick a mode. The run at 240 seconds finds randomIndex at 4, so it stops the
 * mode with index 0 and deselects the button.
 */
package com.garnetec.base_library.auto.modes.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnetec.base_library.auto.modes.bean.ModeBean;

import java.util.Random;

public abstract class BaseGridRandomView extends BaseGridModeView {

    private int randomIndex = 0;
    private final Random random = new Random();
    private final Handler randomHandler = new Handler(Looper.getMainLooper());
    private final Runnable randomRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.autoRandom.isSelected() && randomIndex < 4) {
                randomIndex++;
                int size = getBaseModeBeanSize();
                // When the subclass gives no count, eligible tiles are counted from modeBeans; the
                // count must end up above 0, since Random.nextInt rejects 0.
                if (size == 0) {
                    // Only the plain mode tiles, which come first, are picked; hot and light tiles are not modes.
                    for (ModeBean modeBean : modeBeans) {
                        if (!modeBean.isHotMode() && !modeBean.isLightMode() && !modeBean.isNormalMode()) {
                            size++;
                        }
                    }
                }
                // Shifted by 1 to the 1-based mode index: with 10 tiles the result is 1 to 10.
                selectModeIndex(random.nextInt(size) + 1, true);
                randomHandler.postDelayed(randomRunnable, 60000);
            } else {
                selectModeIndex(0, true);
                binding.autoRandom.setSelected(false);
            }
        }
    };

    public BaseGridRandomView(Context context) {
        super(context);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.autoRandom.setVisibility(VISIBLE);
        binding.autoRandom.setOnClickListener(v -> {
            if (binding.autoRandom.isSelected()) {
                stopRandomMode();
            } else {
                starRandomMode();
            }
        });
    }

    public void starRandomMode() {
        // The guard keeps a second tap from posting a second copy of the loop.
        if (!binding.autoRandom.isSelected()) {
            binding.autoRandom.setSelected(true);
            randomIndex = 0;
            randomHandler.post(randomRunnable);
        }
    }

    public void stopRandomMode() {
        if (binding.autoRandom.isSelected()) {
            binding.autoRandom.setSelected(false);
            // Only cancels the loop; the running mode is not stopped here.
            randomHandler.removeCallbacks(randomRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending runs so none fires on a detached view.
        randomHandler.removeCallbacks(randomRunnable);
        super.onDetachedFromWindow();
    }

    public int getBaseModeBeanSize() {
        return 0;
    }
}
