/*
 * Shows albums in a RecyclerView. Each row reuses a movie-style layout with its rating area hidden
 * and is filled with the album's cover and title. onCreateViewHolder inflates the row and caches
 * its views, and onBindViewHolder fills them for each position.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.Album;

import java.util.List;

/**
 * Album list adapter
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumListViewHolder> {

    private List<Album> albums;
    private LayoutInflater inflater;
    private Context context;


    public AlbumListAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
        // The inflater is fetched once here and reused for every new holder.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(final AlbumListViewHolder holder, final int listPosition) {
        Album album = null;
        if (albums.size() > listPosition)
            album = albums.get(listPosition);
        ImageLoader.loadImage(context, holder.cover, album.getCover());
        holder.title.setText(album.getTitle());
    }

    @Override
    public AlbumListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout parameters declared on the XML root
        // are not resolved against the RecyclerView.
        View view = inflater.inflate(R.layout.mov_album_layout, null);
        return new AlbumListViewHolder(view);
    }

    /**
     * Looks up the cover, title and rating views once for each inflated row.
     */
    public class AlbumListViewHolder extends RecyclerView.ViewHolder  {
        private ImageView cover;
        private TextView title;
        private FrameLayout ratingLayout;

        public AlbumListViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.img_mov_cover);
            title = (TextView) itemView.findViewById(R.id.txt_mov_title);
            ratingLayout = (FrameLayout) itemView.findViewById(R.id.rat_frm_layout);
            // The rating frame from the shared layout is set to GONE, so it takes no space in
            // album rows.
            ratingLayout.setVisibility(View.GONE);
        }


    }

}
