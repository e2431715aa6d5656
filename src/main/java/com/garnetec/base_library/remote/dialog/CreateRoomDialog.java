/*
 * Lets the user name a new remote room and asks RemoteManager to create it, then records the room
 * once the server confirms. The create button checks the typed name and the Bluetooth connection,
 * turns the connected device's product type into its enum ordinal, shows the loading hub and calls
 * createRoom. The reply arrives later as a SocketEventBus event on the main thread. On success,
 * the room's id, name and product are read back from RemoteManager and inserted into the "room-db"
 * database, and the dialog closes; on an error, the loading hub is hidden and a message is shown.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.databinding.RemoteDialogCreateBinding;
import com.garnetec.base_library.remote.bean.RoomBean;
import com.garnetec.base_library.remote.bean.RoomBeanDao;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.views.LoadingHubManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建房间弹窗
 */
public class CreateRoomDialog extends BaseDialog {
    // 远程管理类
    private final RemoteManager remoteManager = RemoteManager.getInstance();
    // DataBinding
    private RemoteDialogCreateBinding binding;

    // 构造方法
    public CreateRoomDialog(Context context) {
        super(context);
    }

    // 获取RootView
    @Override
    public View getBindRootView() {
        // The binding stays null until this runs, and onCreateView and the click listeners read
        // their views through it.
        binding = RemoteDialogCreateBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    // 控件初始化
    @Override
    public void onCreateView() {
        super.onCreateView();
        // 点击关闭按钮
        binding.closeBtn.setOnClickListener(v -> dismiss());
        // 点击创建按钮
        binding.createBtn.setOnClickListener(v -> {
            // 读取输入框输入的房间名字
            if (binding.inputView.getText() != null) {
                // 检测输入是否为空
                String name = binding.inputView.getText().toString();
                // 房间名字为空，返回
                if (name.isEmpty()) {
                    // An empty name stops here with the cjygfjmc message; a name of only spaces
                    // passes, since isEmpty does not trim.
                    Toast.makeText(context, getContext().getString(R.string.cjygfjmc), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 检测蓝牙连接状态
                BleManager bleManager = BleManager.getInstance();
                // Without a connection or a current device, the click does nothing: no message, no
                // loading hub and no request.
                if (!bleManager.isBleConnected() || bleManager.currConnectBean == null) {
                    // 蓝牙未连接
                    return;
                }
                // 产品类型
                int product;
                // When either of these two mode flags is set, the first product-type getter is
                // used, and otherwise the other one; in both branches a null type aborts with the
                // cscw message before any network call.
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
                    // 检测产品类型是否存在
                    if (bleManager.currConnectBean.getBeYourLoverProductType() == null) {
                        // 绑定产品类型为空，返回失败
                        Toast.makeText(context, getContext().getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The number sent is the enum ordinal, so it depends on declaration order:
                    // reordering the enum constants changes the product number sent for the same
                    // device.
                    product = bleManager.currConnectBean.getBeYourLoverProductType().ordinal();
                } else {
                    // 检测产品类型是否存在
                    if (bleManager.currConnectBean.getSvakomProductType() == null) {
                        // 绑定产品类型为空，返回失败
                        Toast.makeText(context, getContext().getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    product = bleManager.currConnectBean.getSvakomProductType().ordinal();
                }
                // 展示等待Loading弹窗
                LoadingHubManager.ShowLoadingHub(context);
                // 创建房间
                remoteManager.createRoom(product, name);
            }
        });
    }

    // EventBus消息监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus socketEventBus) {
        // 消息判断
        switch (socketEventBus.getEvent()) {
            // The stored values come from RemoteManager's current state, not from the input box,
            // so they reflect what the server confirmed.
            case SocketEvent_CreateSuccess:
                // 创建房间成功
                LoadingHubManager.HiddenLoadingHub();
                // 初始化数据表
                DaoMaster.DevOpenHelper joinRoom = new DaoMaster.DevOpenHelper(context,
                        "room-db",
                        null);
                // The helper is opened for this event and closed right after the single insert, so
                // no database handle outlives the handler.
                SQLiteDatabase joinRoomDb = joinRoom.getWritableDatabase();
                DaoMaster joinRoomBeanDaoMaster = new DaoMaster(joinRoomDb);
                RoomBeanDao roomBeanDao = joinRoomBeanDaoMaster.newSession().getRoomBeanDao();
                // 记录房主的房间
                RoomBean roomJoin = new RoomBean();
                roomJoin.setProduct(remoteManager.getProduct());
                roomJoin.setRoomName(remoteManager.getRoomName());
                roomJoin.setRoomCode(remoteManager.getRoomId());
                roomBeanDao.insert(roomJoin);
                joinRoom.close();
                // 关闭弹窗
                dismiss();
                break;
            // This case is not tied to createRoom in this code: any receive error that arrives
            // while the dialog is subscribed lands here. Code 2 shows cscw and every other code
            // shows cjfjcw, and the dialog stays open so the user can try again.
            case SocketEvent_ReceiveError:
                // 创建房间失败
                LoadingHubManager.HiddenLoadingHub();
                if (socketEventBus.getErrorCode() == 2) {
                    Toast.makeText(context, context.getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.cjfjcw), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
