/*
 * Asks the user to accept or reject an incoming video call and reports the choice to the other
 * side of the room as a small JSON event. Accepting needs camera and microphone permission first;
 * once both are granted it initialises WebRTCManager, starts VideoActivity, sends "__accept" and
 * closes. Rejecting sends "__reject" and closes. Both replies go through LongDistanceSocketManager
 * when BaseApplication.isLoginRemoteMode is set and through RemoteManager otherwise, and the bus
 * string "__handle_up" also closes the dialog.
 */
package com.garnetec.base_library.remote.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.DialogVideoInviteBinding;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.video.VideoActivity;
import com.garnetec.base_library.remote.video.WebRTCManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 视频邀请
 */
public class VideoInviteDialog extends BaseDialog {
    private DialogVideoInviteBinding binding;

    public VideoInviteDialog(Context context) {
        super(context);
    }

    @Override
    public View getBindRootView() {
        binding = DialogVideoInviteBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * 处理触发事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(String text) {
        // Any other string posted on the bus is ignored.
        if (text.contentEquals("__handle_up")) {
            dismiss();
        }
    }

    @Override
    public void onCreateView() {
        // The user must answer through one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        binding.rejectTextView.setOnClickListener(v -> {
            sendRejectVideo();
            dismiss();
        });

        binding.acceptTextView.setOnClickListener(v -> {
            //判断是否拥有权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // context must be an Activity here, and an AppCompatActivity for the hint popup
                // below; request code 104 identifies this request in the activity's permission
                // result. This branch leaves the dialog open.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 104);
                // The explanatory popup appears only when SystemTools.isZh returns true.
                if (SystemTools.isZh(getContext())) {
                    PermissionHintPopup.ShowPermissionHintPopup((AppCompatActivity) context, "摄像头、麦克风权限说明", "视频通话需要使用摄像头和麦克风功能以显示视频和通话，需要获取摄像头、麦克风权限使功能正常运行");
                }
            } else {
                // WebRTCManager is initialised with the application, not the dialog's context,
                // before VideoActivity starts.
                WebRTCManager.getInstance().init(BaseApplication.getInstance());
                Intent intent = new Intent(context, VideoActivity.class);
                context.startActivity(intent);
                sendAcceptVideo();
                dismiss();
            }
        });
    }


    /**
     * 发送拒绝视频邀请
     */
    public void sendRejectVideo() {
        // Serialises to {"eventName":"__reject"}; in server mode RemoteManager wraps this string
        // as the content of a code 1010 message for the stored room.
        Map<String, String> map = new HashMap<>();
        map.put("eventName", "__reject");

        JSONObject jsonObject = new JSONObject(map);

        if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendJsonDataToRoom(jsonObject.toString());
        } else {
            //服务器模式
            RemoteManager.getInstance().sendJsonDataToRoom(jsonObject.toString());
        }
    }

    /**
     * 发送接受视频邀请
     */
    public void sendAcceptVideo() {
        // Same shape as the reject message, with "__accept" as the event name.
        Map<String, String> map = new HashMap<>();
        map.put("eventName", "__accept");

        JSONObject jsonObject = new JSONObject(map);

        if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendJsonDataToRoom(jsonObject.toString());
        } else {
            //服务器模式
            RemoteManager.getInstance().sendJsonDataToRoom(jsonObject.toString());
        }
    }
}
