/*
 * Wires the detail activity's fields to the views of the layout it has just set, and routes taps
 * on seven of those views to the activity's handler methods. bind creates an ActivityUnbinder, and
 * its constructor does every lookup at once, so the target's fields are all set when bind returns.
 * The unbinder keeps the target and each view that got a click listener. unbind reverses the work:
 * it nulls every bound field, removes the seven listeners and then drops the target. It may run
 * only once, because a second call throws.
 */
package com.sydetia;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

/**
 * The type bound ties this binder to MovieDetailPageActivity and its subclasses, since the code
 * below writes that class's fields and calls its handler methods directly.
 */
public class MovieDetailPageActivity$$ViewBinder<T extends MovieDetailPageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Owns the bindings for one target instance. The target stays reachable through this object
   * until unbind nulls it.
   */
  protected static class ActivityUnbinder<T extends MovieDetailPageActivity> implements Unbinder {
    protected T target;

    /**
     * These seven fields hold the exact view instances that received a DebouncingOnClickListener.
     * unbind detaches each listener through them without looking the views up again, then clears
     * the field.
     */
    private View viewCardPhotos;

    private View viewCardVideos;

    private View viewCardRate;

    private View viewReadMore;

    private View viewFollow;

    private View viewUnfollow;

    private View viewAllReviews;

    /**
     * Each lookup except img_mov_cover_bitmap_dup is required. A missing or wrongly typed view
     * makes the Finder throw with the quoted description, which names the field (and method) so
     * the bad id can be traced. A failure part-way leaves the earlier fields already assigned on
     * the target.
     */
    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.scrollView = finder.findRequiredViewAsType(source, R.id.movie_overview_scroll_container, "field 'scrollView'", ScrollView.class);
      target.mCastRv = finder.findRequiredViewAsType(source, R.id.rv_cast, "field 'mCastRv'", RecyclerView.class);
      target.mCrewRv = finder.findRequiredViewAsType(source, R.id.rv_crew, "field 'mCrewRv'", RecyclerView.class);
      // A view that carries both a field and a click method is looked up once as a plain View,
      // then cast for the typed field. The same instance is kept for unbind.
      view = finder.findRequiredView(source, R.id.card_view_photos, "field 'mCardViewPhotos' and method 'OnCardClickPhotos'");
      target.mCardViewPhotos = (CardView) finder.castView(view, R.id.card_view_photos, "field 'mCardViewPhotos'");
      viewCardPhotos = view;
      // ButterKnife's debouncing listener forwards the tap to the handler and ignores further taps
      // until the main thread has processed that one. A quick double tap therefore calls
      // OnCardClickPhotos only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.OnCardClickPhotos();
        }
      });
      view = finder.findRequiredView(source, R.id.card_view_videos, "field 'mCardViewVideos' and method 'OnCardClickVideos'");
      target.mCardViewVideos = (CardView) finder.castView(view, R.id.card_view_videos, "field 'mCardViewVideos'");
      viewCardVideos = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.OnCardClickVideos();
        }
      });
      // card_view_rate is cast to LinearLayout rather than CardView. The view under this id must
      // be a LinearLayout in every layout the activity can choose, or castView throws.
      view = finder.findRequiredView(source, R.id.card_view_rate, "field 'cardViewRate' and method 'OnClickCardRate'");
      target.cardViewRate = (LinearLayout) finder.castView(view, R.id.card_view_rate, "field 'cardViewRate'");
      viewCardRate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.OnClickCardRate();
        }
      });
      target.mBlurBg = finder.findRequiredViewAsType(source, R.id.img_blur_bg, "field 'mBlurBg'", ImageView.class);
      target.mDotBg = finder.findRequiredViewAsType(source, R.id.img_dot_bg, "field 'mDotBg'", ImageView.class);
      target.mImagePhoto = finder.findRequiredViewAsType(source, R.id.img_cover_photo, "field 'mImagePhoto'", ImageView.class);
      target.mImageVideo = finder.findRequiredViewAsType(source, R.id.img_cover_video, "field 'mImageVideo'", ImageView.class);
      target.mTextTitle = finder.findRequiredViewAsType(source, R.id.txt_mov_title, "field 'mTextTitle'", TextView.class);
      target.mTextLanguage = finder.findRequiredViewAsType(source, R.id.txt_mov_lang, "field 'mTextLanguage'", TextView.class);
      target.mTextDuration = finder.findRequiredViewAsType(source, R.id.txt_mov_dur, "field 'mTextDuration'", TextView.class);
      target.mTextMovieRating = finder.findRequiredViewAsType(source, R.id.txt_mov_rating, "field 'mTextMovieRating'", TextView.class);
      target.mTxtSynopsis = finder.findRequiredViewAsType(source, R.id.text_desc_synopsis, "field 'mTxtSynopsis'", TextView.class);
      target.mTxtFullSynopsis = finder.findRequiredViewAsType(source, R.id.txt_full_desc, "field 'mTxtFullSynopsis'", TextView.class);
      view = finder.findRequiredView(source, R.id.txt_view_more, "field 'mTxtViewMore' and method 'OnTxtMoreButtonClick'");
      target.mTxtViewMore = (TextView) finder.castView(view, R.id.txt_view_more, "field 'mTxtViewMore'");
      viewReadMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.OnTxtMoreButtonClick();
        }
      });
      target.mTxtVideosCount = finder.findRequiredViewAsType(source, R.id.txt_vid_count, "field 'mTxtVideosCount'", TextView.class);
      target.mTxtPhotosCount = finder.findRequiredViewAsType(source, R.id.txt_img_count, "field 'mTxtPhotosCount'", TextView.class);
      target.mTxtFollowCount = finder.findRequiredViewAsType(source, R.id.txt_follow_count, "field 'mTxtFollowCount'", TextView.class);
      target.mTextTitleSynopsis = finder.findRequiredViewAsType(source, R.id.text_title_synopsis, "field 'mTextTitleSynopsis'", TextView.class);
      target.mTextTitleCast = finder.findRequiredViewAsType(source, R.id.text_title_cast, "field 'mTextTitleCast'", TextView.class);
      target.mTextTitleCrew = finder.findRequiredViewAsType(source, R.id.text_title_crew, "field 'mTextTitleCrew'", TextView.class);
      target.mTextReleaseDate = finder.findRequiredViewAsType(source, R.id.txt_mov_year, "field 'mTextReleaseDate'", TextView.class);
      view = finder.findRequiredView(source, R.id.txt_follow_mov, "field 'mTextFollow' and method 'onClickFollow'");
      target.mTextFollow = (TextView) finder.castView(view, R.id.txt_follow_mov, "field 'mTextFollow'");
      viewFollow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickFollow();
        }
      });
      // Only the container is bound here. The unfollow click handler is attached to the separate
      // id txt_unfollow_mov just below.
      target.llUnfollow = finder.findRequiredViewAsType(source, R.id.ll_unfollow, "field 'llUnfollow'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.txt_unfollow_mov, "field 'mTxtUnfollow' and method 'onClickUnfollow'");
      target.mTxtUnfollow = (TextView) finder.castView(view, R.id.txt_unfollow_mov, "field 'mTxtUnfollow'");
      viewUnfollow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickUnfollow();
        }
      });
      target.mTxtWatchTrailer = finder.findRequiredViewAsType(source, R.id.txt_watch_trailer, "field 'mTxtWatchTrailer'", TextView.class);
      target.mTxtTitleLike = finder.findRequiredViewAsType(source, R.id.txt_title_like, "field 'mTxtTitleLike'", TextView.class);
      target.llSuggestedMovies = finder.findRequiredViewAsType(source, R.id.ll_suggested_movies, "field 'llSuggestedMovies'", LinearLayout.class);
      target.mTxtTitleRev = finder.findRequiredViewAsType(source, R.id.text_tit_rev, "field 'mTxtTitleRev'", TextView.class);
      view = finder.findRequiredView(source, R.id.txt_view_all_rev, "field 'mTxtViewAllRev' and method 'OnClickReviews'");
      target.mTxtViewAllRev = (TextView) finder.castView(view, R.id.txt_view_all_rev, "field 'mTxtViewAllRev'");
      viewAllReviews = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.OnClickReviews();
        }
      });
      target.mTxtUserRating = finder.findRequiredViewAsType(source, R.id.txt_user_rating, "field 'mTxtUserRating'", TextView.class);
      target.imgRatingStar = finder.findRequiredViewAsType(source, R.id.img_rating_star, "field 'imgRatingStar'", ImageView.class);
      target.mRevRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view_rev, "field 'mRevRecyclerView'", RecyclerView.class);
      target.mMovRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_sug_movies, "field 'mMovRecyclerView'", RecyclerView.class);
      target.mImageView = finder.findRequiredViewAsType(source, R.id.img_mov_cover_bitmap, "field 'mImageView'", ImageView.class);
      // bottomView stays a plain View, so no cast takes place and any view type under bottom_view
      // is accepted.
      target.bottomView = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
      target.rlInfo = finder.findRequiredViewAsType(source, R.id.rl_mov_info, "field 'rlInfo'", RelativeLayout.class);
      // The only optional lookup. A layout without img_mov_cover_bitmap_dup leaves imgCoverDup
      // null instead of throwing, which is why the activity null-checks it before use.
      target.imgCoverDup = finder.findOptionalViewAsType(source, R.id.img_mov_cover_bitmap_dup, "field 'imgCoverDup'", ImageView.class);
      target.mTopLevelLayout = finder.findRequiredViewAsType(source, R.id.top_level_layout, "field 'mTopLevelLayout'", CoordinatorLayout.class);
      target.frmRating = finder.findRequiredViewAsType(source, R.id.frm_rating, "field 'frmRating'", FrameLayout.class);
      target.mWatchTrailer = finder.findRequiredViewAsType(source, R.id.frm_view_trailer, "field 'mWatchTrailer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      // The target is read into a local and tested first, because a null target means unbind
      // already ran. A second call fails fast here instead of touching the listener views, which
      // have been nulled.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears every field the constructor set, including the optional imgCoverDup. After this the
      // activity holds no view references, and using any of these fields fails with a
      // NullPointerException.
      target.scrollView = null;
      target.mCastRv = null;
      target.mCrewRv = null;
      target.mCardViewPhotos = null;
      target.mCardViewVideos = null;
      target.cardViewRate = null;
      target.mBlurBg = null;
      target.mDotBg = null;
      target.mImagePhoto = null;
      target.mImageVideo = null;
      target.mTextTitle = null;
      target.mTextLanguage = null;
      target.mTextDuration = null;
      target.mTextMovieRating = null;
      target.mTxtSynopsis = null;
      target.mTxtFullSynopsis = null;
      target.mTxtViewMore = null;
      target.mTxtVideosCount = null;
      target.mTxtPhotosCount = null;
      target.mTxtFollowCount = null;
      target.mTextTitleSynopsis = null;
      target.mTextTitleCast = null;
      target.mTextTitleCrew = null;
      target.mTextReleaseDate = null;
      target.mTextFollow = null;
      target.llUnfollow = null;
      target.mTxtUnfollow = null;
      target.mTxtWatchTrailer = null;
      target.mTxtTitleLike = null;
      target.llSuggestedMovies = null;
      target.mTxtTitleRev = null;
      target.mTxtViewAllRev = null;
      target.mTxtUserRating = null;
      target.imgRatingStar = null;
      target.mRevRecyclerView = null;
      target.mMovRecyclerView = null;
      target.mImageView = null;
      target.bottomView = null;
      target.rlInfo = null;
      target.imgCoverDup = null;
      target.mTopLevelLayout = null;
      target.frmRating = null;
      target.mWatchTrailer = null;

      // Each listener is an anonymous class that captures target. Removing it before dropping the
      // view keeps a view that outlives the activity from holding the activity through its
      // listener.
      viewCardPhotos.setOnClickListener(null);
      viewCardPhotos = null;
      viewCardVideos.setOnClickListener(null);
      viewCardVideos = null;
      viewCardRate.setOnClickListener(null);
      viewCardRate = null;
      viewReadMore.setOnClickListener(null);
      viewReadMore = null;
      viewFollow.setOnClickListener(null);
      viewFollow = null;
      viewUnfollow.setOnClickListener(null);
      viewUnfollow = null;
      viewAllReviews.setOnClickListener(null);
      viewAllReviews = null;

      // Done last, after all other cleanup. This marks the unbinder as used for the check at the
      // top of the method.
      this.target = null;
    }
  }
}
