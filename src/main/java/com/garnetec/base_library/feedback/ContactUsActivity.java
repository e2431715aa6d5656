/*
 * Lists three contact entries; tapping one of them shows an info tip made of R.string.fzcg, a
 * colon and the text of the matching TextView, then copies that same text to the system clipboard
 * as plain text. The binding is assigned only in getBindRootView, so onCreateView relies on that
 * having run first. The three click handlers are identical except for which row and which TextView
 * they use.
 */
package com.garnetec.base_library.feedback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.databinding.ContactActivityUsBinding;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

public class ContactUsActivity extends BaseBackActivity{
    /**
     * Set only in getBindRootView and read by the click listeners, so it is null until the root
     * view has been inflated.
     */
    private ContactActivityUsBinding binding;

    @Override
    public String getViewTitleStr() {
        return getString(R.string.lxwm);
    }

    @Override
    public View getBindRootView() {
        // Inflates the layout, keeps the binding and returns its root in one expression.
        return (binding = ContactActivityUsBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The text is read when the row is tapped, not when the listener is set, so it reflects
        // whatever the TextView shows at that moment.
        binding.contactUs1.setOnClickListener(v -> {
            TipsHubManager.ShowTipsHub(ContactUsActivity.this, TipHubMode.Hub_Info,
                    this.getString(R.string.fzcg)+":" + binding.contactTxt1.getText().toString());
            ClipboardManager clipboardManager;
            // getSystemService returns Object, so the cast is needed to call setPrimaryClip.
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is only the clip's description; the copied content is the TextView text.
            ClipData mClipData = ClipData.newPlainText("Label", binding.contactTxt1.getText().toString());
            clipboardManager.setPrimaryClip(mClipData);
        });

        // Same as the first row, using contactTxt2.
        binding.contactUs2.setOnClickListener(v -> {
            TipsHubManager.ShowTipsHub(ContactUsActivity.this, TipHubMode.Hub_Info,
                    this.getString(R.string.fzcg)+":" + binding.contactTxt2.getText().toString());
            ClipboardManager clipboardManager;
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", binding.contactTxt2.getText().toString());
            clipboardManager.setPrimaryClip(mClipData);
        });

        // Same as the first row, using contactTxt3.
        binding.contactUs3.setOnClickListener(v -> {
            TipsHubManager.ShowTipsHub(ContactUsActivity.this, TipHubMode.Hub_Info,
                    this.getString(R.string.fzcg)+":" + binding.contactTxt3.getText().toString());
            ClipboardManager clipboardManager;
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", binding.contactTxt3.getText().toString());
            clipboardManager.setPrimaryClip(mClipData);
        });


    }

}
