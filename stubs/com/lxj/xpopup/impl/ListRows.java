// Stand-in for XPopup (com.lxj.xpopup), which is not served: fills the list of the list popups;
// a row tap reports position and text, then closes the popup.
package com.lxj.xpopup.impl;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

class ListRows extends BaseAdapter {

    CharSequence title;
    String[] data = new String[0];
    int[] iconIds;
    int checkedPosition = -1;
    OnSelectListener selectListener;

    void bind(BasePopupView popup) {
        TextView tvTitle = popup.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ListView listView = popup.findViewById(R.id.xpopup_list);
        listView.setAdapter(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (checkedPosition != -1) {
                checkedPosition = position;
                notifyDataSetChanged();
            }
            if (selectListener != null) {
                selectListener.onSelect(position, data[position]);
            }
            if (popup.popupInfo.autoDismiss) {
                popup.dismiss();
            }
        });
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpopup_list_item, parent, false);
        }
        TextView text = convertView.findViewById(R.id.tv_text);
        ImageView image = convertView.findViewById(R.id.iv_image);
        TextView check = convertView.findViewById(R.id.check_view);
        text.setText(data[position]);
        if (iconIds != null && position < iconIds.length) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(iconIds[position]);
        } else {
            image.setVisibility(View.GONE);
        }
        boolean checked = position == checkedPosition;
        check.setVisibility(checked ? View.VISIBLE : View.GONE);
        text.setTextColor(checked ? XPopup.getPrimaryColor() : 0xFF333333);
        check.setTextColor(XPopup.getPrimaryColor());
        return convertView;
    }
}
