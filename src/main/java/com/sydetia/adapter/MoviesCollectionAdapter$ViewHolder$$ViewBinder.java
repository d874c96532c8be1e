/*
 * Binds the six views of a MoviesCollectionAdapter.ViewHolder by id from a row view, and releases
 * them again. bind returns a FieldBinder that does every lookup in its constructor and keeps the
 * holder only so that unbind can null the same fields.
 */
package com.sydetia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class MoviesCollectionAdapter$ViewHolder$$ViewBinder<T extends MoviesCollectionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FieldBinder<>(target, finder, source);
  }

  protected static class FieldBinder<T extends MoviesCollectionAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected FieldBinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if its id is absent or the view is not of the given class, and the
      // field name appears in the message; the order of the lookups does not change the result.
      target.imgCover = finder.findRequiredViewAsType(source, R.id.image_cover_mov, "field 'imgCover'", ImageView.class);
      target.imgStar = finder.findRequiredViewAsType(source, R.id.img_rating_star, "field 'imgStar'", ImageView.class);
      target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_mov_title, "field 'txtTitle'", TextView.class);
      target.txtMovRating = finder.findRequiredViewAsType(source, R.id.text_mov_rating, "field 'txtMovRating'", TextView.class);
      target.txtUserRating = finder.findRequiredViewAsType(source, R.id.txt_user_rating, "field 'txtUserRating'", TextView.class);
      target.ratingLayout = finder.findRequiredViewAsType(source, R.id.ll_view_rate, "field 'ratingLayout'", LinearLayout.class);
    }

    public void unbind() {
      T target = this.target;
      // unbind works once: after the first call target is null, and a repeat call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgCover = null;
      target.imgStar = null;
      target.txtTitle = null;
      target.txtMovRating = null;
      target.txtUserRating = null;
      // This block must list the same fields as the constructor, so that none keeps a view after
      // unbinding.
      target.ratingLayout = null;

      this.target = null;
    }
  }
}
