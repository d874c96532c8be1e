/*
 * Connects a CastRecyclerAdapter.CastViewHolder to its views through ButterKnife. bind creates a
 * FieldBinder, which looks up the title, role and cover views in the source and stores them in the
 * holder's fields. The Unbinder that bind returns sets those fields back to null, and it can do so
 * once for each bind.
 */
package com.sydetia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class CastRecyclerAdapter$CastViewHolder$$ViewBinder<T extends CastRecyclerAdapter.CastViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind gets its own FieldBinder, which holds that target until unbind.
    return new FieldBinder<>(target, finder, source);
  }

  /**
   * Fills the holder's three view fields from the source and clears them again on unbind.
   */
  protected static class FieldBinder<T extends CastRecyclerAdapter.CastViewHolder> implements Unbinder {
    protected T target;

    /**
     * The lookups run right away, so the holder's fields are filled before bind returns.
     */
    protected FieldBinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and type-checked: a missing id or a view of another class fails
      // the whole bind.
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title_cast, "field 'textTitle'", TextView.class);
      target.textRole = finder.findRequiredViewAsType(source, R.id.text_role, "field 'textRole'", TextView.class);
      target.imageCover = finder.findRequiredViewAsType(source, R.id.image_cast, "field 'imageCover'", ImageView.class);
    }

    public void unbind() {
      // The local copy lets the fields be cleared before the target itself is dropped.
      T target = this.target;
      // A second unbind throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textTitle = null;
      target.textRole = null;
      target.imageCover = null;

      // Cleared last, so the check above catches a repeated call.
      this.target = null;
    }
  }
}
