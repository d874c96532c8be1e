/*
 * Binds SearchableActivity's views for Butter Knife. bind creates an unbinder whose constructor
 * finds each view by id in source and stores it in the activity's fields. It also attaches click
 * listeners to the four clickable views, and these call the activity's handlers. The unbinder
 * keeps its own references to those four views so it can detach their listeners later. unbind
 * clears every field and every listener, and a second unbind throws. Any id missing from the
 * layout makes binding fail with a message naming the field.
 */
package com.sydetia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class SearchableActivity$$ViewBinder<T extends SearchableActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ButterKnifeUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four clickable views; unbind needs these views to detach listeners
   * after the activity's fields are cleared.
   */
  protected static class ButterKnifeUnbinder<T extends SearchableActivity> implements Unbinder {
    protected T target;

    private View moreMoviesView;

    private View morePersonsView;

    private View movieSelectionView;

    private View celebSelectionView;

    protected ButterKnifeUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with the quoted description when the layout lacks the id, so
      // layout changes must keep all fifteen bound ids.
      target.txt = finder.findRequiredViewAsType(source, R.id.txt_search_res, "field 'txt'", TextView.class);
      target.mListViewMovies = finder.findRequiredViewAsType(source, R.id.lv_mov_items, "field 'mListViewMovies'", ListView.class);
      target.mListViewPersons = finder.findRequiredViewAsType(source, R.id.lv_per_items, "field 'mListViewPersons'", ListView.class);
      View view;
      // findRequiredView keeps the raw View for the listener, and castView then converts it to the
      // field's declared type (TextView here, LinearLayout for the selection rows).
      view = finder.findRequiredView(source, R.id.view_more_mov, "field 'viewMoreMovies' and method 'onClickMoreMovie'");
      target.viewMoreMovies = finder.castView(view, R.id.view_more_mov, "field 'viewMoreMovies'");
      moreMoviesView = view;
      // DebouncingOnClickListener suppresses clicks that come in quick succession, so a rapid
      // double tap on a "more" view is not handled twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickMoreMovie();
        }
      });
      view = finder.findRequiredView(source, R.id.view_more_per, "field 'viewMorePersons' and method 'OnClickMorePerson'");
      target.viewMorePersons = finder.castView(view, R.id.view_more_per, "field 'viewMorePersons'");
      morePersonsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickMorePerson();
        }
      });
      target.txtMovie = finder.findRequiredViewAsType(source, R.id.txt_search_movie, "field 'txtMovie'", TextView.class);
      target.txtPerson = finder.findRequiredViewAsType(source, R.id.txt_search_person, "field 'txtPerson'", TextView.class);
      target.imgSearch = finder.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
      target.mainView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'mainView'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ll_movie_sel, "field 'layoutMovieSelection' and method 'OnClickMovies'");
      target.layoutMovieSelection = finder.castView(view, R.id.ll_movie_sel, "field 'layoutMovieSelection'");
      movieSelectionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickMovies();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_celeb_sel, "field 'layoutCelebSelection' and method 'OnClickCelebs'");
      target.layoutCelebSelection = finder.castView(view, R.id.ll_celeb_sel, "field 'layoutCelebSelection'");
      celebSelectionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickCelebs();
        }
      });
      target.imgMovieSelection = finder.findRequiredViewAsType(source, R.id.img_movie_sel, "field 'imgMovieSelection'", ImageView.class);
      target.imgCelebSelection = finder.findRequiredViewAsType(source, R.id.img_celeb_sel, "field 'imgCelebSelection'", ImageView.class);
      target.rlMovieView = finder.findRequiredViewAsType(source, R.id.rl_movies, "field 'rlMovieView'", RelativeLayout.class);
      target.rlCelebView = finder.findRequiredViewAsType(source, R.id.rl_celebs, "field 'rlCelebView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // A second unbind finds target null and throws, so callers must unbind at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txt = null;
      target.mListViewMovies = null;
      target.mListViewPersons = null;
      target.viewMoreMovies = null;
      target.viewMorePersons = null;
      target.txtMovie = null;
      target.txtPerson = null;
      target.imgSearch = null;
      target.mainView = null;
      target.layoutMovieSelection = null;
      target.layoutCelebSelection = null;
      target.imgMovieSelection = null;
      target.imgCelebSelection = null;
      target.rlMovieView = null;
      target.rlCelebView = null;

      // Removing the listeners releases the anonymous listeners, which capture the target
      // activity.
      moreMoviesView.setOnClickListener(null);
      moreMoviesView = null;
      morePersonsView.setOnClickListener(null);
      morePersonsView = null;
      movieSelectionView.setOnClickListener(null);
      movieSelectionView = null;
      celebSelectionView.setOnClickListener(null);
      celebSelectionView = null;

      target = null;
    }
  }
}
