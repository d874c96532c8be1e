/*
 * Looks up the ten views of a video detail page and assigns them to the public fields of a
 * VideosDetailPagerAdapter, following ButterKnife's ViewBinder and Unbinder interfaces. Every bind
 * call overwrites the same adapter fields, so after a bind they refer to the views of the page
 * bound last.
 */
package com.sydetia.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class VideosDetailPagerAdapter$$ViewBinder<T extends VideosDetailPagerAdapter>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new VideosPagerUnbinder<>(target, finder, source);
    }

    protected static class VideosPagerUnbinder<T extends VideosDetailPagerAdapter>
            implements Unbinder {
        protected T target;

        /**
         * All lookups run in the constructor, so bind returns with the target already filled. A
         * missing id or a wrong view type throws an error naming the field.
         */
        protected VideosPagerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // These ids must match both the @BindView annotations on the adapter fields and the
            // ids in the page layout.
            target.imgCover = finder.findRequiredViewAsType(source, R.id.img_video, "field 'imgCover'", ImageView.class);
            target.imgPlay = finder.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
            target.ctaTitle = finder.findRequiredViewAsType(source, R.id.cta_title, "field 'ctaTitle'", TextView.class);
            target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_video_title, "field 'txtTitle'",
                    TextView.class);
            target.txtDesc = finder.findRequiredViewAsType(source, R.id.txt_video_desc, "field 'txtDesc'",
                    TextView.class);
            target.txtViews = finder.findRequiredViewAsType(source, R.id.txt_views, "field 'txtViews'", TextView.class);
            target.cardVideo = finder.findRequiredViewAsType(source, R.id.card_video, "field 'cardVideo'",
                    CardView.class);
            target.txtFollow = finder.findRequiredViewAsType(source, R.id.txt_follow, "field 'txtFollow'",
                    TextView.class);
            target.cardFollow = finder.findRequiredViewAsType(source, R.id.card_view_follow, "field 'cardFollow'",
                    CardView.class);
            target.imgThumb = finder.findRequiredViewAsType(source, R.id.img_video_thumb_icon, "field 'imgThumb'",
                    ImageView.class);
        }

        @Override
        public void unbind() {
            // Clears only the unbinder's reference. The adapter's fields still point at the last
            // bound views.
            target = null;
        }
    }
}
