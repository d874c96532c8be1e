/*
 * Connects the detail activity's fields and click handlers to the views of its layout through
 * ButterKnife's binding interfaces. bind builds an ActivityUnbinder, and its constructor does the
 * work: it looks up each view by resource id in source, stores it in the matching activity field,
 * and attaches debounced click listeners to five of those views that forward to the activity's
 * handler methods. The unbinder keeps those five views so that unbind can later remove their
 * listeners, null every field it set and drop the target. A second unbind call throws.
 */
package com.sydetia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

/**
 * Binder for WebseriesDetailPageActivity and its subclasses; it keeps no state and each bind call
 * returns a new, independent unbinder.
 */
public class WebseriesDetailPageActivity$$ViewBinder<T extends WebseriesDetailPageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the unbinder's constructor, so when bind returns every field is set
    // and every listener is attached.
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity and the clickable views between bind and unbind; target being null
   * marks the bindings as cleared.
   */
  protected static class ActivityUnbinder<T extends WebseriesDetailPageActivity> implements Unbinder {
    protected T target;

    /**
     * This and the next four fields exist only so unbind can reach the views that carry click
     * listeners and clear those listeners.
     */
    private View viewCardRate;

    private View viewViewMore;

    private View viewFollow;

    private View viewUnfollow;

    private View viewAllReviews;

    /**
     * findRequiredViewAsType throws if an id is missing from source or the view is of a different
     * type; the quoted text only names the field in that error message.
     */
    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mSeasonsListView = finder.findRequiredViewAsType(source, R.id.season_list_view, "field 'mSeasonsListView'", ListView.class);
      target.mCastRv = finder.findRequiredViewAsType(source, R.id.rv_cast, "field 'mCastRv'", RecyclerView.class);
      target.mCrewRv = finder.findRequiredViewAsType(source, R.id.rv_crew, "field 'mCrewRv'", RecyclerView.class);
      View view;
      // Views that carry both a field and a handler are found once with findRequiredView and then
      // cast separately, so the same instance is stored in the field, kept for unbind and given
      // the listener.
      view = finder.findRequiredView(source, R.id.card_view_rate, "field 'cardViewRate' and method 'OnClickCardRate'");
      target.cardViewRate = finder.castView(view, R.id.card_view_rate, "field 'cardViewRate'");
      viewCardRate = view;
      // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
      // step, so a quick double tap normally reaches OnClickCardRate once. The anonymous class
      // captures the final target parameter rather than this.target, so it keeps calling the
      // activity even after unbind, unless its listener has been removed.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickCardRate();
        }
      });
      target.mBlurBg = finder.findRequiredViewAsType(source, R.id.img_blur_bg, "field 'mBlurBg'", ImageView.class);
      target.mDotBg = finder.findRequiredViewAsType(source, R.id.img_dot_bg, "field 'mDotBg'", ImageView.class);
      target.mImageCover = finder.findRequiredViewAsType(source, R.id.img_mov_cover, "field 'mImageCover'", ImageView.class);
      target.mTextTitle = finder.findRequiredViewAsType(source, R.id.txt_mov_title, "field 'mTextTitle'", TextView.class);
      target.mTextDuration = finder.findRequiredViewAsType(source, R.id.txt_mov_dur, "field 'mTextDuration'", TextView.class);
      target.mTextMovieRating = finder.findRequiredViewAsType(source, R.id.txt_mov_rating, "field 'mTextMovieRating'", TextView.class);
      target.mTxtSynopsis = finder.findRequiredViewAsType(source, R.id.text_desc_synopsis, "field 'mTxtSynopsis'", TextView.class);
      target.mTxtFullSynopsis = finder.findRequiredViewAsType(source, R.id.txt_full_desc, "field 'mTxtFullSynopsis'", TextView.class);
      view = finder.findRequiredView(source, R.id.txt_view_more, "field 'mTxtViewMore' and method 'OnTxtMoreButtonClick'");
      target.mTxtViewMore = finder.castView(view, R.id.txt_view_more, "field 'mTxtViewMore'");
      viewViewMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnTxtMoreButtonClick();
        }
      });
      target.mTextLanguage = finder.findRequiredViewAsType(source, R.id.txt_mov_lang, "field 'mTextLanguage'", TextView.class);
      target.mTxtCriticsRatingCount = finder.findRequiredViewAsType(source, R.id.txt_critic_count, "field 'mTxtCriticsRatingCount'", TextView.class);
      target.mTxtUsersRatingCount = finder.findRequiredViewAsType(source, R.id.txt_user_count, "field 'mTxtUsersRatingCount'", TextView.class);
      target.mTxtFollowCount = finder.findRequiredViewAsType(source, R.id.txt_follow_count, "field 'mTxtFollowCount'", TextView.class);
      target.mTextTitleSynopsis = finder.findRequiredViewAsType(source, R.id.text_title_synopsis, "field 'mTextTitleSynopsis'", TextView.class);
      target.mTextTitleCast = finder.findRequiredViewAsType(source, R.id.text_title_cast, "field 'mTextTitleCast'", TextView.class);
      target.mTextTitleCrew = finder.findRequiredViewAsType(source, R.id.text_title_crew, "field 'mTextTitleCrew'", TextView.class);
      target.mTextReleaseDate = finder.findRequiredViewAsType(source, R.id.txt_mov_year, "field 'mTextReleaseDate'", TextView.class);
      view = finder.findRequiredView(source, R.id.txt_follow_mov, "field 'mTextFollow' and method 'onClickFollow'");
      target.mTextFollow = finder.castView(view, R.id.txt_follow_mov, "field 'mTextFollow'");
      viewFollow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFollow();
        }
      });
      target.llUnfollow = finder.findRequiredViewAsType(source, R.id.ll_unfollow, "field 'llUnfollow'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.txt_unfollow_mov, "field 'mTxtUnfollow' and method 'onClickUnfollow'");
      target.mTxtUnfollow = finder.castView(view, R.id.txt_unfollow_mov, "field 'mTxtUnfollow'");
      viewUnfollow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickUnfollow();
        }
      });
      target.mTxtWatchTrailer = finder.findRequiredViewAsType(source, R.id.txt_watch_trailer, "field 'mTxtWatchTrailer'", TextView.class);
      target.mTxtTitleRev = finder.findRequiredViewAsType(source, R.id.text_tit_rev, "field 'mTxtTitleRev'", TextView.class);
      // Same pattern as the other clickable views; each listener forwards to one handler without
      // passing on the clicked view.
      view = finder.findRequiredView(source, R.id.txt_view_all_rev, "field 'mTxtViewAllRev' and method 'OnClickReviews'");
      target.mTxtViewAllRev = finder.castView(view, R.id.txt_view_all_rev, "field 'mTxtViewAllRev'");
      viewAllReviews = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickReviews();
        }
      });
      target.mTxtUserRating = finder.findRequiredViewAsType(source, R.id.txt_user_rating, "field 'mTxtUserRating'", TextView.class);
      target.imgRatingStar = finder.findRequiredViewAsType(source, R.id.img_rating_star, "field 'imgRatingStar'", ImageView.class);
      target.mRevRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view_rev, "field 'mRevRecyclerView'", RecyclerView.class);
      target.mWatchTrailer = finder.findRequiredViewAsType(source, R.id.frm_view_trailer, "field 'mWatchTrailer'", FrameLayout.class);
    }

    /**
     * Reverses the constructor so the activity no longer holds its views through these fields;
     * nothing here can rebind, so a new bind call is needed to use the views again.
     */
    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so calling unbind twice lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field the constructor assigned is reset here; a field added to the constructor also
      // needs a line in this list.
      target.mSeasonsListView = null;
      target.mCastRv = null;
      target.mCrewRv = null;
      target.cardViewRate = null;
      target.mBlurBg = null;
      target.mDotBg = null;
      target.mImageCover = null;
      target.mTextTitle = null;
      target.mTextDuration = null;
      target.mTextMovieRating = null;
      target.mTxtSynopsis = null;
      target.mTxtFullSynopsis = null;
      target.mTxtViewMore = null;
      target.mTextLanguage = null;
      target.mTxtCriticsRatingCount = null;
      target.mTxtUsersRatingCount = null;
      target.mTxtFollowCount = null;
      target.mTextTitleSynopsis = null;
      target.mTextTitleCast = null;
      target.mTextTitleCrew = null;
      target.mTextReleaseDate = null;
      target.mTextFollow = null;
      target.llUnfollow = null;
      target.mTxtUnfollow = null;
      target.mTxtWatchTrailer = null;
      target.mTxtTitleRev = null;
      target.mTxtViewAllRev = null;
      target.mTxtUserRating = null;
      target.imgRatingStar = null;
      target.mRevRecyclerView = null;
      target.mWatchTrailer = null;

      // Listeners are removed from the kept views before those references are dropped, because
      // only these fields still point at the clickable views.
      viewCardRate.setOnClickListener(null);
      viewCardRate = null;
      viewViewMore.setOnClickListener(null);
      viewViewMore = null;
      viewFollow.setOnClickListener(null);
      viewFollow = null;
      viewUnfollow.setOnClickListener(null);
      viewUnfollow = null;
      viewAllReviews.setOnClickListener(null);
      viewAllReviews = null;

      // Done last, so a failure part way through leaves target set and the state still readable.
      this.target = null;
    }
  }
}
