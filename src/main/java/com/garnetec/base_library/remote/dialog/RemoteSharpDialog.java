/*
 * Fills a bound layout with the invite code and wires three buttons. Close dismisses the dialog.
 * Copy puts the room id on the clipboard and shows a toast. Share sends a text built from the code
 * through a chooser and then dismisses.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.databinding.RemoteDialogSharpBinding;

/**
 * 分享房间邀请码: shows the invite code, copies it or hands it to the system share sheet.
 */
public class RemoteSharpDialog extends BaseDialog {

    /**
     * Set in getBindRootView and read in onCreateView; it is null before the first of these runs.
     */
    private RemoteDialogSharpBinding binding;
    private final String codeStr;
    private final String roomId;

    public RemoteSharpDialog(Context context, String codeStr, String roomId) {
        super(context);
        this.codeStr = codeStr;
        this.roomId = roomId;
    }

    @Override
    public View getBindRootView() {
        binding = RemoteDialogSharpBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        binding.codeText.setText(codeStr);
        binding.closeBtn.setOnClickListener(v -> dismiss());
        binding.copyBtn.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard gets roomId, while the text view and the share text use codeStr.
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", roomId));
            Toast.makeText(context, context.getString(R.string.yfzdjqb), Toast.LENGTH_SHORT).show();
        });
        binding.shareBtn.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.remote_share_text, codeStr));
            // createChooser lets the user pick the target app each time; the dialog closes right
            // after the chooser is started.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.remote_share_title)));
            dismiss();
        });
    }
}
