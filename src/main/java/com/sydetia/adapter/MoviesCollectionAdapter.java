/*
 * Shows a fixed array of movies as rows with a poster, title and rating, plus a rating strip whose
 * label and action depend on release state. The hosting Context must implement RatingListener,
 * which receives rate taps on released movies. Taps on an unreleased movie's strip, and taps
 * anywhere else on a row, open the movie detail page. bindHolder runs on every bind and replaces
 * the texts and the strip listener, while the holder's own click reads the array at its current
 * position.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.MovieDetailPageActivity;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.Movie;

public class MoviesCollectionAdapter extends RecyclerView.Adapter {

    private Movie[] movies;
    private Context context;
    private RatingListener ratingListener;

    public MoviesCollectionAdapter(Context context, Movie[] movies) {
        this.movies = movies;
        this.context = context;
        // Casting here fails early with ClassCastException if the Context does not implement
        // RatingListener.
        ratingListener = (RatingListener) this.context;
    }

    private void openMovieDetail(String slug) {

        Intent intent = new Intent(context, MovieDetailPageActivity.class);
        // The slug goes under the key "slug", the same key CollectionAdapter uses when it opens
        // this detail page.
        intent.putExtra("slug", slug);
        context.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        // The array length also counts null slots. Those rows are created but left empty.
        return movies.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public void bindHolder(ViewHolder holder, final int position) {

        final Movie movie = movies[position];
        // A null entry clears the holder, so a recycled row shows and rates no earlier movie.
        if (movie != null) {
            // released movies can be rated, unreleased ones only followed
            if (movie.is_released.equalsIgnoreCase("true")) {
                // is_released is compared as text, so only a value equal to "true" ignoring case
                // counts as released; for example, "TRUE" counts and "yes" does not.
                holder.imgStar.setVisibility(View.VISIBLE);
                holder.txtUserRating.setText("RATE IT");
                holder.ratingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handler reads movies[position] again at tap time, using the
                        // position captured when the row was bound.
                        Movie movie = movies[position];
                        ratingListener.onRateClick(movie.getSlug(), movie.getTitle());
                    }
                });

            } else {
                holder.imgStar.setVisibility(View.GONE);
                // The strip is labelled FOLLOW, but tapping it only opens the detail page; no
                // following is done in this adapter.
                holder.txtUserRating.setText("FOLLOW");
                holder.ratingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // movie here is the final local captured at bind time, unlike the rate
                        // handler, which reads the array again.
                        openMovieDetail(movie.getSlug());
                    }
                });
            }
            holder.txtTitle.setText(movie.getTitle());
            holder.txtMovRating.setText(movie.getRating());
            ImageLoader.loadImage(context, holder.imgCover, movie.getPoster());
        } else {
            holder.txtTitle.setText(null);
            holder.txtMovRating.setText(null);
            holder.ratingLayout.setOnClickListener(null);
            ImageLoader.loadImage(context, holder.imgCover, null);
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, and attachToRoot is false, so the row is
        // added by RecyclerView itself and not here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mov_col_item,
                parent, false);

        return new ViewHolder(view);
    }

    public interface RatingListener{
        /**
         * Receives the slug and title of a released movie whose rating strip was tapped.
         */
        void onRateClick(String slug,String title);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.image_cover_mov)
        ImageView imgCover;
        @BindView(R.id.img_rating_star)
        ImageView imgStar;
        @BindView(R.id.txt_mov_title)
        TextView txtTitle;
        @BindView(R.id.text_mov_rating)
        TextView txtMovRating;
        @BindView(R.id.txt_user_rating)
        TextView txtUserRating;
        @BindView(R.id.ll_view_rate)
        LinearLayout ratingLayout;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The row listener is set once per holder, whereas bindHolder replaces ratingLayout's
            // listener on every bind.
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // A tap outside ratingLayout opens the detail page, whether or not the movie is
            // released; a row without a movie opens nothing.
            Movie movie = movies[getAdapterPosition()];
            if (movie != null) {
                openMovieDetail(movie.getSlug());
            }

        }
    }
}
