/*
 * Supplies the fragment's view from getLayoutView() and then passes that same view to initViews,
 * so a subclass builds and wires its view without touching the inflater or container.
 */
package com.garnetec.base_library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment whose view comes from getLayoutView() and is wired in initViews(View).
 */
public abstract class BaseFragment extends Fragment {

    public abstract View getLayoutView();

    public abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater, container and saved state are ignored; whatever getLayoutView returns
        // becomes the fragment's view.
        return getLayoutView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so initViews can look up its children.
        initViews(view);
    }
}
