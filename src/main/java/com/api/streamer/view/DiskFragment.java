/*
 * Shows one album's medium cover and title as a single page. fabrica builds the fragment and
 * stores both values in its arguments; onCreateView reads them back, loads the cover with Glide
 * and sets the title. The fragment must therefore be created through fabrica, or getArguments
 * returns null and the first read throws.
 */
package com.api.streamer.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.model.Album;
import com.bumptech.glide.Glide;

public class DiskFragment extends Fragment {
    private static final String KEY_COVER = "cover";
    private static final String KEY_NAME = "name";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String link = args.getString(KEY_COVER);
        View view = inflater.inflate(R.layout.fragment_disk,container,false);
        ImageView cover = view.findViewById(R.id.albumCover);
        TextView name = view.findViewById(R.id.albumName);
        Glide.with(view.getContext()).load(link).into(cover);
        name.setText(args.getString(KEY_NAME));
        return view;
    }

    public static DiskFragment fabrica(Album album){
        DiskFragment frag = new DiskFragment();
        Bundle args = new Bundle();
        // Only two strings go into the bundle, so the Album object itself is neither kept nor
        // serialized by the fragment.
        args.putString(KEY_COVER,album.getCover_medium());
        args.putString(KEY_NAME,album.getTitle());
        frag.setArguments(args);
        return frag;
    }
}
