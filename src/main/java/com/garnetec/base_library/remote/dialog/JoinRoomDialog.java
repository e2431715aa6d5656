/*
 * Lets the user type a room number, strips its spaces, and asks RemoteManager to join that room
 * once it is exactly nine characters long. The join call shows the loading hub and returns at
 * once; the outcome comes back later as a SocketEventBus event on the main thread. A join-success
 * event records the room's id, name and product, read from RemoteManager, in the "room-db"
 * database and then closes the dialog. A receive error hides the loading hub and, for some error
 * codes, shows a message.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.databinding.RemoteDialogJoinBinding;
import com.garnetec.base_library.remote.bean.RoomBean;
import com.garnetec.base_library.remote.bean.RoomBeanDao;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.remote.views.AddSpaceTextWatcher;
import com.garnetec.base_library.views.LoadingHubManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入房间弹窗
 */
public class JoinRoomDialog extends BaseDialog {
    // 远程管理类
    private final RemoteManager remoteManager = RemoteManager.getInstance();
    // DataBinding
    private RemoteDialogJoinBinding binding;

    // 构造方法
    public JoinRoomDialog(Context context) {
        super(context);
    }

    // 获取RootView
    @Override
    public View getBindRootView() {
        binding = RemoteDialogJoinBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    // 控件初始化
    @Override
    public void onCreateView() {
        // 输入框自动插入空格
        new AddSpaceTextWatcher(binding.inputView, 11);
        // 点击关闭按钮
        binding.closeBtn.setOnClickListener(v -> dismiss());
        // 点击加入按钮
        binding.joinBtn.setOnClickListener(v -> {
            // 读取输入框输入的房间号
            if (binding.inputView.getText() != null) {
                // 输入框不为空判断
                String text = binding.inputView.getText().toString();
                // An empty box returns silently, without the qsrnbl message and without showing
                // the loading hub.
                if (text.isEmpty()) {
                    return;
                }
                // 房间号必须为9
                String replace = text.trim().replaceAll(" ", "");
                // Only the plain space character is removed. For example, " 123 456 789 " becomes
                // "123456789", length 9, and is sent, while "12 345" becomes "12345", length 5,
                // and shows qsrnbl. The characters are not checked to be digits.
                if (replace.length() != 9) {
                    Toast.makeText(context, context.getString(R.string.qsrnbl), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 展示等待Loading弹窗
                LoadingHubManager.ShowLoadingHub(context);
                // 加入房间
                remoteManager.joinRoom(replace);
            }
        });
    }

    // EventBus消息监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus socketEventBus) {
        // 消息判断
        switch (socketEventBus.getEvent()) {
            // The saved record is built from RemoteManager's room state after the join, not from
            // the typed text.
            case SocketEvent_JoinSuccess:
                // 加入房间成功
                LoadingHubManager.HiddenLoadingHub();
                // 初始化数据表
                DaoMaster.DevOpenHelper joinRoom = new DaoMaster.DevOpenHelper(context,
                        "room-db",
                        null);
                SQLiteDatabase joinRoomDb = joinRoom.getWritableDatabase();
                DaoMaster joinRoomBeanDaoMaster = new DaoMaster(joinRoomDb);
                RoomBeanDao joinRoomBeanDao = joinRoomBeanDaoMaster.newSession().getRoomBeanDao();
                // 记录加入的房间
                RoomBean joinRoomBean = new RoomBean(remoteManager.getRoomId(),
                        remoteManager.getRoomName(),
                        remoteManager.getProduct());
                joinRoomBeanDao.insert(joinRoomBean);
                // Closing the helper right after the single insert keeps no database handle open
                // past this event.
                joinRoom.close();
                // 关闭弹窗
                dismiss();
                break;
            case SocketEvent_ReceiveError:
                // 加入房间失败
                LoadingHubManager.HiddenLoadingHub();
                // Codes 2, 4 and 5 each show their own message; any other code only hides the
                // loading hub, so the dialog stays open with no text shown.
                if (socketEventBus.getErrorCode() == 2) {
                    Toast.makeText(context, context.getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                } else if (socketEventBus.getErrorCode() == 4) {
                    Toast.makeText(context, context.getString(R.string.fjbcz), Toast.LENGTH_SHORT).show();
                } else if (socketEventBus.getErrorCode() == 5) {
                    Toast.makeText(context, context.getString(R.string.fjbyxjr), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
