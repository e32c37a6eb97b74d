/*
 * Lists songs in RecyclerView rows inflated from item_playlist, each showing the short title, the
 * duration and the medium album cover in a circular image. Tapping a row passes that song and the
 * adapter's whole list to PlayListReceptor.lanzarPlayer. A share button on each row opens the
 * system chooser to send the song's share link as plain text.
 */
package com.api.streamer.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.model.Cancion;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

    public interface PlayListReceptor {
        void lanzarPlayer(Cancion c, ArrayList<Cancion> lista);
    }

    public static String KEY_PLAYING = "playing";
    public static String KEY_PAUSED = "paused";

    private PlayListReceptor receptor;
    private List<Cancion> datos;

    public PlaylistAdapter(PlayListReceptor receptor, List<Cancion> datos) {
        this.receptor = receptor;
        this.datos = datos;
    }


    @NonNull
    @Override
    public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View vista = LayoutInflater.from(context).inflate(R.layout.item_playlist,viewGroup, false);
        return new PlaylistViewHolder(vista);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistViewHolder playlistViewHolder, int i) {
        playlistViewHolder.cargar(datos.get(i));
    }

    @Override
    public int getItemCount() {
        return datos.size();
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView duration;
        private CircleImageView albumIcon;
        /**
         * Each holder keeps its own item view's context, which it uses both for Glide and for
         * starting the share chooser.
         */
        private Context context;

        PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.cancionName);
            duration = itemView.findViewById(R.id.cancionDuration);
            albumIcon = itemView.findViewById(R.id.albumIcon);
            context = itemView.getContext();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Cancion cancion = datos.get(getAdapterPosition());
                    // The raw cast requires the list passed to the constructor to be an ArrayList.
                    // Any other List type makes this click throw ClassCastException. The player
                    // receives the same list object, so changes made on either side are seen by
                    // both.
                    receptor.lanzarPlayer(cancion, (ArrayList)datos);
                }
            });
            itemView.findViewById(R.id.buttonShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share is an implicit ACTION_SEND intent. Its subject comes from the
                    // share string resource, and its body is the link of the song at the row's
                    // current position.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share));
                    sendIntent.putExtra(Intent.EXTRA_TEXT,datos.get(getAdapterPosition()).getShareLink());
                    // createChooser shows the app picker on every share instead of going straight
                    // to a default app.
                    context.startActivity(Intent.createChooser(sendIntent,"Compartir vinculo"));
                }
            });
        }

        void cargar(Cancion c) {
            title.setText(c.getTitle_short());
            duration.setText(c.getDuration());
            // The image comes from the song's album cover at medium size, not from the song
            // itself.
            Glide.with(context).load(c.getAlbum().getCover_medium()).into(albumIcon);
        }
    }

}
