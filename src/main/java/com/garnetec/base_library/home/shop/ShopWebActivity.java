/*
 * Web screen whose URL and title both come from string resources, so changing the shop address
 * only needs the core_shop_url string.
 */
package com.garnetec.base_library.home.shop;

import com.garnetec.base_library.R;
import com.garnetec.base_library.web.WebViewActivity;

/**
 * The shop page (opened without extras).
 */
public class ShopWebActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        return getString(R.string.core_shop_url);
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.cp);
    }
}
