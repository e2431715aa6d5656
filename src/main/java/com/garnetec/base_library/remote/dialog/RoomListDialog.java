/*
 * Shows the rooms saved in the local greenDAO database "room-db" as a list, and lets the user
 * restore one through RemoteManager, delete one, or go on to create or join a room. onCreateView
 * opens the database and loads every saved RoomBean into roomBeans, which the inner ListAdapter
 * both displays and deletes from; onDialogDismiss closes the helper again. Tapping a row compares
 * the connected Bluetooth device's product with the room's product and may ask for confirmation
 * before calling recoverRoom. The server's answer arrives as a SocketEventBus event, which hides
 * the loading indicator and either dismisses the dialog or shows an error toast.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.databinding.ItemRoomListBinding;
import com.garnetec.base_library.databinding.RemoteDialogRoomListBinding;
import com.garnetec.base_library.remote.bean.RoomBean;
import com.garnetec.base_library.remote.bean.RoomBeanDao;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.web.WebViewActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 远程模式下，房间连接弹窗
 */
public class RoomListDialog extends BaseDialog {
    private final boolean darkFont;
    private RemoteDialogRoomListBinding binding;
    /**
     * In-memory copy of the saved rooms, filled once in onCreateView and shrunk by row deletes;
     * every adapter call reads it, so it must stay in step with roomBeanDao.
     */
    private final ArrayList<RoomBean> roomBeans = new ArrayList<>();
    private RoomBeanDao roomBeanDao;
    /**
     * Opened in onCreateView and closed in onDialogDismiss, so database work belongs between those
     * two calls.
     */
    private DaoMaster.DevOpenHelper roomDbHelper;

    /**
     * One listener is shared by the four buttons and dispatches on the view id.
     */
    private final View.OnClickListener clickListener = view -> {
        int id = view.getId();
        //创建房间
        if (id == R.id.create_button) {
            // Creating a room needs a connected Bluetooth device; without one only a toast appears
            // and the dialog stays open.
            if (BleManager.getInstance().isBleConnected()) {
                new CreateRoomDialog(context).show();
                dismiss();
            } else {
                Toast.makeText(context, context.getString(R.string.cjfjzq), Toast.LENGTH_SHORT).show();
            }
        }
        //加入房间
        else if (id == R.id.join_button) {
            new JoinRoomDialog(context).show();
            dismiss();
        }
        //帮助
        else if (id == R.id.help_btn) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("Web_url", context.getString(R.string.android_remote_help_url));
            intent.putExtra("Web_title", context.getString(R.string.bz));
            context.startActivity(intent);

        }
        //关闭
        else if (id == R.id.close_btn) {
            // Closing the list also closes the server connection, which clears
            // BaseApplication.isRemoteMode. remoteManager is declared below this listener but is
            // read only when a click happens, after construction, so it is already set.
            this.remoteManager.closeConnect();
            dismiss();
        }
    };
    private final RemoteManager remoteManager = RemoteManager.getInstance();

    public RoomListDialog(Context context, boolean darkFont) {
        super(context);
        this.darkFont = darkFont;
    }

    @Override
    public boolean isDarkFont() {
        return darkFont;
    }

    @Override
    public void onDialogDismiss() {
        roomDbHelper.close();
    }

    @Override
    public View getBindRootView() {

        binding = RemoteDialogRoomListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        // Opens the "room-db" database, or creates it if it does not exist; it stays open until
        // the dialog is dismissed.
        roomDbHelper = new DaoMaster.DevOpenHelper(context, "room-db", null);
        SQLiteDatabase writableDatabase = roomDbHelper.getWritableDatabase();
        roomBeanDao = new DaoMaster(writableDatabase).newSession().getRoomBeanDao();
        // Rooms are loaded only here; later deletes update both this list and the DAO, but rooms
        // saved elsewhere while the dialog is open do not appear.
        roomBeans.addAll(roomBeanDao.loadAll());

        // The dialog can only be left through its buttons or a successful restore, not by the back
        // key or a tap outside it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ListAdapter listAdapter = new ListAdapter();
        // binding is set by getBindRootView, which must have run before this method.
        binding.roomListView.setAdapter(listAdapter);
        binding.roomListView.setOnItemClickListener((parent, view, position, id) -> {
            RoomBean bean = roomBeans.get(position);
            //连接逻辑
            BleManager bleManager = BleManager.getInstance();
            //获取当前设备信息
            if (bleManager.isBleConnected() && bleManager.currConnectBean != null) {
                int remoteProduct;
                // The two BaseApplication mode flags decide which product-type enum applies; in
                // either case a missing type stops with a toast and sends nothing.
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
                    if (bleManager.currConnectBean.getBeYourLoverProductType() == null) {
                        Toast.makeText(context, getContext().getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    remoteProduct = bleManager.currConnectBean.getBeYourLoverProductType().ordinal();
                }
                else {
                    if (bleManager.currConnectBean.getSvakomProductType() == null) {
                        Toast.makeText(context, getContext().getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    remoteProduct = bleManager.currConnectBean.getSvakomProductType().ordinal();
                }
                // Products are compared as enum ordinals. For example, a connected device of
                // ordinal 2 against a room saved with product 3 asks for confirmation, while equal
                // values restore directly. Cancelling does nothing and leaves the list open.
                if (remoteProduct != bean.getProduct()) {
                    new XPopup.Builder(context)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new CusXPopupCallback())
                            .asConfirm(context.getString(R.string.jcndwj), context.getString(R.string.sqfjbdcp),
                                    context.getString(R.string.qx), context.getString(R.string.qr),
                                    () -> {
                                        // A confirmed restore still sends the room's saved
                                        // product, not the connected device's product.
                                        LoadingHubManager.ShowLoadingHub(context);
                                        remoteManager.recoverRoom(bean.getRoomCode(), bean.getRoomName(), bean.getProduct());
                                    }, () -> {

                                    }, false)
                            .show();
                    return;
                }
            }
            // The loading indicator stays up until busMessageEventBus sees RecoverSuccess or
            // ReceiveError.
            LoadingHubManager.ShowLoadingHub(context);
            remoteManager.recoverRoom(bean.getRoomCode(), bean.getRoomName(), bean.getProduct());
        });
        binding.createButton.setOnClickListener(this.clickListener);
        binding.joinButton.setOnClickListener(this.clickListener);
        binding.helpBtn.setOnClickListener(this.clickListener);
        binding.closeBtn.setOnClickListener(this.clickListener);
    }

    /**
     * 处理触发事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus callback) {
        // The two checks are independent: a success hides the indicator and closes the dialog, and
        // an error only hides it and shows a toast.
        if (callback.getEvent() == SocketEvent.SocketEvent_RecoverSuccess) {
            LoadingHubManager.HiddenLoadingHub();
            dismiss();
        }
        // Every server failure, which RemoteManager publishes for a code 1005 reply, gets the same
        // toast whatever resCode it carries.
        if (callback.getEvent() == SocketEvent.SocketEvent_ReceiveError) {
            LoadingHubManager.HiddenLoadingHub();
            Toast.makeText(context, context.getString(R.string.ycljcc), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapter over roomBeans. It reads the list live, so notifyDataSetChanged is enough after a
     * delete.
     */
    public class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return roomBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return roomBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so the ids of later rows shift when an earlier row is
            // deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemRoomListBinding binding;
            // Recycled rows keep their binding in the view tag, so a row is inflated only when it
            // is first created.
            if (convertView == null) {
                binding = ItemRoomListBinding.inflate(LayoutInflater.from(context));
                convertView = binding.getRoot();
                convertView.setTag(binding);
            } else {
                binding = (ItemRoomListBinding) convertView.getTag();
            }


            RoomBean bean = roomBeans.get(position);
            binding.roomName.setText(context.getString(R.string.fjmc) + ": " + bean.getRoomName());

            // The code is shown in groups of three: "123456789" becomes "123 456789" after the
            // first insert and "123 456 789" after the second, whose index counts the space just
            // added. The second insert needs a code of at least six characters.
            StringBuilder builder = new StringBuilder(bean.getRoomCode());
            builder.insert(3, " ");
            builder.insert(7, " ");

            binding.roomCode.setText(context.getString(R.string.yqm) + ": " + builder);
            // The listener is set again on every bind, so a recycled row deletes the bean it now
            // shows, from both the list and the database.
            binding.roomDelete.setOnClickListener(view -> {
                roomBeans.remove(bean);
                roomBeanDao.delete(bean);

                notifyDataSetChanged();
            });

            return convertView;
        }
    }
}
