/*
 * Lists a series' episodes in a ListView, one row per Video in the given list, showing its title
 * and cover and opening VideoPlayActivity with the video's uri when the row is tapped. Rows are
 * reused through a holder stored as the view's tag, so the lookups by id run once per inflated row
 * rather than on every bind.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetia.VideoPlayActivity;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.Video;

import java.util.ArrayList;

public class EpisodeAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so entries the caller changes later show up on the
     * next getCount and getView.
     */
    private ArrayList<Video> episodes;
    private Context context;
    private LayoutInflater inflater;

    static class EpisodeViewHolder {

        TextView episodeTitleView;
        TextView videoTitleView;
        ImageView coverView;

    }

    public EpisodeAdapter(ArrayList<Video> episodes, Context context) {

        this.episodes = episodes;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EpisodeViewHolder holder;

        // A null convertView means no row is free for reuse. Inflating with attachToRoot false
        // lets the ListView add the row itself, while parent still supplies the layout params.
        if(convertView == null) {
            holder = new EpisodeViewHolder();
            convertView = inflater.inflate(R.layout.episode_item, parent, false);
            holder.episodeTitleView = (TextView) convertView.findViewById(R.id.txt_title_episode);
            holder.videoTitleView = (TextView) convertView.findViewById(R.id.txt_title_video);
            holder.coverView = (ImageView) convertView.findViewById(R.id.img_cover_video);
            convertView.setTag(holder);
        } else {
            holder = (EpisodeViewHolder) convertView.getTag();
        }

        // A null entry leaves the reused row showing what it last showed, including its click
        // listener.
        final Video video = this.episodes.get(position);

        if(video != null) {
            holder.videoTitleView.setText(video.getTitle());
            ImageLoader.loadImage(this.context, holder.coverView, video.getCover());

            // The listener captures this bind's video and replaces the reused row's previous one,
            // so a tap opens the video now shown rather than the one bound before.
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent videoIntent = new Intent(context, VideoPlayActivity.class);
                    videoIntent.putExtra("uri", video.getUri());
                    context.startActivity(videoIntent);
                }
            };

            convertView.setOnClickListener(clickListener);
        }

        return convertView;
    }
}
