/*
 * Lists a fixed set of records built by CreateSharpDataTools in the same item layout as the saved
 * list, loading each image from a resource through Glide with rounded corners. Rows here offer no
 * date and no delete action, because both views are hidden when a holder is created. Tapping play
 * parses the record's JSON float list and opens a ShowFreeDialog with it.
 */
package com.garnetec.base_library.free.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseFragment;
import com.garnetec.base_library.databinding.FragmentCustomBinding;
import com.garnetec.base_library.databinding.ItemListFreeBinding;
import com.garnetec.base_library.free.ShowFreeDialog;
import com.garnetec.base_library.free.fragment.bean.FreeListBean;
import com.garnetec.base_library.free.fragment.tools.CreateSharpDataTools;

import java.util.ArrayList;

public class SharpFragment extends BaseFragment {
    /**
     * Not final because initViews swaps in a new list. The adapter reads this field on each call,
     * so it sees the swapped list.
     */
    private ArrayList<FreeListBean> freeListBeans=new ArrayList<>();
    private FragmentCustomBinding binding;

    @Override
    public View getLayoutView() {
        binding = FragmentCustomBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews(View view) {
        // Building the adapter before the list is assigned works because the adapter keeps no copy
        // of the data.
        FreeListAdapter adapter = new FreeListAdapter();
        freeListBeans = CreateSharpDataTools.getSharpDataList(requireContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    private class FreeListAdapter extends RecyclerView.Adapter<FreeListAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemListFreeBinding binding = ItemListFreeBinding.inflate(getLayoutInflater());
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FreeListBean bean = freeListBeans.get(position);
            holder.binding.freeNameTxt.setText(bean.getName());

            // The corner radius comes from the dp_15 dimension, converted to pixels and truncated
            // to an int.
            Glide.with(requireContext())
                    .load(bean.getImgRes())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_15))))
                    .into(holder.binding.freeImageView);

            holder.binding.freeDataTxt.setText(bean.getDateStr());
            // Uses the same playback path as the saved list: the JSON string becomes a float list
            // that is handed to the dialog.
            holder.binding.freePlayImg.setOnClickListener(view -> {
                ArrayList<Float> pointFs = GsonUtils.fromJson(bean.getScaleStr(), GsonUtils.getListType(Float.class));
                ShowFreeDialog showFreeDialog = new ShowFreeDialog(getContext(), pointFs);
                showFreeDialog.show();
            });
        }

        @Override
        public int getItemCount() {
            return freeListBeans.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private final ItemListFreeBinding binding;

            public ViewHolder(ItemListFreeBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // INVISIBLE rather than GONE, so the hidden date and delete views still take up
                // their space and the row keeps the layout of the saved list.
                binding.freeDataTxt.setVisibility(View.INVISIBLE);
                binding.freeDeleteTxt.setVisibility(View.INVISIBLE);
            }
        }
    }

}
