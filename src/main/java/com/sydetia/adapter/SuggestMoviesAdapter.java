/*
 * Lists filmography entries in a RecyclerView, showing each one's title, rating and poster, and
 * opens the movie detail screen when a row is tapped. Rows are inflated in onCreateViewHolder,
 * bound with ButterKnife in the holder constructor and filled in onBindViewHolder. The holder's
 * click handler reads the adapter's list through the enclosing instance.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.MovieDetailPageActivity;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.PersonFilmography;

import java.util.List;

public class SuggestMoviesAdapter extends RecyclerView.Adapter<SuggestMoviesAdapter.ViewHolder> {

    private Context context;
    private List<PersonFilmography> filmographies;

    public SuggestMoviesAdapter(Context context, List<PersonFilmography> filmographies) {
        this.context = context;
        this.filmographies = filmographies;
    }

    @Override
    public SuggestMoviesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against its parent without attaching, so the XML layout parameters
        // apply and RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.user_suggest_mov, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return filmographies.size();
    }

    @Override
    public void onBindViewHolder(SuggestMoviesAdapter.ViewHolder holder, int position) {
        PersonFilmography obj = filmographies.get(position);
        // For a null entry nothing is set, so a reused row keeps the previous movie's data.
        if (obj != null) {
            holder.txtTitle.setText(obj.title);
            holder.txtRating.setText(obj.getRating());
            ImageLoader.loadImage(context, holder.imgCover, obj.getPoster());
        }
    }

    /**
     * Starts MovieDetailPageActivity from the adapter's context and passes the slug as an extra
     * under the key "slug".
     */
    private void startDetailActivity(String slug) {
        Intent intent = new Intent(context, MovieDetailPageActivity.class);
        intent.putExtra("slug", slug);
        context.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.image_cover_mov)
        ImageView imgCover;
        @BindView(R.id.txt_mov_title)
        TextView txtTitle;
        @BindView(R.id.txt_mov_rating)
        TextView txtRating;
        @BindView(R.id.txt_mov_follow)
        TextView txtFollow;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinder before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
            // One listener is set per holder. The slug is looked up at click time from the current
            // adapter position, so it still matches after items move.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            startDetailActivity(filmographies.get(getAdapterPosition()).getSlug());
        }
    }
}
