/*
 * Grid of play modes for the connected device, or a fixed default set when nothing is connected;
 * tapping an item highlights it and opens the matching mode. Every launcher except heat and
 * long-distance first sends a stop-all command through bleManager. Remote mode is asynchronous:
 * gotoRemoteMode shows a loading hub and opens a socket connection. busMessageEventBus later hides
 * the hub and shows a room list or an error toast, but only while the app is in the foreground
 * with this activity on top.
 */
package com.garnetec.base_library.home;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.AutoActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.custom.CustomActivity;
import com.garnetec.base_library.custom.CustomV2Activity;
import com.garnetec.base_library.custom.TwoCustomActivity;
import com.garnetec.base_library.databinding.HomeActivityPlayBinding;
import com.garnetec.base_library.free.FreeActivity;
import com.garnetec.base_library.heat.HeatActivity;
import com.garnetec.base_library.home.adapter.PlayListAdapter;
import com.garnetec.base_library.kegel.KegelActivity;
import com.garnetec.base_library.login.LoginActivity;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.music.MusicActivity;
import com.garnetec.base_library.remote.dialog.RoomListDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.sound.SoundActivity;
import com.garnetec.base_library.views.LoadingHubManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends BaseBackActivity {
    private HomeActivityPlayBinding binding;

    private ArrayList<PlayBean> playBeans;
    private PlayListAdapter adapter;

    @Override
    public String getViewTitleStr() {
        return "";
    }

    @Override
    public View getBindRootView() {
        binding = HomeActivityPlayBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle mSavedInstanceState) {

        if (bleManager.isBleConnected()) {
            // The list is taken from the connected device's bean, and the long-distance entry
            // below is appended to whatever list that returns.
            playBeans = bleManager.currConnectBean.getPlayBeans();
            // Under the first mode flag, the entry is added only if the list is non-empty and its
            // last item is not already long-distance, so a list that keeps earlier additions does
            // not get a second one.
            if (BaseApplication.isSvakomMode && !playBeans.isEmpty() && playBeans.get(playBeans.size() - 1).getType() != PlayBean.TypeMode.LONG_DISTANCE_MODE) {
                PlayBean playBean = new PlayBean();
                playBean.setNameStr(StringUtils.getString(R.string.fjms));
                playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_long_distance_img));
                playBean.setType(PlayBean.TypeMode.LONG_DISTANCE_MODE);
                playBeans.add(playBean);
            }
        } else {
            // Offline default: free, auto, music and sound, plus kegel when SystemTools.isZh is
            // true; there are no heat, remote, custom or long-distance entries.
            playBeans = new ArrayList<>();
            playBeans.add(PlayBean.getFreeBean());
            playBeans.add(PlayBean.getAutoBean());
            playBeans.add(PlayBean.getMusicBean());
            playBeans.add(PlayBean.getSoundBean());
            if (SystemTools.isZh(this)) {
                playBeans.add(PlayBean.getKegelBean());
            }
        }

        adapter = new PlayListAdapter(playBeans);
        binding.playGridView.setAdapter(adapter);
        // position indexes playBeans directly, so the adapter must hold this same list in the same
        // order.
        binding.playGridView.setOnItemClickListener((parent, view, position, id) -> {
            // The selection is stored first, and notifyDataSetChanged then redraws the highlight.
            adapter.setSelectIndex(position);
            adapter.notifyDataSetChanged();
            PlayBean playBean = playBeans.get(position);
            // A type without a case here is only highlighted.
            switch (playBean.getType()) {
                case HEAT_MODE:
                    startActivity(new Intent(this, HeatActivity.class));
                    break;
                case AUTO_MODE:
                    gotoAutoMode();
                    break;
                case MUSIC_MODE:
                    gotoMusicMode();
                    break;
                case FREE_MODE:
                    gotoFreeMode();
                    break;
                case SOUND_MODE:
                    gotoSoundMode();
                    break;
                case REMOTE_MODE:
                    gotoRemoteMode();
                    break;
                case CUSTOM_MODE:
                    gotoCustomMode();
                    break;
                case KEGEL_MODE:
                    gotoKegelMode();
                    break;
                case LONG_DISTANCE_MODE:
                    gotoLongDistance();
                    break;
            }
        });
    }

    public void gotoAutoMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, AutoActivity.class));
    }

    public void gotoMusicMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, MusicActivity.class));
    }

    public void gotoFreeMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, FreeActivity.class));
    }

    /**
     * A user who is not logged in gets the login screen instead. The target is named by a class
     * string in this app's package, so nothing checks at compile time that it exists.
     */
    public void gotoLongDistance() {
        if (IUser.getInstance().isLogin()) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(getPackageName(), "com.torverix.remote_library.LongDistanceStartActivity");
            intent.setComponent(componentName);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void gotoSoundMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, SoundActivity.class));
    }

    public void gotoRemoteMode() {
        // Without a connection, a toast is shown and no socket is opened.
        if (!bleManager.isBleConnected()) {
            Toast.makeText(this, getString(R.string.cjfjzq), Toast.LENGTH_SHORT).show();
            return;
        }
        bleManager.sendStopAllBytes();
        // The hub stays up until a connected or error socket event reaches busMessageEventBus.
        LoadingHubManager.ShowLoadingHub(this);
        RemoteManager.getInstance().openConnect();
    }

    public void gotoCustomMode() {
        bleManager.sendStopAllBytes();
        if (BaseApplication.isSvakomMode && bleManager.isBleConnected()) {
            // Version 2.0 products go to CustomV2Activity whatever their type. The four listed
            // types use TwoCustomActivity, with the SP05A type included only when its product code
            // is not 250. Every other case, including no connection or the mode flag being off,
            // uses CustomActivity.
            SVAKOMProductType typeEnum = bleManager.currConnectBean.getSvakomProductType();
            Intent intent;
            if (bleManager.currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_2_0) {
                intent = new Intent(this, CustomV2Activity.class);
            } else if (typeEnum == SVAKOMProductType.MoraNeo
                    || typeEnum == SVAKOMProductType.TrystaNeo
                    || typeEnum == SVAKOMProductType.SA297A
                        || (typeEnum == SVAKOMProductType.SP05A && bleManager.currConnectBean.getProductCode() != 250)) {
                intent = new Intent(this, TwoCustomActivity.class);
            } else {
                intent = new Intent(this, CustomActivity.class);
            }
            startActivity(intent);
        } else {
            startActivity(new Intent(this, CustomActivity.class));
        }
    }

    public void gotoKegelMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, KegelActivity.class));
    }

    /**
     * Socket events arrive on the main thread. Each one is acted on only when the app is in the
     * foreground and this activity is on top; otherwise the hub is left as it is. Other event
     * kinds are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus socketEvent) {
        if (socketEvent.getEvent() == SocketEvent.SocketEvent_Connected) {
            if (AppUtils.isAppForeground() && ActivityUtils.getTopActivity() instanceof PlayActivity) {
                LoadingHubManager.HiddenLoadingHub();
                new RoomListDialog(PlayActivity.this, false).show();
            }
        } else if (socketEvent.getEvent() == SocketEvent.SocketEvent_ConnectError) {
            if (AppUtils.isAppForeground() && ActivityUtils.getTopActivity() instanceof PlayActivity) {
                LoadingHubManager.HiddenLoadingHub();
                Toast.makeText(this, getString(R.string.ycljcc), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
