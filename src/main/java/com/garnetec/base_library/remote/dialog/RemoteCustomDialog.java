/*
 * Lists the custom patterns stored in the "free-db" database and replays a chosen one to the
 * connected device, forwarding each frame to a remote partner. onCreateView loads and sorts the
 * list and, from the BaseApplication mode flags, picks the forwarding path: RemoteManager as a
 * string or LongDistanceSocketManager as raw bytes. Pressing play parses the row's scale string
 * into points, and runnable sends one point every 200 ms through BleManager.sendScaleData, after
 * which stopRunnable sends the stop command. The click handler, runnable and adapter share the
 * points, size, index and selectIndex fields. sendStopData needs bleManager, so it relies on
 * onCreateView having run first.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.databinding.ItemRemoteCustomBinding;
import com.garnetec.base_library.databinding.RemoteDialogCustomBinding;
import com.garnetec.base_library.free.fragment.bean.FreeListBean;
import com.garnetec.base_library.free.fragment.bean.FreeListBeanDao;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteCustomDialog extends BaseDialog {
    // 是否已经显示
    public static boolean isShowCustomDialog = false;
    // 是否远程打开
    private boolean isRemoteOpenView = false;
    // 列表数据
    private final ArrayList<FreeListBean> freeListBeans = new ArrayList<>();
    // 弹窗Binding
    private RemoteDialogCustomBinding binding;
    // 列表适配器
    private CustomListAdapter adapter;
    // 当前选中的Index
    private int selectIndex = -1;

    // 蓝牙管理类
    private BleManager bleManager;
    // 远程控制类
    private RemoteManager remoteManager;
    // Socket远程控制类
    private LongDistanceSocketManager socketManager;
    // 点位数组
    private ArrayList<Float> points;
    // 点位数组Size
    private int size;
    // 点位数组循环Index
    private int index;
    // 动画轮询
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 循环发送间隔
    private static final int SEND_PLAY_TIME = 200;
    // 远程动画发送
    private final Runnable runnable = new Runnable() {
        // Runs on the main looper. Each run sends points[index] and reschedules itself while index
        // < size - 1, so the last point is not sent. With size 10, points 0 to 8 go out at 0, 200,
        // and so on up to 1600 ms, and the stop command follows at 1800 ms. A one-point list sends
        // that point once and ends.
        @Override
        public void run() {
            // 获取数据
            float progress = points.get(index);
            // 发送数据
            if (bleManager != null) {
                byte[] bytes = bleManager.sendScaleData(progress);
                // When BleManager returns a null frame, nothing is forwarded for this point, but
                // the run still advances.
                if (bytes != null) {
                    // isRemoteMode is checked first, so if both flags are set only RemoteManager
                    // gets the frame; a manager that onCreateView left null means no forwarding.
                    if (BaseApplication.isRemoteMode && remoteManager != null) {
                        remoteManager.sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
                    } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
                        socketManager.sendDataToRoom(bytes);
                    }
                }
            }
            // 轮询+1
            index++;
            // 轮询稍小一些
            if (index < size - 1) {
                // 继续轮询
                handler.postDelayed(this, SEND_PLAY_TIME);
            } else {
                // 动画刷新状态
                selectIndex = -1;
                // Clearing selectIndex and refreshing turns the row's icon back to play when the
                // run ends on its own.
                adapter.notifyDataSetChanged();
                // 延迟发送结束命令
                stopHandler.postDelayed(stopRunnable, SEND_PLAY_TIME);
            }
        }
    };
    // 结束命令发送
    private final Handler stopHandler = new Handler(Looper.getMainLooper());
    // 结束命令轮询
    private final Runnable stopRunnable = this::sendStopData;

    // 构造
    public RemoteCustomDialog(Context context) {
        super(context);
    }

    // 构造，是否远程房间打开
    public RemoteCustomDialog(Context context, boolean isRemoteOpenView) {
        super(context);
        this.isRemoteOpenView = isRemoteOpenView;
    }

    // get RootView
    @Override
    public View getBindRootView() {
        binding = RemoteDialogCustomBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    // 弹窗已经显示
    @Override
    public void onDialogShow() {
        // 记录自定义弹窗已经显示
        isShowCustomDialog = true;

        // 停止发送命令
        sendStopData();

        // 通知对方，进入自定义模式
        if (!isRemoteOpenView && BaseApplication.isLoginRemoteMode) {
            // CUSTOM_OPEN goes out only in login remote mode, only when the dialog was not opened
            // remotely, and only when the long-distance bean's type is 1; the stop command above
            // is sent in every case.
            if (socketManager != null && socketManager.getLongDistanceBean().getType() == 1) {
                LongDistanceSendBean longDistanceSendBean = LongDistanceSendBean.getInstance("CONTROL_DATA"
                        , "CUSTOM_OPEN");
                socketManager.sendStringDataToRoom(GsonUtils.toJson(longDistanceSendBean));
            }
        }

    }

    // 弹窗消失回调
    @Override
    public void onDialogDismiss() {
        // 记录自定义已经退出
        isShowCustomDialog = false;
        // 清除轮询动画发送
        handler.removeCallbacks(runnable);
        // Both pending callbacks are removed before the final stop command, so no queued frame or
        // delayed stop fires after this point.
        stopHandler.removeCallbacks(stopRunnable);
        // 发停止命令
        sendStopData();
        // 恢复远程控制
        BaseApplication.isIgnoreRemoteData = false;

        // 通知对方，退出自定义模式
        if (BaseApplication.isLoginRemoteMode) {
            // Unlike onDialogShow, this path does not check isRemoteOpenView, so CUSTOM_CLOSE is
            // sent however the dialog was opened.
            if (socketManager != null && socketManager.getLongDistanceBean().getType() == 1) {
                LongDistanceSendBean longDistanceSendBean = LongDistanceSendBean.getInstance("CONTROL_DATA"
                        , "CUSTOM_CLOSE");
                socketManager.sendStringDataToRoom(GsonUtils.toJson(longDistanceSendBean));
            }
        }
    }

    // EventBus消息监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean longDistanceEventBean) {
        // 消息判断
        if (longDistanceEventBean.getEvent() == LongDistanceEvent.LongDistance_Room_Control) {
            // Only a room-control event whose content is CUSTOM_CLOSE closes the dialog; other
            // control contents are ignored here.
            if (longDistanceEventBean.getContent().contentEquals("CUSTOM_CLOSE")) {
                // 收到了对方的退出自定义模式
                dismiss();
            }
        } else if (longDistanceEventBean.getEvent() == LongDistanceEvent.LongDistance_Room_ClosePermission) {
            // 远程控制权限关闭，停止发送并关闭弹窗
            handler.removeCallbacks(runnable);
            // The queued frame is cancelled before dismiss, so playback sends no further point on
            // this path.
            dismiss();
        }
    }

    // 控件初始化
    @Override
    public void onCreateView() {
        // 数据库查询
        DaoMaster.DevOpenHelper daoManager = new DaoMaster.DevOpenHelper(getContext(),
                "free-db",
                null);
        SQLiteDatabase database = daoManager.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        FreeListBeanDao freeListBeanDao = daoMaster.newSession().getFreeListBeanDao();
        // The list is read once here and kept in freeListBeans; nothing else in this dialog
        // reloads it.
        freeListBeans.addAll(freeListBeanDao.loadAll());
        daoManager.close();
        // The hint is shown only when the database had no rows, and nothing here hides it again.
        if (freeListBeans.isEmpty()) {
            binding.hintText.setVisibility(View.VISIBLE);
        }
        // 排序，最大的在前
        freeListBeans.sort((o1, o2) -> (int) (o2.getID() - o1.getID()));
        // 列表显示
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list was already sorted by ID, largest first, using the int-cast difference; for
        // example, IDs 9 and 5 give 4, so 9 comes first. Adapter positions refer to this sorted
        // order.
        adapter = new CustomListAdapter();
        binding.recyclerView.setAdapter(adapter);
        // 点击关闭
        binding.remoteMusicClose.setOnClickListener(v -> dismiss());
        // 蓝牙控制
        bleManager = BleManager.getInstance();
        // 远程控制
        if (BaseApplication.isRemoteMode) {
            // Only one forwarding manager is fetched, chosen from the flags at this moment; the
            // other stays null, and both send paths check for that.
            remoteManager = RemoteManager.getInstance();
        } else if (BaseApplication.isLoginRemoteMode) {
            // 自定义Socket控制
            socketManager = LongDistanceSocketManager.getInstance();
        }
    }

    // 自定义列表适配器
    public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemRemoteCustomBinding binding = ItemRemoteCustomBinding.inflate(getLayoutInflater());
            return new ViewHolder(binding);
        }

        /**
         * Binds a row's name, image, date and play or stop icon. The icon's tag holds the
         * position, so the click listener reads which pattern was tapped.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // 获取当前的bean
            FreeListBean listBean = freeListBeans.get(position);
            // 初始化名字
            holder.binding.freeNameTxt.setText(listBean.getName());
            // 初始化图片
            byte[] decode = Base64.decode(listBean.getBaseImgStr(), Base64.DEFAULT);
            // Android's Base64.decode throws IllegalArgumentException on malformed input; when the
            // bytes do not form a bitmap, the image view is left as it was.
            if (decode != null) {
                Bitmap bitmap = ImageUtils.bytes2Bitmap(decode);
                if (bitmap != null) {
                    holder.binding.freeImageView.setImageBitmap(bitmap);
                }
            }
            // 日期
            holder.binding.freeDataTxt.setText(listBean.getDateStr());
            // 播放按钮
            if (selectIndex == position) {
                holder.binding.freePlayImg.setImageResource(R.drawable.free_stop);
            } else {
                holder.binding.freePlayImg.setImageResource(R.drawable.free_play);
            }
            holder.binding.freePlayImg.setTag(position);

            // 点击播放按钮
            holder.binding.freePlayImg.setOnClickListener(v -> {
                // Tapping the row that is playing stops it; tapping any other row stops whatever
                // was playing and starts that row's pattern.
                int currentIndex = (int) v.getTag();
                if (selectIndex == currentIndex) {
                    // 停止播放
                    handler.removeCallbacks(runnable);
                    index = 0;
                    selectIndex = -1;
                    adapter.notifyDataSetChanged();
                    // 恢复远程数据
                    BaseApplication.isIgnoreRemoteData = false;
                    // sendStopData stops Bluetooth and also forwards the stop to the room or
                    // socket.
                    sendStopData();
                } else {
                    // 开始播放
                    handler.removeCallbacks(runnable);
                    // Both pending callbacks are cleared first, so a previous pattern's frame or
                    // delayed stop cannot mix into the new run.
                    stopHandler.removeCallbacks(stopRunnable);
                    index = 0;
                    // 记录正在播放的下标
                    BaseApplication.isIgnoreRemoteData = true;
                    selectIndex = currentIndex;
                    // 读取下标的数据
                    FreeListBean model = freeListBeans.get(selectIndex);
                    // 获取轮询数据
                    points = GsonUtils.fromJson(model.getScaleStr(), GsonUtils.getListType(Float.class));
                    // 数据长度赋值
                    size = points.size();
                    // The run starts at point 0, and handler.post sends the first frame at once
                    // instead of after 200 ms.
                    index = 0;
                    // 开始轮询数据
                    handler.post(runnable);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return freeListBeans.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final ItemRemoteCustomBinding binding;

            public ViewHolder(ItemRemoteCustomBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    // 蓝牙发送停止命令
    private void sendStopData() {
        // 停止命令
        byte[] list = bleManager.sendStopScaleData();
        // bleManager is used without a null check, so this may run only after onCreateView; the
        // stop frame is routed the same way as the play frames.
        if (BaseApplication.isRemoteMode && remoteManager != null) {
            remoteManager.sendDataToRoom(ByteToString.getRemoteStr(list), true);
        } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
            socketManager.sendDataToRoom(list);
        }
    }

}
