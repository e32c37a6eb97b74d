/*
 * Binds music genres to RecyclerView rows inflated from item_genrelist, each showing the genre's
 * name and medium picture. Tapping a row passes that genre to the GenreReceptor given to the
 * constructor. onCreateViewHolder saves the parent's context in an adapter field, and the holder's
 * cargar uses it for Glide when binding.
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
import com.api.streamer.model.Genero;
import com.api.streamer.utils.GlideApp;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class GenerosAdapater extends RecyclerView.Adapter<GenerosAdapater.GenreViewHolder> {

    public interface GenreReceptor {
        void lanzarGeneroPlaylist(Genero g);
    }

    private GenreReceptor receptor;
    private List<Genero> datos;
    private Context context;

    public GenerosAdapater(GenreReceptor receptor, List<Genero> datos) {
        this.receptor = receptor;
        this.datos = datos;
    }

    @NonNull
    @Override
    public GenreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context is stored in an adapter field rather than a local because
        // GenreViewHolder.cargar needs it to start the image load.
        context = viewGroup.getContext();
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
                    // The position is looked up at click time, so the genre matches the row's
                    // current place in the list even if items shifted after binding.
                    receptor.lanzarGeneroPlaylist(datos.get(getAdapterPosition()));
                }
            });
        }

        void cargar(Genero g) {
            nombre.setText(g.getName());
            // The row shows a transparent placeholder until the picture arrives. The picture then
            // cross-fades in over 1200 ms.
            GlideApp.with(context).load(g.getPicture_medium()).placeholder(new ColorDrawable(Color.TRANSPARENT)).transition(new DrawableTransitionOptions().withCrossFade(1200)).into(icon);
        }
    }
}
