/*
 * Records a custom pattern of up to five steps. Tapping a vibration mode in the grid sends it
 * through bleManager and appends the returned bytes, with a timestamp, to modeBeans; the last grid
 * item removes the latest step instead. The step count drives the progress image and a percentage
 * in 20% steps. Reaching five steps opens a save dialog that stores the steps as JSON in a
 * CustomBean in the greenDAO "custom-db" database. Saved patterns are listed and played by
 * CustomListAdapter, whose play callback discards any half-recorded pattern.
 */
package com.garnetec.base_library.custom;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.custom.adapter.CustomListAdapter;
import com.garnetec.base_library.custom.adapter.CustomListPlayChangeListener;
import com.garnetec.base_library.custom.bean.CusModeBean;
import com.garnetec.base_library.custom.bean.CustomBean;
import com.garnetec.base_library.custom.bean.CustomBeanDao;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.custom.bean.DaoSession;
import com.garnetec.base_library.custom.fragment.adapter.CustomGridAdapter;
import com.garnetec.base_library.databinding.CustomActivityBinding;
import com.garnetec.base_library.views.CusXPopupCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomActivity extends BaseBackActivity {

    private CustomActivityBinding binding;
    /**
     * Saved patterns, loaded from the database at creation, shared with listAdapter and appended
     * on each save.
     */
    private final ArrayList<CustomBean> customBeans = new ArrayList<>();
    private CustomBeanDao customBeanDao;
    /**
     * Grid items: the vibration modes followed by one cancel item. For every item except the last,
     * the grid position equals the mode number minus one.
     */
    private ArrayList<ModeBean> autoBeans;
    private CustomListAdapter listAdapter;
    private CustomGridAdapter gridAdapter;


    //当前播放的模式
    private int selectMode = 0;
    /**
     * Steps of the pattern being recorded, from 0 to 5. It is cleared on save, on cancel, and when
     * a saved pattern starts playing.
     */
    private final ArrayList<CusModeBean> modeBeans = new ArrayList<>();

    @Override
    protected void onDestroy() {
        if (listAdapter != null) {
            listAdapter.removeHandler();
        }
        // Stops all output whenever the screen closes, whether it was recording or playing.
        bleManager.sendStopAllBytes();
        super.onDestroy();
    }

    @Override
    public View getBindRootView() {
        binding = CustomActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the current mode is resent at the new intensity. With no mode
                // selected (selectMode 0) nothing is sent, and the new level takes effect on the
                // next tap.
                if (selectMode > 0){
                    bleManager.sendModeData(selectMode,binding.seekbar.getProgress());
                }
            }
        });


        // 根据模式和已连接的设备决定振动模式数量
        if (BaseApplication.isBeYourLoverMode) {
            autoBeans = ModeBean.getVibrationModeBeans(this, 10);
        } else {
            // A TL278B connected in Svakom mode gets 10 modes and every other case gets 11, so the
            // grid holds 11 or 12 items once the cancel item is added.
            if (BaseApplication.isSvakomMode && bleManager.isBleConnected() &&
                    bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.TL278B) {
                autoBeans = ModeBean.getVibrationModeBeans(this, 10);
            } else {
                autoBeans = ModeBean.getVibrationModeBeans(this, 11);
            }
        }

        if (( BaseApplication.isSvakomMode  || BaseApplication.isBeYourLoverMode) && bleManager.isBleConnected()){
            binding.deviceName.setVisibility(View.VISIBLE);
            binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }
        // The cancel item is added after the mode list, so it always sits at the final grid
        // position.
        ModeBean modeBean = new ModeBean(getString(R.string.cx), R.drawable.reset_img);
        modeBean.setCancelMode(true);
        autoBeans.add(modeBean);
        gridAdapter = new CustomGridAdapter(autoBeans);
        binding.gridView.setAdapter(gridAdapter);

        binding.gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            // If a saved pattern is playing, it is stopped first and the selection waits 360 ms,
            // so the new mode data is sent after the stop.
            if (listAdapter.isPlaying()) {
                listAdapter.stopPlaying();
                new Handler().postDelayed(() -> selectPositionMode(i), 360);
            } else {
                selectPositionMode(i);
            }
        });


        // TwoCustomActivity opens the same "custom-db" database, so patterns saved on either
        // screen appear on both.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "custom-db", null)
                .getWritableDatabase();
        DaoSession daoSession = new DaoMaster(db).newSession();
        customBeanDao = daoSession.getCustomBeanDao();
        customBeans.addAll(customBeanDao.loadAll());

        listAdapter = new CustomListAdapter(customBeanDao, customBeans,playChangeListener);
        binding.listView.setAdapter(listAdapter);
    }

    /**
     * This field is set at construction, before onCreateView passes it to the adapter. When a
     * saved pattern starts playing, it discards the pattern being recorded and clears the grid
     * selection, but it sends no stop command itself.
     */
    private final CustomListPlayChangeListener playChangeListener = new CustomListPlayChangeListener() {
        @Override
        public void onPlayClick(){
            selectMode = 0;
            gridAdapter.notifyDataSetChanged(0);

            modeBeans.clear();
            binding.progressImg.setImageLevel(0);
            binding.valueTxt.setText("0%");
        }
    };



    private void selectPositionMode(int index){
        ModeBean modeBean = autoBeans.get(index);
        // The cancel item undoes the last step and stops device output; with no steps recorded it
        // does nothing. Example: after three steps it drops to two and shows 40%.
        if (modeBean.isCancelMode()){
            if (modeBeans.isEmpty()) return;


            selectMode = 0;
            modeBeans.remove(modeBeans.size() - 1);
            binding.progressImg.setImageLevel(modeBeans.size());
            binding.valueTxt.setText(modeBeans.size() * 20 + "%");

            gridAdapter.notifyDataSetChanged(0);
            bleManager.sendStopModeData();

        }else {
            // Mode numbers are one-based: grid position 0 sends mode 1, and 0 is kept to mean no
            // mode.
            selectMode = index + 1;


            // The stored step holds the bytes returned by sendModeData, which include the seekbar
            // intensity at the moment of the tap.
            byte[] bytes = bleManager.sendModeData(selectMode, binding.seekbar.getProgress());

            CusModeBean cusModeBean = new CusModeBean();
            cusModeBean.setBytes(bytes);
            cusModeBean.setTime(System.currentTimeMillis());

            modeBeans.add(cusModeBean);
            binding.progressImg.setImageLevel(modeBeans.size());
            binding.valueTxt.setText(modeBeans.size() * 20 + "%");
            gridAdapter.notifyDataSetChanged(selectMode);
            // The fifth step fills the bar (5 × 20 = 100%) and opens the save dialog. Back and
            // outside touches cannot dismiss it, so only its confirm or cancel buttons end it, and
            // both reset the recording.
            if (modeBeans.size() == 5) {
                showSaveDialog();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean evenBus) {
        // Connection events keep the device name label in step with the link, except in
        // BeYourLover mode, where the name set in onCreateView stays as it is. INVISIBLE keeps the
        // label's space in the layout.
        switch (evenBus.getMsgBus()) {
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


    private void showSaveDialog() {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new CusXPopupCallback())
                .asInputConfirm(getString(R.string.save)
                        , getString(R.string.sfbcbc), "", getString(R.string.msmc), text -> {

                            // An empty name is replaced by the R.string.wmm text, so no pattern is
                            // stored without a name.
                            if (TextUtils.isEmpty(text)) {
                                text = getString(R.string.wmm);
                            }
                            CustomBean customBean = new CustomBean();
                            customBean.setName(text);
                            // The whole step list, bytes and times, is serialised to JSON in one
                            // column. This must happen before modeBeans is cleared below.
                            customBean.setCusListStr(GsonUtils.toJson(modeBeans));
                            customBeans.add(customBean);
                            customBeanDao.insert(customBean);
                            listAdapter.notifyDataSetChanged();

                            selectMode = 0;
                            gridAdapter.notifyDataSetChanged(0);
                            bleManager.sendStopModeData();

                            modeBeans.clear();
                            binding.progressImg.setImageLevel(0);
                            binding.valueTxt.setText("0%");
                        },
                        () -> {
                            binding.progressImg.setImageLevel(0);
                            binding.valueTxt.setText("0%");

                            selectMode = 0;
                            gridAdapter.notifyDataSetChanged(0);
                            bleManager.sendStopModeData();

                            modeBeans.clear();
                        }, 0).show();
    }


    @Override
    public String getViewTitleStr() {
        return getString(R.string.zcms);
    }

}
