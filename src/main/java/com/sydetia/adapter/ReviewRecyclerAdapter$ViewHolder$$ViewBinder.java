/*
 * Assigns the six views of a ReviewRecyclerAdapter.ViewHolder by looking up their ids in the
 * review row: profile image, reviewer name, rating, blurb, share label and critic label. Every
 * lookup is required and checks the view class, so the row layout must contain all six ids. unbind
 * clears only the holder reference, not the fields.
 */
package com.sydetia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class ReviewRecyclerAdapter$ViewHolder$$ViewBinder<T extends ReviewRecyclerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ReviewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the view holder only until unbind is called.
   */
  protected static class ReviewUnbinder<T extends ReviewRecyclerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ReviewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgProfile = finder.findRequiredViewAsType(source, R.id.img_user, "field 'imgProfile'", ImageView.class);
      target.txtName = finder.findRequiredViewAsType(source, R.id.text_name_user, "field 'txtName'", TextView.class);
      target.txtRating = finder.findRequiredViewAsType(source, R.id.txt_rating_user, "field 'txtRating'", TextView.class);
      target.txtBlurb = finder.findRequiredViewAsType(source, R.id.txt_desc_user, "field 'txtBlurb'", TextView.class);
      target.txtShare = finder.findRequiredViewAsType(source, R.id.txt_share_user, "field 'txtShare'", TextView.class);
      target.txtCritic = finder.findRequiredViewAsType(source, R.id.txt_critic, "field 'txtCritic'", TextView.class);
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
