/*
 * Shows a centered popup with one emoji and its caption, parsed from a single string, and closes
 * itself 1.5 seconds later. onCreate reads the binding that addInnerContent sets, so the content
 * must be inflated before onCreate runs.
 */
package com.garnetec.base_library.remote.popview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.garnetec.base_library.databinding.RemoteItemEmojiBinding;

public class FeedbackEmojiPopup extends CenterPopupView {

    private final String emojiStr;
    private RemoteItemEmojiBinding binding;

    public FeedbackEmojiPopup(@NonNull Context context, String emojiStr) {
        super(context);
        this.emojiStr = emojiStr;
    }

    @Override
    protected void addInnerContent() {
        binding = RemoteItemEmojiBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        // The view is inflated with the container as parent and attachToRoot false, so it carries
        // the container's FrameLayout params, which are reused here with centered gravity.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(binding.getRoot(), params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //emojiStr=isEmoji:非常满意-😀
        String[] strings;
        if (emojiStr.startsWith("isEmoji:")) {
            strings = emojiStr.replace("isEmoji:", "").split("-");
        } else {
            strings = emojiStr.split("-");
        }
        // For example, "isEmoji:Good-X" loses its prefix and splits into ["Good", "X"], so X
        // becomes the emoji and Good the caption. Text holding more or fewer than one "-" gives
        // another part count and leaves both views unchanged.
        if (strings.length == 2) {
            binding.emojiText.setText(strings[1]);
            binding.contentText.setText(strings[0]);
        }
        // The dismiss is posted on this view, so it runs on the main thread 1500 ms after
        // creation.
        this.postDelayed(this::dismiss, 1500);
    }
}
