/*
 * Binds artists to RecyclerView rows inflated from item_artistlist, each showing the artist's name
 * and medium picture. A tapped row hands its artist to the ArtistaReceptor given to the
 * constructor. onCreateViewHolder stores the parent's context in an adapter field that the
 * holder's cargar reads for Glide, and RecyclerView always creates a holder before binding one.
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
import com.api.streamer.model.Artista;
import com.api.streamer.utils.GlideApp;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class ArtistaAdapter extends RecyclerView.Adapter<ArtistaAdapter.ArtistaViewHolder> {

    public interface ArtistaReceptor {
        void lanzarArtistActivity(Artista a);
    }

    private ArtistaReceptor receptor;
    private List<Artista> datos;
    private Context context;

    public ArtistaAdapter(ArtistaReceptor receptor, List<Artista> datos) {
        this.receptor = receptor;
        this.datos = datos;
    }

    @NonNull
    @Override
    public ArtistaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context is kept in an adapter field rather than a local because the inner holder's
        // cargar uses it to start image loads.
        context = viewGroup.getContext();
        View vista = LayoutInflater.from(context).inflate(R.layout.item_artistlist,viewGroup, false);
        return new ArtistaViewHolder(vista);
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistaViewHolder artistaViewHolder, int i) {
        artistaViewHolder.cargar(datos.get(i));
    }

    @Override
    public int getItemCount() {
        return datos.size();
    }

    class ArtistaViewHolder extends RecyclerView.ViewHolder {
        private TextView nombre;
        private ImageView icon;
        ArtistaViewHolder(@NonNull View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.itemArtistaName);
            icon = itemView.findViewById(R.id.itemArtistaFoto);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the row was bound, so
                    // the artist matches where the row sits now after inserts or moves.
                    receptor.lanzarArtistActivity(datos.get(getAdapterPosition()));
                }
            });
        }

        void cargar(Artista a) {
            nombre.setText(a.getNombre());
            // A transparent placeholder fills the icon while the picture loads. The loaded image
            // then cross-fades in over 1200 ms.
            GlideApp.with(context).load(a.getPicture_medium()).placeholder(new ColorDrawable(Color.TRANSPARENT)).transition(new DrawableTransitionOptions().withCrossFade(1200)).into(icon);
        }
    }
}
