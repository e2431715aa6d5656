/*
 * Runs a touch play screen. Touches on playView feed playLineView, a "max" toggle repeatedly sends
 * scale 1 through bleManager, and a play toggle records a curve that can be saved to a local
 * greenDAO database named "free-db". The selected state of freeMax mirrors whether sendRunnable is
 * scheduled, so every path that deselects it also removes the callback. A saved entry holds a
 * name, the line view points as JSON, a date string and the line view bitmap as Base64. EventBus
 * BLE state events show or hide the connected device name.
 */
package com.garnetec.base_library.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.custom.bean.DaoSession;
import com.garnetec.base_library.databinding.TouchActivityFreeBinding;
import com.garnetec.base_library.free.dialog.TouchGuideDialog;
import com.garnetec.base_library.free.fragment.bean.FreeListBean;
import com.garnetec.base_library.free.fragment.bean.FreeListBeanDao;
import com.garnetec.base_library.kegel.tools.TimeTools;
import com.garnetec.base_library.views.CusXPopupCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeActivity extends BaseBackActivity{
    private TouchActivityFreeBinding binding;
    /**
     * Bound to the main looper, so sendRunnable runs on the UI thread and can touch bleManager
     * alongside the click handlers.
     */
    private final Handler sendHandler = new Handler(Looper.getMainLooper());
    // Keeps sending full intensity every 120 ms while "max" is selected
    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // Scale 1 matches the touch point 1 that the max click sets on playLineView.
            bleManager.sendScaleData(1);
            // Reschedules itself, so sending continues until removeCallbacks(sendRunnable) is
            // called.
            sendHandler.postDelayed(this,120);
        }
    };
    private FreeListBeanDao freeBeanDao;
    /**
     * Kept as a field so onDestroy can close the database; freeBeanDao is used only when a curve
     * is saved.
     */
    private DaoMaster.DevOpenHelper freeDbHelper;

    @Override
    public View getBindRootView() {
        return (binding = TouchActivityFreeBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        if (BaseApplication.isSvakomMode) {
            SharedPreferences prefs = getSharedPreferences("play_setting", Context.MODE_PRIVATE);
            // Defaults to true when the key has never been stored; this class only reads it and
            // never writes it.
            boolean isFirst = prefs.getBoolean("touchIsFirst",true);
            if (isFirst)
                new TouchGuideDialog(this).show();
        }
        binding.playView.setLineView(binding.playLineView);
        // Any manual touch ends max mode by stopping the repeating send and deselecting the
        // button; unlike the max button's off branch, it sends no stop command.
        binding.playView.setTouchChangeListener(() -> {
            if (binding.freeMax.isSelected()) {
                sendHandler.removeCallbacks(sendRunnable);
                binding.freeMax.setSelected(false);
            }
        });
        // Keeps the play button's selected state in step with the line view's play state.
        binding.playLineView.setStateChangeListener(isPlay -> binding.freePlay.setSelected(isPlay));

        // Checked once at creation; later connects and disconnects are handled in
        // busMessageEventBus.
        if ((BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode)
                && bleManager.isBleConnected()) {
            binding.deviceName.setVisibility(View.VISIBLE);
            binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }



        // The database stays open for the life of the activity and is closed in onDestroy.
        freeDbHelper = new DaoMaster.DevOpenHelper(this, "free-db", null);
        SQLiteDatabase db = freeDbHelper.getWritableDatabase();
        DaoSession daoSession = new DaoMaster(db).newSession();
        freeBeanDao = daoSession.getFreeListBeanDao();

        // Turning max on sets the line to 1 and posts the runnable without delay, so the first
        // send happens on the next loop pass; turning it off sets the line to 0, stops the loop
        // and sends a stop.
        binding.freeMax.setOnClickListener(v -> {
           binding.freeMax.setSelected(!binding.freeMax.isSelected());
           if (binding.freeMax.isSelected()) {
               binding.playLineView.setTouchPoint(1);
               sendHandler.post(sendRunnable);
           }else {
               binding.playLineView.setTouchPoint(0);
               sendHandler.removeCallbacks(sendRunnable);
               bleManager.sendStopScaleData();
           }
        });

        // Max mode is cancelled first so the repeating full-scale send never runs during
        // recording. Leaving the play state opens the save dialog, and both its confirm and cancel
        // paths reset the line data.
        binding.freePlay.setOnClickListener(v -> {
            if (binding.freeMax.isSelected()) {
                sendHandler.removeCallbacks(sendRunnable);
                binding.freeMax.setSelected(false);
                bleManager.sendStopScaleData();
            }

            if (binding.playLineView.isPlayLineView()) {
                binding.playLineView.setPlayLineView(false);
                showSaveDataDialog();
            }else binding.playLineView.setPlayLineView(true);

        });

        // While in the play state this button stops it and discards the curve without offering to
        // save; otherwise it opens the saved list.
        binding.freeList.setOnClickListener(v -> {
            if (binding.freeMax.isSelected()) {
                sendHandler.removeCallbacks(sendRunnable);
                binding.freeMax.setSelected(false);
                bleManager.sendStopScaleData();
            }
            if (binding.playLineView.isPlayLineView()) {
                binding.playLineView.setPlayLineView(false);
                binding.playLineView.resetData();
            }else startActivity(new Intent(FreeActivity.this, FreeListActivity.class));
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean eventBean) {
        // Events are ignored in isBeYourLoverMode, even though onCreateView can show the name in
        // that mode. INVISIBLE keeps the view's layout space.
        switch (eventBean.getMsgBus()) {
            case BleEvent_Connected:
                if (!BaseApplication.isBeYourLoverMode) {
                    binding.deviceName.setVisibility(View.VISIBLE);
                    binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
                }
                break;
            case BleEvent_DisConnect:
                if (!BaseApplication.isBeYourLoverMode)
                    binding.deviceName.setVisibility(View.INVISIBLE);
                break;
            default:break;
        }
    }

    /**
     * Back stops max mode and the play state without the save dialog, then asks bleManager for its
     * delayed stop-all send.
     */
    @Override
    public boolean customBackClick() {
        if (binding.freeMax.isSelected()) {
            sendHandler.removeCallbacks(sendRunnable);
            binding.freeMax.setSelected(false);
        }
        if (binding.playLineView.isPlayLineView())
            binding.playLineView.setPlayLineView(false);
        bleManager.sendStopAllBytesPostDelayed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no queued send fires after the activity is torn down.
        sendHandler.removeCallbacks(sendRunnable);
        super.onDestroy();
        if (freeDbHelper != null)
            freeDbHelper.close();
    }

    private void showSaveDataDialog() {
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new CusXPopupCallback())
                .asInputConfirm(this.getString(R.string.save),
                        this.getString(R.string.sfbcbc), "",
                        this.getString(R.string.msmc),
                        text -> {
                            // An empty or null input falls back to R.string.wmm.
                            String name = TextUtils.isEmpty(text) ? this.getString(R.string.wmm) : text;
                            FreeListBean freeListBean = new FreeListBean();
                            freeListBean.setName(name);
                            freeListBean.setScaleStr(GsonUtils.toJson(binding.playLineView.getPointFS()));
                            freeListBean.setDateStr(TimeTools.getDataTimeStr());
                            String imgStr = "";
                            Bitmap bitmap = binding.playLineView.getViewBitmap();
                            // imgStr stays empty when there is no bitmap or it cannot be converted
                            // to bytes, so the row is still inserted.
                            if (bitmap != null) {
                                byte[] bs = ImageUtils.bitmap2Bytes(bitmap);
                                if (bs != null)
                                    imgStr = Base64.encodeToString(bs,Base64.DEFAULT);
                            }
                            freeListBean.setBaseImgStr(imgStr);
                            freeBeanDao.insert(freeListBean);
                            binding.playLineView.resetData();
                        },() -> binding.playLineView.resetData(), 0).show();
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.ckms);
    }
}
