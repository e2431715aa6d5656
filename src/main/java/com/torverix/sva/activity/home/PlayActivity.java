/*
 * Builds the list of play modes shown in a grid from the Bluetooth connection state and the
 * connected product's mode. A tap on a tile becomes a stop command to the device, followed by the
 * matching mode screen. bleManager, inherited from BaseBackActivity, supplies the connection
 * state, the current product and the send methods. The remote tile instead shows a loading dialog
 * and calls RemoteManager.openConnect; the outcome comes back as SocketEventBus events, which
 * busMessageEventBus handles on the main thread by dismissing that dialog and showing either a
 * room list or an error toast. loadingDialog is the state shared between the tap and that handler.
 */
package com.torverix.sva.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.torverix.sva.R;
import com.torverix.sva.activity.auto.AutoActivity;
import com.torverix.sva.activity.base.BaseBackActivity;
import com.torverix.sva.activity.connect.ble.bean.PlayBean;
import com.torverix.sva.activity.custom.CustomActivity;
import com.torverix.sva.activity.free.FreeActivity;
import com.torverix.sva.activity.home.adapter.PlayListAdapter;
import com.torverix.sva.activity.music.MusicActivity;
import com.torverix.sva.activity.remote.dialog.RoomListDialog;
import com.torverix.sva.activity.remote.manager.RemoteManager;
import com.torverix.sva.activity.remote.manager.SocketEvent;
import com.torverix.sva.activity.remote.manager.SocketEventBus;
import com.torverix.sva.activity.sound.SoundActivity;
import com.torverix.sva.databinding.ActivityPlayBinding;
import com.torverix.sva.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends BaseBackActivity {

    private ActivityPlayBinding binding;
    /**
     * Holds the highlighted position, which the item click updates before a mode is launched.
     */
    private PlayListAdapter adapter;
    /**
     * Non-null only from a remote tap until a connected or error event is handled while this
     * screen is on top; each remote tap replaces it with a new dialog.
     */
    private Dialog loadingDialog;


    @Override
    public View getBindRootView() {
        binding = ActivityPlayBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getViewTitleStr() {
        return "";
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The grid content is decided once here from the state at creation, and nothing in this
        // class rebuilds it later.
        List<PlayBean> playList = new ArrayList<>();
        // Three lists can result. A connected SUCK product gives 2 entries (AUTO, REMOTE). Any
        // other connected product gives FREE, AUTO, an optional CUSTOM, MUSIC, SOUND and REMOTE,
        // which is 5 or 6 entries. No connection, or no product bean, gives 4 entries (FREE, AUTO,
        // MUSIC, SOUND).
        if (bleManager.isBleConnected() && bleManager.currProductBean != null) {
            PlayBean.ProductMode currProductMode = bleManager.currProductBean.getCurrentProductMode();
            if (currProductMode == PlayBean.ProductMode.SUCK) {
                PlayBean playBean = new PlayBean();
                playBean.setNameStr(getString(R.string.zdms));
                playBean.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_mode_img));
                playBean.setType(PlayBean.TypeMode.AUTO_MODE);
                playBean.setProduct(PlayBean.ProductMode.SUCK);
                playList.add(playBean);

                PlayBean playBean2 = new PlayBean();
                playBean2.setNameStr(getString(R.string.ycms));
                playBean2.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_remote_img));
                playBean2.setType(PlayBean.TypeMode.REMOTE_MODE);
                playList.add(playBean2);
            } else {
                PlayBean playBean = new PlayBean();
                playBean.setNameStr(getString(R.string.ckms));
                playBean.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_free_img));
                playBean.setType(PlayBean.TypeMode.FREE_MODE);
                playList.add(playBean);

                PlayBean playBean2 = new PlayBean();
                playBean2.setNameStr(getString(R.string.zdms));
                playBean2.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_mode_img));
                playBean2.setType(PlayBean.TypeMode.AUTO_MODE);
                playList.add(playBean2);

                // Only these five product modes get the custom entry, placed between auto and
                // music. For example, AU11 yields FREE, AUTO, CUSTOM, MUSIC, SOUND, REMOTE, while
                // any other non-SUCK mode yields the same list without CUSTOM.
                if (currProductMode == PlayBean.ProductMode.SP05A || currProductMode == PlayBean.ProductMode.TW05A || currProductMode == PlayBean.ProductMode.AUTO || currProductMode == PlayBean.ProductMode.AutoHeat || currProductMode == PlayBean.ProductMode.AU11) {
                    PlayBean playBean1 = new PlayBean();
                    playBean1.setNameStr(getString(R.string.zcms));
                    playBean1.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_custom_img));
                    playBean1.setType(PlayBean.TypeMode.CUSTOM_MODE);
                    playList.add(playBean1);
                }

                PlayBean playBean3 = new PlayBean();
                playBean3.setNameStr(getString(R.string.yyms));
                playBean3.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_music_img));
                playBean3.setType(PlayBean.TypeMode.MUSIC_MODE);
                playList.add(playBean3);

                PlayBean playBean4 = new PlayBean();
                playBean4.setNameStr(getString(R.string.syms));
                playBean4.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_sound_img));
                playBean4.setType(PlayBean.TypeMode.SOUND_MODE);
                playList.add(playBean4);

                PlayBean playBean5 = new PlayBean();
                playBean5.setNameStr(getString(R.string.ycms));
                playBean5.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_remote_img));
                playBean5.setType(PlayBean.TypeMode.REMOTE_MODE);
                playList.add(playBean5);
            }

        } else {
            PlayBean playBean = new PlayBean();
            playBean.setNameStr(getString(R.string.ckms));
            playBean.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_free_img));
            playBean.setType(PlayBean.TypeMode.FREE_MODE);
            playList.add(playBean);

            PlayBean playBean2 = new PlayBean();
            playBean2.setNameStr(getString(R.string.zdms));
            playBean2.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_mode_img));
            playBean2.setType(PlayBean.TypeMode.AUTO_MODE);
            // The disconnected list tags its auto entry with product AUTO and has no remote entry;
            // the remote branch below would refuse without a connection anyway.
            playBean2.setProduct(PlayBean.ProductMode.AUTO);
            playList.add(playBean2);

            PlayBean playBean3 = new PlayBean();
            playBean3.setNameStr(getString(R.string.yyms));
            playBean3.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_music_img));
            playBean3.setType(PlayBean.TypeMode.MUSIC_MODE);
            playList.add(playBean3);

            PlayBean playBean4 = new PlayBean();
            playBean4.setNameStr(getString(R.string.syms));
            playBean4.setTopDrawable(AppCompatResources.getDrawable(this, R.drawable.play_sound_img));
            playBean4.setType(PlayBean.TypeMode.SOUND_MODE);
            playList.add(playBean4);
        }


        // The adapter and the click handler share playList, so a grid position indexes the same
        // PlayBean that the adapter drew.
        adapter = new PlayListAdapter(playList);
        binding.playGridView.setAdapter(adapter);
        binding.playGridView.setOnItemClickListener((parent, view, position, id) -> {
            // The selection is stored and the grid is redrawn before the mode starts, so the
            // tapped tile is shown as selected.
            adapter.setSelectIndex(position);
            adapter.notifyDataSetChanged();
            PlayBean playBean = playList.get(position);
            switch (playBean.getType()) {
                case MUSIC_MODE://音乐模式
                    // Outside the remote branch, the stop command goes out whenever a product bean
                    // exists, with no connection check. TL278B gets its own packet list, and every
                    // other product uses sendStopModeData.
                    if (bleManager.currProductBean != null) {
                        if (bleManager.currProductBean.getCurrentProductMode() == PlayBean.ProductMode.TL278B) {
                            sendStopTL278B();
                        } else {
                            bleManager.sendStopModeData();
                        }
                    }
                    startActivity(new Intent(PlayActivity.this, MusicActivity.class));
                    break;
                case REMOTE_MODE://远程模式
                    // Remote is the only branch that checks the connection first; without one it
                    // shows a toast and sends nothing.
                    if (!bleManager.isBleConnected()) {
                        Toast.makeText(PlayActivity.this, getString(R.string.cjfjzq), Toast.LENGTH_SHORT).show();
                    } else {
                        if (bleManager.currProductBean != null) {
                            if (bleManager.currProductBean.getCurrentProductMode() == PlayBean.ProductMode.TL278B) {
                                sendStopTL278B();
                            } else {
                                bleManager.sendStopModeData();
                            }
                        }
                        // The dialog is kept in a field so that busMessageEventBus can dismiss it
                        // when openConnect reports back through a SocketEventBus event.
                        loadingDialog = LoadingDialog.createLoadingDialog(PlayActivity.this);
                        loadingDialog.show();
                        RemoteManager.getInstance().openConnect();
                    }
                    break;
                case AUTO_MODE://自动模式
                    if (bleManager.currProductBean != null) {
                        if (bleManager.currProductBean.getCurrentProductMode() == PlayBean.ProductMode.TL278B) {
                            sendStopTL278B();
                        } else {
                            bleManager.sendStopModeData();
                        }
                    }
                    startActivity(new Intent(PlayActivity.this, AutoActivity.class));
                    break;
                case SOUND_MODE://声音模式
                    if (bleManager.currProductBean != null) {
                        if (bleManager.currProductBean.getCurrentProductMode() == PlayBean.ProductMode.TL278B) {
                            sendStopTL278B();
                        } else {
                            bleManager.sendStopModeData();
                        }
                    }
                    startActivity(new Intent(PlayActivity.this, SoundActivity.class));
                    break;
                case FREE_MODE://自由模式
                    if (bleManager.currProductBean != null) {
                        if (bleManager.currProductBean.getCurrentProductMode() == PlayBean.ProductMode.TL278B) {
                            sendStopTL278B();
                        } else {
                            bleManager.sendStopModeData();
                        }
                    }
                    startActivity(new Intent(PlayActivity.this, FreeActivity.class));
                    break;
                case CUSTOM_MODE://自定义模式
                    if (bleManager.currProductBean != null) {
                        if (bleManager.currProductBean.getCurrentProductMode() == PlayBean.ProductMode.TL278B) {
                            sendStopTL278B();
                        } else {
                            bleManager.sendStopModeData();
                        }
                    }
                    startActivity(new Intent(PlayActivity.this, CustomActivity.class));
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Hands bleManager a five-entry list of byte arrays as one batch, used in place of
     * sendStopModeData for TL278B products; any change to that product's stop sequence belongs
     * here.
     */
    public void sendStopTL278B() {
        ArrayList<byte[]> sendDataArrayList = new ArrayList<>();
        sendDataArrayList.add(new byte[]{});
        sendDataArrayList.add(new byte[]{});
        sendDataArrayList.add(new byte[]{});
        sendDataArrayList.add(new byte[]{});
        sendDataArrayList.add(new byte[]{});
        bleManager.setSendDataArrayList(sendDataArrayList);
    }


    /**
     * 远程模式订阅消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus bus) {
        // Both branches act only when the app is in the foreground and this activity is on top, so
        // an event that arrives after the user has moved on changes nothing on screen and leaves
        // the dialog as it is.
        if (bus.getEvent() == SocketEvent.SocketEvent_Connected) {
            if (AppUtils.isAppForeground() && ActivityUtils.getTopActivity() instanceof PlayActivity) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    // Clearing the field after dismissing keeps a later event from acting on a
                    // dialog that is already closed.
                    loadingDialog = null;
                }
                // A successful connection opens the room list as the next step of remote mode.
                new RoomListDialog(PlayActivity.this, false).show();

            }

        } else if (bus.getEvent() == SocketEvent.SocketEvent_ConnectError) {
            if (AppUtils.isAppForeground() && ActivityUtils.getTopActivity() instanceof PlayActivity) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // On a connection error the user only sees a toast, and no retry is made here.
                Toast.makeText(PlayActivity.this, getString(R.string.ycljcc), Toast.LENGTH_SHORT).show();

            }

        }
    }
}
