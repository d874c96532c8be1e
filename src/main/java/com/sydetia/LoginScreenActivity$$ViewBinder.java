/*
 * Looks up each required view of the LoginScreenActivity layout by id, casts it and stores it in
 * the matching activity field. It also attaches debounced click listeners that forward taps on the
 * skip text and the close image to onSkip and onClose. bind only creates a ViewBinderUnbinder,
 * whose constructor does all of the lookup work. The returned Unbinder keeps the activity and the
 * two clicked views, so unbind can later null the fields and detach the listeners.
 */
package com.sydetia;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sydetia.wam.R;

public class LoginScreenActivity$$ViewBinder<T extends LoginScreenActivity> implements butterknife.internal.ViewBinder<T> {
  /**
   * The binding and its undo handle are created together, so every successful bind yields exactly
   * one Unbinder to release it.
   */
  @Override public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends LoginScreenActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on it; the txtSkip field on the activity is
     * cleared separately.
     */
    private View skipView;

    private View closeView;

    protected ViewBinderUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      View view;
      target.mImageProfile = finder.findRequiredViewAsType(source, R.id.profile_image, "field 'mImageProfile'", ImageView.class);
      target.mImageFacebook = finder.findRequiredViewAsType(source, R.id.card_facebook, "field 'mImageFacebook'", CardView.class);
      target.mImageGooglePlus = finder.findRequiredViewAsType(source, R.id.card_google, "field 'mImageGooglePlus'", CardView.class);
      target.txtFacebook = finder.findRequiredViewAsType(source, R.id.txt_facebook, "field 'txtFacebook'", TextView.class);
      target.txtGoogle = finder.findRequiredViewAsType(source, R.id.txt_google_plus, "field 'txtGoogle'", TextView.class);
      target.mButtonLogout = finder.findRequiredViewAsType(source, R.id.logout_facebook, "field 'mButtonLogout'", Button.class);
      target.mTextSignIn = finder.findRequiredViewAsType(source, R.id.sign_in, "field 'mTextSignIn'", TextView.class);
      target.rlLogin = finder.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
      target.llLogout = finder.findRequiredViewAsType(source, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
      // Fetched as a plain View first because one lookup serves both the txtSkip field and the
      // onSkip listener, and the description string names both uses for the error message.
      view = finder.findRequiredView(source, R.id.txt_skip, "field 'txtSkip' and method 'onSkip'");
      target.txtSkip = (TextView) finder.castView(view, R.id.txt_skip, "field 'txtSkip'");
      skipView = view;
      // ButterKnife's debouncing listener ignores a second tap that arrives in quick succession,
      // so rapid taps do not run onSkip repeatedly.
      skipView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onSkip();
        }
      });
      target.txtInfoReferrer = finder.findRequiredViewAsType(source, R.id.txt_info_referrer, "field 'txtInfoReferrer'", TextView.class);
      view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClose'");
      target.imgClose = (ImageView) finder.castView(view, R.id.img_close, "field 'imgClose'");
      closeView = view;
      closeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClose();
        }
      });
    }

    /**
     * Clears the bound fields and the two click listeners. A second call throws.
     */
    @Override public void unbind() {
      // target doubles as the unbound flag: it is nulled last, so any second call reaches this
      // throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mImageProfile = null;
      target.mImageFacebook = null;
      target.mImageGooglePlus = null;
      target.txtFacebook = null;
      target.txtGoogle = null;
      target.mButtonLogout = null;
      target.mTextSignIn = null;
      target.rlLogin = null;
      target.llLogout = null;
      target.txtSkip = null;
      // The listener is removed before the reference is dropped, because the anonymous listener
      // captures target and the view would otherwise keep holding it.
      skipView.setOnClickListener(null);
      skipView = null;
      target.txtInfoReferrer = null;
      target.imgClose = null;
      closeView.setOnClickListener(null);
      closeView = null;
      target = null;
    }
  }
}
