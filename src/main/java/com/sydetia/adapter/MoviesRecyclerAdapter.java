/*
 * Shows a list of movies as poster cards with a title and, except for upcoming releases, a rating.
 * Tapping a card hands the view, the poster bitmap already on screen and the movie to the hosting
 * Context through MovieImageCallback. When no image is shown yet, the tap reports only the slug
 * through onError. Analytics comes from injection in the constructor and is used only on the path
 * where a bitmap is passed on.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sydetia.SydeTiaApplication;
import com.sydetia.callback.MovieImageCallback;
import com.sydetia.fragment.MoviesFragment;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.Movie;

import java.util.List;

import javax.inject.Inject;

public class MoviesRecyclerAdapter extends RecyclerView.Adapter {
    private List<Movie> movies;
    private Context context;
    private MovieImageCallback listener;
    @Inject
    EventTracker analytics;


    public MoviesRecyclerAdapter(Context context, List<Movie> movies) {
        // Injection runs first, so analytics is set before any holder exists to be clicked.
        SydeTiaApplication.getInstance(context).getAppComponent().inject(this);
        this.movies = movies;
        this.context = context;
        // The Context must implement MovieImageCallback; otherwise construction throws
        // ClassCastException.
        listener = (MovieImageCallback) this.context;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((ViewHolder) holder, position);
    }

    public void bindHolder(ViewHolder holder, int position) {


        Movie movie = movies.get(position);
        ImageLoader.loadImage(context, holder.imageView, movie.getPoster());
        holder.title.setText(movie.getTitle());

        // Upcoming movies get INVISIBLE rather than GONE, so the rating frame keeps its space and
        // the card layout does not shift. Any other status, compared ignoring case, shows the
        // rating.
        if (movie.getBoxofficeStatus().equalsIgnoreCase("upcoming")) {
            holder.frmRating.setVisibility(View.INVISIBLE);
        } else {
            holder.frmRating.setVisibility(View.VISIBLE);
            holder.rating.setText(movie.getRating());
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {

        // The row is inflated with no parent, so it is attached later by RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.mov_album_layout, null);

        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_mov_cover)
        public
        ImageView imageView;
        @BindView(R.id.txt_mov_title)
        public TextView title;
        @BindView(R.id.text_mov_rating)
        public TextView rating;
        @BindView(R.id.rat_frm_layout)
        public FrameLayout frmRating;


        public ViewHolder(View v) {

            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            String slug = movies.get(getAdapterPosition()).getSlug();
            // hand over the loaded poster bitmap if the image is already shown
            if (imageView.getDrawable() != null) {

                analytics.trackAction(context, MoviesFragment.TAG, "MovieList", "click", slug);
                // The cast requires the shown drawable to be a GlideBitmapDrawable, whose
                // getBitmap then gives the poster bitmap passed to onImageReady.
                Bitmap bitmap = ((GlideBitmapDrawable) imageView.getDrawable()).getBitmap();
                listener.onImageReady(v, bitmap, movies.get(getAdapterPosition()));


            } else
                listener.onError(slug);

        }


    }

}
