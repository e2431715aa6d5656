/*
 * Shows a chat history and a send box. The list it draws is the same ArrayList object the caller
 * passed in, so messages sent here are appended to the caller's list and appear there too. Sending
 * adds the message locally first and then forwards it over whichever transport the constructor
 * picked. Received messages arrive through the EventBus handler, which only redraws and scrolls.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.databinding.RemoteDialogSendMsgBinding;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.bean.MsgBean;
import com.garnetec.base_library.remote.manager.RemoteManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMsgListDialog extends BaseDialog {

    private RemoteDialogSendMsgBinding binding;
    /**
     * The caller's list is not copied: the adapter reads it directly and the send button appends
     * to it.
     */
    private final ArrayList<MsgBean> msgBeans;
    private RemoteManager remoteManager;
    private LongDistanceSocketManager socketManager;
    private RemoteMsgListAdapter adapter;


    public RemoteMsgListDialog(Context context, ArrayList<MsgBean> msgBeans) {
        super(context);
        this.msgBeans = msgBeans;
        // isRemoteMode takes priority over isLoginRemoteMode, and both managers stay null if
        // neither flag is set.
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
        } else if (BaseApplication.isLoginRemoteMode) {
            socketManager = LongDistanceSocketManager.getInstance();
        }
    }

    /**
     * The handler does not add the event to msgBeans. It only redraws and scrolls to the end, so a
     * received message shows only if it is already in the list. It also uses adapter and binding,
     * which are set in onCreateView and getBindRootView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MsgBean event) {
        if (event.msgType == MsgBean.MsgType.CHAT_RECEIVE) {
            adapter.notifyDataSetChanged();
            binding.listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * For callers that changed msgBeans themselves and need the list redrawn.
     */
    public void refreshListAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getBindRootView() {
        binding = RemoteDialogSendMsgBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        // The layout manager must be set before the adapter, or RecyclerView will not lay out any
        // rows.
        binding.listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RemoteMsgListAdapter();
        binding.listView.setAdapter(adapter);
        binding.sendBtn.setOnClickListener(view -> {
            String content = binding.sendEdit.getText().toString();
            // Only an empty string is ignored; text made only of spaces is still sent.
            if (content.isEmpty()) {
                return;
            }
            // The message is added to the list and drawn before it is sent, so it shows even when
            // neither transport is set.
            MsgBean msgContent = new MsgBean(MsgBean.MsgType.CHAT_SEND, content);
            this.msgBeans.add(msgContent);
            adapter.notifyDataSetChanged();
            // The mode flags are checked again together with the null check. Plain chat text is
            // sent with no prefix, unlike the "isEmoji:" messages from RemoteFeedbackDialog.
            if (BaseApplication.isRemoteMode && remoteManager != null) {
                remoteManager.sendDataToRoom(content,false);
            } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
                socketManager.sendChatDataToRoom(content);
            }
            // Scrolls to the newest row, which is the one just added.
            binding.listView.scrollToPosition(adapter.getItemCount() - 1);
            binding.sendEdit.setText("");
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Both checks are needed: getCurrentFocus() can be null when no view has focus, and
            // then there is no window token.
            if (imm != null && this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        });

        binding.closeBtn.setOnClickListener(view -> dismiss());
    }

    /**
     * Received messages use the left layout; every other type, CHAT_SEND included, uses the right
     * layout.
     */
    private class RemoteMsgListAdapter extends RecyclerView.Adapter<RemoteMsgListAdapter.ViewHolder> {

        //分两种布局
        private static final int TYPE_ITEM_LEFT = 1;
        private static final int TYPE_ITEM_RIGHT = 2;

        @Override
        public int getItemViewType(int position) {
            MsgBean bean = msgBeans.get(position);
            if (bean.msgType == MsgBean.MsgType.CHAT_RECEIVE) {
                return TYPE_ITEM_LEFT;
            } else {
                return TYPE_ITEM_RIGHT;
            }
        }

        @NonNull
        @Override
        public RemoteMsgListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM_LEFT) {
                // The view type chosen in getItemViewType picks the layout here, so RecyclerView
                // reuses only holders of the same type.
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remote_msg_left, parent, false));
            } else {
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remote_msg_right, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RemoteMsgListAdapter.ViewHolder holder, int position) {
            MsgBean msgBean = msgBeans.get(position);
            // Only the text is bound; the type was already decided through the view type.
            holder.msgTxt.setText(msgBean.content);
        }

        @Override
        public int getItemCount() {
            return msgBeans.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            public TextView msgTxt;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Both item layouts are looked up by the same id, msg_left_text, so each must
                // contain a TextView with that id.
                msgTxt = itemView.findViewById(R.id.msg_left_text);
            }
        }

    }


}
