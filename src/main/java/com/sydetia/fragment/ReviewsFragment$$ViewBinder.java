/*
 * Finds every view a ReviewsFragment needs in the given source, stores each one in the fragment's
 * fields, and attaches click listeners to the back icon, the three tab labels and the rating
 * button. Each click is forwarded to the matching fragment handler. bind returns a
 * ReviewsUnbinder, and its constructor performs every lookup at once. Each lookup is required, so
 * a layout that lacks one of these ids fails while binding rather than later. The unbinder keeps
 * the five clickable views in its own fields, and unbind only drops its reference to the fragment.
 */
package com.sydetia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.customview.CircleButton;
import com.sydetia.wam.R;

public class ReviewsFragment$$ViewBinder<T extends ReviewsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ReviewsUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment, plus the five views that received click listeners, for as long as the
   * binding lasts.
   */
  protected static class ReviewsUnbinder<T extends ReviewsFragment> implements Unbinder {
    protected T target;

    private View imgBackView;

    private View txtAllView;

    private View txtCriticsView;

    private View txtUsersView;

    private View penRatingView;

    protected ReviewsUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // This variable is reused for each view that needs both a field and a listener: the view is
      // found once as a plain View, cast into its field, then given its listener.
      View view;
      target.scrollView = finder.findRequiredViewAsType(source, R.id.rev_scroll_view, "field 'scrollView'", ScrollView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mProgressBar = finder.findRequiredView(source, R.id.progress_bar_view, "field 'mProgressBar'");
      // The description names both the field and the handler method, so a missing view reports
      // both of its uses.
      view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'OnClickBack'");
      target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
      imgBackView = view;
      // DebouncingOnClickListener passes accepted clicks on to doClick. target is final so that
      // the anonymous listener can call back into the same fragment.
      imgBackView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickBack();
        }
      });
      view = finder.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'OnClickAll'");
      target.txtAll = (TextView) finder.castView(view, R.id.txt_all, "field 'txtAll'");
      txtAllView = view;
      txtAllView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickAll();
        }
      });
      view = finder.findRequiredView(source, R.id.txt_critics, "field 'txtCritics' and method 'OnClickCritics'");
      target.txtCritics = (TextView) finder.castView(view, R.id.txt_critics, "field 'txtCritics'");
      txtCriticsView = view;
      txtCriticsView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickCritics();
        }
      });
      view = finder.findRequiredView(source, R.id.txt_users, "field 'txtUsers' and method 'OnClickUsers'");
      target.txtUsers = (TextView) finder.castView(view, R.id.txt_users, "field 'txtUsers'");
      txtUsersView = view;
      txtUsersView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickUsers();
        }
      });
      target.header = finder.findRequiredView(source, R.id.header, "field 'header'");
      target.imgCover = finder.findRequiredViewAsType(source, R.id.img_movie, "field 'imgCover'", ImageView.class);
      target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_mov_title, "field 'txtTitle'", TextView.class);
      target.txtRating = finder.findRequiredViewAsType(source, R.id.txt_mov_rating, "field 'txtRating'", TextView.class);
      // The view with id round_share is stored as penRating, and its click runs OnClickRateMovie.
      view = finder.findRequiredView(source, R.id.round_share, "field 'penRating' and method 'OnClickRateMovie'");
      target.penRating = (CircleButton) finder.castView(view, R.id.round_share, "field 'penRating'");
      penRatingView = view;
      penRatingView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickRateMovie();
        }
      });
      target.mLayoutInstrution = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'mLayoutInstrution'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // Only the fragment reference is cleared here; the listeners stay attached to their views
      // and the fragment's view fields keep their values.
      target = null;
    }
  }
}
