/*
 * Shows one carousel page: a movie's poster, title, rating and language on a card. newInstance
 * stores the movie in the arguments; onCreate injects the tracker, reads the movie back and takes
 * the host activity as the image callback; onCreateView fills the views. A card click records the
 * action, then passes the poster bitmap to the host or reports an error if no image has loaded,
 * and setCardScale and setImageAlpha let the parent pager animate the page.
 */
package com.sydetia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sydetia.SydeTiaApplication;
import com.sydetia.callback.MovieImageCallback;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.Movie;

import javax.inject.Inject;

public class MoviesPagerImageFragment extends Fragment {

    private Movie movie;
    private MovieImageCallback listener;

    @BindView(R.id.img_card_land)
    public CardView mCardLand;

    @Inject
    EventTracker analytics;

    @BindView(R.id.mov_land_img)
    public ImageView mTopLandImg;

    @BindView(R.id.txt_mov_title_land)
    public TextView txtTitleLand;

    @BindView(R.id.text_mov_rating_land)
    public TextView txtRatingLand;

    @BindView(R.id.txt_mov_lang_land)
    public TextView txtLangLand;

    /**
     * The movie travels in the arguments Bundle, so a recreated fragment reads it back in
     * onCreate.
     */
    public static final MoviesPagerImageFragment newInstance(Movie movie) {
        MoviesPagerImageFragment fragment = new MoviesPagerImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGUMENT_MOVIE", movie);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        movie = getArguments().getParcelable("ARGUMENT_MOVIE");
        // The host activity must implement MovieImageCallback, or this cast throws
        // ClassCastException.
        listener = (MovieImageCallback) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.movies_top_img_layout, container, false);
        ButterKnife.bind(this, rootView);
        mCardLand.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getActivity(), mTopLandImg, movie.getPoster());
        txtTitleLand.setText(movie.getTitle());
        txtRatingLand.setText(movie.getRating());
        txtLangLand.setText(movie.language);
        return rootView;
    }

    @OnClick
    public void OnClickImage() {
        analytics.trackAction(getActivity(), "MoviesPagerImageFragment", "MovieList", "click", movie.getSlug());
        // A null drawable means the poster has not loaded yet, so the host gets only the movie
        // slug through onError.
        if (mTopLandImg.getDrawable() != null) {
            // The cast expects the drawable that Glide sets for a bitmap image.
            Bitmap bmp = ((GlideBitmapDrawable) mTopLandImg.getDrawable()).getBitmap();
            listener.onImageReady(mTopLandImg, bmp, movie);
        } else {
            listener.onError(movie.getSlug());
        }
    }

    /**
     * Scales both axes equally; the pager uses 1 for the centred page and 0.9 for neighbours at
     * rest.
     */
    public void setCardScale(float scale){
        mCardLand.setScaleX(scale);
        mCardLand.setScaleY(scale);
    }

    /**
     * Fades only the poster image, while the card and its text keep full opacity.
     */
    public void setImageAlpha(float alpha){
        mTopLandImg.setAlpha(alpha);
    }
}
