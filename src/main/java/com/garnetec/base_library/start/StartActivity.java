package com.garnetec.base_library.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ConnectActivity;

public class StartActivity extends AppCompatActivity {

    private Handler welcomeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.start_activity);
        ((TextView)findViewById(R.id.info_text)).setText("Copyright \u00a9 2017-2024 by "+getString(R.string.app_name)+". All rights reserved.");
        getWindow().setBackgroundDrawable(null);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        welcomeHandler = new Handler();
        // Finishing right after startActivity takes the splash off the back stack, so Back from
        // the connect screen does not return here.
        welcomeHandler.postDelayed(()->{
            startActivity(new Intent(StartActivity.this, ConnectActivity.class));
            finish();
        },1500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Without clearing the queued runnable, ConnectActivity would still open 1500 ms after
        // launch even though the user backed out.
        welcomeHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        welcomeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
