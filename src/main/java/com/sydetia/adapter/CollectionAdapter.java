/*
 * Lists the items of a feed collection whose kind (movie, person or video) is fixed once, from a
 * string, when the adapter is built. The int from parseType drives three places: the holder
 * constructor picks which overlay views show, bindInfo picks which model object supplies the image
 * and title, and onClick picks which activity opens. Each open method starts an activity with an
 * Intent extra and then logs the action through the injected EventTracker.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.MovieDetailPageActivity;
import com.sydetia.PersonActivity;
import com.sydetia.VideoPlayActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.FeedCollectionItems;
import in.sydetia.model.Movie;
import in.sydetia.model.PersonOverview;
import in.sydetia.model.Video;

import java.util.List;

import javax.inject.Inject;

public class CollectionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FeedCollectionItems> items;
    private int type;
    @Inject
    EventTracker analytics;

    public CollectionAdapter(Context context, List<FeedCollectionItems> items, String type) {
        this.context = context;
        this.items = items;
        // The type string is parsed once here, so every row of one adapter shows the same kind of
        // item.
        this.type = parseType(type);
        // Injection fills analytics, which all three open methods use after starting their
        // activity.
        SydeTiaApplication.getInstance(context).getAppComponent().inject(this);
    }

    private void openMovieDetail(String slug) {
        Intent intent = new Intent(context, MovieDetailPageActivity.class);
        intent.putExtra("slug", slug);
        context.startActivity(intent);
        analytics.trackAction(context, "CollectionDetailPage", "Movie", "click", slug);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 0 = movie, 1 = person, anything else = video
    public int parseType(String type) {
        int mode;
        // equalsIgnoreCase is called on type, so a null type throws NullPointerException. For
        // example, "Movie" gives 0, "PERSON" gives 1, and "video" or any other string gives 2.
        if (type.equalsIgnoreCase("movie")) {
            mode = 0;
        } else if (type.equalsIgnoreCase("person")) {
            mode = 1;
        } else {
            mode = 2;
        }
        return mode;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindInfo((InfoHolder) holder, position);
    }

    public void bindInfo(InfoHolder holder, int position) {
        // These defaults are used only for a type outside 0 to 2, which parseType never returns.
        String img = "";
        String title = "";
        FeedCollectionItems item = items.get(position);
        if (type == 0) {
            Movie movie = item.getMovie();
            img = movie.getPoster();
            title = movie.getTitle();
            // Only movies set the rating text; for persons and videos the holder constructor hides
            // the rating frame, so its text is never seen.
            holder.txtRating.setText(movie.getRating());
        } else if (type == 1) {
            PersonOverview person = item.getPerson();
            img = person.getPhoto();
            title = person.getName();
        } else if (type == 2) {
            Video video = item.getVideo();
            img = video.getCover();
            title = video.getTitle();
        }
        holder.textTitle.setText(title);
        ImageLoader.loadImage(context, holder.imageCover, img);
    }

    public void openVideo(String uri, int id) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
        // A video is logged by its numeric id, while movies and persons are logged by slug.
        analytics.trackListAction(context, "CollectionDetailPage", "Video", "play", "id", id);
    }

    public void openPerson(String slug) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("slug", slug);
        context.startActivity(intent);
        analytics.trackAction(context, "CollectionDetailPage", "Person", "click", slug);
    }

    public InfoHolder createHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType; rows differ only in the
        // visibilities set in InfoHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.col_det_page, parent, false);
        return new InfoHolder(view);
    }

    public class InfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_cover)
        ImageView imageCover;
        @BindView(R.id.img_play)
        ImageView imagePlay;
        @BindView(R.id.txt_title)
        TextView textTitle;
        @BindView(R.id.txt_mov_rating)
        TextView txtRating;
        @BindView(R.id.img_follow)
        ImageView imgFollow;
        @BindView(R.id.rat_frm_layout)
        FrameLayout ratingFrameLayout;

        public InfoHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Visibility is set once per holder. Because type never changes for one adapter, a
            // recycled holder keeps the right overlays without any reset in bindInfo.
            if (type == 0) {
                ratingFrameLayout.setVisibility(View.VISIBLE);
                imgFollow.setVisibility(View.GONE);
                imagePlay.setVisibility(View.GONE);
            } else if (type == 1) {
                imgFollow.setVisibility(View.VISIBLE);
                ratingFrameLayout.setVisibility(View.GONE);
                imagePlay.setVisibility(View.GONE);
            } else if (type == 2) {
                imagePlay.setVisibility(View.VISIBLE);
                ratingFrameLayout.setVisibility(View.GONE);
                imgFollow.setVisibility(View.GONE);
            }
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is read at the current adapter position, and each branch calls only the
            // getter that matches type; for example, type 2 passes the video's uri and id to
            // openVideo.
            FeedCollectionItems item = items.get(getAdapterPosition());
            if (type == 0) {
                openMovieDetail(item.getMovie().getSlug());
            } else if (type == 1) {
                openPerson(item.getPerson().getSlug());
            } else if (type == 2) {
                openVideo(item.getVideo().getUri(), item.getVideo().getId());
            }

        }
    }
}
