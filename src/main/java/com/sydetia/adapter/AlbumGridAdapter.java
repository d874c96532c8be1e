/*
 * Feeds a list of albums into an AdapterView grid. Each cell is inflated from the layout the
 * caller supplies and filled with an album cover and title. Cells are recycled through a holder
 * kept as the view's tag, so the child views are looked up only once per inflated cell.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.Album;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {

    private Context context;
    private List<Album> albums;
    private int layoutResId;

    /**
     * layoutResId must contain views with the ids image_cover_album and text_cover_album, because
     * getView looks them up by those ids.
     */
    public AlbumGridAdapter(Context context, List<Album> albums, int layoutResId) {
        this.albums = albums;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    @Override
    public int getCount() {
        return albums.size();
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
        AlbumGridViewHolder holder = null;
        // A null convertView means there is no recycled cell. The layout is inflated with
        // attachToRoot false because the AdapterView adds the view itself, and the child views are
        // cached in a new holder.
        if (convertView == null) {
            holder = new AlbumGridViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder.cover = (ImageView) convertView.findViewById(R.id.image_cover_album);
            holder.title = (TextView) convertView.findViewById(R.id.text_cover_album);
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder, so the findViewById lookups are skipped.
            holder = (AlbumGridViewHolder) convertView.getTag();
        }
        Album album = albums.get(position);
        // For a null entry nothing is loaded, so a recycled cell keeps the cover and title it
        // showed before.
        if (album != null) {
            ImageLoader.loadImage(context, holder.cover, album.getCover());
            holder.title.setText(album.getTitle());
        }
        return convertView;
    }

    static class AlbumGridViewHolder {
        ImageView cover;
        TextView title;
    }

}
