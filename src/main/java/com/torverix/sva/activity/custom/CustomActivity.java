/*
 * Lets the user record a custom pattern of five mode taps on a grid and save it by name to a local
 * database that the list below shows and plays. Each grid tap sends the mode through bleManager at
 * the seekbar's current strength. It also appends a CusModeBean holding the mode number, strength
 * and timestamp to modeBeans, whose size drives the progress image and the percentage. The last
 * grid cell undoes the latest tap. The fifth tap opens a dialog that either saves modeBeans as
 * JSON in a new CustomBean or discards them; both paths clear the recording and send a stop
 * command.
 */
package com.torverix.sva.activity.custom;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.torverix.sva.R;
import com.torverix.sva.activity.auto.modes.bean.ModeBean;
import com.torverix.sva.activity.base.BaseBackActivity;
import com.torverix.sva.activity.connect.ble.bean.PlayBean;
import com.torverix.sva.activity.custom.adapter.CustomGridAdapter;
import com.torverix.sva.activity.custom.adapter.CustomListAdapter;
import com.torverix.sva.activity.custom.bean.CusModeBean;
import com.torverix.sva.activity.custom.bean.CustomBean;
import com.torverix.sva.activity.custom.bean.CustomBeanDao;
import com.torverix.sva.activity.custom.bean.DaoMaster;
import com.torverix.sva.databinding.ActivityCustomBinding;

import java.util.ArrayList;

// 自定义模式页
public class CustomActivity extends BaseBackActivity {

    /**
     * Mirrors the rows stored in custom-db; the same list object is handed to CustomListAdapter,
     * which removes entries from it on delete.
     */
    private final ArrayList<CustomBean> customBeans = new ArrayList<>();
    /**
     * Taps recorded for the pattern being built; its size runs from 0 to 5 and adds 20 to the
     * percentage per tap.
     */
    private final ArrayList<CusModeBean> modeBeans = new ArrayList<>();
    private ActivityCustomBinding binding;

    private ArrayList<ModeBean> autoBeans;
    private CustomGridAdapter gridAdapter;
    private CustomBeanDao customBeanDao;
    private CustomListAdapter listAdapter;

    @Override
    protected void onDestroy() {
        // Stops the list's playback loop before the final stop commands, so a queued playback step
        // cannot follow them.
        if (listAdapter != null) {
            listAdapter.removeHandler();
        }
        bleManager.sendStopScaleData();
        if (bleManager.currProductBean != null && bleManager.currProductBean.getCurrentProductMode() == PlayBean.ProductMode.TL278B) {
            // TL278B 额外延时发送两次空指令
            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{}), 120);
            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{}), 240);
        }
        super.onDestroy();
    }

    @Override
    public View getBindRootView() {
        binding = ActivityCustomBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /**
         *              自定义模式界面
         */
        autoBeans = ModeBean.getVibrationModeBeans(this, 11);
        // The reset cell is appended after the modes, so a mode at position p sends mode number p
        // + 1, and the last position is the undo cell.
        ModeBean resetModeBean = new ModeBean(getString(R.string.cx), R.drawable.reset_img);
        resetModeBean.setCancelMode(true);
        autoBeans.add(resetModeBean);

        gridAdapter = new CustomGridAdapter(autoBeans);
        binding.gridView.setAdapter(gridAdapter);
        binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            boolean cancelMode = autoBeans.get(position).isCancelMode();
            if (cancelMode) {
                // Undo on an empty recording is ignored; otherwise the last tap is dropped, e.g. 3
                // taps become 2 and the text shows 40%.
                if (!modeBeans.isEmpty()) {
                    modeBeans.remove(modeBeans.size() - 1);
                    //todo 每按下一次清除（连上次的模拟震动一个震动点），还是模拟震动连上次进度？
                    binding.progressImg.setImageLevel(modeBeans.size());
                    binding.valueTxt.setText((modeBeans.size() * 20) + "%");
                    // Index 0 matches no grid cell, since cells compare position + 1, so every
                    // cell is drawn unhighlighted.
                    gridAdapter.notifyDataSetChanged(0);
                    bleManager.sendStopModeData();
                }
            } else {
                int mod = position + 1;
                bleManager.sendModeData(mod, binding.seekbar.getProgress());
                CusModeBean modeBean = new CusModeBean(mod, binding.seekbar.getProgress(), System.currentTimeMillis());
                modeBeans.add(modeBean);
                binding.progressImg.setImageLevel(modeBeans.size());
                binding.valueTxt.setText((modeBeans.size() * 20) + "%");
                gridAdapter.notifyDataSetChanged(mod);
                // The fifth tap shows 100% and opens the save dialog.
                if (modeBeans.size() == 5) {
                    showSaveDialog();
                }
            }
        });
        /*
         * 本地-模式
         * */
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "custom-db", null);
        SQLiteDatabase database = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        customBeanDao = daoMaster.newSession().getCustomBeanDao();
        // The list is filled from the database only once here; later saves add to both the
        // database and this list by hand.
        customBeans.addAll(customBeanDao.loadAll());

        listAdapter = new CustomListAdapter(this, customBeanDao, customBeans);
        binding.listView.setAdapter(listAdapter);
    }

    private void showSaveDialog() {
        // Back presses and outside taps cannot close this dialog, so the recording ends only
        // through confirm or cancel.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asInputConfirm(getString(R.string.ts), getString(R.string.sfbcbc), "", getString(R.string.wmm), new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String name) {
                        // An empty name falls back to the same string that is passed as the input
                        // hint.
                        name = TextUtils.isEmpty(name) ? getString(R.string.wmm) : name;
                        CustomBean customBean = new CustomBean();
                        customBean.setName(name);
                        // The recorded taps are stored as a JSON array string, which
                        // CustomListAdapter parses back into CusModeBean items for playback.
                        customBean.setCusListStr(GsonUtils.toJson(modeBeans));
                        customBeans.add(customBean);
                        customBeanDao.insert(customBean);
                        listAdapter.notifyDataSetChanged();
                        gridAdapter.notifyDataSetChanged(0);
                        bleManager.sendStopModeData();
                        modeBeans.clear();
                        binding.progressImg.setImageLevel(0);
                        binding.valueTxt.setText("0%");
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        binding.progressImg.setImageLevel(0);
                        binding.valueTxt.setText("0%");
                        gridAdapter.notifyDataSetChanged(0);
                        bleManager.sendStopModeData();
                        modeBeans.clear();
                    }

                }, 0)
                .show();
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.zcms);
    }

}
