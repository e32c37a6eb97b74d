/*
 * Lists the signed-in user's favorite songs from Firebase Realtime Database and keeps the list
 * live. onCreate builds a reference under Usuraios, then the user's uid, then favoritos, and
 * attaches a value listener. Every change clears canciones, rebuilds it from the snapshot's
 * children, toggles the empty-state message and sets a fresh PlaylistAdapter. Tapping a song calls
 * lanzarPlayer, which opens PlayerActivity at that song's position, and onDestroy detaches the
 * listener so updates stop when the activity ends.
 */
package com.api.streamer.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.model.Cancion;
import com.api.streamer.view.adapter.PlaylistAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity implements PlaylistAdapter.PlayListReceptor {

    private FirebaseDatabase mDatabase;
    private List<Cancion> canciones= new ArrayList<>();
    private DatabaseReference refActual;
    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private ValueEventListener favListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        Toolbar toolbar = findViewById(R.id.toolbar_fav);
        toolbar.setNavigationOnClickListener((v) -> onBackPressed());

        TextView textView = findViewById(R.id.textViewMensajeDeFav);
        mDatabase = FirebaseDatabase.getInstance();
        // Requires a signed-in user, since getCurrentUser returns null otherwise and getUid then
        // throws; the key is spelled Usuraios as written, and data stored under any other spelling
        // is not read.
        refActual = mDatabase.
                getReference().
                child("Usuraios").
                child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("favoritos");
        refActual.child("favoritos");
        // addValueEventListener returns the listener it was given, and keeping it lets onDestroy
        // detach that same instance.
        favListener = refActual.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The listener fires again on every change, so clearing first stops each snapshot
                // from appending to the previous one.
                canciones.clear();
                for (DataSnapshot ds: dataSnapshot.getChildren()) {
                    Cancion cancion = ds.getValue(Cancion.class);
                    // getDuration formats the stored seconds as m:ss and setDuration turns that
                    // back into seconds, so a stored "125" becomes "2:05" and then "125" again;
                    // either call throws NumberFormatException if the stored value is not in the
                    // expected form.
                    cancion.setDuration(cancion.getDuration());
                    canciones.add(cancion);
                }
                // The empty-state message shows only when there are no favorites.
                if(!canciones.isEmpty()){
                    textView.setVisibility(View.INVISIBLE);
                }else{
                    textView.setVisibility(View.VISIBLE);
                }
                RecyclerView recycler = findViewById(R.id.recyclerFav);
                recycler.setAdapter(new PlaylistAdapter(FavoriteActivity.this, canciones));
                recycler.setLayoutManager(new LinearLayoutManager(FavoriteActivity.this,RecyclerView.VERTICAL,false));
                recycler.setHasFixedSize(true);
            }
            // Errors are ignored here, so the list keeps its last contents.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    public void lanzarPlayer(Cancion cancion, ArrayList<Cancion> results) {
        Intent i = new Intent(this, PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PlaylistActivity.KEY_PLAYLIST, null);
        bundle.putSerializable(PlayerActivity.KEY_RESULTADOS, results);
        // Same identity-based indexOf as the album screen; it yields -1 if the song is not in
        // results.
        bundle.putInt(PlayerActivity.KEY_ACTUAL, results.indexOf(cancion));
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        refActual.removeEventListener(favListener);
    }

}
