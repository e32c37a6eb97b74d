/*
 * Shows song cover art as ViewPager pages. Each page is a rounded CardView holding a
 * center-cropped ImageView, which Glide fills from the song's extra-large cover link.
 * instantiateItem builds and attaches a page, destroyItem detaches it, and isViewFromObject
 * matches a page view to its key by identity.
 */
package com.api.streamer.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.api.streamer.model.Cancion;
import com.bumptech.glide.Glide;

import java.util.List;

public class AlbumCoverAdapter extends PagerAdapter {

    public interface PlayerReceptor {
        void reproducir(Cancion c, ImageView image);
        void parar(ImageView image);
    }
    private Context context;
    private List<Cancion> images;

    public AlbumCoverAdapter(Context context, List<Cancion> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CardView cardView = new CardView(context);
        Glide.with(context).load(images.get(position).getCoverLink().getCover_xl()).into(imageView);
        // The radius is given in pixels, so the rounding looks smaller on denser screens.
        cardView.setRadius(60);
        cardView.addView(imageView);
        // Index 0 inserts the card first among the container's children. The card itself is
        // returned as the page key, which is what lets isViewFromObject compare by identity and
        // destroyItem cast the key back to CardView.
        container.addView(cardView,0);
        return cardView;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((CardView) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
