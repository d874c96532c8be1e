/*
 * Shows a person's filmography as cards with a poster, a title with release year, and a rating.
 * Binding fills each card, loading the poster through ImageLoader. A tap builds a Movie from the
 * entry and reports it to the hosting context through MovieImageCallback, together with the poster
 * bitmap when one is already shown. The context passed in therefore serves both as the inflater
 * source and as the listener.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sydetia.callback.MovieImageCallback;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.Movie;
import in.sydetia.model.PersonFilmography;

import java.util.List;

public class PersonFilmographyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PersonFilmography> filmographies;
    private MovieImageCallback listener;

    public PersonFilmographyAdapter(Context context, List<PersonFilmography> filmographies) {
        this.context = context;
        this.filmographies = filmographies;
        // The context must implement MovieImageCallback, or construction fails with a
        // ClassCastException.
        listener = (MovieImageCallback) this.context;
    }

    @Override
    public int getItemCount() {
        return filmographies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilmography((PersonViewHolder) holder, position);
    }

    /**
     * The title reads as the movie name followed by the release year in parentheses, and the
     * rating text is set as returned by the entry.
     */
    public void bindFilmography(PersonViewHolder holder, int position) {
        PersonFilmography filmography = filmographies.get(position);
        if (filmography != null) {
            holder.txtTitle.setText(filmography.getMovie() + " (" + filmography.getYearOfRelease() + ")");
            holder.txtRating.setText(filmography.getRating());
            ImageLoader.loadImage(context, holder.imgCover, filmography.getPoster());
        }
    }

    public PersonViewHolder createCard(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(R.layout.view_personal_filmography, parent, false);
        return new PersonViewHolder(view);
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.text_title_movie_person) TextView txtTitle;
        @BindView(R.id.image_movie_person) ImageView imgCover;
        @BindView(R.id.txt_mov_rating) TextView txtRating;

        public PersonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The Movie is rebuilt from the entry's own fields, so the listener receives slug,
            // title, poster, rating, language and year together.
            PersonFilmography item = filmographies.get(getAdapterPosition());
            Movie movie = new Movie(item.getSlug(), item.getMovie(), item.getPoster(), item.getRating(), item.getLanguage(), item.getYearOfRelease());
            // A drawable on the poster means the image has loaded. It is expected to be the Glide
            // bitmap drawable set by ImageLoader, and its bitmap is handed on with the tapped
            // view. Without a drawable, only the slug is reported, through onError.
            if (imgCover.getDrawable() != null) {
                GlideBitmapDrawable drawable = (GlideBitmapDrawable) imgCover.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                listener.onImageReady(view, bitmap, movie);

            } else {
                listener.onError(movie.getSlug());
            }
        }
    }

}
