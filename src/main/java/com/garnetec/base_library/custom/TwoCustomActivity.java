/*
 * Records a custom pattern of up to five steps picked on two pager tabs, a VibrateFragment and a
 * TrystaFragment. The fragments report each chosen step, or an undo, as a TwoCustomEvent on the
 * event bus. This activity appends or drops CusModeBean entries, shows progress in 20% steps, and
 * at five steps opens a save dialog that writes the steps as JSON to the shared "custom-db"
 * database. Saved patterns are listed by CustomListAdapter, and starting one clears the recording
 * and both fragments' selections. Stopping output pairs sendStopModeData with a product-specific
 * array sent 120 ms later.
 */
package com.garnetec.base_library.custom;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.adapter.CustomListAdapter;
import com.garnetec.base_library.custom.adapter.CustomListPlayChangeListener;
import com.garnetec.base_library.custom.bean.CusModeBean;
import com.garnetec.base_library.custom.bean.CustomBean;
import com.garnetec.base_library.custom.bean.CustomBeanDao;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.custom.bean.DaoSession;
import com.garnetec.base_library.custom.fragment.TrystaFragment;
import com.garnetec.base_library.custom.fragment.VibrateFragment;
import com.garnetec.base_library.custom.fragment.event.TwoCustomEvent;
import com.garnetec.base_library.databinding.CustomActivityTwoBinding;
import com.garnetec.base_library.views.CusXPopupCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoCustomActivity extends BaseBackActivity {

    private CustomActivityTwoBinding binding;
    private CustomListAdapter adapter;
    private CustomBeanDao customBeanDao;


    /**
     * These fields are not final because onAttachFragment may swap in other instances, and all
     * later calls reach the fragments through these fields.
     */
    private TrystaFragment trystaFragment = new TrystaFragment();
    private VibrateFragment vibrateFragment = new VibrateFragment();


    @Override
    public View getBindRootView() {
        binding = CustomActivityTwoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.removeHandler();
        }
        // Output is stopped first, then 120 ms later an extra array is sent: 7 bytes for SA297A or
        // SP05A, 6 bytes for any other product or when not connected. The delayed send runs on the
        // main looper after onDestroy has returned.
        bleManager.sendStopModeData();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (bleManager.isBleConnected() && (bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.SA297A
                    || bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.SP05A)) {
                bleManager.sendDataToBle(new byte[]{0x55, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00});
            } else {
                bleManager.sendDataToBle(new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00});
            }
        }, 120);
        super.onDestroy();
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // A recreated pager shows the fragments it restored, not the ones made with this activity
        if (fragment instanceof VibrateFragment) {
            vibrateFragment = (VibrateFragment) fragment;
        } else if (fragment instanceof TrystaFragment) {
            trystaFragment = (TrystaFragment) fragment;
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // With two pages, a limit of 2 keeps both fragments created while the other tab is shown.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 0 is the vibration tab and position 1 the Trysta tab. Each call returns
                // the same stored instance rather than a new fragment.
                if (position == 0) {
                    return vibrateFragment;
                }
                return trystaFragment;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });


        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            if (position == 0) {
                tab.setText(getString(R.string.zhenms));
            } else {
                // Tab 1's title is chosen when the mediator fills the tabs: R.string.rdms for a
                // connected TrystaNeo, and R.string.ssms for any other product or when nothing is
                // connected.
                BleManager bleManager = BleManager.getInstance();
                if (bleManager.isBleConnected()) {
                    if (bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.TrystaNeo) {
                        tab.setText(getString(R.string.rdms));
                    } else {
                        tab.setText(getString(R.string.ssms));
                    }
                } else {
                    tab.setText(getString(R.string.ssms));
                }
            }
        }).attach();

        // The device name is shown only in Svakom or BeYourLover mode with a live connection.
        if ((BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) && bleManager.isBleConnected()) {
            binding.deviceName.setVisibility(View.VISIBLE);
            binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }

        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "custom-db", null).getWritableDatabase();
        DaoSession daoSession = new DaoMaster(db).newSession();
        customBeanDao = daoSession.getCustomBeanDao();
        // customBeans is declared further down but is set at construction, so it is ready here.
        customBeans.addAll(customBeanDao.loadAll());
        adapter = new CustomListAdapter(customBeanDao, customBeans, playChangeListener);
        binding.listView.setAdapter(adapter);

        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The vibration fragment gets the new strength on every release. The mode is
                // resent only if that fragment has a mode selected (index above 0).
                vibrateFragment.setStrong(seekBar.getProgress());
                if (vibrateFragment.getModeIndex() > 0) {
                    bleManager.sendModeData(vibrateFragment.getModeIndex(), seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Runs when a saved pattern starts playing: it drops the recording and clears both fragments'
     * selections. The body reads modeBeans and binding only when it is called, so their
     * declaration below does not matter.
     */
    private final CustomListPlayChangeListener playChangeListener = () -> {
        this.modeBeans.clear();
        binding.progressImg.setImageLevel(0);
        binding.valueTxt.setText("0%");

        trystaFragment.refreshSelMode();
        vibrateFragment.refreshSelMode();
    };
    private final ArrayList<CustomBean> customBeans = new ArrayList<>();
    private final ArrayList<CusModeBean> modeBeans = new ArrayList<>();

    @Override
    public String getViewTitleStr() {
        return getString(R.string.zcms);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(TwoCustomEvent event) {
        switch (event.getEventEnum()) {
            case Refresh_Mode:
                // 正在播放时先停止，再记录新的模式
                if (adapter.isPlaying()){
                    adapter.stopPlaying();
                    // The event is delivered on the main thread, so this sleep holds that thread
                    // for 450 ms. An interrupt is rethrown as an unchecked exception.
                    try {
                        Thread.sleep(450);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                // The bytes come from whichever fragment raised the event, so steps from both tabs
                // mix in one list in the order they were tapped.
                CusModeBean modeBean = new CusModeBean();
                modeBean.setTime(System.currentTimeMillis());
                modeBean.setBytes(event.getBytes());
                modeBeans.add(modeBean);

                binding.progressImg.setImageLevel(modeBeans.size());
                binding.valueTxt.setText(modeBeans.size() * 20 + "%");

                if (modeBeans.size() == 5) {
                    showSaveDialog();
                }
                break;
            case Refresh_Cancel:
                // An undo with nothing recorded is ignored. The return leaves the handler just as
                // break would.
                if (modeBeans.isEmpty()) return;
                modeBeans.remove(modeBeans.size() - 1);
                binding.progressImg.setImageLevel(modeBeans.size());
                binding.valueTxt.setText(modeBeans.size() * 20 + "%");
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

                            // An empty name falls back to the R.string.wmm text.
                            if (TextUtils.isEmpty(text)) {
                                text = getString(R.string.wmm);
                            }
                            CustomBean customBean = new CustomBean();
                            customBean.setName(text);
                            // The steps are serialised before modeBeans is cleared below; the JSON
                            // is the only form in which they are stored.
                            customBean.setCusListStr(GsonUtils.toJson(modeBeans));
                            customBeans.add(customBean);
                            customBeanDao.insert(customBean);
                            adapter.notifyDataSetChanged();

                            bleManager.sendStopModeData();
                            // Uses the same stop sequence as onDestroy: stop, then the
                            // product-specific array after 120 ms.
                            new Handler().postDelayed(() -> {
                                if (bleManager.isBleConnected() && (bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.SA297A
                                        || bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.SP05A)) {
                                    bleManager.sendDataToBle(new byte[]{0x55, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00});
                                } else {
                                    bleManager.sendDataToBle(new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00});
                                }
                            }, 120);

                            modeBeans.clear();
                            binding.progressImg.setImageLevel(0);
                            binding.valueTxt.setText("0%");
                            trystaFragment.refreshSelMode();
                            vibrateFragment.refreshSelMode();
                        },
                        () -> {
                            // Cancel discards the steps without saving, but still stops the device
                            // and resets both fragments' selections.
                            binding.progressImg.setImageLevel(0);
                            binding.valueTxt.setText("0%");
                            bleManager.sendStopModeData();

                            new Handler().postDelayed(() -> {
                                if (bleManager.isBleConnected() && (bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.SA297A
                                        || bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.SP05A)) {
                                    bleManager.sendDataToBle(new byte[]{0x55, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00});
                                } else {
                                    bleManager.sendDataToBle(new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00});
                                }
                            }, 120);

                            modeBeans.clear();
                            trystaFragment.refreshSelMode();
                            vibrateFragment.refreshSelMode();

                        }, 0).show();
    }
}
