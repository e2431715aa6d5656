/*
 * Shows the saved custom patterns as rows and plays one at a time by replaying its recorded taps
 * in a loop. Tapping a row's play button parses the stored JSON into selModeBeans and posts
 * runnable on a main-thread Handler. Each run sends one tap and reschedules itself after the gap
 * between that tap's timestamp and the next, then restarts from the first tap 200 ms after the
 * last. playing and playBean are shared by the runnable and getView, and renaming or deleting
 * writes through the DAO and the list shared with the activity.
 */
package com.torverix.sva.activity.custom.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.torverix.sva.R;
import com.torverix.sva.activity.connect.ble.BleManager;
import com.torverix.sva.activity.custom.bean.CusModeBean;
import com.torverix.sva.activity.custom.bean.CustomBean;
import com.torverix.sva.activity.custom.bean.CustomBeanDao;
import com.torverix.sva.activity.custom.views.PlayStateView;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CustomBean> customBeans;
    private final CustomBeanDao customBeanDao;
    /**
     * The row being played; it is compared by reference in getView and on delete.
     */
    private CustomBean playBean;

    private final BleManager bleManager = BleManager.getInstance();
    private ArrayList<CusModeBean> selModeBeans;
    /**
     * Index of the next tap to send; it is reset to 0 on each new play and after the last tap.
     */
    private int sendIndex = 0;
    private boolean playing = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A false playing flag or an empty list ends the loop, because nothing is posted
            // again.
            if (selModeBeans != null && sendIndex < selModeBeans.size() && playing) {
                CusModeBean sendModeBean = selModeBeans.get(sendIndex);
                bleManager.sendModeData(sendModeBean.mode, sendModeBean.strong);
                if (sendIndex + 1 < selModeBeans.size()) {
                    sendIndex++;
                    CusModeBean nextModeBean = selModeBeans.get(sendIndex);
                    // Example: taps stamped 1000, 1800 and 2100 ms send the first at once, the
                    // second 800 ms later and the third 300 ms after that, then the loop restarts
                    // 200 ms later.
                    handler.postDelayed(runnable, nextModeBean.time - sendModeBean.time);
                } else {
                    //再次循环调用
                    sendIndex = 0;
                    handler.postDelayed(runnable, 200);
                }
            }
        }
    };

    public CustomListAdapter(Context context, CustomBeanDao dao, ArrayList<CustomBean> beans) {
        this.context = context;
        customBeanDao = dao;
        customBeans = beans;
    }

    @Override
    public int getCount() {
        return customBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return customBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_list, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTxt = convertView.findViewById(R.id.custom_item_name);
            viewHolder.playImg = convertView.findViewById(R.id.custom_item_btn);
            viewHolder.deleteImg = convertView.findViewById(R.id.delete_img);
            viewHolder.stateView = convertView.findViewById(R.id.play_state_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CustomBean customBean = customBeans.get(position);
        viewHolder.nameTxt.setText(customBean.getName());
        viewHolder.playImg.setTag(customBean);

        // While a pattern plays, only its row stays enabled, so another pattern cannot start until
        // this one is stopped.
        if (playing) {
            if (customBean == playBean) {
                viewHolder.playImg.setSelected(true);
                viewHolder.playImg.setEnabled(true);
                viewHolder.stateView.setVisibility(View.VISIBLE);
                viewHolder.stateView.startAnimation();
            } else {
                viewHolder.playImg.setSelected(false);
                viewHolder.playImg.setEnabled(false);
                viewHolder.stateView.setVisibility(View.INVISIBLE);
                viewHolder.stateView.stopAnimation();
            }
        } else {
            viewHolder.playImg.setEnabled(true);
            viewHolder.playImg.setSelected(false);
            viewHolder.stateView.setVisibility(View.INVISIBLE);
            viewHolder.stateView.stopAnimation();
        }
        viewHolder.playImg.setOnClickListener(v -> {
            // The toggled selected state decides start or stop; notifyDataSetChanged at the end
            // redraws every row from playing and playBean.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                // Removing pending runs first keeps a single loop alive when play is tapped again
                // quickly.
                handler.removeCallbacks(runnable);//避免频繁点击
                CustomBean customBean1 = (CustomBean) v.getTag();
                playBean = customBean1;
                // An empty parsed list makes the first run send nothing and stop.
                selModeBeans = GsonUtils.fromJson(customBean1.getCusListStr(), GsonUtils.getListType(CusModeBean.class));
                sendIndex = 0;
                playing = true;
                // 播放时才启动定时器
                handler.post(runnable);
            } else {
                playing = false;
                // 停止播放时停止定时器
                handler.removeCallbacks(runnable);
                bleManager.sendStopModeData();//发送停止命令
            }
            notifyDataSetChanged();
        });

        // Tags carry the row's bean into the click lambdas, so the dialog acts on the bean bound
        // to the view at click time.
        viewHolder.nameTxt.setTag(customBean);
        viewHolder.nameTxt.setOnClickListener(v -> {
            new XPopup.Builder(context)
                    .isDestroyOnDismiss(true) // 是否在弹窗消失的时候把它销毁
                    .asInputConfirm(context.getString(R.string.cml), context.getString(R.string.qsrcmm),
                            new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(String name) {
                                    CustomBean b = (CustomBean) v.getTag();
                                    // The name changes on the shared bean itself, so the list
                                    // shows it after notifyDataSetChanged without reloading.
                                    b.setName(name);
                                    //更新标签名称
                                    customBeanDao.update(b);//根据主键来更新，
                                    notifyDataSetChanged();
                                }
                            }).show();
        });

        viewHolder.deleteImg.setTag(customBean);
        viewHolder.deleteImg.setOnClickListener(v -> {
            new XPopup.Builder(context)
                    .isDestroyOnDismiss(true) // 是否在弹窗消失的时候把它销毁
                    .asConfirm(context.getString(R.string.ts), context.getString(R.string.qrsczcms),
                            context.getString(R.string.qx), context.getString(R.string.qr),
                            () -> {
                                CustomBean b = (CustomBean) v.getTag();
                                // A pattern that is playing stops before it is deleted
                                if (playBean == b && playing) {
                                    playing = false;
                                    handler.removeCallbacks(runnable);
                                    bleManager.sendStopModeData();
                                }
                                // Removed from the database and from the list the activity also
                                // holds, then the rows are redrawn.
                                customBeanDao.delete(b);
                                customBeans.remove(b);
                                notifyDataSetChanged();

                            }, null, false)
                    .show();
        });

        return convertView;
    }

    private static class ViewHolder {
        private TextView nameTxt;
        private ImageView playImg;
        private ImageView deleteImg;
        private PlayStateView stateView;
    }

    /**
     * Called from the activity's onDestroy; it drops pending runs only while a pattern is playing
     * and leaves the playing flag unchanged.
     */
    public void removeHandler() {
        if (playing) {
            handler.removeCallbacks(runnable);
        }
    }
}
