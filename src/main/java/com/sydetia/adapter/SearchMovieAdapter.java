/*
 * Lists movie search results with a title, a thumbnail and a rating. Tapping a row records a click
 * through EventTracker and opens MovieDetailPageActivity with the movie's slug. The tracker is
 * injected in the constructor, and the list is also handed to the base ArrayAdapter, so both read
 * the same entries.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetia.MovieDetailPageActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.SearchMovie;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Custom adapter for movies search listview
 */

public class SearchMovieAdapter extends ArrayAdapter<SearchMovie> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SearchMovie> movies;

    @Inject
    EventTracker tracker;

    static class SearchMovieViewHolder {
        TextView titleView;
        ImageView thumbView;
        TextView ratingView;
    }

    /**
     * Initializes SearchMovieAdapter.
     *
     * @param movies  the array list of searched movies
     * @param context the context
     */
    public SearchMovieAdapter(ArrayList<SearchMovie> movies, Context context) {

        super(context, R.layout.search_item_movie, movies);
        SydeTiaApplication app = SydeTiaApplication.getInstance(context);
        // Injection runs here, so tracker is set before any row exists to be clicked. The listener
        // reads tracker only at tap time.
        app.getAppComponent().inject(this);
        this.movies = movies;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchMovieViewHolder holder;

        if (convertView == null) {
            holder = new SearchMovieViewHolder();
            convertView = inflater.inflate(R.layout.search_item_movie, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_title_movie_search);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.image_movie_search);
            holder.ratingView = (TextView) convertView.findViewById(R.id.text_rating_movie_search);
            convertView.setTag(holder);
        } else {
            holder = (SearchMovieViewHolder) convertView.getTag();
        }

        // Rows read this field rather than getItem. Both refer to the list passed to the base
        // class.
        final SearchMovie movie = movies.get(position);

        // A null entry leaves the reused row's text, image and listener as they were.
        if (movie != null) {
            holder.titleView.setText(movie.getTitle());
            ImageLoader.loadImage(this.context, holder.thumbView, movie.getThumbnail());
            holder.ratingView.setText(movie.rating);

            // Each bind replaces the listener, so the tracked slug and the page opened match the
            // movie shown now. The same slug is used for the event and for the intent extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tracker.trackAction(context, "SearchActivity", "Movie", "click", movie.getSlug());
                    Intent movieDetailPageIntent = new Intent(context, MovieDetailPageActivity.class);
                    movieDetailPageIntent.putExtra("slug", movie.getSlug());
                    context.startActivity(movieDetailPageIntent);
                }
            });
        }

        return convertView;
    }
}
