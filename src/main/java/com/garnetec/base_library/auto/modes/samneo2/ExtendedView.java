/*
 * Provides the on/off button for an extended mode that takes over from the suction and vibration
 * views. Opening sends a 0x12 frame to the device and posts OpenExtendedEvent, on which
 * SamNeo2Suck stores and stops its running mode. Closing posts CloseExtendedEvent to resume that
 * mode, or stops the device when neither view had one. The button also follows device reports
 * (0x55 0xfe 0x12), room frames and JSON events, and any mode or suction selection clears it.
 * Peers are told about changes by a JSON message whose eventName is openRelaxMode or
 * closeRelaxMode.
 */
package com.garnetec.base_library.auto.modes.samneo2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.auto.modes.samneo2.bean.SamNeo2EventBus;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.databinding.AutoModeExtendedBinding;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.tools.ByteToString;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedView extends BaseModeView {
    /**
     * The layout is inflated without a parent, so the match-parent/wrap-content params are set
     * explicitly before the root is added.
     */
    private final AutoModeExtendedBinding binding;
    private SamNeo2Suck samNeo2Suck;
    private SamNeo2Vibrate samNeo2Vibrate;
    public static final String EVENT_NAME_OPEN_RELAX_MODEL = "openRelaxMode";
    public static final String EVENT_NAME_CLOSE_RELAX_MODEL = "closeRelaxMode";
    /**
     * Last extended-mode report from the device received in remote mode; it is replayed to a
     * joining peer.
     */
    private byte[] cacheSendByte3;

    public ExtendedView(Context context) {
        super(context);
        binding = AutoModeExtendedBinding.inflate(LayoutInflater.from(context));
        binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(binding.getRoot());
    }

    public void setSamNeo2Suck(SamNeo2Suck samNeo2Suck) {
        this.samNeo2Suck = samNeo2Suck;
    }

    public void setSamNeo2Vibrate(SamNeo2Vibrate samNeo2Vibrate) {
        this.samNeo2Vibrate = samNeo2Vibrate;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.extendedBtn.setOnClickListener(v -> {
            // The click toggles the button first, so isSelected below reflects the new state.
            binding.extendedBtn.setSelected(!binding.extendedBtn.isSelected());
            if(binding.extendedBtn.isSelected()){
                // The same open frame is sent when a peer's openRelaxMode event arrives.
                byte[] mData = new byte[]{0x55, 0x12, 0x00, 0x00, 0x01, 0x00, 0x00};
                bleManager.sendDataToBle(mData);
                // The open notice goes to the room only in remote mode, whereas the close notice
                // below is also sent when isLoginRemoteMode is set.
                if(BaseApplication.isRemoteMode){
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("eventName", EVENT_NAME_OPEN_RELAX_MODEL);
                    JSONObject json = new JSONObject(mapData);
                    sendJsonDataToRoom(json.toString());
                    ShowGifBean.sendOnlyDataGif();
                }
                // Posted even outside remote mode, so the local suction view pauses its mode.
                EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent));
            }else {
                // Nothing to resume: stop the device, otherwise let the paused modes restart
                if(samNeo2Suck.stopIndex == 0 && samNeo2Vibrate.stopIndex == 0){
                    // setSamNeo2Suck and setSamNeo2Vibrate must have been called before this close
                    // path runs, since it reads both stopIndex values.
                    bleManager.sendStopModeData();
                }else {
                    EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.CloseExtendedEvent));
                }

                if(BaseApplication.isRemoteMode || BaseApplication.isLoginRemoteMode){
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("eventName", EVENT_NAME_CLOSE_RELAX_MODEL);
                    JSONObject json = new JSONObject(mapData);
                    sendJsonDataToRoom(json.toString());
                    ShowGifBean.sendOnlyDataGif();
                }
            }
        });
    }

    @Override
    public void setRemoteData(byte[] data) {
        // No length or 0x55 check is made here, so data must hold at least four bytes. Closing
        // from a room frame only unselects the button and posts no event.
        if ((data[1] & 0xff) == 0xfe) {
            if (data[2] == 0x12) {
              if(data[3] == 0x00){
                  binding.extendedBtn.setSelected(false);
              }else if(!binding.extendedBtn.isSelected()){
                  // An open extended mode that is reported again keeps the remembered modes
                  binding.extendedBtn.setSelected(true);
                  EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent));
              }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {
        // In a device report, byte 3 is the state: 0x00 means closed and any other value means
        // open.
        if(data.length >= 6 && (data[0] & 0xff) == 0x55 && (data[1] & 0xff) == 0xfe && data[2] == 0x12){

          if(data[3] == 0x00){
            // A device close only clears the button. Unlike a click it posts no
            // CloseExtendedEvent, so paused modes are not resumed.
            binding.extendedBtn.setSelected(false);

            if(BaseApplication.isRemoteMode){
                // Both branches fill the cache, so a joining peer gets whichever state was
                // reported last.
                cacheSendByte3 = data;

                Map<String, String> mapData = new HashMap<>();
                mapData.put("eventName", EVENT_NAME_CLOSE_RELAX_MODEL);
                JSONObject json = new JSONObject(mapData);
                sendJsonDataToRoom(json.toString());
                ShowGifBean.sendOnlyDataGif();
            }
          }else {
              // An open extended mode that is reported again keeps the remembered modes
              if(!binding.extendedBtn.isSelected()){
                  binding.extendedBtn.setSelected(true);
                  EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent));
              }

              if(BaseApplication.isRemoteMode){
                  cacheSendByte3 = data;

                  Map<String, String> mapData = new HashMap<>();
                  mapData.put("eventName", EVENT_NAME_OPEN_RELAX_MODEL);
                  JSONObject json = new JSONObject(mapData);
                  sendJsonDataToRoom(json.toString());
                  ShowGifBean.sendOnlyDataGif();
              }
          }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus event) throws JSONException {
        if(event.getEvent() == SocketEvent.SocketEvent_RoomNumJoin){
            if(BaseApplication.isRemoteMode){
               if(cacheSendByte3 != null){
                    // Replayed 900 ms after the join, and only in remote mode.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(cacheSendByte3),true),900);
               }
            }
        }else if(event.getEvent() == SocketEvent.SocketEvent_ReceiveJSONData){
            // The event name sits in a JSON string under "content"; getString throws JSONException
            // if that key is missing, which this method declares.
            Map<String, String> jsonMap = GsonUtils.fromJson(event.getJsonObject().getString("content"), Map.class);
            String eventName = (String) jsonMap.get("eventName");
            // Any eventName other than openRelaxMode, closeRelaxMode included, only unselects the
            // button and leaves the device alone.
            if(eventName.contentEquals(EVENT_NAME_OPEN_RELAX_MODEL)){
                binding.extendedBtn.setSelected(true);
                // A peer's open repeats the local click path (device frame plus OpenExtendedEvent)
                // but sends no notice back to the room.
                bleManager.sendDataToBle(new byte[]{0x55, 0x12, 0x00, 0x00, 0x01, 0x00, 0x00});
                EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent));
            }else {
                binding.extendedBtn.setSelected(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SamNeo2EventBus event) {
        // Starting a vibration or suction mode ends the extended mode's selected look. SamNeo2Suck
        // posts SuckSelectEvent whenever a non-zero suction mode becomes active.
        if(event.getEvent() == SamNeo2EventBus.SamNeo2Event.ModeSelectEvent){
            if(binding.extendedBtn.isSelected()){
                binding.extendedBtn.setSelected(false);
            }
        }else if(event.getEvent() == SamNeo2EventBus.SamNeo2Event.SuckSelectEvent){
            if(binding.extendedBtn.isSelected()){
                binding.extendedBtn.setSelected(false);
            }
        }
    }
}
