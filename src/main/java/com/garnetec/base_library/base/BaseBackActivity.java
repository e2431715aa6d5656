/*
 * Base for screens with a back arrow. initToolbar applies the immersive bar style and titles the
 * toolbar from getViewTitleStr. It routes both the toolbar arrow and the system back gesture
 * through customBackClick, which closes the screen only when it returns true.
 */
package com.garnetec.base_library.base;

import androidx.activity.OnBackPressedCallback;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.views.NavigationToolBar;

public abstract class BaseBackActivity extends BaseActivity {

    public abstract String getViewTitleStr();

    @Override
    public void initToolbar() {

        //设置状态栏
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))//状态栏字体是深色，不写默认为亮色
                .navigationBarColor(getNavigationBarColorRes())
                .init();    //初始化

        //设置标题栏
        NavigationToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            //左侧按钮的点击效果在这里处理
            if(customBackClick()){
                finish();
            }
        });
        toolbar.setTitleStr(getViewTitleStr());

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Subclasses override this to colour the navigation bar; the default is transparent.
     */
    public int getNavigationBarColorRes() {
        return R.color.transparent;
    }

    public boolean customBackClick() {
        return true;
    }

    /**
     * Created enabled, so once registered in initToolbar it takes every back press; a subclass
     * that returns false from customBackClick keeps the screen open.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if(customBackClick()){
                finish();
            }
        }
    };
}
