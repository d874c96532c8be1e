/*
 * Assigns the cover image, name and follow icon views of a PersonCollectionAdapter.ViewHolder by
 * looking up their ids in the item view. Each lookup is required and typed, so the item layout
 * must hold all three ids with matching view classes. unbind only releases the holder reference
 * and leaves the fields set.
 */
package com.sydetia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class PersonCollectionAdapter$ViewHolder$$ViewBinder<T extends PersonCollectionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PersonCollectionUnbinder<>(target, finder, source);
  }

  protected static class PersonCollectionUnbinder<T extends PersonCollectionAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected PersonCollectionUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgCover = finder.findRequiredViewAsType(source, R.id.img_cover_celeb, "field 'imgCover'", ImageView.class);
      target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_name_celeb, "field 'txtTitle'", TextView.class);
      target.imgFollow = finder.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
