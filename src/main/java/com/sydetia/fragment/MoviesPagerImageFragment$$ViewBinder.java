/*
 * Binds a MoviesPagerImageFragment's views and its card click. The constructor looks up each
 * required view by id and assigns it to a field, then routes clicks on the card to OnClickImage
 * through a debouncing listener. unbind clears only the unbinder's own target reference.
 */
package com.sydetia.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class MoviesPagerImageFragment$$ViewBinder<T extends MoviesPagerImageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ImageUnbinder<>(target, finder, source);
  }

  protected static class ImageUnbinder<T extends MoviesPagerImageFragment> implements Unbinder {
    protected T target;

    private View view;

    protected ImageUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTopLandImg = finder.findRequiredViewAsType(source, R.id.mov_land_img, "field 'mTopLandImg'", ImageView.class);
      // The card is looked up once without a type, so the same view is both cast into mCardLand
      // and given the click listener; the description names both the field and the method.
      view = finder.findRequiredView(source, R.id.img_card_land, "field 'mCardLand' and method 'OnClickImage'");
      target.mCardLand = (CardView) finder.castView(view, R.id.img_card_land, "field 'mCardLand'");
      // ButterKnife's debouncing listener filters rapid repeat clicks before it calls doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The listener holds the constructor's final target, so clicks still reach the fragment
          // after unbind nulls the field.
          target.OnClickImage();
        }
      });
      target.txtTitleLand = finder.findRequiredViewAsType(source, R.id.txt_mov_title_land, "field 'txtTitleLand'", TextView.class);
      target.txtRatingLand = finder.findRequiredViewAsType(source, R.id.text_mov_rating_land, "field 'txtRatingLand'", TextView.class);
      target.txtLangLand = finder.findRequiredViewAsType(source, R.id.txt_mov_lang_land, "field 'txtLangLand'", TextView.class);
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
