/*
 * Feeds a ViewPager with one DiskFragment per album and titles each page with that album's title.
 * The fragment list and the album list share indexes, so position i refers to the same album in
 * both.
 */
package com.api.streamer.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.api.streamer.model.Album;
import com.api.streamer.view.DiskFragment;

import java.util.ArrayList;
import java.util.List;

public class ArtistAlbumAdapter extends FragmentPagerAdapter {

    private List<Fragment> datos;
    private List<Album> objetos;

    public ArtistAlbumAdapter(FragmentManager fm, List<Album> objetos) {
        super(fm);
        datos = new ArrayList<>();
        // All fragments are built here, up front, so getItem only indexes the list. An empty album
        // list gives zero pages.
        for (Album i : objetos) {
            datos.add(DiskFragment.fabrica(i));
        }
        this.objetos = objetos;

    }

    @Override
    public Fragment getItem(int i) {
        return datos.get(i);
    }

    @Override
    public int getCount() {
        return datos.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return objetos.get(position).getTitle();
    }
}
