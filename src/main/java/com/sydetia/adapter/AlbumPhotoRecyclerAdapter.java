/*
 * Turns a list of AlbumPhoto into a RecyclerView of thumbnails. onCreateViewHolder passes to
 * createPhotoViewHolder, which inflates the shared item layout and wraps it in an
 * AlbumPhotoViewHolder. onBindViewHolder casts the holder back and hands it to bindPhotoItem,
 * which asks ImageLoader to put the photo's thumbnail URL into the holder's image view.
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

import in.sydetia.model.AlbumPhoto;

import java.util.List;

/**
 * Album thumbnails shown in the movie item layout, with title and rating hidden.
 */
public class AlbumPhotoRecyclerAdapter extends RecyclerView.Adapter{


    private Context context;
    /**
     * This is the caller's list itself, not a copy. getItemCount and bindPhotoItem read it live,
     * so a change to it must be followed by a notify call on the adapter.
     */
    private List<AlbumPhoto> photos;
    private LayoutInflater inflater;

    public AlbumPhotoRecyclerAdapter(Context appContext, List<AlbumPhoto> albumPhotos) {
        context = appContext;
        photos = albumPhotos;
        // Built once from the stored context and reused for every inflate.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter gets comes from createPhotoViewHolder.
        bindPhotoItem((AlbumPhotoViewHolder) holder, position);
    }

    /**
     * Looks the photo up by position and passes its thumbnail URL and the holder's image view to
     * ImageLoader. Title and rating are not touched here.
     */
    public void bindPhotoItem(AlbumPhotoViewHolder holder, int position){
        AlbumPhoto photo = null;

        if(photos.size() > position) {
            photo = photos.get(position);
        }

        ImageLoader.loadImage(context, holder.thumbnailView, photo.getThumbnailUrl());

    }

    /**
     * viewType is not used, since there is only one kind of item.
     */
    public AlbumPhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType){
        // Inflated with a null parent, so the root's layout_ attributes from the XML are dropped
        // and RecyclerView gives it default layout params.
        View photoView = inflater.inflate(R.layout.mov_album_layout, null);
        return new AlbumPhotoViewHolder(photoView);
    }

    public class AlbumPhotoViewHolder extends RecyclerView.ViewHolder{

        private ImageView thumbnailView;
        private FrameLayout ratingFrame;
        private TextView titleView;

        public AlbumPhotoViewHolder(View itemView){
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.img_mov_cover);
            titleView = (TextView) itemView.findViewById(R.id.txt_mov_title);
            ratingFrame = (FrameLayout) itemView.findViewById(R.id.rat_frm_layout);

            // mov_album_layout is shared with movie items. Title and rating are hidden once here
            // because no bind ever shows them.
            titleView.setVisibility(View.GONE);
            ratingFrame.setVisibility(View.GONE);
        }
    }
}
