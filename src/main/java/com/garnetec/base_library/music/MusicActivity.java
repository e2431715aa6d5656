/*
 * Drives a music player screen: it gets audio read permission, loads the track list on a worker
 * thread through the shared MusicManager instance, and turns button, seek bar and heat-button
 * input into MusicManager or bleManager calls. MusicManager reports back through MusicEventBus
 * events. The main-thread subscriber turns these into track name, progress, time and play-state
 * updates. BleStateEventBean events show or hide the connected device name. Leaving through the
 * back control releases MusicManager, and destroying the screen sends a stop for all device
 * output.
 */
package com.garnetec.base_library.music;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.MusicActivityBinding;
import com.garnetec.base_library.music.manager.MusicEventBus;
import com.garnetec.base_library.music.manager.MusicManager;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.views.CusXPopupCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseBackActivity {
    /**
     * Created lazily by startRotateAnimation on the first play and reused for every later start.
     */
    private Animation operatingAnim;
    public MusicActivityBinding binding;
    public MusicManager musicManager;
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult, so results for
     * other requests are ignored.
     */
    private static final int REQUEST_PERMISSION_MUSIC = 100;

    @Override
    public View getBindRootView() {
        // binding is assigned here and all later view access goes through it, so this must run
        // before onCreateView touches any view.
        binding = MusicActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean customBackClick() {
        // Releases the shared MusicManager instance before the screen is left through the back
        // control.
        musicManager.release();
        return true;
    }

    private void showPermissionMsg() {
        // Explains why media access is requested; it stays up until onRequestPermissionsResult
        // dismisses it.
        PermissionHintPopup.ShowPermissionHintPopup(this, "媒体权限说明", "音乐模式通过播放音频频率与您的玩具进行同步，播放音频需要获取读取媒体权限，以读取您手机中的音频文件列表.");
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // In this mode the musicPanBg view is hidden; INVISIBLE keeps its layout space, so the
        // rest of the screen does not shift.
        if (BaseApplication.isBeYourLoverMode){
            binding.musicPanBg.setVisibility(View.INVISIBLE);
        }
        musicManager = MusicManager.getInstance();
        // Android 13 (TIRAMISU) and later read audio through READ_MEDIA_AUDIO, while older
        // versions need READ_EXTERNAL_STORAGE, so each branch checks and requests its own
        // permission under the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // With access already granted, the list loads off the UI thread; Looper.prepare
                // attaches a Looper to this worker thread so code in initMusicList that needs one
                // on its thread does not throw.
                new Thread(() -> {
                    Looper.prepare();
                    musicManager.initMusicList(this);
                }).start();
            } else {
                //申请权限
                if (SystemTools.isZh(this)){
                    // The explanation popup is shown only when SystemTools.isZh returns true; the
                    // system permission request below runs either way.
                    showPermissionMsg();
                }
                // The answer arrives in onRequestPermissionsResult, which starts the same
                // background load on grant.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, REQUEST_PERMISSION_MUSIC);
            }
        }else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new Thread(() -> {
                    Looper.prepare();
                    musicManager.initMusicList(this);
                }).start();
            } else {
                //申请权限
                if (SystemTools.isZh(this)){
                    showPermissionMsg();
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_MUSIC);
            }
        }

        binding.playSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from the MusicPlayTime handler also fire this listener, and
                // the fromUser check keeps those programmatic updates from seeking the player.
                if (fromUser) {
                    // Turns the 0 to 100 scale that MusicPlayTime writes into a fraction, e.g.
                    // progress 25 becomes 0.25.
                    musicManager.seek(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // seekStart and seekEnd bracket each drag, with a seek call for every user move in
                // between.
                musicManager.seekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                musicManager.seekEnd();
            }
        });
        // The device name shows only under either mode flag and with a live BLE connection;
        // currConnectBean is read only after isBleConnected returns true.
        if ((BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) && bleManager.isBleConnected()) {
            binding.deviceName.setVisibility(View.VISIBLE);
            binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }
        if (BaseApplication.isBeYourLoverMode) {
            // The heat button appears only for a connected device whose hasHeat is set, and its
            // selected look is restored from the static BaseApplication.isOpenHot.
            if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
                binding.hotBtn.setVisibility(View.VISIBLE);
                if (BaseApplication.isOpenHot) {
                    binding.hotBtn.setSelected(true);
                }
                // Each tap flips isOpenHot, the button's selected look and the device command
                // together, so the three stay in step.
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
        // All four buttons share one listener that branches on the view id.
        binding.listImage.setOnClickListener(clickListener);
        binding.preBtn.setOnClickListener(clickListener);
        binding.playBtn.setOnClickListener(clickListener);
        binding.nextBtn.setOnClickListener(clickListener);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean msg) {
        switch (msg.getMsgBus()) {
            case BleEvent_Connected:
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
        }
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.yyms);
    }

    private void startRotateAnimation() {
        // Loaded once from R.anim.tips; the linear interpolator keeps the spin at a constant speed
        // and fillAfter holds the last frame when a run ends.
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tips);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            operatingAnim.setFillAfter(true);
        }
        // Clearing first makes the shared Animation object restart from its beginning instead of
        // continuing an earlier run.
        binding.musicPan.clearAnimation();
        binding.musicPan.startAnimation(operatingAnim);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant array can be empty when the request is interrupted, so only a real answer to
        // this request code is handled; the explanation popup is dismissed in both outcomes.
        if (requestCode == REQUEST_PERMISSION_MUSIC && grantResults.length > 0) {
            PermissionHintPopup.DissmissPermissionHintPopup();
            //媒体权限申请的回调
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same background load as in onCreateView, now that access has been granted.
                new Thread(() -> {
                    Looper.prepare();
                    musicManager.initMusicList(this);
                }).start();
            } else {
                //引导用户到设置页面开启权限
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm(getString(R.string.yyqxbt), getString(R.string.yyqxts), getString(R.string.qx), getString(R.string.qr),
                        () -> {
                            // Opens the general system settings screen, not this app's own page,
                            // so the user has to find the permission there.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }, null, false).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // 停止设备所有输出
        bleManager.sendStopAllBytes();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicEventBus msg) {
        switch (msg.getMusicEvent()) {
            case MusicSizeChange:
                // The empty check keeps get(0) from throwing when loading found no tracks;
                // otherwise the first track's name is shown.
                if (!musicManager.getMusicList().isEmpty()) {
                    binding.musicName.setText(musicManager.getMusicList().get(0).getMusicName());
                }
                break;
            case MusicPlayChange:
                binding.musicName.setText(msg.getMusic().getMusicName());
                break;
            case MusicPlayTime:
                // Multiplying by 1.0f forces float division so the ratio is not cut to 0; e.g.
                // curr 45 of all 180 gives 0.25 * 100 = 25.
                int playTime = (int) (((msg.getCurr() / (msg.getAll() * 1.0f))) * 100);
                binding.playSeek.setProgress(playTime);
                // Seconds become mm:ss, e.g. 125 gives 02:05, with %02d padding each part to two
                // digits.
                String currTime = String.format("%02d:%02d", (msg.getCurr() / 60), (msg.getCurr() % 60));
                String allTime = String.format("%02d:%02d", (msg.getAll() / 60), (msg.getAll() % 60));
                binding.currTime.setText(currTime);
                binding.totalTime.setText(allTime);
                break;
            case MusicStateChange:
                // The play button's selected state follows isPlay, and under either mode flag the
                // musicPan view spins while playing and stops on pause.
                if (msg.isPlay()) {
                    binding.playBtn.setSelected(true);
                    if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
                        startRotateAnimation();
                    }
                } else {
                    binding.playBtn.setSelected(false);
                    if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
                        binding.musicPan.clearAnimation();
                    }
                }
                break;
            case MusicPlayError:
                // Reports a playback error in a confirm popup with no confirm action attached.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm(getString(R.string.yyqxbt), getString(R.string.yybfcxcw), null, getString(R.string.qr),
                        null, null, true).show();
                break;
        }
    }

    /**
     * Each playback button first checks the track list, so an empty library gives a toast instead
     * of a MusicManager call.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.list_image) {
                // showMusicListDialog makes its own empty check before opening anything.
                showMusicListDialog();
            } else if (id == R.id.pre_btn) {
                if (musicManager.getMusicList().isEmpty()) {
                    Toast.makeText(MusicActivity.this, getString(R.string.wfxyy), Toast.LENGTH_SHORT).show();
                } else {
                    musicManager.setPlayPre();
                }
            } else if (id == R.id.play_btn) {
                if (musicManager.getMusicList().isEmpty()) {
                    Toast.makeText(MusicActivity.this, getString(R.string.wfxyy), Toast.LENGTH_SHORT).show();
                } else {
                    musicManager.setPlayToggle();
                }
            } else if (id == R.id.next_btn) {
                if (musicManager.getMusicList().isEmpty()) {
                    Toast.makeText(MusicActivity.this, getString(R.string.wfxyy), Toast.LENGTH_SHORT).show();
                } else {
                    musicManager.setPlayNext();
                }
            }
        }
    };

    private void showMusicListDialog() {
        // With no tracks the dialog is never opened, so MusicListDialog does not open on an empty
        // list.
        if (musicManager.getMusicList().isEmpty()) {
            Toast.makeText(this, getString(R.string.wfxyy), Toast.LENGTH_SHORT).show();
            return;
        }
        new MusicListDialog(this).show();
    }
}
