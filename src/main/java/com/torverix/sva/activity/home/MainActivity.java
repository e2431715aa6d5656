/*
 * Shows the home menu: six buttons share one click listener that branches on the clicked view's
 * id. The play button opens PlayActivity, and the other five open WebViewActivity with a page
 * address and a title passed as intent extras. Play, news, product and about form a group in which
 * the tapped button becomes the only selected one, while fuwu and yinsi open their pages without
 * touching that state. The view binding created in getBindRootView is the one that onCreateView
 * and the listener use.
 */
package com.torverix.sva.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torverix.sva.R;
import com.torverix.sva.activity.base.BaseBackActivity;
import com.torverix.sva.activity.web.WebViewActivity;
import com.torverix.sva.databinding.ActivityMainBinding;

public class MainActivity extends BaseBackActivity {
    /**
     * Set by getBindRootView and read by onCreateView and the click listener, so both depend on
     * getBindRootView having run first; until then it is null.
     */
    private ActivityMainBinding binding;


    @Override
    public View getBindRootView() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // One listener serves all six buttons and dispatches on the view id, so a new button needs
        // both a registration here and a branch in onClick; an id with no branch is ignored.
        binding.playButton.setOnClickListener(clickListener);
        binding.newsButton.setOnClickListener(clickListener);
        binding.productButton.setOnClickListener(clickListener);
        binding.aboutButton.setOnClickListener(clickListener);
        binding.fuwuButton.setOnClickListener(clickListener);
        binding.yinsiButton.setOnClickListener(clickListener);
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.mlym);
    }

    @Override
    public int getNavigationBarColorRes() {
        return R.color.activity_bg_color;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The fuwu and yinsi branches open a page without changing the selected state of the
            // four grouped buttons.
            if (id == R.id.fuwu_button) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                // The Web_url and Web_title keys are plain literals repeated in every web branch,
                // so renaming one means renaming all of them.
                intent.putExtra("Web_url", getString(R.string.agreement_url));
                intent.putExtra("Web_title", getString(R.string.fwtk));
                startActivity(intent);
            } else if (id == R.id.yinsi_button) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("Web_url", getString(R.string.privacy_url));
                intent.putExtra("Web_title", getString(R.string.ysxy));
                startActivity(intent);
            } else if (id == R.id.play_button) {
                // After any of these four branches runs, exactly one of play, news, product and
                // about is selected; for example, tapping news sets news to true and the other
                // three to false.
                binding.playButton.setSelected(true);
                binding.newsButton.setSelected(false);
                binding.productButton.setSelected(false);
                binding.aboutButton.setSelected(false);
                Intent intent = new Intent(MainActivity.this, PlayActivity.class);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                startActivity(intent);
            } else if (id == R.id.news_button) {
                binding.playButton.setSelected(false);
                binding.newsButton.setSelected(true);
                binding.productButton.setSelected(false);
                binding.aboutButton.setSelected(false);
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                // The news and product addresses are written in code, while the other pages take
                // theirs from string resources.
                intent.putExtra("Web_url", "https://www.social.example/brandpage/");
                intent.putExtra("Web_title", getString(R.string.xw));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                startActivity(intent);
            } else if (id == R.id.product_button) {
                binding.playButton.setSelected(false);
                binding.newsButton.setSelected(false);
                binding.productButton.setSelected(true);
                binding.aboutButton.setSelected(false);
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("Web_url", "https://www.shop.example/");
                intent.putExtra("Web_title", getString(R.string.cp));
                startActivity(intent);
            } else if (id == R.id.about_button) {
                binding.playButton.setSelected(false);
                binding.newsButton.setSelected(false);
                binding.productButton.setSelected(false);
                binding.aboutButton.setSelected(true);
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("Web_url", getString(R.string.about_url));
                intent.putExtra("Web_title", getString(R.string.gypp));
                startActivity(intent);
            }
        }
    };

}
