/*
 * Runs a free-play screen whose max button repeatedly sends a scale of 1.0 through bleManager
 * every 120 ms until stopped. A play button toggles the line view's play state. Turning play off
 * opens a naming dialog that either saves the line view's points, a timestamp and a Base64
 * snapshot into a local database, or discards them. The send loop runs on one main-thread Handler
 * shared by all controls, and leaving max mode always removes that callback and clears the button.
 * The database helper is opened in onCreateView and closed in onDestroy.
 */
package com.torverix.sva.activity.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.torverix.sva.R;
import com.torverix.sva.activity.base.BaseBackActivity;
import com.torverix.sva.activity.custom.bean.DaoMaster;
import com.torverix.sva.activity.free.fragment.bean.FreeListBean;
import com.torverix.sva.activity.free.fragment.bean.FreeListBeanDao;
import com.torverix.sva.activity.free.tools.TimeTools;
import com.torverix.sva.databinding.ActivityFreeBinding;

import java.util.Objects;

public class FreeActivity extends BaseBackActivity {
    private ActivityFreeBinding binding;
    //自由模式列表通用
    private FreeListBeanDao freeBeanDao;
    /**
     * Kept as a field so onDestroy can close the database opened in onCreateView.
     */
    private DaoMaster.DevOpenHelper helper;


    /**
     * Bound to the main looper, so each send and any view change in the loop happen on the UI
     * thread.
     */
    private final Handler sendHandler = new Handler(Looper.getMainLooper());
    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            bleManager.sendScaleData(1.0f);
            // Reschedules itself, so the loop only ends when removeCallbacks is called with this
            // same Runnable; every path that leaves max mode does that.
            sendHandler.postDelayed(sendRunnable, 120);
        }
    };


    @Override
    public View getBindRootView() {
        binding = ActivityFreeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Only cancelling the guide sets touchIsFirst to false, so if it closes any other way it
        // shows again on the next visit.
        SharedPreferences setPreferences = getSharedPreferences("play_setting", Context.MODE_PRIVATE);
        boolean touchIsFirst = setPreferences.getBoolean("touchIsFirst", true);
        if (touchIsFirst) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_touch_guide, null);
            MaterialDialog dialog = new MaterialDialog.Builder(this).customView(dialogView, false).canceledOnTouchOutside(true).backgroundColor(Color.TRANSPARENT).build();
            // Throws if the built dialog has no window.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.transparent_dialog_bg);
            dialog.setOnCancelListener(dialog1 -> {
                SharedPreferences preferences = getSharedPreferences("play_setting", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("touchIsFirst", false).apply();
            });
            dialog.show();
        }

        binding.playView.setLineView(binding.playLineView);
        // A touch on the play view ends max mode by stopping the repeat and deselecting the
        // button; this path does not call sendStopScaleData.
        binding.playView.setTouchChangeListener(() -> {
            if (binding.freeMax.isSelected()) {
                sendHandler.removeCallbacks(sendRunnable);
                binding.freeMax.setSelected(false);
            }
        });

        // Keeps the play button's selected state matching the line view's play state.
        binding.playLineView.setStateChangeListener(isPlay -> binding.freePlay.setSelected(isPlay));

        // Every visit to this screen opens the same "free-db" database file.
        helper = new DaoMaster.DevOpenHelper(this, "free-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        freeBeanDao = new DaoMaster(db).newSession().getFreeListBeanDao();

        binding.freeMax.setOnClickListener(v -> {
            // The selection is flipped first, so the branch below acts on the new state.
            binding.freeMax.setSelected(!binding.freeMax.isSelected());
            if (binding.freeMax.isSelected()) {
                // Entering max mode sets the touch point to 1.0 and starts the loop; leaving it
                // sets 0.0, stops the loop and sends a stop.
                binding.playLineView.setTouchPoint(1.0f);
                sendHandler.post(sendRunnable);
            } else {
                binding.playLineView.setTouchPoint(0.0f);
                sendHandler.removeCallbacks(sendRunnable);
                bleManager.sendStopScaleData();
            }

        });

        binding.freePlay.setOnClickListener(v -> {
            //点击了播放和暂停
            if (binding.freeMax.isSelected()) {
                sendHandler.removeCallbacks(sendRunnable);
                binding.freeMax.setSelected(false);
                bleManager.sendStopScaleData();
            }
            // Turning play off leaves the data in place for the save dialog, whose confirm and
            // cancel callbacks both reset it.
            if (binding.playLineView.isPlayLineView()) {
                binding.playLineView.setPlayLineView(false);
                showSaveDataDialog();
            } else {
                binding.playLineView.setPlayLineView(true);
            }

        });
        binding.freeList.setOnClickListener(v -> {
            if (binding.freeMax.isSelected()) {
                sendHandler.removeCallbacks(sendRunnable);
                binding.freeMax.setSelected(false);
                bleManager.sendStopScaleData();
            }

            // While playing, this button stops play and discards the data without offering to
            // save; otherwise it opens the saved list screen.
            if (binding.playLineView.isPlayLineView()) {
                binding.playLineView.setPlayLineView(false);
                binding.playLineView.resetData();
            } else {
                startActivity(new Intent(this, FreeListActivity.class));
            }
        });
    }


    @Override
    public boolean customBackClick() {
        // Stops max mode and play; unlike the play button, it neither opens the save dialog nor
        // resets the data.
        if (binding.freeMax.isSelected()) {
            sendHandler.removeCallbacks(sendRunnable);
            binding.freeMax.setSelected(false);
            bleManager.sendStopScaleData();
        }
        if (binding.playLineView.isPlayLineView()) {
            binding.playLineView.setPlayLineView(false);
        }
        return true;
    }

    private void showSaveDataDialog() {
        BasePopupView data = new XPopup.Builder(FreeActivity.this).isDestroyOnDismiss(true)
                .hasBlurBg(true).asInputConfirm(getString(R.string.ts), getString(R.string.sfbcbc), "",
                        getString(R.string.wmm), text -> {
                            // An empty name falls back to the same default string shown as the
                            // input hint.
                            if (TextUtils.isEmpty(text)) {
                                text = getString(R.string.wmm);
                            }
                            FreeListBean freeListBean = new FreeListBean();
                            freeListBean.setName(text);
                            // Points are stored as JSON text so the row holds them in a single
                            // string column.
                            freeListBean.setScaleStr(GsonUtils.toJson(binding.playLineView.getPointFS()));
                            freeListBean.setDateStr(TimeTools.getDataTimeStr());
                            Bitmap viewBitmap = binding.playLineView.getViewBitmap();
                            // Stays an empty string if the view yields no bitmap or the bitmap
                            // gives no bytes.
                            String baseImg = "";
                            if (viewBitmap != null) {
                                byte[] bitmap2Bytes = ImageUtils.bitmap2Bytes(viewBitmap);
                                if (bitmap2Bytes != null) {
                                    baseImg = Base64.encodeToString(bitmap2Bytes, Base64.DEFAULT);
                                }
                            }
                            freeListBean.setBaseImgStr(baseImg);
                            // The row is inserted before the view is reset, so the saved points
                            // and image reflect what was on screen.
                            freeBeanDao.insert(freeListBean);
                            binding.playLineView.resetData();
                        }, () -> {
                    // Cancelling discards the recorded data without saving.
                    binding.playLineView.resetData();
                }, 0);
        data.show();

        //自定义按钮文本
        TextView tv_confirm = data.findViewById(R.id.tv_confirm);
        TextView tv_cancel = data.findViewById(R.id.tv_cancel);
        // The popup's confirm and cancel labels are replaced with this app's own strings after it
        // is shown.
        tv_confirm.setText(getString(R.string.qr));
        tv_cancel.setText(getString(R.string.qx));
    }


    @Override
    public String getViewTitleStr() {
        return getString(R.string.ckms);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the self-rescheduling loop from running after the activity
        // is gone.
        sendHandler.removeCallbacks(sendRunnable);
        if (helper != null) {
            helper.close();
        }
        super.onDestroy();
    }
}
