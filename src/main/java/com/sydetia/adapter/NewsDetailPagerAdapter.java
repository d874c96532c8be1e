/*
 * Pages through a list of news items in a ViewPager, inflating one page per position and filling
 * it according to the item's type. instantiateItem binds the adapter's shared view fields to the
 * new page and writes the byline and date. It then hands the item to one of four show methods, for
 * image, video, web or plain text news, and finally sets up the follow link from the item's call
 * to action. The show methods read and write those shared fields, so they are valid only right
 * after the bind in the same instantiateItem call. Taps on video covers and on the follow link
 * start activities from the given context or fragment.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.VideoPlayActivity;
import com.sydetia.fragment.NewsFragment;
import com.sydetia.util.DebugLog;
import com.sydetia.util.ImageLoader;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import in.sydetia.model.NewsItem;

import java.util.ArrayList;

public class NewsDetailPagerAdapter extends PagerAdapter {

    private final String logTag = "NewsPagerAdapter";
    /**
     * These fields are shared by all pages and are overwritten on every instantiateItem, so they
     * always point at the page created last. Anything that runs later, such as a click handler,
     * must capture what it needs in locals or finals.
     */
    @BindView(R.id.layout_linear_news) public RelativeLayout mLayoutNews;
    @BindView(R.id.image_news) public ImageView mImageCover;
    @BindView(R.id.image_video) public ImageView mImageCoverDefault;
    @BindView(R.id.image_play) public ImageView mImagePlay;
    @BindView(R.id.text_title) public TextView mTextTitle;
    @BindView(R.id.text_body) public TextView mTextBody;
    @BindView(R.id.layout_frame_image) public FrameLayout mLayoutImage;
    @BindView(R.id.webview) public WebView mWebView;
    @BindView(R.id.progress_bar_view) public View mProgressBar;
    @BindView(R.id.card_view_follow) public CardView cardFollow;
    @BindView(R.id.txt_follow_mov) public TextView mTxtFollow;
    @BindView(R.id.text_by) public TextView mTextBy;
    @BindView(R.id.text_when) public TextView mTextWhen;

    private Context context;
    /**
     * Supplies the screen width used to size image covers, and starts the activity behind the
     * follow link.
     */
    private NewsFragment fragment;
    private LayoutInflater inflater;
    private ArrayList<NewsItem> items;

    public NewsDetailPagerAdapter(Context context, ArrayList<NewsItem> items, NewsFragment fragment) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.fragment = fragment;
    }


    /**
     * Hides the article layout and the follow card, and shows the page's web view with a progress
     * bar until loading finishes. JavaScript is enabled, and the page is laid out at wide viewport
     * width in a single column.
     */
    private void showWebNews(NewsItem item) {
        cardFollow.setVisibility(View.GONE);

        mProgressBar.setVisibility(View.VISIBLE);
        mLayoutNews.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
        // The bound fields are reassigned for every page, so keep this page's progress bar
        final View progressBar = mProgressBar;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = item.getUri();
        // Ensure the URL ends with a slash
        if (url.charAt(url.length() - 1) != '/') {
            url += "/";
        }
        // The slash-terminated URL is the one loaded, while the debug line logs the item's URI as
        // stored.
        mWebView.loadUrl(url);
        DebugLog.logDebug(logTag, "WebViewUri: " + item.getUri());
    }

    /**
     * Shows title, body and a cover whose frame height keeps the image's aspect ratio at full
     * screen width. Multiplying before dividing keeps integer precision. For example, a cover 800
     * wide and 450 high on a 1080 pixel screen gives 450 * 1080 / 800 = 607 pixels.
     */
    private void showImageNews(NewsItem item, String text) {
        mImagePlay.setVisibility(View.GONE);
        mTextTitle.setText(item.getTitle());
        mTextBody.setText(Html.fromHtml(text));
        int[] imageDimensions = NewsItem.parseDimensions(item.getCover());
        int width = imageDimensions[0];
        int height = imageDimensions[1];
        // When either parsed dimension is zero, no height can be derived. The cover then goes into
        // the default image view without resizing the frame, which also keeps the division below
        // from running with a zero width.
        if (height == 0 || width == 0) {
            ImageLoader.loadImage(context, mImageCoverDefault, item.getCover());
            mImageCoverDefault.setVisibility(View.VISIBLE);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height * fragment.getScreenWidth()/ width);
            mLayoutImage.setLayoutParams(params);
            ImageLoader.loadImage(context, mImageCover, item.getCover());
            mImageCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type names are matched ignoring case, and a null type matches none of the three checks, so
     * it falls through to text news.
     */
    private boolean isImageNews(String type) {
        return "image-news".equalsIgnoreCase(type);
    }

    /**
     * Plain text news hides the whole image frame and shows only the title and body.
     */
    private void showTextNews(NewsItem item, String text) {
        mLayoutImage.setVisibility(View.GONE);
        mTextTitle.setText(item.getTitle());
        mTextBody.setText(Html.fromHtml(text));
    }

    private boolean isVideoNews(String type) {
        return "video-news".equalsIgnoreCase(type);
    }

    /**
     * Video news shows the cover in the default image view, and tapping either the play icon or
     * the cover opens the item's URI in the video player. The listeners capture the final item, so
     * each page opens its own video even after the shared fields have moved to another page.
     */
    private void showVideoNews(final NewsItem item, String text) {
        ImageLoader.loadImage(context, mImageCoverDefault, item.getCover());
        mImageCoverDefault.setVisibility(View.VISIBLE);
        mTextTitle.setText(item.getTitle());
        mTextBody.setText(Html.fromHtml(text));
        mImagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVideo(item.getUri());
            }
        });
        mImageCoverDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVideo(item.getUri());
            }
        });
    }

    private boolean isWebNews(String type) {
        return "news-webview".equalsIgnoreCase(type);
    }

    private void openVideo(String uri) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view  = inflater.inflate(R.layout.news_video_slider_page, container, false);
        // Binding must come before every other step, since it points the shared fields at this
        // page's views.
        ButterKnife.bind(this, view);

        final NewsItem item = items.get(position);

        // A null item still gets a page added to the pager, left with the layout's default
        // content.
        if (item != null) {
            mTextBy.setText("By " + item.getInfo().getBy());
            mTextWhen.setText(item.getInfo().getWhen());
            String text = item.getText();
            // Replaces literal backslash-r backslash-n character sequences in the text, not real
            // line breaks, with HTML breaks, so that Html.fromHtml renders them as new lines.
            text = text.replace("\\r\\n", "<br />");
            String type = item.getNewsItemType();
            if (isImageNews(type)) {
                showImageNews(item, text);
            } else if (isVideoNews(type)) {
                showVideoNews(item, text);
            } else if(isWebNews(type)) {
                showWebNews(item);
            } else {
                showTextNews(item, text);
            }
            // The follow link is shown only when the item has a call to action with a usable
            // title; a missing, empty or literal "null" title hides it.
            if (item.cta != null && mTxtFollow != null) {
                String title = item.cta.getTitle();
                if (title == null || title.equalsIgnoreCase("null") || title.isEmpty()) {
                    mTxtFollow.setVisibility(View.GONE);
                } else {
                    // The label reads as the localized follow prefix, a space, then the call to
                    // action's title.
                    mTxtFollow.setText(context.getResources().getString(R.string.title_follow) + " " + item.cta.getTitle());
                    mTxtFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // IntentRouter may return no intent for the action, in which case the
                            // tap does nothing. The activity is started through the fragment, not
                            // the adapter's context.
                            Intent intent = IntentRouter.buildIntentWithAction(item.cta.item, item.cta.key, item.cta.action);
                            if (intent != null) {
                                fragment.startActivity(intent);
                            }
                        }
                    });
                }

            } else {
                mTxtFollow.setVisibility(View.GONE);
            }
        }

        ((ViewPager)container).addView(view);
        // The page's view itself serves as the key for this position, which isViewFromObject
        // compares by identity.
        return view;
    }

    /**
     * Both this cast and the one in isViewFromObject require the root of the page layout to be a
     * RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // There is one page per list entry, null entries included.
        return items.size();
    }
}
