package com.garnetec.base_library.custom.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.bean.CusModeBean;
import com.garnetec.base_library.custom.bean.CustomBean;
import com.garnetec.base_library.custom.bean.CustomBeanDao;
import com.garnetec.base_library.databinding.ItemCustomListBinding;
import com.garnetec.base_library.views.CusXPopupCallback;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public class CustomListAdapter extends BaseAdapter {
    private final CustomBeanDao customBeanDao;
    private final ArrayList<CustomBean> customBeans;
    private final CustomListPlayChangeListener playChangeListener;
    private final BleManager bleManager = BleManager.getInstance();
    private ArrayList<CusModeBean> selModeBeans;
    private int sendIndex = 0;
    private CustomBean playBean;
    private boolean isPlaying = false;

    public CustomListAdapter(final CustomBeanDao customBeanDao,
                             final ArrayList<CustomBean> customBeans,
                             final CustomListPlayChangeListener playChangeListener) {
        this.customBeanDao = customBeanDao;
        this.customBeans = customBeans;
        this.playChangeListener = playChangeListener;
    }

    /**
     * Reports the adapter's own flag; it turns true only when a row's button starts a sequence.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Clears the flag and the pending send before redrawing, so rows render idle and no queued
     * step fires after the stop bytes go out.
     */
    public void stopPlaying() {
        isPlaying = false;
        handler.removeCallbacks(runnable);
        notifyDataSetChanged();
        bleManager.sendStopAllBytes();
    }

    /**
     * Bound to the main looper, so the send loop and the adapter state it reads run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delayed stop posted after a row is stopped; kept so a new start can cancel it.
     */
    private final Runnable stopRunnable = bleManager::sendStopAllBytes;
    /**
     * Sends one entry per run and reposts itself. The loop ends once isPlaying is false, the list
     * is null, or sendIndex is out of range.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (selModeBeans != null && sendIndex < selModeBeans.size() && isPlaying) {
                CusModeBean selMode = selModeBeans.get(sendIndex);
                bleManager.sendDataToBle(selMode.getBytes());
                // The next entry is scheduled while sendIndex + 1 is below size.
                // Otherwise the index wraps to 0 and the sequence restarts after 200 ms.
                if ((sendIndex + 1) < selModeBeans.size()) {
                    sendIndex = sendIndex + 1;
                    CusModeBean curModeBean = selModeBeans.get(sendIndex);
                    // Delay is the gap between the two entries' times. For example, times 1000 and
                    // 1300 give a 300 ms wait before sending the second.
                    long delay = curModeBean.getTime() - selMode.getTime();
                    handler.postDelayed(this, delay);
                } else {
                    // restart the sequence from the beginning
                    sendIndex = 0;
                    handler.postDelayed(this, 200);
                }
            }
        }
    };

    /**
     * Cancels only the queued step; isPlaying and the row display stay as they are.
     */
    public void removeHandler() {
        handler.removeCallbacks(runnable);
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return customBeans.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return customBeans.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when an earlier row is deleted.
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the XML file.
     * You can also create an entirely new View object and return it.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCustomListBinding binding;
        View rootView;
        // Rows are recycled. The binding is kept in the root view's tag so a reused row skips
        // inflation.
        if (convertView == null) {
            binding = ItemCustomListBinding.inflate(LayoutInflater.from(parent.getContext()));
            rootView = binding.getRoot();
            rootView.setTag(binding);
        } else {
            rootView = convertView;
            binding = (ItemCustomListBinding) rootView.getTag();
        }
        CustomBean itemBean = customBeans.get(position);
        binding.customItemName.setText(itemBean.getName());
        // display sendBtn
        binding.customItemBtn.setTag(itemBean);
        // While one sequence plays, every other row's button is disabled, so only the playing row
        // can stop it.
        if (isPlaying) {
            // Reference comparison; playBean comes from this list through the button tag, so the
            // same instance matches.
            if (itemBean == playBean) {
                binding.customItemBtn.setSelected(true);
                binding.customItemBtn.setEnabled(true);
                binding.playStateView.setVisibility(View.VISIBLE);
                binding.playStateView.startAnimation();
            } else {
                binding.customItemBtn.setSelected(false);
                binding.customItemBtn.setEnabled(false);
                binding.playStateView.setVisibility(View.INVISIBLE);
                binding.playStateView.stopAnimation();
            }
        } else {
            binding.customItemBtn.setEnabled(true);
            binding.customItemBtn.setSelected(false);
            binding.playStateView.setVisibility(View.INVISIBLE);
            binding.playStateView.stopAnimation();
        }
        // display sendBtn set onClickListener

        binding.customItemBtn.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            // The listener runs before the flag changes, so isPlaying() still returns the previous
            // state inside onPlayClick.
            if (playChangeListener != null) {
                playChangeListener.onPlayClick();
            }
            if (v.isSelected()) {
                // Cancels any queued step first, so a fresh start never leaves two send loops
                // running.
                handler.removeCallbacks(runnable);
                handler.removeCallbacks(stopRunnable);
                playBean = ((CustomBean) v.getTag());
                String strModBeans = playBean.getCusListStr();// 当前选择的模式数组
                // Parses the bean's stored JSON into the entry list that the runnable walks from
                // index 0.
                selModeBeans = GsonUtils.fromJson(strModBeans, GsonUtils.getListType(CusModeBean.class));
                sendIndex = 0;
                isPlaying = true;
                handler.post(runnable);
            } else {
                isPlaying = false;
                handler.removeCallbacks(runnable);
                // The stop bytes go out 120 ms after the loop is cancelled, on the main-looper
                // handler.
                handler.postDelayed(stopRunnable, 120);
            }
            notifyDataSetChanged();
        });
        // modify name
        binding.customItemName.setTag(itemBean);
        binding.customItemName.setOnClickListener(v -> new XPopup.Builder(parent.getContext()).isDestroyOnDismiss(true)
                .setPopupCallback(new CusXPopupCallback()).asInputConfirm(
                        StringUtils.getString(R.string.cml),
                        StringUtils.getString(R.string.qsrcmm),
                        newName -> {
                            CustomBean customBean = (CustomBean) v.getTag();
                            customBean.setName(newName);
                            // The renamed bean is written through the DAO and the list holds the
                            // same instance, so the redraw shows the new name.
                            customBeanDao.update(customBean);
                            notifyDataSetChanged();
                        }).show());
        // delete 删除当前点击的对象
        binding.deleteImg.setTag(itemBean);
        binding.deleteImg.setOnClickListener(v -> new XPopup.Builder(parent.getContext()).isDestroyOnDismiss(true)
                .setPopupCallback(new CusXPopupCallback()).asConfirm(
                        StringUtils.getString(R.string.sc),
                        StringUtils.getString(R.string.qrsczcms),
                        StringUtils.getString(R.string.qx),
                        StringUtils.getString(R.string.qr),
                        () -> {
                            CustomBean customBean = (CustomBean) v.getTag();
                            // Stops a sequence that is playing from this bean before it is
                            // removed, so nothing keeps sending for a deleted entry.
                            if(playBean == customBean && isPlaying){
                                isPlaying = false;
                                handler.removeCallbacks(runnable);
                                bleManager.sendStopAllBytes();
                            }
                            // The database row is deleted first, then the same instance is removed
                            // from the shown list.
                            customBeanDao.delete(customBean);
                            customBeans.remove(customBean);
                            notifyDataSetChanged();
                        }, null, false).show());
        return rootView;
    }
}
