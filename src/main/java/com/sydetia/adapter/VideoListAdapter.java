/*
 * Backs the video listing. Position 0 is a header with four filter buttons and every other
 * position is a video row, and both kinds show the Video at their own position. Tapping a filter
 * asks the VideosFragment to load that category and records the pick in selectedFilter, which
 * styles the buttons the next time a header is inflated. Tapping any row either plays the video
 * through the fragment when the context is a VideosActivity, or asks the fragment to open the
 * detail for that position.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetia.VideosActivity;
import com.sydetia.customview.CustomFontTextView;
import com.sydetia.fragment.VideosFragment;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.Video;

import java.util.List;

/**
 * Custom adapter for video listing
 */
public class VideoListAdapter extends ArrayAdapter<Video> implements View.OnClickListener {

    /**
     * Order matters: the index of each id here is the value onClick stores in selectedFilter for
     * that button, so trailers is 0 and full movies is 3.
     */
    private static final int[] filterButtonIds = {
            R.id.txt_trailers, R.id.txt_web_series, R.id.txt_songs, R.id.txt_full_movies
    };

    /**
     * -1 means no filter has been picked and the header keeps its layout styles. onClick sets 0 to
     * 3.
     */
    private int selectedFilter = -1;

    private Context context;
    private LayoutInflater inflater;
    private List<Video> videos;
    private VideosFragment fragment;

    static class VideoListViewHolder {
        private TextView titleView;
        private TextView itemTypeView;
        private TextView ctaView;
        private TextView durationView;
        private ImageView coverView;
    }

    /**
     * Initializes VideoListAdapter.
     *
     * @param videos   the list of videos
     * @param fragment instance of VideosFragment
     * @param context  the context
     */
    public VideoListAdapter(final List<Video> videos, final VideosFragment fragment, final Context context) {

        super(context, R.layout.video_item, videos);

        this.context = context;
        this.videos = videos;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Two view types keep header and video rows in separate recycle pools, so a header view is
     * never handed back for a video row, or the other way round.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Only position 0 is the header, and getView branches on this same value.
     */
    @Override
    public int getItemViewType(int position) {
        return (position != 0) ? 1 : 0;
    }

    /**
     * Apply active style to text views.
     *
     * @param textView the text view
     */
    private void applyActiveStyle(TextView textView) {
        textView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.app_col));
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.col_white));
    }

    /**
     * Apply inactive style to text views.
     *
     * @param textView the text view
     */
    private void applyInactiveStyle(TextView textView) {
        textView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.col_white));
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.col_black_50));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoListViewHolder holder;

        View view = null;

        final Video video = this.videos.get(position);
        int viewType = this.getItemViewType(position);

        // Buttons, their listeners and their styles are set up only when a header is inflated, so
        // a reused header keeps the styles it got then.
        if (convertView == null) {
            holder = new VideoListViewHolder();

            if (viewType == 0) {
                view = inflater.inflate(R.layout.video_header, parent, false);
                CardView header = (CardView) view.findViewById(R.id.card_video_type);
                // In VideosActivity the filter card is hidden, though its buttons are still looked
                // up and given listeners.
                if(this.context instanceof VideosActivity) {
                    header.setVisibility(View.GONE);
                }
                // Sized to match the four ids in filterButtonIds.
                CustomFontTextView[] typeButtons = new CustomFontTextView[4];
                for (int i = 0; i < filterButtonIds.length; ++i) {
                    typeButtons[i] = (CustomFontTextView) view.findViewById(filterButtonIds[i]);
                    typeButtons[i].setOnClickListener(this);

                    // Worked case: with selectedFilter 2, the loop makes button 2 active and
                    // button 0, the trailers button, inactive, and buttons 1 and 3 keep their
                    // layout styles. With 0, only the trailers button is made active.
                    if (selectedFilter != -1) {
                        if (selectedFilter == i) {
                            applyActiveStyle(typeButtons[selectedFilter]);
                            if (selectedFilter != 0) {
                                applyInactiveStyle(typeButtons[0]);
                            }
                        }
                    }
                }
            } else {
                view = inflater.inflate(R.layout.video_item, parent, false);
            }

            // These lookups run for both layouts, so the header row is bound through the same
            // holder as a video row.
            holder.coverView = (ImageView) view.findViewById(R.id.image_cover_video);
            holder.titleView = (TextView) view.findViewById(R.id.txt_title);
            holder.itemTypeView = (TextView) view.findViewById(R.id.txt_item_type);
            holder.ctaView = (TextView) view.findViewById(R.id.txt_cta_title);
            holder.durationView = (TextView) view.findViewById(R.id.txt_duration);
            view.setTag(holder);
        } else {
            holder = (VideoListViewHolder) convertView.getTag();
            view = convertView;
        }

        // A null entry keeps the text and cover the reused row last showed.
        if (video != null) {
            ImageLoader.loadImage(this.context, holder.coverView, video.getCover());
            holder.titleView.setText(video.getVideoTitle());
            holder.itemTypeView.setText(video.getItemType());
            holder.ctaView.setText(video.getCtaTitle());
            holder.durationView.setText(video.getDuration());
        }

        // Set on every bind, header included. The listener captures this bind's video and
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof VideosActivity) {
                    fragment.playVideo(video.getUri(), video.getId(), position);
                } else {
                    fragment.openVideoDetail(position);
                }
            }
        });

        return view;
    }

    /**
     * Handles taps on the header's filter buttons, which are registered each time a header is
     * inflated. The fragment is asked to load the category before selectedFilter changes. Nothing
     * in this method redraws the header, so the new style shows once a header is next inflated.
     */
    @Override
    public void onClick(View v) {
        // One case per filter button; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.txt_trailers:
                this.fragment.loadTrailers();
                this.selectedFilter = 0;
                break;
            case R.id.txt_web_series:
                this.fragment.loadWebSeries();
                this.selectedFilter = 1;
                break;
            case R.id.txt_songs:
                this.fragment.loadSongs();
                this.selectedFilter = 2;
                break;
            case R.id.txt_full_movies:
                this.fragment.loadFullMovies();
                this.selectedFilter = 3;
                break;
            default:
                break;
        }
    }

}
