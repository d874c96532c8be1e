/*
 * Copies the views of PersonActivity's layout into its public fields, wires two card clicks to its
 * methods, and later clears all of it. bind creates a PersonActivityUnbinder, and its constructor
 * looks up each view through the Finder and assigns it to the target. unbind undoes this. The
 * unbinder keeps the target and the two click-wired card views so that unbind can detach their
 * listeners. A second unbind after the first throws.
 */
package com.sydetia;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class PersonActivity$$ViewBinder<T extends PersonActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new PersonActivityUnbinder<>(target, finder, source);
  }

  /**
   * The bound target is held until unbind; a null target marks the bindings as already cleared.
   */
  protected static class PersonActivityUnbinder<T extends PersonActivity> implements Unbinder {
    protected T target;

    private View videosCardView;

    private View photosCardView;

    protected PersonActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType finds the id in source and casts it to the given class. The quoted
      // text names the field in the error raised when the view is absent or has another type.
      target.mImageView = finder.findRequiredViewAsType(source, R.id.img_cover_person_bio, "field 'mImageView'", ImageView.class);
      target.mImagePhoto = finder.findRequiredViewAsType(source, R.id.img_cover_photo, "field 'mImagePhoto'", ImageView.class);
      target.mImageVideo = finder.findRequiredViewAsType(source, R.id.img_cover_video, "field 'mImageVideo'", ImageView.class);
      target.mTxtTitle = finder.findRequiredViewAsType(source, R.id.text_title_person_bio, "field 'mTxtTitle'", TextView.class);
      target.mTxtDob = finder.findRequiredViewAsType(source, R.id.text_dob_personal_bio, "field 'mTxtDob'", TextView.class);
      target.mTxtFollow = finder.findRequiredViewAsType(source, R.id.txt_follow_person, "field 'mTxtFollow'", TextView.class);
      target.mTxtUnFollow = finder.findRequiredViewAsType(source, R.id.txt_unfollow_person, "field 'mTxtUnFollow'", TextView.class);
      target.mTxtFollowers = finder.findRequiredViewAsType(source, R.id.txt_followers_person, "field 'mTxtFollowers'", TextView.class);
      target.mTxtFilmography = finder.findRequiredViewAsType(source, R.id.txt_title_filmography, "field 'mTxtFilmography'", TextView.class);
      target.mTxtVideosCount = finder.findRequiredViewAsType(source, R.id.txt_vid_count, "field 'mTxtVideosCount'", TextView.class);
      target.mTxtPhotosCount = finder.findRequiredViewAsType(source, R.id.txt_img_count, "field 'mTxtPhotosCount'", TextView.class);
      target.mTxtTitleVideos = finder.findRequiredViewAsType(source, R.id.txt_title_videos, "field 'mTxtTitleVideos'", TextView.class);
      target.mTxtTitlePhotos = finder.findRequiredViewAsType(source, R.id.txt_title_photos, "field 'mTxtTitlePhotos'", TextView.class);
      target.mRvFilmography = finder.findRequiredViewAsType(source, R.id.rv_filmography, "field 'mRvFilmography'", RecyclerView.class);
      target.cardViewFollow = finder.findRequiredViewAsType(source, R.id.card_view_follow, "field 'cardViewFollow'", CardView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.celeb_scroll_view, "field 'scrollView'", ScrollView.class);
      target.mTopLevelLayout = finder.findRequiredViewAsType(source, R.id.celeb_top_level_layout, "field 'mTopLevelLayout'", RelativeLayout.class);
      target.cardFilmography = finder.findRequiredViewAsType(source, R.id.card_filmography, "field 'cardFilmography'", CardView.class);
      target.cardBottomView = finder.findRequiredViewAsType(source, R.id.card_bottom_view, "field 'cardBottomView'", CardView.class);
      // These card views get no target field; they are kept here only so unbind can remove their
      // listeners.
      videosCardView = finder.findRequiredView(source, R.id.card_view_videos, "method 'OnCardClickVideos'");
      // DebouncingOnClickListener ignores further clicks until its re-enable, posted after the
      // first click, has run, so a fast double tap opens the video list once.
      videosCardView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.OnCardClickVideos();
        }
      });
      photosCardView = finder.findRequiredView(source, R.id.card_view_photos, "method 'OnCardClickPhotos'");
      photosCardView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.OnCardClickPhotos();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // If bindings were already cleared, this throws instead of nulling fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImageView = null;
      target.mImagePhoto = null;
      target.mImageVideo = null;
      target.mTxtTitle = null;
      target.mTxtDob = null;
      target.mTxtFollow = null;
      target.mTxtUnFollow = null;
      target.mTxtFollowers = null;
      target.mTxtFilmography = null;
      target.mTxtVideosCount = null;
      target.mTxtPhotosCount = null;
      target.mTxtTitleVideos = null;
      target.mTxtTitlePhotos = null;
      target.mRvFilmography = null;
      target.cardViewFollow = null;
      target.scrollView = null;
      target.mTopLevelLayout = null;
      target.cardFilmography = null;
      target.cardBottomView = null;

      // Listeners are removed before the references are dropped, so the card views stop holding
      // listeners that capture the target activity.
      videosCardView.setOnClickListener(null);
      videosCardView = null;
      photosCardView.setOnClickListener(null);
      photosCardView = null;

      // target is nulled last, and that makes a repeated unbind fail at the check above.
      this.target = null;
    }
  }
}
