/*
 * Runs a kegel training screen around KegelView. The user cycles through three difficulties, and
 * starts, pauses or stops a session. While the session runs, the view reports the remaining time,
 * the current status and the count back to the screen labels. Each tighten phase sends a short
 * pulse through bleManager. Holding the max button sends full strength every 120 ms until it is
 * released. Leaving the screen, by back or by destroy, stops the session or the output. Bus events
 * show or hide the connected device name.
 */
package com.garnetec.base_library.kegel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.databinding.KegelActivityBinding;
import com.garnetec.base_library.kegel.dialog.KegelFinishDialog;
import com.garnetec.base_library.kegel.dialog.KegelHelpDialog;
import com.garnetec.base_library.kegel.tools.TimeTools;
import com.garnetec.base_library.kegel.view.Difficulty;
import com.garnetec.base_library.kegel.view.KegelView;
import com.garnetec.base_library.views.CusXPopupCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KegelActivity extends BaseBackActivity {

    private KegelActivityBinding binding;
    /**
     * Starts at the lowest level. The star button cycles this value, and it is passed to
     * startKegel.
     */
    private Difficulty difficulty = Difficulty.OneDiff;

    @Override
    public View getBindRootView() {
        binding = KegelActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean customBackClick() {
        // While a session runs, back is held until the user confirms. Confirming stops the view
        // first, then closes the screen.
        if (binding.kegelView.isRunningKegel()) {//运行状态时，需询问是否要停止
            new XPopup.Builder(this).isDestroyOnDismiss(true).setPopupCallback(new CusXPopupCallback())
                    .asConfirm(getString(R.string.ts), "是否停止凯格尔运动?", getString(R.string.qx), "停止", () -> {
                        binding.kegelView.stopKegel();
                        finish();
                    }, null, false).show();
            // Returning false keeps this back press from going any further. True is returned only
            // when no session is running.
            return false;
        }
        return true;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // All three callbacks update the labels from values the view supplies. onFinish also
        // resets them to the current difficulty's starting values.
        binding.kegelView.setKegelChangeListener(new KegelView.OnKegelChangeListener() {
            @Override
            public void onTimeChange(long remainingTime) {
                binding.kegelTime.setText(TimeTools.getCountTimeByLong(remainingTime));
            }

            @Override
            public void onStatusChange(KegelView.StatusBean statusBean) {
                binding.statusTextView.setText(statusBean.getStatusStr());
                binding.kegelNum.setText(String.valueOf(statusBean.getNum()));
                // On each tighten phase, sends a half-strength pulse. A main-thread post ends it
                // 300 ms later.
                if (statusBean.getStatus() == KegelView.Status.TAUT) {
                    bleManager.sendScaleData(0.5f);//收紧时震动一下
                    new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendStopScaleData(), 300);//0.3秒后停止
                }
            }

            @Override
            public void onFinish(boolean isPause) {
                // Also called when pausing, with isPause true. In that case the finish dialog is
                // skipped, but the labels still reset.
                if (!isPause) {
                    showFinishDialog();
                }
                binding.statusTextView.setText("准备");
                binding.kegelPlayBtn.setSelected(false);
                // Same presets as the star button: OneDiff is 165000 ms (2 min 45 s) and 15;
                // TwoDiff is 315000 ms (5 min 15 s) and 25; ThreeDiff is 435000 ms (7 min 15 s)
                // and 30.
                if (difficulty == Difficulty.TwoDiff) {
                    binding.kegelTime.setText(TimeTools.getCountTimeByLong(315000L));
                    binding.kegelNum.setText("25");
                } else if (difficulty == Difficulty.ThreeDiff) {
                    binding.kegelTime.setText(TimeTools.getCountTimeByLong(435000L));
                    binding.kegelNum.setText("30");
                } else if (difficulty == Difficulty.OneDiff) {
                    binding.kegelTime.setText(TimeTools.getCountTimeByLong(165000L));
                    binding.kegelNum.setText("15");
                }
            }
        });


        // Press and hold: DOWN starts the repeating send. UP or CANCEL removes the pending repeat,
        // then sends stop, so nothing is queued after the stop.
        binding.kegelMaxBtn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {//松开后停止
                sendHandler.removeCallbacks(sendRunnable);
                binding.kegelMaxBtn.setPressed(false);
                bleManager.sendStopScaleData();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.kegelMaxBtn.setPressed(true);
                sendHandler.post(sendRunnable);
            }
            // Consuming every event means the view never sees its own press, which is why the
            // pressed state is set by hand above.
            return true;
        });

        binding.kegelStar.setOnClickListener(clickListener);
        binding.kegelPlayBtn.setOnClickListener(clickListener);
        binding.kegelStopBtn.setOnClickListener(clickListener);
        binding.kegelHelpBtn.setOnClickListener(clickListener);
        // The device name is shown at start only when either mode flag is set and a device is
        // already connected.
        if ((BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) && bleManager.isBleConnected()) {
            binding.deviceName.setVisibility(View.VISIBLE);
            binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean messageEventBean) {
        switch (messageEventBean.getMsgBus()) {
            case BleEvent_Connected:
                // In the mode where isBeYourLoverMode is set, the name set at creation is left
                // unchanged by later connect and disconnect events.
                if (!BaseApplication.isBeYourLoverMode) {
                    binding.deviceName.setVisibility(View.VISIBLE);
                    binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
                }
                break;
            case BleEvent_DisConnect:
                if (!BaseApplication.isBeYourLoverMode) {
                    binding.deviceName.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Changing difficulty is refused while a session runs, so the labels always match the
            // difficulty of the running session.
            if (id == R.id.kegel_star) {//切换难度
                if (binding.kegelView.isRunningKegel()) {
                    Toast.makeText(KegelActivity.this, "请先停止当前凯格尔运动", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cycles One, Two, Three, then back to One. The image level (1 to 3) picks which
                // star drawable is shown.
                if (difficulty == Difficulty.OneDiff) {
                    difficulty = Difficulty.TwoDiff;
                    binding.kegelStar.setImageLevel(2);
                    binding.kegelTime.setText(TimeTools.getCountTimeByLong(315000L));
                    binding.kegelNum.setText("25");
                } else if (difficulty == Difficulty.TwoDiff) {
                    difficulty = Difficulty.ThreeDiff;
                    binding.kegelStar.setImageLevel(3);
                    binding.kegelTime.setText(TimeTools.getCountTimeByLong(435000L));
                    binding.kegelNum.setText("30");
                } else if (difficulty == Difficulty.ThreeDiff) {
                    difficulty = Difficulty.OneDiff;
                    binding.kegelStar.setImageLevel(1);
                    binding.kegelTime.setText(TimeTools.getCountTimeByLong(165000L));
                    binding.kegelNum.setText("15");
                }
            } else if (id == R.id.kegel_play_btn) {
                // The button's selected state is the only record of play versus pause. Flipping it
                // first means the check below reads the new state.
                binding.kegelPlayBtn.setSelected(!binding.kegelPlayBtn.isSelected());
                if (binding.kegelPlayBtn.isSelected()) {
                    binding.kegelView.startKegel(difficulty);
                } else {
                    binding.kegelView.pauseKegel();
                }
            } else if (id == R.id.kegel_stop_btn) {
                // Unlike back, confirming here only stops the session and keeps the screen open.
                // When nothing is running, the button does nothing.
                if (binding.kegelView.isRunningKegel()) {
                    new XPopup.Builder(KegelActivity.this)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new CusXPopupCallback())
                            .asConfirm(getString(R.string.ts), "是否停止凯格尔运动?", getString(R.string.qx), "停止",
                                    () -> binding.kegelView.stopKegel(), null, false)
                            .show();
                }
            } else if (id == R.id.kegel_help_btn) {
                new KegelHelpDialog(KegelActivity.this).show();
            }
        }
    };

    private void showFinishDialog() {
        new KegelFinishDialog(this).show();
    }

    @Override
    protected void onDestroy() {
        // Stops all device output before the activity is torn down, so no pulse or max-mode send
        // keeps the device running.
        bleManager.sendStopAllBytes();
        super.onDestroy();
    }

    //设置最大模式发送数据
    private final Handler sendHandler = new Handler(Looper.getMainLooper());
    /**
     * Sends full strength, then schedules itself again after 120 ms. The loop runs until
     * removeCallbacks is called on release.
     */
    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            bleManager.sendScaleData(1.0f);
            sendHandler.postDelayed(sendRunnable, 120);
        }
    };

    @Override
    public String getViewTitleStr() {
        return "凯格尔训练";
    }


}
