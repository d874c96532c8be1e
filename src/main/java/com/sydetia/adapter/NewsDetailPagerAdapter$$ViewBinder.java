/*
 * Fills the view fields of a NewsDetailPagerAdapter from one inflated news page. bind creates an
 * unbinder whose constructor looks up each view by id in the source and assigns it to the matching
 * public field on the adapter. As a result, the adapter's fields refer to the page bound most
 * recently. unbind drops only the unbinder's own reference to the adapter and leaves those fields
 * as they are.
 */
package com.sydetia.adapter;

import android.support.v7.widget.CardView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class NewsDetailPagerAdapter$$ViewBinder<T extends NewsDetailPagerAdapter> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new NewsDetailUnbinder<>(target, finder, source);
  }

  /**
   * Holds the adapter only so that unbind can release it; all the binding work happens in the
   * constructor.
   */
  protected static class NewsDetailUnbinder<T extends NewsDetailPagerAdapter> implements Unbinder {
    protected T target;

    protected NewsDetailUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with the quoted field description if the id is missing from the
      // source, and the typed form also checks the view class. The page layout must therefore
      // contain all thirteen ids with matching classes.
      target.mLayoutImage = finder.findRequiredViewAsType(source, R.id.layout_frame_image, "field 'mLayoutImage'", FrameLayout.class);
      target.mImageCover = finder.findRequiredViewAsType(source, R.id.image_news, "field 'mImageCover'", ImageView.class);
      target.mImageCoverDefault = finder.findRequiredViewAsType(source, R.id.image_video, "field 'mImageCoverDefault'", ImageView.class);
      target.mLayoutNews = finder.findRequiredViewAsType(source, R.id.layout_linear_news, "field 'mLayoutNews'", RelativeLayout.class);
      target.mImagePlay = finder.findRequiredViewAsType(source, R.id.image_play, "field 'mImagePlay'", ImageView.class);
      target.mTextTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
      target.mTextBody = finder.findRequiredViewAsType(source, R.id.text_body, "field 'mTextBody'", TextView.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
      // The progress bar uses the untyped lookup because its field is declared as a plain View.
      target.mProgressBar = finder.findRequiredView(source, R.id.progress_bar_view, "field 'mProgressBar'");
      target.cardFollow = finder.findRequiredViewAsType(source, R.id.card_view_follow, "field 'cardFollow'", CardView.class);
      target.mTxtFollow = finder.findRequiredViewAsType(source, R.id.txt_follow_mov, "field 'mTxtFollow'", TextView.class);
      target.mTextBy = finder.findRequiredViewAsType(source, R.id.text_by, "field 'mTextBy'", TextView.class);
      target.mTextWhen = finder.findRequiredViewAsType(source, R.id.text_when, "field 'mTextWhen'", TextView.class);
    }

    @Override
    public void unbind() {
      // Only this reference is cleared; the adapter keeps the views of the last bound page in its
      // fields.
      target = null;
    }
  }
}
