/*
 * Binds the full-screen image layout to an ImageFullScreenFragment: it looks up eight views by id,
 * stores them in the fragment's fields and wires six of them to the fragment's click handlers.
 * Each click goes through a DebouncingOnClickListener, which drops clicks that come in quick
 * succession. The like and unlike icons both call OnClickLike, so the fragment decides which
 * action applies from their visibility. unbind drops only the binding's own reference to the
 * fragment.
 */
package com.sydetia.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.customview.CircleButton;
import com.sydetia.customview.TouchImageView;
import com.sydetia.wam.R;

public class ImageFullScreenFragment$$ViewBinder<T extends ImageFullScreenFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends com.sydetia.fragment.ImageFullScreenFragment> implements Unbinder {
    protected T target;

    private View backButtonView;

    private View downloadButtonView;

    private View shareButtonView;

    private View likeView;

    private View unlikeView;

    private View fullImageView;

    /**
     * target is final here because the click listeners below capture this parameter, not the
     * field. They keep calling into the fragment after unbind clears the field.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The progress view is bound as a plain View and gets no listener.
      target.mImageStatus = finder.findRequiredView(source, R.id.progress_bar_view, "field 'mImageStatus'");
      // findRequiredView throws with this description when the id is missing from source. castView
      // then checks that the view has the field's type before it is assigned.
      view = finder.findRequiredView(source, R.id.txt_back_button, "field 'mCmdBack' and method 'OnClickTextBack'");
      target.mCmdBack = (TextView) finder.castView(view, R.id.txt_back_button, "field 'mCmdBack'");
      backButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickTextBack();
        }
      });
      view = finder.findRequiredView(source, R.id.img_btn_download, "field 'mImgBtnDownload' and method 'OnCLickImgDownload'");
      target.mImgBtnDownload = (ImageButton) finder.castView(view, R.id.img_btn_download, "field 'mImgBtnDownload'");
      downloadButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnCLickImgDownload();
        }
      });
      view = finder.findRequiredView(source, R.id.round_share, "field 'mShare' and method 'OnClickShare'");
      target.mShare = (CircleButton) finder.castView(view, R.id.round_share, "field 'mShare'");
      shareButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickShare();
        }
      });
      view = finder.findRequiredView(source, R.id.img_like, "field 'mImgLike' and method 'OnClickLike'");
      target.mImgLike = (ImageView) finder.castView(view, R.id.img_like, "field 'mImgLike'");
      likeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickLike();
        }
      });
      // The unlike icon reuses OnClickLike; handleLikeClick tells the two apart by which icon is
      // visible.
      view = finder.findRequiredView(source, R.id.img_unlike, "field 'mImgUnLike' and method 'OnClickLike'");
      target.mImgUnLike = (ImageView) finder.castView(view, R.id.img_unlike, "field 'mImgUnLike'");
      unlikeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickLike();
        }
      });
      // Taps on the zoomable image toggle the overlay menu through OnClickFullImage.
      view = finder.findRequiredView(source, R.id.iv_full_screen_image, "field 'image' and method 'OnClickFullImage'");
      target.image = (TouchImageView) finder.castView(view, R.id.iv_full_screen_image, "field 'image'");
      fullImageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClickFullImage();
        }
      });
      // The overlay is bound last and gets no listener; OnClickFullImage and the fragment's hide
      // task change its visibility.
      target.imageActionMenu = finder.findRequiredViewAsType(source, R.id.action_bar_overlay, "field 'imageActionMenu'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // Only the reference is dropped: the fragment's fields, the listeners and the private view
      // fields here all stay as they are.
      target = null;
    }
  }
}
