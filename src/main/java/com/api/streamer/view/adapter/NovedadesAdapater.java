/*
 * Binds playlists to RecyclerView rows, reusing the genre row layout item_genrelist and its view
 * ids. Each row shows the playlist's genero text and medium picture. Tapping a row passes that
 * playlist to lanzarNovedadesPlaylist on the receptor given to the constructor. The parent's
 * context is saved in an adapter field during onCreateViewHolder and read by cargar for Glide.
 */
package com.api.streamer.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.model.Playlist;
import com.api.streamer.utils.GlideApp;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class NovedadesAdapater extends RecyclerView.Adapter<NovedadesAdapater.GenreViewHolder> {

    public interface GenreReceptor {
        void lanzarNovedadesPlaylist(Playlist p);
    }

    private GenreReceptor receptor;
    private List<Playlist> datos;
    private Context context;

    public NovedadesAdapater(GenreReceptor receptor, List<Playlist> datos) {
        this.receptor = receptor;
        this.datos = datos;
    }

    @NonNull
    @Override
    public GenreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        // The layout and the ids itemGenreName and itemGenreIcon come from the genre list, so
        // changing that layout changes these rows too.
        View vista = LayoutInflater.from(context).inflate(R.layout.item_genrelist,viewGroup, false);
        return new GenreViewHolder(vista);
    }

    @Override
    public void onBindViewHolder(@NonNull GenreViewHolder genreViewHolder, int i) {
        genreViewHolder.cargar(datos.get(i));
    }

    @Override
    public int getItemCount() {
        return datos.size();
    }

    class GenreViewHolder extends RecyclerView.ViewHolder {
        private TextView nombre;
        private ImageView icon;
        GenreViewHolder(@NonNull View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.itemGenreName);
            icon = itemView.findViewById(R.id.itemGenreIcon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read when the click happens, so the playlist handed
                    // over matches the row's current position rather than the one it was bound at.
                    receptor.lanzarNovedadesPlaylist(datos.get(getAdapterPosition()));
                }
            });
        }

        void cargar(Playlist p) {
            // The text shown as the row's title comes from getGenero, not from a playlist name.
            nombre.setText(p.getGenero());
            // A transparent placeholder is shown while loading. The loaded image then fades in
            // over 1200 ms.
            GlideApp.with(context).load(p.getPicture_medium()).placeholder(new ColorDrawable(Color.TRANSPARENT)).transition(new DrawableTransitionOptions().withCrossFade(1200)).into(icon);
        }
    }
}
