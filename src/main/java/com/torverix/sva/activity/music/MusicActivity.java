/*
 * Runs the music player screen. It checks the audio-read permission that fits the API level, loads
 * the music list on a worker thread through the shared MusicManager singleton, and passes seek bar
 * and button input to that manager. Playback state comes back as MusicEventBus events, handled on
 * the main thread, which update the play button, the spinning disc, the track name and the
 * progress. Other buttons toggle heating and music-driven vibration through bleManager. The back
 * action releases the manager, and onDestroy sends stop commands to the device.
 */
package com.torverix.sva.activity.music;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.torverix.sva.R;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.activity.base.BaseBackActivity;
import com.torverix.sva.activity.connect.ble.bean.PlayBean;
import com.torverix.sva.activity.music.manager.MusicEventBus;
import com.torverix.sva.activity.music.manager.MusicManager;
import com.torverix.sva.databinding.ActivityMusicBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseBackActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Filled in getBindRootView; every view access in this class goes through it.
     */
    private ActivityMusicBinding binding;
    /**
     * Loaded on the first start of playback and then reused for every later start.
     */
    private Animation operatingAnim;
    /**
     * Request code that onRequestPermissionsResult checks before acting on a result.
     */
    private static final int REQUEST_PERMISSION_MUSIC = 100;
    private MusicManager musicManager;

    @Override
    public View getBindRootView() {
        binding = ActivityMusicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean customBackClick() {
        musicManager.release();
        return true;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Singleton shared with MusicListDialog, so both see the same list and the same playback
        // state.
        musicManager = MusicManager.getInstance();
        //初始化音乐列表
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int PermissionCheck = ContextCompat.checkSelfPermission(MusicActivity.this, android.Manifest.permission.READ_MEDIA_AUDIO);
            if (PermissionCheck == PackageManager.PERMISSION_GRANTED) {
                // The scan runs off the main thread; Looper.prepare gives this worker a Looper,
                // which Android classes such as Handler need when created off the main thread.
                new Thread(() -> {
                    Looper.prepare();
                    musicManager.initMusicList(MusicActivity.this);
                }).start();
            } else {
                // When permission is missing, loading waits until onRequestPermissionsResult
                // reports a grant.
                ActivityCompat.requestPermissions(MusicActivity.this, new String[]{android.Manifest.permission.READ_MEDIA_AUDIO}, REQUEST_PERMISSION_MUSIC);
            }
        } else {
            int PermissionCheck = ContextCompat.checkSelfPermission(MusicActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (PermissionCheck == PackageManager.PERMISSION_GRANTED) {
                new Thread(() -> {
                    Looper.prepare();
                    musicManager.initMusicList(MusicActivity.this);
                }).start();
            } else {
                ActivityCompat.requestPermissions(MusicActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_PERMISSION_MUSIC);
            }
        }
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(MusicActivity.this);
        binding.playSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from MusicPlayTime events also reach this method, so without
                // the fromUser check every progress update would seek; progress 50 becomes the
                // fraction 0.5.
                if (fromUser) {
                    musicManager.seek(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // seekStart and seekEnd bracket a drag so the manager knows when the user starts
                // and stops moving the bar.
                musicManager.seekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                musicManager.seekEnd();
            }
        });
        // The heat button is shown only when a product is set and it reports hasHeat; otherwise it
        // keeps the visibility set in the layout.
        if (null != bleManager.currProductBean && bleManager.currProductBean.hasHeat) {
            binding.hotBtn.setVisibility(View.VISIBLE);
        }
        // One shared listener handles every button and branches on the view id.
        binding.openBtn.setOnClickListener(clickListener);
        binding.listImage.setOnClickListener(clickListener);
        binding.preBtn.setOnClickListener(clickListener);
        binding.playBtn.setOnClickListener(clickListener);
        binding.nextBtn.setOnClickListener(clickListener);
        binding.hotBtn.setOnClickListener(clickListener);
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.yyms);
    }

    private void startRotateAnimation() {
        if (operatingAnim == null) {
            // The linear interpolator keeps the disc turning at a steady speed.
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tips);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            //操作完成后停在结束的动画帧上
            operatingAnim.setFillAfter(true);
        }
        // Clearing first restarts the spin from its start when a repeated play event arrives.
        binding.musicPan.clearAnimation();
        binding.musicPan.startAnimation(operatingAnim);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.hot_btn) {//加热
                // The heat state is kept in the app-wide flag rather than in the button, so it
                // carries over to other screens; the button's selected state mirrors it.
                if (BaseApplication.isOpenHot) {
                    BaseApplication.isOpenHot = false;
                    binding.hotBtn.setSelected(false);
                    bleManager.sendStopHeatData();
                } else {
                    BaseApplication.isOpenHot = true;
                    binding.hotBtn.setSelected(true);
                    bleManager.sendHeatData(55);
                }

            } else if (id == R.id.open_btn) {//开启
                // Turning music-driven output off also sends a stop-mode command to the device;
                // turning it on sends nothing from here.
                if (!musicManager.isOpenMusicData()) {
                    musicManager.setOpenMusicData(true);
                    binding.openBtn.setImageResource(R.drawable.zhen_play_image);
                } else {
                    musicManager.setOpenMusicData(false);
                    binding.openBtn.setImageResource(R.drawable.zhendong_image_close);
                    bleManager.sendStopModeData();
                }
            } else if (id == R.id.list_image) {//列表
                showMusicListDialog();
            } else if (id == R.id.pre_btn) {//上一首
                // Each playback button checks for an empty list first and shows a toast instead of
                // calling the manager.
                if (musicManager.getMusicList().isEmpty()) {
                    Toast.makeText(MusicActivity.this, getString(R.string.wfxyy), Toast.LENGTH_SHORT).show();
                    return;
                }
                musicManager.setPlayPre();
            } else if (id == R.id.play_btn) {//暂停播放切换
                if (musicManager.getMusicList().isEmpty()) {
                    Toast.makeText(MusicActivity.this, getString(R.string.wfxyy), Toast.LENGTH_SHORT).show();
                    return;
                }
                musicManager.setPlayToggle();
            } else if (id == R.id.next_btn) {//下一首
                if (musicManager.getMusicList().isEmpty()) {
                    Toast.makeText(MusicActivity.this, getString(R.string.wfxyy), Toast.LENGTH_SHORT).show();
                    return;
                }
                musicManager.setPlayNext();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted; only the first entry is read
        // because a single permission was requested.
        if (requestCode == REQUEST_PERMISSION_MUSIC && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Thread(() -> {
                    Looper.prepare();
                    musicManager.initMusicList(MusicActivity.this);
                }).start();
            } else {
                // On denial, a confirm dialog offers to open the system Settings screen.
                new XPopup.Builder(MusicActivity.this).isDestroyOnDismiss(true).hasBlurBg(true).asConfirm(getString(R.string.ts),
                        getString(R.string.qxbjj), getString(R.string.qx), getString(R.string.qr), () -> MusicActivity.this.startActivity(new Intent(Settings.ACTION_SETTINGS)), null, false).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        //停止缩阴数据
        bleManager.sendStopScaleData();
        //TL278B 3次停止
        if (bleManager.currProductBean != null && bleManager.currProductBean.getCurrentProductMode() == PlayBean.ProductMode.TL278B) {
            // Posted to the main looper, so these sends run after super.onDestroy has returned.
            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{}), 120);
            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{}), 240);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicEventBus eventBus) {
        switch (eventBus.getMusicEvent()) {
            case MusicStateChange://音乐播放状态改变
                if (eventBus.isPlay()) {
                    binding.playBtn.setSelected(true);
                    startRotateAnimation();
                } else {
                    binding.playBtn.setSelected(false);
                    binding.musicPan.clearAnimation();
                }
                break;
            case MusicSizeChange://音乐列表数量有更新
                // With an empty list the old label stays as it was.
                if (!musicManager.getMusicList().isEmpty()) {
                    binding.musicName.setText(musicManager.getMusicList().get(0).getMusicName());
                }
                break;
            case MusicPlayChange://音乐播放更新了
                binding.musicName.setText(eventBus.getMusic().getMusicName());
                break;
            case MusicPlayTime://播放进度更新了
                // The float multiply forces float division: curr 30 and all 120 give 0.25, so
                // progress is 25. If all is 0 the result is NaN, which casts to 0, or Infinity,
                // which casts to Integer.MAX_VALUE and is then limited by the bar's maximum.
                int progress = (int) ((eventBus.getCurr() / (eventBus.getAll() * 1f)) * 100);
                binding.playSeek.setProgress(progress);
                // Each value is split by 60 into a quotient and a remainder; for example, 125
                // gives 2 and 5.
                String currTime = String.format("", eventBus.getCurr() / 60, eventBus.getCurr() % 60);
                String totalTime = String.format("", eventBus.getAll() / 60, eventBus.getAll() % 60);
                binding.currTime.setText(currTime);
                binding.totalTime.setText(totalTime);
                break;
        }
    }

    private void showMusicListDialog() {
        // The same empty-list guard as the playback buttons, so the dialog never opens on an empty
        // list.
        if (musicManager.getMusicList().isEmpty()) {
            Toast.makeText(this, getString(R.string.wfxyy), Toast.LENGTH_SHORT).show();
            return;
        }
        new MusicListDialog(this).show();
    }

    //AudioManager.OnAudioFocusChangeListener的方法
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only these three focus codes change playback; any other code, such as a duckable
        // transient loss, is ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN://已获得焦点
                musicManager.setPlayResume();
                break;
            case AudioManager.AUDIOFOCUS_LOSS://焦点彻底丢失
                musicManager.setPlayStop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://焦点短暂丢失
                musicManager.setPlayPause();
                break;
            default:
                break;
        }
    }
}
