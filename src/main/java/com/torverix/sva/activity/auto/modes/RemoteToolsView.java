/*
 * A row of four remote-session tool buttons that all route their clicks to one onClick handler.
 * The touch and custom-list buttons open dialogs straight away. The music button opens its dialog
 * only when the audio-read permission for the running Android version is granted; otherwise it
 * requests that permission with code 103. The video button first checks the room count and the
 * camera and microphone permissions (code 104). It then either returns to a video call already in
 * progress, or starts WebRTC, sends an invite to the room and opens VideoActivity.
 */
package com.torverix.sva.activity.auto.modes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torverix.sva.R;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.activity.remote.RemoteActivity;
import com.torverix.sva.activity.remote.dialog.RemoteCustomDialog;
import com.torverix.sva.activity.remote.dialog.RemoteMusicDialog;
import com.torverix.sva.activity.remote.dialog.RemoteTouchDialog;
import com.torverix.sva.activity.remote.manager.RemoteManager;
import com.torverix.sva.activity.remote.video.VideoActivity;
import com.torverix.sva.activity.remote.video.WebRTCManager;
import com.torverix.sva.databinding.ViewRemoteToolsBinding;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The lint warning is suppressed because only a Context constructor exists, so this view cannot be
 * inflated from XML, which needs a (Context, AttributeSet) constructor.
 */
@SuppressLint("ViewConstructor")
public class RemoteToolsView extends LinearLayout implements View.OnClickListener {
    private final ViewRemoteToolsBinding binding;

    public RemoteToolsView(Context context) {
        super(context);
        // The binding is inflated without a parent, so its root gets no layout params; full width
        // and wrapped height are set explicitly before addView.
        binding = ViewRemoteToolsBinding.inflate(LayoutInflater.from(getContext()));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.getRoot().setLayoutParams(params);
        binding.touchImg.setOnClickListener(this);
        binding.musicImg.setOnClickListener(this);
        binding.listImg.setOnClickListener(this);
        binding.videoImg.setOnClickListener(this);
        addView(binding.getRoot());
    }

    /**
     * Only false has an effect: passing true never restores buttons that were hidden earlier.
     * INVISIBLE keeps their space, so the video button stays in place.
     */
    public void setIsShowVibrate(boolean isShowVibrate) {
        if (!isShowVibrate) {
            binding.touchImg.setVisibility(View.INVISIBLE);
            binding.musicImg.setVisibility(View.INVISIBLE);
            binding.listImg.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.touch_img:
                RemoteTouchDialog touchDialog = new RemoteTouchDialog(getContext());
                // requireNonNull throws if the dialog has no window, before the background is
                // applied.
                Objects.requireNonNull(touchDialog.getWindow()).setBackgroundDrawableResource(R.drawable.dialog_color_bg);
                touchDialog.show();
                break;
            case R.id.music_img:
                // On API 33 (TIRAMISU) and above the check uses READ_MEDIA_AUDIO; older versions
                // use READ_EXTERNAL_STORAGE. When permission is missing, this click only requests
                // it and does not open the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String[] permissions = {Manifest.permission.READ_MEDIA_AUDIO};
                    if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                        RemoteMusicDialog musicDialog = new RemoteMusicDialog(getContext());
                        musicDialog.show();
                    } else {
                        // The cast requires the view's context to be an Activity; any other
                        // context throws ClassCastException here.
                        ActivityCompat.requestPermissions((Activity) getContext(), permissions, 103);
                    }
                } else {
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                        RemoteMusicDialog musicDialog = new RemoteMusicDialog(getContext());
                        musicDialog.show();
                    } else {
                        ActivityCompat.requestPermissions((Activity) getContext(), permissions, 103);
                    }
                }
                break;
            case R.id.list_img:
                RemoteCustomDialog customDialog = new RemoteCustomDialog(getContext());
                customDialog.show();
                break;
            case R.id.video_img:
                //数量大于2禁止视频
                RemoteManager remoteManager = RemoteManager.getInstance();
                // Only a room count other than 1 and not above 2 gets past these checks. For
                // example, 3 shows the first toast, 1 shows the second, and 2 continues; 0 would
                // also continue.
                if (remoteManager.getRoomNum() > 2) {
                    Toast.makeText(getContext(), getContext().getText(R.string.spfjym), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (remoteManager.getRoomNum() == 1) {
                    Toast.makeText(getContext(), getContext().getText(R.string.dfhwjr), Toast.LENGTH_SHORT).show();
                    return;
                }
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                // Both permissions must already be granted. If either one is missing, both are
                // requested together with code 104 and no video action is taken.
                if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED &&
                        (ContextCompat.checkSelfPermission(getContext(), permissions[1]) == PackageManager.PERMISSION_GRANTED)) {
                    WebRTCManager webRTCManager = WebRTCManager.getInstance();
                    // When a video call is already running, the remote layout is cleared and
                    // hidden, then VideoActivity is reopened. Nothing happens if the context is
                    // not a RemoteActivity or its remoteLayout is null.
                    if (webRTCManager.isCurrVideoing()) {
                        if (getContext() instanceof RemoteActivity) {
                            RemoteActivity remoteActivity = (RemoteActivity) getContext();
                            if (remoteActivity.remoteLayout != null) {
                                remoteActivity.remoteLayout.removeAllViews();
                                remoteActivity.remoteLayout.setVisibility(View.GONE);
                                Intent videoActivity = new Intent(getContext(), VideoActivity.class);
                                getContext().startActivity(videoActivity);
                            }
                        }
                    } else {
                        // WebRTC is initialised with the application instance before the invite is
                        // sent. The room receives the JSON text {"eventName":"__invite"}, and
                        // VideoActivity is opened afterwards.
                        webRTCManager.init(BaseApplication.getInstance());
                        //发送邀请信息__invite
                        Map<String, String> dataMap = new HashMap<>();
                        dataMap.put("eventName", "__invite");
                        remoteManager.sendJsonDataToRoom(new JSONObject(dataMap).toString());
                        Intent videoActivity = new Intent(getContext(), VideoActivity.class);
                        getContext().startActivity(videoActivity);
                    }
                } else {
                    ActivityCompat.requestPermissions((Activity) getContext(), permissions, 104);
                }
                break;
        }
    }
}
