/*
 * Looks up the six views of a CollectionAdapter.InfoHolder by id in a row view, stores them in the
 * holder's fields, and clears them again on unbind. bind wraps the work in a FieldBinder, whose
 * constructor does every lookup at once and whose unbind nulls the same six fields.
 */
package com.sydetia.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class CollectionAdapter$InfoHolder$$ViewBinder<T extends CollectionAdapter.InfoHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FieldBinder<>(target, finder, source);
  }

  protected static class FieldBinder<T extends CollectionAdapter.InfoHolder> implements Unbinder {
    protected T target;

    protected FieldBinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has a different class, and
      // the quoted field name goes into that error message.
      target.imageCover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'imageCover'", ImageView.class);
      target.imagePlay = finder.findRequiredViewAsType(source, R.id.img_play, "field 'imagePlay'", ImageView.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'textTitle'", TextView.class);
      target.txtRating = finder.findRequiredViewAsType(source, R.id.txt_mov_rating, "field 'txtRating'", TextView.class);
      target.imgFollow = finder.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
      target.ratingFrameLayout = finder.findRequiredViewAsType(source, R.id.rat_frm_layout, "field 'ratingFrameLayout'", FrameLayout.class);
    }

    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageCover = null;
      target.imagePlay = null;
      target.textTitle = null;
      target.txtRating = null;
      target.imgFollow = null;
      target.ratingFrameLayout = null;

      // Dropping the reference means the binder no longer holds on to the holder once its views
      // are cleared.
      this.target = null;
    }
  }
}
