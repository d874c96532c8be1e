package com.sydetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetia.VideoPlayActivity;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.Video;

/**
 * Custom adapter for Video Feed recycler view
 */
public class VideoFeedAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The array is fixed when the adapter is built; the row count is always videos.length.
     */
    private Video[] videos;

    /**
     * Initializes VideoFeedAdapter.
     *
     * @param context the context
     * @param videos  the array of videos
     */
    public VideoFeedAdapter(final Context context, final Video[] videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return this.videos.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideo((VideoFeedViewHolder) holder, position);
    }

    /**
     * Binds a view holder to the view.
     *
     * @param holder   the view holder
     * @param position the position of view
     */
    public void bindVideo(VideoFeedViewHolder holder, int position) {
        Video video = this.videos[position];
        ImageLoader.loadImage(this.context, holder.coverView, video.getCover());
        holder.titleView.setText(video.getTitle());
    }

    /**
     * Opens a video.
     *
     * @param uri the video uri
     */
    public void openVideo(String uri) {
        Intent videoIntent = new Intent(context, VideoPlayActivity.class);
        // The video is passed only as its uri, under the "uri" key also used by EpisodeAdapter.
        videoIntent.putExtra("uri", uri);
        context.startActivity(videoIntent);
    }

    /**
     * Creates a view holder.
     *
     * @param parent   group of views
     * @param viewType the type of view
     * @return the view holder
     */
    public VideoFeedViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.feed_news_double_3_4, parent, false);

        return new VideoFeedViewHolder(view);
    }

    public class VideoFeedViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private ImageView coverView;
        private TextView titleView;

        /**
         * Initializes the VideoFeedViewHolder.
         *
         * @param itemView holds a view
         */
        public VideoFeedViewHolder(final View itemView) {
            super(itemView);
            this.coverView = (ImageView) itemView.findViewById(R.id.image_cover_feed);
            this.titleView = (TextView) itemView.findViewById(R.id.text_title_feed);
            // The listener is attached once per holder; the video is looked up at click time, so a
            // recycled holder opens the video it now shows.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // position of this holder in the list
            int position = getAdapterPosition();
            // Reads the shared array, so the click opens whatever video now sits at this holder's
            // position.
            Video video = videos[position];
            openVideo(video.getUri());
        }
    }
}
