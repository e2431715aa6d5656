/*
 * Collects product, content and email text from a feedback form and checks that content and email
 * are filled in. It then posts them, along with a block of app and device details, to a fixed
 * feedback URL. The request runs asynchronously through OkHttp. A network failure is handled on
 * the UI thread inside the callback. A received response is posted on the default EventBus and
 * handled by the main-thread subscriber method, which checks the request URL before acting. The
 * loading dialog field is shared by the click handler and both result paths.
 */
package com.torverix.sva.activity.feedback;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.DeviceUtils;
import com.torverix.sva.R;
import com.torverix.sva.activity.base.BaseBackActivity;
import com.torverix.sva.databinding.ActivityFeedbackBinding;
import com.torverix.sva.tools.SystemTools;
import com.torverix.sva.views.LoadingDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackActivity extends BaseBackActivity {
    private static final String FEEDBACK_URL = "http://www.vendor-app.example/feedback_byl";

    private ActivityFeedbackBinding binding;
    private Dialog loadDialog;


    @Override
    public View getBindRootView() {
        // The binding field is assigned here and every later handler reads it, so this must have
        // run before onCreateView touches binding.
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        binding.submitButton.setOnClickListener(v -> {
            String product = binding.productEdit.getText().toString();
            String content = binding.contentEdit.getText().toString();
            String email = binding.emailEdit.getText().toString();
            // The keyboard is hidden on every click, whether or not validation passes.
            SystemTools.hideSoftKeyboard(FeedbackActivity.this);
            // Content is checked before email, so with both empty only the content message
            // appears; product may be left empty and is still sent.
            if (content.isEmpty()) {
                Toast.makeText(FeedbackActivity.this, getString(R.string.qsrndwt), Toast.LENGTH_SHORT).show();
            } else if (email.isEmpty()) {
                Toast.makeText(FeedbackActivity.this, getString(R.string.ndyx), Toast.LENGTH_SHORT).show();
            } else {
                // A new dialog is created for each submission and stored in the field, so the
                // failure callback and the EventBus subscriber can both dismiss it.
                loadDialog = LoadingDialog.createLoadingDialog(FeedbackActivity.this);
                loadDialog.show();

                StringBuilder sb = new StringBuilder();
                PackageManager mPackageManager = this.getPackageManager();
                sb.append("Phone OS:Android      ");
                // If the package lookup fails, the info field carries only the "Phone OS" prefix
                // and the request is still sent.
                try {
                    PackageInfo packInfo = mPackageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
                    String versionName = packInfo.versionName;
                    String versionCode = "" + packInfo.versionCode;
                    // A null versionName is sent as the literal text "null", not dropped.
                    if (versionName == null) {
                        versionName = "null";
                    }
                    sb.append("versionName:").append(versionName).append("      ");
                    sb.append("versionCode:").append(versionCode).append("      ");
                    sb.append("deviceMode:").append(DeviceUtils.getModel()).append("        ");
                    sb.append("sdkVersion:").append(DeviceUtils.getSDKVersionName()).append("       ");
                    sb.append("manufacturer:").append(DeviceUtils.getManufacturer());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // A new client is built for each submission.
                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("product", product)
                        .add("content", content)
                        .add("email", email)
                        .add("info", sb.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(FEEDBACK_URL)
                        .post(formBody)
                        .build();
                // enqueue returns at once, and both callbacks run on an OkHttp background thread,
                // not the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // UI work in the failure path has to be moved onto the main thread because
                        // this callback runs in the background.
                        runOnUiThread(() -> {
                            if (loadDialog != null && loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }
                            Toast.makeText(FeedbackActivity.this, getString(R.string.tjsb), Toast.LENGTH_LONG).show();
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Any HTTP status, including error codes, arrives here rather than in
                        // onFailure, so the subscriber below decides between success and failure.
                        EventBus.getDefault().post(response);
                        response.close();
                    }
                });
            }
        });
    }


    @Override
    public String getViewTitleStr() {
        return getString(R.string.lxwm);
    }


    /**
     * Runs on the main thread for any Response posted on the default bus, so the URL comparison
     * limits handling to requests sent to the feedback address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(Response response) {
        String url = response.request().url().toString();
        if (url.contentEquals(FEEDBACK_URL)) {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            // Only exactly 200 counts as success; a 201 or a 500 both show the failure toast and
            // leave the fields filled so the user can resend.
            if (response.code() == 200) {
                Toast.makeText(this, getString(R.string.gxfk), Toast.LENGTH_LONG).show();
                binding.productEdit.setText("");
                binding.contentEdit.setText("");
                binding.emailEdit.setText("");
            } else {
                Toast.makeText(this, getString(R.string.tjsb), Toast.LENGTH_LONG).show();
            }
        }

    }
}
