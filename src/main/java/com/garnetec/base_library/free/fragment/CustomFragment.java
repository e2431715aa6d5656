/*
 * Lists the records stored in the "free-db" database, highest ID first, each with a name, an image
 * decoded from a Base64 string and a date text. initViews loads the records into the freeListBeans
 * field, and the inner adapter reads that field on every bind and count, so the list and the
 * adapter must change together. The delete button asks for confirmation, then removes the record
 * from both the database and the list. The play button parses the record's JSON float list and
 * shows it in a ShowFreeDialog.
 */
package com.garnetec.base_library.free.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseFragment;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.custom.bean.DaoSession;
import com.garnetec.base_library.databinding.FragmentCustomBinding;
import com.garnetec.base_library.databinding.ItemListFreeBinding;
import com.garnetec.base_library.free.ShowFreeDialog;
import com.garnetec.base_library.free.fragment.bean.FreeListBean;
import com.garnetec.base_library.free.fragment.bean.FreeListBeanDao;
import com.garnetec.base_library.views.CusXPopupCallback;

import java.util.ArrayList;
import java.util.List;

public class CustomFragment extends BaseFragment {
    /**
     * Shared backing list for the adapter: it stays one instance that is refilled, never replaced.
     */
    private final ArrayList<FreeListBean> freeListBeans = new ArrayList<>();
    private FragmentCustomBinding binding;
    private FreeListAdapter adapter;
    private FreeListBeanDao freeBeanDao;

    @Override
    public View getLayoutView() {
        binding = FragmentCustomBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews(View view) {
        // Opens "free-db" the first time the views are built. Only the DAO is kept, for deletes.
        if (freeBeanDao == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getContext(), "free-db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession mDaoSession = daoMaster.newSession();
            freeBeanDao = mDaoSession.getFreeListBeanDao();
        }
        // Each call reloads the full table, and clearing first keeps repeated calls from stacking
        // duplicate rows.
        List<FreeListBean> list = freeBeanDao.loadAll();
        freeListBeans.clear();
        freeListBeans.addAll(list);
        // Sorts by descending ID, so IDs 1, 3, 2 become 3, 2, 1.
        freeListBeans.sort((bean1, bean2) -> (int) (bean2.getID() - bean1.getID()));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh adapter is built on every initViews call, and the delete callback goes through
        // the adapter field, so it refreshes whichever adapter is current.
        adapter = new FreeListAdapter();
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
            // The stored string holds encoded image bytes; the bitmap is applied only when
            // decoding produces one.
            byte[] bytes = Base64.decode(bean.getBaseImgStr(), Base64.DEFAULT);
            if (bytes != null) {
                Bitmap bitmap = ImageUtils.bytes2Bitmap(bytes);
                if (bitmap != null) {
                    holder.binding.freeImageView.setImageBitmap(bitmap);
                }
            }
            holder.binding.freeDataTxt.setText(bean.getDateStr());
            // The confirm popup is destroyed on dismiss. The four strings are the title, message,
            // cancel text and confirm text in that order; the cancel listener is null and false
            // keeps the cancel button shown.
            holder.binding.freeDeleteTxt.setOnClickListener(view -> {
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm(getString(R.string.sc),
                                getString(R.string.sfqrsc),
                                getString(R.string.qx), getString(R.string.qr),
                                () -> {
                                    // The captured bean is removed by identity, not by position,
                                    // so the correct row goes even if positions shifted after
                                    // binding; notifyDataSetChanged then rebinds every row.
                                    freeBeanDao.delete(bean);
                                    freeListBeans.remove(bean);
                                    adapter.notifyDataSetChanged();
                                }, null, false)
                        .show();
            });
            holder.binding.freePlayImg.setOnClickListener(view -> {
                // scaleStr is parsed as a JSON array of floats, so "[0.2,0.5]" becomes [0.2, 0.5],
                // which the dialog receives.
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
            }
        }
    }

}
