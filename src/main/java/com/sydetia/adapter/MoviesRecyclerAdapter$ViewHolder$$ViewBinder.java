/*
 * Fills the four view fields of a MoviesRecyclerAdapter.ViewHolder from a row view and can clear
 * them later. bind creates a FieldBinder that looks up every view by id when it is constructed and
 * holds the target until unbind.
 */
package com.sydetia.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class MoviesRecyclerAdapter$ViewHolder$$ViewBinder<T extends MoviesRecyclerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FieldBinder<>(target, finder, source);
  }

  protected static class FieldBinder<T extends MoviesRecyclerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected FieldBinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id, or a view of another class, makes the lookup throw, with the quoted field
      // name in the error.
      target.imageView = finder.findRequiredViewAsType(source, R.id.img_mov_cover, "field 'imageView'", ImageView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.txt_mov_title, "field 'title'", TextView.class);
      target.rating = finder.findRequiredViewAsType(source, R.id.text_mov_rating, "field 'rating'", TextView.class);
      target.frmRating = finder.findRequiredViewAsType(source, R.id.rat_frm_layout, "field 'frmRating'", FrameLayout.class);
    }

    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // These are the same four fields set in the constructor; both lists must change together
      // when a view is added.
      target.imageView = null;
      target.title = null;
      target.rating = null;
      target.frmRating = null;

      // Clearing target makes a second unbind throw IllegalStateException.
      this.target = null;
    }
  }
}
