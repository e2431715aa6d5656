/*
 * Lets the user build a custom sequence from the connected device's built-in modes and save it for
 * later use. On creation, the connected product type decides which mode tabs exist, each with its
 * own grid of modes and an optional strength range. Picking a grid item sends a seven-byte frame
 * to the device at once and records that frame with a timestamp. After five picks, a dialog asks
 * for a name, and the recorded frames are stored as JSON through the generated DAO and added to
 * the saved list. Grid highlight, per-tab selected index and the progress display are reset
 * together whenever a recording is saved, cancelled or cut short by the saved list.
 */
package com.garnetec.base_library.custom;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.custom.adapter.CustomListAdapter;
import com.garnetec.base_library.custom.adapter.CustomListPlayChangeListener;
import com.garnetec.base_library.custom.bean.CusModeBean;
import com.garnetec.base_library.custom.bean.CustomBean;
import com.garnetec.base_library.custom.bean.CustomBeanDao;
import com.garnetec.base_library.custom.bean.CustomV2TabBean;
import com.garnetec.base_library.custom.bean.CustomV2TabBean.CustomV2ModeEnum;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.custom.bean.DaoSession;
import com.garnetec.base_library.databinding.CustomV2ActivityBinding;
import com.garnetec.base_library.databinding.CustomV2ItemGridBinding;
import com.garnetec.base_library.views.CusXPopupCallback;

import java.util.ArrayList;

/**
 * Holds the recording state shared by every listener. tabBeans has one entry per mode tab in tab
 * order, so a tab position indexes it directly. selectCustomModeBeans collects the picks of the
 * recording in progress, and the save dialog opens when it reaches five.
 */
public class CustomV2Activity extends BaseBackActivity {

    /**
     * Filled once in onCreateView. Its index matches the TabLayout tab position, which the tab,
     * grid and seekbar listeners all rely on.
     */
    private final ArrayList<CustomV2TabBean> tabBeans = new ArrayList<>();
    /**
     * Mode list of the currently selected tab. The grid adapter reads its size and items, so it
     * must be set before that adapter is attached.
     */
    private ArrayList<ModeBean> autoBeans;
    private CustomV2ActivityBinding binding;
    /**
     * Created only after tabBeans turns out non-empty; it stays null when no tab is built.
     */
    private CustomV2GridAdapter gridAdapter;
    //保存在列表中的数据源
    private final ArrayList<CustomBean> customListBeans = new ArrayList<>();
    //存储在列表中
    private final ArrayList<CusModeBean> selectCustomModeBeans = new ArrayList<>();
    //数据库保存
    private CustomBeanDao customBeanDao;
    /**
     * Created at the very end of onCreateView, so it is still null when that method returns early;
     * onDestroy checks for this.
     */
    private CustomListAdapter listAdapter;
    /**
     * Handed to the list adapter. When it fires, the unfinished recording is dropped: picks
     * cleared, progress shown as zero, grid highlight removed and every tab's selected index set
     * back to 0, which means no selection.
     */
    private final CustomListPlayChangeListener playChangeListener = new CustomListPlayChangeListener() {
        @Override
        public void onPlayClick() {
            selectCustomModeBeans.clear();
            binding.progressImg.setImageLevel(0);
            binding.valueTxt.setText("0%");
            gridAdapter.notifyDataSetChanged(0);
            for (CustomV2TabBean bean : tabBeans) {
                bean.setSelectIndex(0);
            }
        }
    };

    @Override
    public String getViewTitleStr() {
        return getString(R.string.zcms);
    }

    /**
     * Inflates lazily and caches the binding, so repeated calls share one view tree and one
     * binding.
     */
    @Override
    public View getBindRootView() {
        if (binding == null) {
            binding = CustomV2ActivityBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        // The list adapter is null if onCreateView returned early. The stop command goes to the
        // device either way, before the base class tears down.
        if (listAdapter != null) {
            listAdapter.removeHandler();
        }
        bleManager.sendStopAllBytes();
        super.onDestroy();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The device name is shown only in these two application modes, and only while a
        // connection exists.
        if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
            if (bleManager.isBleConnected()) {
                binding.deviceName.setVisibility(View.VISIBLE);
                binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
            }
        }
        // Each supported product type gets a fixed set of tabs. A tab's mode enum later picks the
        // frame's second byte, hasStrong decides whether the strength bar is shown, and the max,
        // min and strong values seed the seekbar. Tabs that never call those setters keep whatever
        // CustomV2TabBean starts with.
        if (bleManager.isBleConnected()) {
            SVAKOMProductType svakomProductType = bleManager.currConnectBean.getSvakomProductType();
            switch (svakomProductType) {
                case HX126A: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.zhenms));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_VibrateMode);
                    tabBean.setAutoBeans(this, ModeBean.getSuckVibrationBeans(this));
                    tabBeans.add(tabBean);
                    tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.sxms));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_SuckMode);
                    tabBean.setAutoBeans(this, ModeBean.getSuckGifModeBeans(this, 5));
                    tabBean.setMaxStrong(3);
                    // This is the only product type that sets a minimum strength. Its suck tab's
                    // seekbar runs from 1 to 3 and starts at 2.
                    tabBean.setMinStrong(1);
                    tabBean.setStrong(2);
                    tabBeans.add(tabBean);
                }
                break;
                // All of these product types share one vibration tab, built from the same
                // mode-list call with 11.
                case SA299AV2:
                case SCB02A:
                case SCB02P:
                case SA299C:
                case SPM03EV2:
                case S94P:
                case SA373B:
                case SC511B:
                case SA512A: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.zhenms));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_VibrateMode);
                    tabBean.setAutoBeans(this, ModeBean.getVibrationModeBeans(this, 11));
                    tabBeans.add(tabBean);
                }
                break;
                case SA297A: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.zhenms));
                    tabBean.setAutoBeans(this, ModeBean.getVibrationModeBeans(this, 5));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_VibrateMode);
                    tabBeans.add(tabBean);
                    tabBean = new CustomV2TabBean();
                    tabBean.setAutoBeans(this, ModeBean.getShenModeBeans(this, 5));
                    tabBean.setTitleStr(getString(R.string.ssms));
                    tabBean.setMaxStrong(5);
                    tabBean.setStrong(3);
                    tabBean.setHasStrong(true);
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_StretchMode);
                    tabBeans.add(tabBean);
                }
                break;
                case SX571A: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.zhenms));
                    tabBean.setAutoBeans(this, ModeBean.getVibrationModeBeans(this, 8));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_VibrateMode);
                    tabBeans.add(tabBean);
                    tabBean = new CustomV2TabBean();
                    tabBean.setAutoBeans(this, ModeBean.getHA252ASuckModeBeans(this, 8));
                    tabBean.setTitleStr(getString(R.string.sxms));
                    tabBean.setMaxStrong(5);
                    tabBean.setStrong(3);
                    tabBean.setHasStrong(true);
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_SuckMode);
                    tabBeans.add(tabBean);
                }
                break;
                case HA252AV2: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    // Here the flap and suck tabs have no strength, so selecting either hides the
                    // strength bar; only the vibration tab shows it.
                    tabBean.setHasStrong(false);
                    tabBean.setTitleStr(getString(R.string.pdms));
                    tabBean.setAutoBeans(this, ModeBean.getHA252AFlapModeBeans(this));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_FlapMode);
                    tabBeans.add(tabBean);
                    tabBean = new CustomV2TabBean();
                    tabBean.setAutoBeans(this, ModeBean.getHA252ASuckModeBeans(this, 8));
                    tabBean.setTitleStr(getString(R.string.sxms));
                    tabBean.setHasStrong(false);
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_SuckMode);
                    tabBeans.add(tabBean);
                    tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.zhenms));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_VibrateMode);
                    tabBean.setAutoBeans(this, ModeBean.getVibrationModeBeans(this, 10));
                    tabBeans.add(tabBean);
                }
                break;
                case SX626A: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.zhenms));
                    tabBean.setAutoBeans(this, ModeBean.getVibrationModeBeans(this, 11));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_VibrateMode);
                    tabBeans.add(tabBean);
                    tabBean = new CustomV2TabBean();
                    tabBean.setAutoBeans(this, ModeBean.getHA252ASuckModeBeans(this, 8));
                    tabBean.setTitleStr(getString(R.string.sxms));
                    tabBean.setMaxStrong(5);
                    tabBean.setStrong(3);
                    tabBean.setHasStrong(true);
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_SuckMode);
                    tabBeans.add(tabBean);
                }
                break;
                case SG574A: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setMaxStrong(5);
                    tabBean.setStrong(3);
                    tabBean.setTitleStr(getString(R.string.pdms));
                    tabBean.setAutoBeans(this, ModeBean.getIKerNeoFlapModeBeans(this));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_FlapMode);
                    tabBeans.add(tabBean);
                    tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.zhenms));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_VibrateMode);
                    tabBean.setAutoBeans(this, ModeBean.getVibrationModeBeans(this, 10));
                    tabBeans.add(tabBean);
                }
                break;
                case SX618A: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.zhenms));
                    tabBean.setMaxStrong(3);
                    tabBean.setStrong(2);
                    tabBean.setAutoBeans(this, ModeBean.getVibrationModeBeans(this, 5));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_VibrateMode);
                    tabBeans.add(tabBean);
                    tabBean = new CustomV2TabBean();
                    tabBean.setTitleStr(getString(R.string.ssms));
                    tabBean.setMaxStrong(3);
                    tabBean.setStrong(2);
                    tabBean.setHasStrong(true);
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_StretchMode);
                    tabBean.setAutoBeans(this, ModeBean.getShenModeBeans(this, 5));
                    tabBeans.add(tabBean);

                    tabBean = new CustomV2TabBean();
                    tabBean.setAutoBeans(this, ModeBean.getSuckGifModeBeans(this, 5));
                    tabBean.setTitleStr(getString(R.string.sxms));
                    tabBean.setMaxStrong(3);
                    tabBean.setStrong(2);
                    tabBean.setHasStrong(true);
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_SuckMode);
                    tabBeans.add(tabBean);
                }
                break;
                case S70BV2: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setTitleStr(getString(R.string.ssms));
                    tabBean.setMaxStrong(5);
                    tabBean.setStrong(3);
                    tabBean.setHasStrong(true);
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_StretchMode);
                    tabBean.setAutoBeans(this, ModeBean.getShenModeBeans(this, 7));
                    tabBeans.add(tabBean);
                }
                break;
                case S63G: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setTitleStr(getString(R.string.ssms));
                    tabBean.setMaxStrong(5);
                    tabBean.setStrong(3);
                    tabBean.setHasStrong(true);
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_StretchMode);
                    tabBean.setAutoBeans(this, ModeBean.getShenModeBeans(this, 8));
                    tabBeans.add(tabBean);
                }
                break;
                case SamNeo2: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.zhenms));
                    tabBean.setAutoBeans(this, ModeBean.getSuckVibrationBeans(this));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_VibrateMode);
                    tabBeans.add(tabBean);
                    tabBean = new CustomV2TabBean();
                    tabBean.setAutoBeans(this, ModeBean.getSuckGifModeBeans(this, 5));
                    tabBean.setTitleStr(getString(R.string.sxms));
                    tabBean.setMaxStrong(5);
                    tabBean.setStrong(3);
                    tabBean.setHasStrong(true);
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_SuckMode);
                    tabBeans.add(tabBean);
                }
                break;
                case ST418A: {
                    CustomV2TabBean tabBean = new CustomV2TabBean();
                    tabBean.setHasStrong(true);
                    tabBean.setTitleStr(getString(R.string.zhenms));
                    tabBean.setAutoBeans(this, ModeBean.getVibrationModeBeans(this, 10));
                    tabBean.setModeEnum(CustomV2ModeEnum.CustomV2_VibrateMode);
                    tabBeans.add(tabBean);
                }
                break;
                // Product types not listed add no tab and lead to the early return below.
                default:
                    break;
            }
        }
        // Without a connection, or with an unlisted product type, no tab exists. Returning here
        // skips the grid, seekbar, database and saved-list setup, so those adapters stay null.
        if (tabBeans.isEmpty()) return;
        //有几个列表 就加几个
        for (CustomV2TabBean bean : tabBeans) {
            // Tabs are added in tabBeans order, which keeps tab position and list index aligned.
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(bean.getTitleStr()));
        }
        // The listener is registered after the tabs are added, so TabLayout's automatic selection
        // of the first tab never reaches it. The first tab's state is therefore applied by hand
        // below.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs swaps the grid's data and restores that tab's own highlighted
                // item, because each tab keeps its selectIndex separately.
                CustomV2TabBean tabBean = tabBeans.get(tab.getPosition());
                autoBeans = tabBean.getAutoBeans();
                gridAdapter.notifyDataSetChanged(tabBean.getSelectIndex());
                if (!tabBean.isHasStrong()) {//无强度 直接隐藏
                    binding.strongLayout.setVisibility(View.GONE);
                } else {
                    // Range and value come from the tab, so a strength set on one tab does not
                    // carry over to another.
                    binding.strongLayout.setVisibility(View.VISIBLE);
                    binding.seekbar.setMax(tabBean.getMaxStrong());
                    binding.seekbar.setMin(tabBean.getMinStrong());
                    binding.seekbar.setProgress(tabBean.getStrong());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //列表第一页的强度
        CustomV2TabBean customV2TabBean = tabBeans.get(0);
        // Mirrors the seekbar part of onTabSelected for tab 0, which the listener did not receive.
        binding.seekbar.setMax(customV2TabBean.getMaxStrong());
        binding.seekbar.setMin(customV2TabBean.getMinStrong());
        binding.seekbar.setProgress(customV2TabBean.getStrong());
        //默认值 是第一个包
        autoBeans = tabBeans.get(0).getAutoBeans();
        // autoBeans must already hold tab 0's list at this point, because getCount reads it as
        // soon as the adapter is attached.
        gridAdapter = new CustomV2GridAdapter();
        binding.gridView.setAdapter(gridAdapter);
        // i is the grid position. Frames and the grid adapter use i + 1, so that 0 stays free to
        // mean no selection.
        binding.gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            // If a saved entry is playing, it is stopped, and this thread then sleeps 450 ms
            // before the new frame goes out. An interrupt during the wait is rethrown as an
            // unchecked exception.
            if (listAdapter.isPlaying()) {
                listAdapter.stopPlaying();
                try {
                    Thread.sleep(450);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            ModeBean bean = autoBeans.get(i);
            // The target tab is read from the TabLayout, the same tab whose list autoBeans was
            // last loaded from.
            CustomV2TabBean tabBean = tabBeans.get(binding.tabLayout.getSelectedTabPosition());
            // A cancel entry undoes only the most recent pick, and does nothing when nothing is
            // recorded. Example: with 3 picks it leaves 2, image level 2 and the text "40%".
            if (bean.isCancelMode()) {
                if (selectCustomModeBeans.isEmpty()) return;
                selectCustomModeBeans.remove(selectCustomModeBeans.size() - 1);
                binding.progressImg.setImageLevel(selectCustomModeBeans.size());
                binding.valueTxt.setText(20 * selectCustomModeBeans.size() + "%");
                // After an undo, no item is highlighted on any tab. Each tab's mode also gets a
                // frame whose mode and strength bytes are zero, and all of them are sent as one
                // batch.
                gridAdapter.notifyDataSetChanged(0);
                ArrayList<byte[]> allBytesList = new ArrayList<>();
                for (CustomV2TabBean bean1 : tabBeans) {
                    bean1.setSelectIndex(0);
                    // The second byte encodes the tab's mode: 9 suck, 3 vibrate, 8 stretch, 7
                    // flap. These are the same values the pick and seekbar frames use.
                    if (bean1.getModeEnum() == CustomV2ModeEnum.CustomV2_SuckMode) {
                        allBytesList.add(new byte[]{85, 9, 0, 0, 0, 0, 0});
                    } else if (bean1.getModeEnum() == CustomV2ModeEnum.CustomV2_VibrateMode) {
                        allBytesList.add(new byte[]{85, 3, 0, 0, 0, 0, 0});
                    } else if (bean1.getModeEnum() == CustomV2ModeEnum.CustomV2_StretchMode) {
                        allBytesList.add(new byte[]{85, 8, 0, 0, 0, 0, 0});
                    } else if (bean1.getModeEnum() == CustomV2ModeEnum.CustomV2_FlapMode) {
                        allBytesList.add(new byte[]{85, 7, 0, 0, 0, 0, 0});
                    }
                }
                bleManager.sendAllBytesList(allBytesList);
            } else {
                // Stays empty only if the tab's mode matches none of the cases below; even then,
                // the empty array is still recorded.
                byte[] bytes = new byte[]{};
                switch (tabBean.getModeEnum()) {
                    case CustomV2_SuckMode:
                        bytes = new byte[]{85, 9, 0, 0, (byte) (i + 1), (byte) binding.seekbar.getProgress(), 0};
                        bleManager.sendDataToBle(bytes);
                        break;
                    case CustomV2_VibrateMode:
                        // Worked example: the third grid item (i = 2) on a vibrate tab with the
                        // seekbar at 4 sends {85, 3, 0, 0, 3, 4, 0}. Byte 4 is the 1-based mode
                        // and byte 5 the current strength.
                        bytes = new byte[]{85, 3, 0, 0, (byte) (i + 1), (byte) binding.seekbar.getProgress(), 0};
                        bleManager.sendDataToBle(bytes);

                        break;
                    case CustomV2_StretchMode:
                        bytes = new byte[]{85, 8, 0, 0, (byte) (i + 1), (byte) binding.seekbar.getProgress(), 0};
                        bleManager.sendDataToBle(bytes);

                        break;
                    case CustomV2_FlapMode:
                        bytes = new byte[]{85, 7, 0, 0, (byte) (i + 1), (byte) binding.seekbar.getProgress(), 0};
                        bleManager.sendDataToBle(bytes);
                        break;
                    default:
                        break;
                }
                // The exact frame just sent is recorded together with the time of the pick. This
                // list is what gets serialized on save.
                CusModeBean cusModeBean = new CusModeBean();
                cusModeBean.setBytes(bytes);
                cusModeBean.setTime(System.currentTimeMillis());
                selectCustomModeBeans.add(cusModeBean);
                // Each pick counts as 20 percent, so the display reaches 100% on the fifth pick,
                // which is also when the save dialog opens.
                binding.progressImg.setImageLevel(selectCustomModeBeans.size());
                binding.valueTxt.setText(20 * selectCustomModeBeans.size() + "%");
                // Storing the pick per tab lets a tab switch restore the highlight, and lets the
                // seekbar resend this mode with a new strength.
                tabBean.setSelectIndex(i + 1);
                gridAdapter.notifyDataSetChanged(i + 1);
                if (selectCustomModeBeans.size() == 5) {
                    showSaveDialog();
                }
            }
        });
        //强度条改变
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Strength is applied only when the user lets go of the bar. The value is kept in
                // the tab, so reselecting that tab restores the same progress.
                CustomV2TabBean tabBean = tabBeans.get(binding.tabLayout.getSelectedTabPosition());
                tabBean.setStrong(seekBar.getProgress());
                // With no mode picked on this tab, nothing is sent. Otherwise the frame repeats
                // the tab's last pick with the new strength. For example, selectIndex 3 and
                // strength 5 on a suck tab sends {85, 9, 0, 0, 3, 5, 0}. This resend is not added
                // to the recording.
                if (tabBean.getSelectIndex() > 0) {
                    byte[] bytes = new byte[]{};
                    switch (tabBean.getModeEnum()) {
                        case CustomV2_SuckMode:
                            bytes = new byte[]{85, 9, 0, 0,
                                    (byte) tabBean.getSelectIndex(), (byte) binding.seekbar.getProgress(),
                                    0};
                            bleManager.sendDataToBle(bytes);
                            break;
                        case CustomV2_VibrateMode:
                            bytes = new byte[]{85, 3, 0, 0,
                                    (byte) tabBean.getSelectIndex(), (byte) binding.seekbar.getProgress(),
                                    0};
                            bleManager.sendDataToBle(bytes);
                            break;
                        case CustomV2_StretchMode:
                            bytes = new byte[]{85, 8, 0, 0,
                                    (byte) tabBean.getSelectIndex(), (byte) binding.seekbar.getProgress(),
                                    0};
                            bleManager.sendDataToBle(bytes);
                            break;
                        case CustomV2_FlapMode:
                            bytes = new byte[]{85, 7, 0, 0,
                                    (byte) tabBean.getSelectIndex(), (byte) binding.seekbar.getProgress(),
                                    0};
                            bleManager.sendDataToBle(bytes);
                            break;
                        default:
                            break;
                    }

                }
            }
        });
        // Opens the database named custom-v2-db through the generated DaoMaster. Every saved entry
        // is then loaded into the list that backs the saved-list adapter.
        SQLiteDatabase sqLiteDatabase = new DaoMaster.DevOpenHelper(this, "custom-v2-db", null).getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
        DaoSession daoSession = daoMaster.newSession();
        customBeanDao = daoSession.getCustomBeanDao();
        customListBeans.addAll(customBeanDao.loadAll());

        // The adapter gets the DAO and this same list instance. Adding to customListBeans and
        // notifying the adapter is how a new save appears on screen.
        listAdapter = new CustomListAdapter(customBeanDao, customListBeans, playChangeListener);
        binding.listView.setAdapter(listAdapter);
    }

    /**
     * Blocking dialog: neither back nor an outside tap dismisses it, so the five picks are
     * resolved only through confirm or cancel.
     */
    private void showSaveDialog() {
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).setPopupCallback(new CusXPopupCallback())
                .asInputConfirm(getString(R.string.save), getString(R.string.sfbcbc),
                        "", getString(R.string.msmc),
                        name -> {
                            // A blank entry still saves, under the default name resource.
                            if (TextUtils.isEmpty(name)) {
                                name = getString(R.string.wmm);
                            }
                            CustomBean customBean = new CustomBean();
                            customBean.setName(name);
                            // The whole recording is stored as one JSON string of the picked
                            // frames and their times. It must be serialized here, before the clear
                            // below empties the list.
                            customBean.setCusListStr(GsonUtils.toJson(selectCustomModeBeans));
                            customListBeans.add(customBean);
                            // The bean goes into the in-memory list and the database, and the list
                            // adapter is refreshed so the new entry shows.
                            customBeanDao.insert(customBean);
                            listAdapter.notifyDataSetChanged();
                            gridAdapter.notifyDataSetChanged(0);
                            // After saving, device output stops and the recording state, per-tab
                            // selections and progress display all return to their empty form.
                            bleManager.sendStopAllBytes();
                            selectCustomModeBeans.clear();
                            for (CustomV2TabBean bean : tabBeans) {
                                bean.setSelectIndex(0);
                            }
                            binding.progressImg.setImageLevel(0);
                            binding.valueTxt.setText("0%");
                        }, () -> {
                    // Cancel discards the five picks without saving, then applies the same stop
                    // and reset as a save.
                    binding.progressImg.setImageLevel(0);
                    binding.valueTxt.setText("0%");
                    gridAdapter.notifyDataSetChanged(0);
                    bleManager.sendStopAllBytes();
                    for (CustomV2TabBean bean : tabBeans) {
                        bean.setSelectIndex(0);
                    }
                    selectCustomModeBeans.clear();
                }, 0).show();
    }

    /**
     * Grid over autoBeans for the current tab. selectIndex is 1-based, and 0 means no item is
     * highlighted.
     */
    private class CustomV2GridAdapter extends BaseAdapter {
        private int selectIndex;

        /**
         * Sets the highlight before refreshing, so the redraw that follows uses the new index.
         * Callers pass either i + 1 or 0.
         */
        public void notifyDataSetChanged(int index) {
            selectIndex = index;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return autoBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return autoBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CustomV2ItemGridBinding itemBinding;
            if (view == null) {
                // A fresh view keeps its binding in the tag, so recycled views reuse it instead of
                // inflating again.
                itemBinding = CustomV2ItemGridBinding.inflate(LayoutInflater.from(CustomV2Activity.this));
                view = itemBinding.getRoot();
                view.setTag(itemBinding);
            } else {
                itemBinding = (CustomV2ItemGridBinding) view.getTag();
            }
            ModeBean modeBean = autoBeans.get(i);
            itemBinding.modeTxt.setText(modeBean.getModeName());
            itemBinding.modeImg.setImageResource(modeBean.getModeSrc());
            // The highlighted item gets its background selected and its text and image unselected.
            // Every other item gets the reverse, so text and image selector states are inverted
            // relative to the background.
            if (i + 1 == selectIndex) {
                itemBinding.modeBg.setSelected(true);
                itemBinding.modeTxt.setSelected(false);
                itemBinding.modeImg.setSelected(false);
            } else {
                itemBinding.modeBg.setSelected(false);
                itemBinding.modeTxt.setSelected(true);
                itemBinding.modeImg.setSelected(true);
            }
            return view;
        }
    }
}
