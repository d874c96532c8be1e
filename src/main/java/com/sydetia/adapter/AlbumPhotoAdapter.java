/*
 * Fills an AdapterView grid with album photo thumbnails, using one caller-chosen layout per cell
 * and recycling cells through a holder kept in the view tag. setPhotos replaces the whole backing
 * list and calls notifyDataSetChanged so the grid redraws with the new count and images. getPhotos
 * returns the list currently backing the grid.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.AlbumPhoto;

import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int layoutResId;
    private List<AlbumPhoto> photos;

    public AlbumPhotoAdapter(Context context, List<AlbumPhoto> photos, int layoutResId) {
        this.photos = photos;
        this.context = context;
        this.layoutResId = layoutResId;
        inflater = LayoutInflater.from(this.context);
    }

    public List<AlbumPhoto> getPhotos() {
        return photos;
    }

    /**
     * Accepts only an ArrayList, although the field and the constructor take any List.
     * notifyDataSetChanged must be called from the main thread because it drives a view refresh.
     */
    public void setPhotos(ArrayList<AlbumPhoto> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is read from the current list, so a list swapped in by setPhotos changes it at
        // once.
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumPhotoViewHolder holder = null;
        // On first use of a cell, the layout is inflated without attaching it, since the
        // AdapterView adds the view, and the thumbnail lookup is cached in the tag.
        if (convertView == null) {
            holder = new AlbumPhotoViewHolder();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_photo_album);
            convertView.setTag(holder);
        } else {
            holder = (AlbumPhotoViewHolder) convertView.getTag();
        }
        AlbumPhoto photo = photos.get(position);
        // For a null photo no image is loaded, so a recycled cell keeps its previous thumbnail.
        if (photo != null) {
            ImageLoader.loadImage(context, holder.thumbnail, photo.getThumbnailUrl());
        }
        return convertView;
    }

    static class AlbumPhotoViewHolder {

        ImageView thumbnail;

    }
}
