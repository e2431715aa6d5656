/*
 * Turns microphone loudness into scale commands for the connected toy. Once RECORD_AUDIO is
 * granted, startRecord runs on a background thread and starts a MediaRecorder writing to a cache
 * file. It then posts a main-thread loop that reads the peak amplitude every 100 ms. While the
 * open button is on, each reading is normalised, multiplied by the seek-bar gain and sent as a
 * value from 0 to 1. The seek-bar progress is saved in the "music_setting" preferences and
 * restored on start. onDestroy sets destroyed under recorderLock, which stops both the loop and
 * any start still pending, and then releases the recorder and deletes the cache file.
 */
package com.garnetec.base_library.sound;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.SoundActivitySoundBinding;
import com.garnetec.base_library.pop.NotificationMsgPopup;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundActivity extends BaseBackActivity {

    public SoundActivitySoundBinding binding;

    /**
     * onRequestPermissionsResult acts only on results that carry this request code.
     */
    private static final int REQUEST_PERMISSION_AUDIO = 100;

    /**
     * The popup is kept here so that it can be closed once the user answers the system permission
     * prompt.
     */
    private BasePopupView basePopupView;

    @Override
    public View getBindRootView() {
        // onCreateView reads binding straight away, so this inflation must happen first.
        binding = SoundActivitySoundBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

        SharedPreferences sharedPreferences = getSharedPreferences("music_setting", Context.MODE_PRIVATE);
        // The gain is progress / 10. The default progress of 10 gives 1.0, and a progress of 5
        // gives 0.5.
        binding.volumeSeek.setProgress(sharedPreferences.getInt("progress", 10));
        BASE = (float) binding.volumeSeek.getProgress() / 10f;

        // Without permission, recording starts only later, from onRequestPermissionsResult, and
        // only if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            if (SystemTools.isZh(SoundActivity.this)) {
                showPermissionMsg();
            }

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION_AUDIO);
        } else {
            // startRecord sleeps for a second, so it runs on a new thread to keep the main thread
            // free.
            new Thread(this::startRecord).start();
        }

        binding.volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The gain changes only when the thumb is released, not while it is dragged.
                BASE = (float) seekBar.getProgress() / 10f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        binding.openButton.setOnClickListener(v -> {
            // Switching off also sends stop scale data so the toy halts. Switching on only sets
            // the flag, and the loop starts sending on its next tick.
            if (isOpenMusicData) {
                isOpenMusicData = false;
                binding.openButton.setBackgroundResource(R.drawable.sound_normal);
                bleManager.sendStopScaleData();
                binding.waveLineView.stopAnim();
            } else {
                binding.waveLineView.startAnim();
                isOpenMusicData = true;
                binding.openButton.setBackgroundResource(R.drawable.sound_select);
            }
        });

        // The heat button is wired only in this mode, and only when the connected toy reports
        // hasHeat. Its selected state follows the shared isOpenHot flag.
        if (BaseApplication.isBeYourLoverMode) {
            if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
                binding.hotBtn.setVisibility(View.VISIBLE);
                if (BaseApplication.isOpenHot) {
                    binding.hotBtn.setSelected(true);
                }
                binding.hotBtn.setOnClickListener(v -> {
                    if (BaseApplication.isOpenHot) {
                        BaseApplication.isOpenHot = false;
                        binding.hotBtn.setSelected(false);
                        bleManager.sendStopHeatData();
                    } else {
                        BaseApplication.isOpenHot = true;
                        binding.hotBtn.setSelected(true);
                        bleManager.sendHeatData(55);
                    }
                });
            }
        }

        // The device name is shown at start only in these two modes. The event handler below
        // updates it later only outside BeYourLover mode.
        if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
            if (bleManager.isBleConnected()) {
                binding.deviceName.setVisibility(View.VISIBLE);
                binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
            }
        }
    }

    /**
     * It runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean event) {
        switch (event.getMsgBus()) {
            case BleEvent_Connected: {

                if (!BaseApplication.isBeYourLoverMode) {
                    binding.deviceName.setVisibility(View.VISIBLE);
                    binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
                }

            }
            break;
            case BleEvent_DisConnect: {

                if (!BaseApplication.isBeYourLoverMode) {
                    binding.deviceName.setVisibility(View.INVISIBLE);
                }
            }
            break;
        }
    }


    private void showPermissionMsg() {

        // The popup is destroyed when dismissed, so each call builds a new one.
        basePopupView = new XPopup.Builder(this).isDestroyOnDismiss(true).popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(new NotificationMsgPopup(this, "录音权限说明",
                        "声音模式通过您的环境声音分贝与玩具同步，检测环境声音分贝需要获取录音权限，以通过麦克风读取您的环境分贝数据."))
                .show();
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.syms);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.waveLineView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.waveLineView.onPause();
    }

    @Override
    protected void onDestroy() {

        // The progress is saved here so the next visit restores the same gain.
        getSharedPreferences("music_setting", Context.MODE_PRIVATE)
                .edit().putInt("progress", binding.volumeSeek.getProgress()).apply();

        binding.waveLineView.release();
        // Removing the pending callbacks is not enough on its own. A run already in progress
        // checks destroyed after its update and stops reposting.
        sendHandler.removeCallbacks(sendRunnable);
        // The lock is shared with startRecord, so the recorder cannot be created or started after
        // this release, and it is never released in the middle of a start.
        synchronized (recorderLock) {
            destroyed = true;
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    // The recorder was never started or recorded no data yet
                    e.printStackTrace();
                }
                recorder.release();
                recorder = null;
            }
        }
        // This is the same path passed to setOutputFile in startRecord.
        File file = new File(getCacheDir().getAbsolutePath() + "/cache.3gp");
        if (file.exists() && file.canWrite()) {
            file.delete();
        }
        // Any output still running on the toy is stopped when the screen closes.
        bleManager.sendStopAllBytes();
        super.onDestroy();
    }

    private MediaRecorder recorder = null;

    private final Object recorderLock = new Object();

    private boolean destroyed = false;

    /**
     * The seek-bar gain is progress / 10, and updateMicStatus multiplies it into every value it
     * sends.
     */
    private float BASE = 1;

    private boolean isOpenMusicData = false;

    private final Handler sendHandler = new Handler(Looper.getMainLooper());

    /**
     * Worked example: a peak of 18000 gives 17000 / 34000 = 0.5, which with a gain of 1.0 sends
     * 0.5. Any peak at or below 1000 clamps to 0. With a gain of 2.0, every peak of 18000 or more
     * clamps to 1.
     */
    private void updateMicStatus() {
        if (recorder != null) {
            if (isOpenMusicData) {
                // getMaxAmplitude returns the peak since its previous call, so each 100 ms tick
                // measures only the latest interval.
                int ratio = recorder.getMaxAmplitude() - 1000;
                // This local BASE hides the gain field, so the gain is reached through
                // SoundActivity.this.BASE.
                float BASE = 34000f;
                float p = (ratio / BASE) * SoundActivity.this.BASE;
                if (p < 0.0F) {
                    p = 0.0F;
                } else if (p > 1.0F) {
                    p = 1.0F;
                }
                bleManager.sendScaleData(p);
            }
        }
    }

    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
            // The loop re-posts itself every 100 ms until the screen is destroyed.
            if (destroyed) {
                return;
            }
            sendHandler.postDelayed(this, 100);
        }
    };

    /**
     * It runs on a worker thread. The recorder is created only once and then set up under the
     * lock. If the screen is already destroyed, it returns without recording. After a one-second
     * pause it posts the polling loop to start 300 ms later.
     */
    public void startRecord() {
        try {
            synchronized (recorderLock) {
                if (destroyed) {
                    return;
                }
                if (recorder == null) {
                    recorder = new MediaRecorder();
                    recorder.reset();
                }
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(getCacheDir().getAbsolutePath() + "/cache.3gp");
                recorder.prepare();
                recorder.start();
            }
            // The pause happens outside the lock, so onDestroy is not blocked while it waits.
            Thread.sleep(1000);
            sendHandler.postDelayed(sendRunnable, 300);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result with no entries is ignored, and the popup stays as it is.
        if (requestCode == REQUEST_PERMISSION_AUDIO && grantResults.length > 0) {

            if (basePopupView != null) {
                if (basePopupView.isShow()) {
                    basePopupView.dismiss();
                }
            }

            // A refusal closes the screen, because it cannot work without the microphone.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Thread(() -> {
                    try {
                        startRecord();
                    } catch (Exception e) {
                        // Runtime failures from startRecord, such as a failed recorder start, end
                        // up here. The toast is shown on the UI thread.
                        runOnUiThread(() -> Toast.makeText(this, "Start error", Toast.LENGTH_SHORT).show());
                    }
                }).start();
            } else {
                finish();
            }
        }
    }
}
