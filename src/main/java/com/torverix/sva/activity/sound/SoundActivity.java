/*
 * Streams microphone loudness to a connected BLE device as a scale value and offers an optional
 * heat toggle. Once RECORD_AUDIO is granted, startRecord runs on a worker thread. It starts a
 * MediaRecorder that writes to a cache file and schedules sendRunnable on sendHandler, which calls
 * updateMicStatus every 100 ms. updateMicStatus sends data only while the open button has set
 * isOpenMusicData, and it scales the amplitude by BASE from the volume seek bar. onDestroy saves
 * the seek position, stops recording and polling, deletes the cache file and sends stop data.
 */
package com.torverix.sva.activity.sound;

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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torverix.sva.R;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.activity.base.BaseBackActivity;
import com.torverix.sva.activity.connect.ble.bean.PlayBean;
import com.torverix.sva.databinding.ActivitySoundBinding;

import java.io.File;
import java.io.IOException;

public class SoundActivity extends BaseBackActivity {

    /**
     * Null until startRecord creates it, and set back to null when setup throws an IOException;
     * updateMicStatus sends nothing while it is null.
     */
    private MediaRecorder recorder = null;
    /**
     * Sensitivity multiplier equal to the seek bar progress divided by 10, so the default progress
     * of 10 gives 1.0 and 20 gives 2.0.
     */
    private float BASE = 1.0f;
    private static final int REQUEST_PERMISSION_AUDIO = 100;
    /**
     * Toggled by the open button; polling keeps running while this is false, but no scale data is
     * sent.
     */
    private boolean isOpenMusicData = false;
    private ActivitySoundBinding binding;

    @Override
    public View getBindRootView() {
        // Assigns binding, which onCreateView and every lifecycle callback below read, so this
        // must run before them.
        binding = ActivitySoundBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        SharedPreferences preferences = getSharedPreferences("music_setting", Context.MODE_PRIVATE);
        // Restores the position that onDestroy saves under the same preferences name and key,
        // falling back to 10 on first use.
        binding.volumeSeek.setProgress(preferences.getInt("progress", 10));
        BASE = binding.volumeSeek.getProgress() / 10f;
        // Recording starts here only if permission is already held; otherwise
        // onRequestPermissionsResult starts it or closes the screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION_AUDIO);
        } else {
            // Runs startRecord off the main thread so that prepare and start do not block the UI.
            new Thread(this::startRecord).start();
        }
        binding.volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // BASE changes only when the finger lifts, not on every progress step.
                BASE = seekBar.getProgress() / 10f;
            }
        });

        // The heat button stays hidden unless the current product reports heat support.
        if (bleManager.currProductBean != null && bleManager.currProductBean.hasHeat) {
            binding.hotBtn.setVisibility(View.VISIBLE);
        }

        binding.hotBtn.setOnClickListener(view -> {
            // isOpenHot is a static flag on the application, so the heat state toggled here is
            // shared beyond this screen.
            if (BaseApplication.isOpenHot) {
                BaseApplication.isOpenHot = false;
                binding.hotBtn.setSelected(false);
                bleManager.sendStopHeatData();
            } else {
                BaseApplication.isOpenHot = true;
                binding.hotBtn.setSelected(true);
                //有加热的设备启用音频模式，默认温度为55度
                int heat = 55;
                bleManager.sendHeatData(heat);
            }
        });
        binding.openButton.setOnClickListener(view -> {
            // Turning off sends stop data at once; turning on only sets the flag, and sending
            // begins at the next poll.
            if (isOpenMusicData) {
                isOpenMusicData = false;
                binding.openButton.setBackgroundResource(R.drawable.sound_normal);
                //关掉音频模式时，发送停止
                bleManager.sendStopScaleData();
                binding.waveLineView.stopAnim();
            } else {
                binding.waveLineView.startAnim();
                isOpenMusicData = true;
                binding.openButton.setBackgroundResource(R.drawable.sound_select);
            }
        });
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
        // Saves the seek position before the views are released so that the next visit restores
        // it.
        getSharedPreferences("music_setting", Context.MODE_PRIVATE)
                .edit()
                .putInt("progress", binding.volumeSeek.getProgress())
                .apply();
        binding.waveLineView.release();
        // Stops the recorder and removes the poll first, so nothing writes the cache file or sends
        // scale data after this point.
        stopRecoder();
        // Same path that startRecord passes to setOutputFile.
        File tempFile = new File(getCacheDir().getAbsolutePath() + "/cache.3gp");
        if (tempFile.exists() && tempFile.canWrite()) {
            tempFile.delete();
        }

        //退出音频时发送停止
        bleManager.sendStopScaleData();
        // For TL278B products, two empty writes follow the stop, 120 ms and 240 ms later, on the
        // main looper.
        if (bleManager.currProductBean != null
                && bleManager.currProductBean.getCurrentProductMode() == PlayBean.ProductMode.TL278B) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{}), 120);
            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{}), 240);
        }
        super.onDestroy();
    }

    /**
     * Built on the thread that constructs the activity, so posts made from startRecord's worker
     * thread still run updateMicStatus on that thread.
     */
    private final Handler sendHandler = new Handler();
    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {

            updateMicStatus();
            // Reschedules itself every 100 ms until stopRecoder removes it.
            sendHandler.postDelayed(this, 100);
        }
    };

    private void updateMicStatus() {
        if (recorder != null && isOpenMusicData) {
            // getMaxAmplitude returns the peak since the previous call. Subtracting 1000 and
            // dividing by 34000 maps a peak of 18000 to 0.5, and any peak under 1000 to a negative
            // value.
            float ratio = (recorder.getMaxAmplitude() - 1000) / 34000f;
            ratio = BASE * ratio;  //设置的比例越高，灵敏度越高，但震动也越猛烈
            // Clamps the scaled value to 0..1. With BASE 2.0, a peak of 18000 gives 1.0, and a
            // peak of 500 gives 0.
            if (ratio < 0) {
                ratio = 0;
            } else if (ratio > 1) {
                ratio = 1;
            }
            bleManager.sendScaleData(ratio);
        }
    }

    /**
     * Runs on a worker thread and reuses an existing recorder, creating one only when none exists.
     */
    public void startRecord() {
        if (null == recorder) {
            recorder = new MediaRecorder();
            recorder.reset();
        }
        try {
            // MediaRecorder needs the source, then the format, then the encoder and output file,
            // all before prepare and start; any other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置声音源为麦克风
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(getCacheDir().getAbsolutePath() + "/cache.3gp");
            recorder.prepare();// 准备录制
            recorder.start();  // 开始录制
            //开始主动发送数据
            sendHandler.postDelayed(sendRunnable, 300);
        } catch (IOException e) {
            // Only IOException is handled here. The recorder is torn down and nulled so that
            // polling ignores it; stop can throw because recording never began, hence the inner
            // catch.
            e.printStackTrace();
            try {
                recorder.stop();
                recorder.reset();
                recorder.release();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            recorder = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, leaves the screen open
        // without recording; a denial closes the screen.
        if (requestCode == REQUEST_PERMISSION_AUDIO && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Thread(this::startRecord).start();
            } else {
                finish();
            }
        }
    }

    /**
     * Works even if recording never started: the RuntimeException from stop is caught, reset still
     * runs, and the polling runnable is removed even when recorder is null.
     */
    private void stopRecoder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // The recorder was not started yet or recorded no data
                e.printStackTrace();
            }
            recorder.reset();
        }
        sendHandler.removeCallbacks(sendRunnable);
    }
}
