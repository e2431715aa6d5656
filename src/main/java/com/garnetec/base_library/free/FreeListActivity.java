/*
 * Shows two tabs, backed by CustomFragment and SharpFragment, in a ViewPager2 that is linked to a
 * TabLayout. Both fragments are created once and kept in a list that the adapter hands back by
 * position. The titles come from R.string.wdqx and R.string.jxfx, and index i of titleStrs labels
 * index i of fragments.
 */
package com.garnetec.base_library.free;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.base.BaseFragment;
import com.garnetec.base_library.databinding.FreeActivityListBinding;
import com.garnetec.base_library.free.fragment.CustomFragment;
import com.garnetec.base_library.free.fragment.SharpFragment;

import java.util.ArrayList;

public class FreeListActivity extends BaseBackActivity {

    private FreeActivityListBinding binding;
    /**
     * Filled in onCreateView in the same order as titleStrs, so a position indexes both lists.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();
    private final ArrayList<String> titleStrs = new ArrayList<>();

    @Override
    public String getViewTitleStr() {
        return getString(R.string.zcqx);
    }

    @Override
    public View getBindRootView() {
        return (binding = FreeActivityListBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        titleStrs.add(getString(R.string.wdqx));
        titleStrs.add(getString(R.string.jxfx));

        CustomFragment customFragment = new CustomFragment();
        // attach() later rebuilds the tabs from the adapter and sets their text in the mediator
        // callback, so these manually added tabs are replaced.
        binding.tabLayout.addTab(binding.tabLayout.newTab()
                .setText(titleStrs.get(0)));
        fragments.add(customFragment);

        SharpFragment sharpFragment = new SharpFragment();
        binding.tabLayout.addTab(binding.tabLayout.newTab()
                .setText(titleStrs.get(1)));
        fragments.add(sharpFragment);

        // A limit of 2 keeps both pages alive off screen, so switching tabs does not recreate
        // either fragment's view.
        binding.viewPager.setOffscreenPageLimit(2);

        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built in onCreateView instead of creating a new fragment
                // for each call.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.tabLayout,
                binding.viewPager, (tab, position) -> {
            // Any position other than 0 gets the second title; with two fragments, only positions
            // 0 and 1 occur.
            if (position == 0) tab.setText(titleStrs.get(0));
            else tab.setText(titleStrs.get(1));
        });

        tabLayoutMediator.attach();
    }

}
