/*
 * Feeds MusicManager's track list to the list view. The list is read from the shared instance on
 * every call, with no copy kept, so count and rows follow the current list. Rows reuse recycled
 * views through a binding kept in the view tag. The row whose position equals getPlay_id gets the
 * check image and the primary color.
 */
package com.garnetec.base_library.music;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garnetec.base_library.R;
import com.garnetec.base_library.databinding.ItemMusicListBinding;
import com.garnetec.base_library.music.manager.MusicData;
import com.garnetec.base_library.music.manager.MusicManager;

public class MusicListAdapter extends BaseAdapter {
    private final MusicManager musicManager = MusicManager.getInstance();
    @Override
    public int getCount() {
        return musicManager.getMusicList().size();
    }

    @Override
    public Object getItem(int position) {
        return musicManager.getMusicList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since rows carry no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        ItemMusicListBinding binding;
        // A new row stores its binding as the tag, so a recycled convertView gives it back without
        // another inflate.
        if (convertView == null) {
            binding = ItemMusicListBinding.inflate(LayoutInflater.from(parent.getContext()));
            rootView = binding.getRoot();
            rootView.setTag(binding);
        } else {
            rootView = convertView;
            binding = (ItemMusicListBinding) convertView.getTag();
        }
        MusicData music = musicManager.getMusicList().get(position);
        binding.musicName.setText(music.getMusicName());
        // getPlay_id is compared with the row position, so it is read as an index into the same
        // list.
        if (position == musicManager.getPlay_id()) {
            binding.checkImage.setVisibility(View.VISIBLE);
            binding.musicName.setTextColor(parent.getContext().getColor(R.color.colorPrimary));
        } else {
            binding.checkImage.setVisibility(View.INVISIBLE);
            // Other rows reset both visibility and color because a recycled view may have been the
            // highlighted row.
            binding.musicName.setTextColor(Color.parseColor("#2b2b2b"));
        }
        return rootView;
    }
}
