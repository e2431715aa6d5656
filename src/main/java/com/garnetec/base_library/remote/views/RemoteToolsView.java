/*
 * Hosts a bar of four remote-control buttons (touch, music, custom list, video) whose child views
 * are looked up and wired when the view attaches to a window. Each of the touch, music and list
 * clicks first sends a stop-all command if BLE is connected, then opens its dialog, asking for
 * media permission first in the music case. The video click checks the room size, requests camera
 * and microphone permission if needed, then either returns to a running call or initialises
 * WebRTC, sends an invite to the room and opens the video screen.
 */
package com.garnetec.base_library.remote.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.remote.RemoteActivity;
import com.garnetec.base_library.remote.dialog.RemoteCustomDialog;
import com.garnetec.base_library.remote.dialog.RemoteMusicDialog;
import com.garnetec.base_library.remote.dialog.RemoteTouchDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.video.VideoActivity;
import com.garnetec.base_library.remote.video.WebRTCManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RemoteToolsView extends LinearLayout {

    /**
     * Stays null unless remote mode was on when the view was constructed, so every use is guarded
     * by the mode flag or a null check.
     */
    private RemoteManager remoteManager;

    /**
     * Both flags may be set before attach: the setters store them and onAttachedToWindow applies
     * them once the child views exist.
     */
    private boolean isShowVibrate = true;
    private boolean isShowVideo = true;

    /**
     * Null until onAttachedToWindow runs, which is why the setters null-check each one.
     */
    public TextView touchImg, videoImg, musicImg, listImg;

    /**
     * Request codes passed to requestPermissions, letting the host activity's permission callback
     * tell the music and video requests apart.
     */
    public final static int Music_Permission_Code = 103;

    public final static int Video_Permission_Code = 104;

    public final BleManager bleManager = BleManager.getInstance();

    public RemoteToolsView(Context context) {
        super(context);
        initView();
    }

    public RemoteToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemoteToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor, so the remote mode flag is read once at construction time.
     */
    public void initView() {
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Children come from the inflated layout, so looking them up here rather than in a
        // constructor ensures they are present; a layout without these ids would make the calls
        // below throw.
        touchImg = findViewById(R.id.touch_img);
        videoImg = findViewById(R.id.video_img);
        musicImg = findViewById(R.id.music_img);
        listImg = findViewById(R.id.list_img);

        if (!isShowVideo) {
            videoImg.setVisibility(GONE);
        }

        if (!isShowVibrate) {
            // Hidden buttons keep their space here (INVISIBLE), whereas setShowVibrate uses GONE.
            touchImg.setVisibility(INVISIBLE);
            musicImg.setVisibility(INVISIBLE);
            listImg.setVisibility(INVISIBLE);
        }

        touchImg.setOnClickListener(v -> onTouchViewClick());
        musicImg.setOnClickListener(v -> onMusicViewClick());
        listImg.setOnClickListener(v -> onCustomViewClick());
        videoImg.setOnClickListener(v -> onVideoViewClick());
    }

    public void onCustomViewClick() {
        // Stopping all output before opening a dialog keeps the toy from running on while the user
        // switches mode.
        if (bleManager.isBleConnected()) {
            bleManager.sendStopAllBytes();
        }

        new RemoteCustomDialog(getContext()).show();
    }

    public void onTouchViewClick() {
        if (bleManager.isBleConnected()) {
            bleManager.sendStopAllBytes();
        }

        RemoteTouchDialog remoteTouchDialog = new RemoteTouchDialog(getContext());
        // getWindow() is wrapped in requireNonNull so a dialog without a window fails here rather
        // than later.
        Objects.requireNonNull(remoteTouchDialog.getWindow()).setBackgroundDrawableResource(R.drawable.dialog_color_bg);
        remoteTouchDialog.show();
    }

    public void onMusicViewClick() {
        if (bleManager.isBleConnected()) {
            bleManager.sendStopAllBytes();
        }

        // Android 13 (API 33) replaced broad storage reading with READ_MEDIA_AUDIO for audio
        // files, so the permission checked depends on the SDK level.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                new RemoteMusicDialog(getContext()).show();
            } else {
                // The cast requires the view to sit directly in an Activity context; the dialog is
                // not reopened here after a grant, so the user must tap again.
                ActivityCompat.requestPermissions(((Activity) getContext()),
                        new String[]{Manifest.permission.READ_MEDIA_AUDIO}, Music_Permission_Code);

                // The explanatory popup is shown only for a Chinese locale and needs an
                // AppCompatActivity context.
                if (SystemTools.isZh(getContext())) {
                    PermissionHintPopup.ShowPermissionHintPopup((AppCompatActivity) getContext(),
                            "媒体权限说明","音乐模式通过播放音频频率与您的玩具进行同步，播放音频需要获取读取媒体权限，以读取您手机中的音频文件列表.");
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new RemoteMusicDialog(getContext()).show();
            } else {
                ActivityCompat.requestPermissions(((Activity) getContext()),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Music_Permission_Code);

                if (SystemTools.isZh(getContext())) {
                    PermissionHintPopup.ShowPermissionHintPopup((AppCompatActivity) getContext(),
                            "媒体权限说明","音乐模式通过播放音频频率与您的玩具进行同步，播放音频需要获取读取媒体权限，以读取您手机中的音频文件列表.");
                }
            }
        }
    }

    public void onVideoViewClick() {
        if (isCanShowVideo()) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                WebRTCManager manager = WebRTCManager.getInstance();
                // If a call is already running, the remote layout is cleared and hidden before
                // returning to VideoActivity; from any context other than RemoteActivity nothing
                // happens.
                if (manager.isCurrVideoing()) {
                    if (getContext() instanceof RemoteActivity) {
                        RemoteActivity remoteActivity = (RemoteActivity) getContext();
                        remoteActivity.getBinding().remoteLayout.removeAllViews();
                        remoteActivity.getBinding().remoteLayout.setVisibility(GONE);

                        Intent intent = new Intent(getContext(), VideoActivity.class);
                        getContext().startActivity(intent);
                    }
                } else {
                    // WebRTC is initialised with the application context before the invite, so the
                    // video screen opens with a ready manager.
                    manager.init(BaseApplication.getInstance());
                    sendVideoInvite();

                    Intent intent = new Intent(getContext(), VideoActivity.class);
                    getContext().startActivity(intent);
                }
            } else {
                ActivityCompat.requestPermissions(((Activity) getContext()),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, Video_Permission_Code);

                if (SystemTools.isZh(getContext())) {
                    PermissionHintPopup.ShowPermissionHintPopup((AppCompatActivity) getContext(),
                            "摄像头、麦克风权限说明", "视频通话需要使用摄像头和麦克风功能以显示视频和通话，需要获取摄像头、麦克风权限使功能正常运行");
                }
            }
        }
    }

    public void sendVideoInvite() {
        // Serialises to a JSON object holding only eventName "__invite"; outside remote mode or
        // without a manager nothing is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("eventName", "__invite");
        if (BaseApplication.isRemoteMode) {
            if (remoteManager != null) {
                remoteManager.sendJsonDataToRoom(GsonUtils.toJson(params));
            }
        }
    }

    public void setShowVideo(boolean whether) {
        isShowVideo = whether;
        // Applies at once if attached; otherwise the stored flag takes effect in
        // onAttachedToWindow.
        if (videoImg != null) {
            videoImg.setVisibility(isShowVideo ? VISIBLE : GONE);
        }
    }

    /**
     * One flag controls all three non-video buttons together.
     */
    public void setShowVibrate(boolean whether) {
        isShowVibrate = whether;
        if (touchImg != null) {
            touchImg.setVisibility(isShowVibrate ? VISIBLE : GONE);
        }
        if (musicImg != null) {
            musicImg.setVisibility(isShowVibrate ? VISIBLE : GONE);
        }
        if (listImg != null) {
            listImg.setVisibility(isShowVibrate ? VISIBLE : GONE);
        }
    }

    /**
     * Only a two-member room passes in remote mode: 3 members gives the spfjym toast, 1 gives the
     * dfhwjr toast, and both return false. Outside remote mode, or with no manager, video is
     * always allowed.
     */
    public boolean isCanShowVideo() {
        if (BaseApplication.isRemoteMode) {
            if (remoteManager!=null){
                if (remoteManager.getRoomNum() > 2) {
                    Toast.makeText(getContext(), getContext().getText(R.string.spfjym), Toast.LENGTH_SHORT).show();
                    return false;
                }

                if (remoteManager.getRoomNum() == 1) {
                    Toast.makeText(getContext(), getContext().getText(R.string.dfhwjr), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }
}
