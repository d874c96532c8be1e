/*
 * Pages through a list of videos, inflating one detail layout per page. Each page shows a cover,
 * icon, title, description, call-to-action title and follow card, and a tap starts playback or a
 * routed intent. instantiateItem binds the new page into the adapter's own @BindView fields and
 * then calls bindVideo to fill them, so those fields are valid only for the page just built.
 * Playback and activity launches go through the owning VideosFragment.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.fragment.VideosFragment;
import com.sydetia.util.ImageLoader;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import in.sydetia.model.CallToAction;
import in.sydetia.model.Video;

import java.util.ArrayList;

public class VideosDetailPagerAdapter extends PagerAdapter {

    /**
     * These fields are rebound for each new page and afterwards point at the latest page's views.
     */
    @BindView(R.id.img_video_thumb_icon)
    public ImageView imgThumb;
    @BindView(R.id.img_video)
    public ImageView imgCover;
    @BindView(R.id.img_play)
    public ImageView imgPlay;
    @BindView(R.id.cta_title)
    public TextView ctaTitle;
    @BindView(R.id.txt_video_title)
    public TextView txtTitle;
    @BindView(R.id.txt_video_desc)
    public TextView txtDesc;
    @BindView(R.id.txt_views)
    public TextView txtViews;
    @BindView(R.id.txt_follow)
    public TextView txtFollow;
    @BindView(R.id.card_video)
    public CardView cardVideo;
    @BindView(R.id.card_view_follow)
    public CardView cardFollow;
    LayoutInflater inflater;
    private Context context;
    private ArrayList<Video> videos;
    /**
     * The fragment used to start routed activities and to play a video.
     */
    private VideosFragment fragment;

    public VideosDetailPagerAdapter(Context context, ArrayList<Video> videos, VideosFragment fragment) {
        this.context = context;
        this.videos = videos;
        this.fragment = fragment;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Fills the current page's views from one video. A null video leaves the freshly inflated
     * layout as it is. Each click listener captures this video, its call to action and its
     * position, so a page keeps acting on its own data after the fields move on to another page.
     */
    private void bindVideo(final Video video, final int position) {
        if (video != null) {
            ImageLoader.loadImage(context, imgCover, video.getCover());
            ImageLoader.loadImage(context, imgThumb, video.getIcon());
            final CallToAction cta = video.cta;
            // The icon click builds an intent through IntentRouter from the call to action's item,
            // key and action, and does nothing when no intent comes back.
            if (cta != null && imgThumb != null) {
                imgThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = IntentRouter.buildIntentWithAction(cta.item, cta.key, cta.action);
                        if (intent != null) fragment.startActivity(intent);
                    }
                });
            }
            txtTitle.setText(video.getTitle());
            txtDesc.setText(video.getDescription());
            // The video's uri is stored as the card's tag and read back as the first argument to
            // playVideo when the card is tapped.
            cardVideo.setTag(video.getUri());
            // Without a call to action, the CTA title and follow text keep their layout defaults.
            if (video.cta != null) {
                ctaTitle.setText(cta.getTitle());
                // A followable call to action gets a label made of the title_follow string, a
                // space, the CTA title and a closing quote; for a CTA titled X this gives the
                // follow string, a space, then X'. Otherwise only txtFollow is hidden, and
                // cardFollow stays as laid out.
                if (cta != null && cta.isFollowable()) {
                    txtFollow.setText(context.getResources().getString(R.string.title_follow) + " "
                            + cta.getTitle() + "'");
                    cardFollow.setTag(cta.key);
                    cardFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = IntentRouter.buildIntentWithAction(cta.item, cta.key, cta.action);
                            if (intent != null) fragment.startActivity(intent);
                        }
                    });
                } else txtFollow.setVisibility(View.GONE);
            }
            cardVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.playVideo(v.getTag().toString(), video.getId(), position);
                }
            });

        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.video_detail_layout, container, false);
        // Binding must come before bindVideo, because bindVideo writes through the fields this
        // call sets.
        ButterKnife.bind(this, view);
        bindVideo(videos.get(position), position);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((CoordinatorLayout) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key is the page root itself, so a match is reference equality. The cast requires the
        // layout root to be a CoordinatorLayout.
        return view == (CoordinatorLayout) o;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

}
