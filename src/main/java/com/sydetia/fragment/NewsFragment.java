/*
 * Shows news articles in a swipeable pager with a share button, and its behaviour depends on the
 * host activity. In FeedItemDetailActivity it shows the single item passed in its arguments. In
 * NewsFragmentDetailPager it either takes a list and a start index from the intent, or loads one
 * item by key through NewsLoader while registered on the event bus, appending each NewsItemHolder
 * result. share picks the current item, builds a Branch link object with a trimmed, tag-stripped
 * description and passes it to the share helper, reporting failure to the host; the screen view is
 * tracked once per instance.
 */
package com.sydetia.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetia.FeedItemDetailActivity;
import com.sydetia.InstallManager;
import com.sydetia.NewsFragmentDetailPager;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.NewsDetailPagerAdapter;
import com.sydetia.animation.DepthPageTransformer;
import com.sydetia.customview.CircleButton;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import in.sydetia.c.ErrorResult;
import in.sydetia.c.NewsItemHolder;
import in.sydetia.model.NewsItem;
import in.sydetia.presenter.NewsLoader;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewsFragment extends BaseFragment {

    /**
     * Tags load requests and filters ErrorResult events down to this fragment's own.
     */
    private static String TAG = "NewsFragment";
    private NewsItem selectedItem;
    private NewsDetailPagerAdapter pagerAdapter;
    private int screenWidth;
    private CircleButton shareButton;

    @Inject
    InstallManager installManager;

    @Inject
    NewsLoader newsLoader;

    @Inject
    EventBus eventBus;

    @Inject
    OAuthTokenStore sessionManager;

    @Inject
    EventTracker analytics;

    @Inject
    BranchShareHelper branchShare;

    private ViewPager viewPager;
    private ListView listView;
    private View progressView;
    private TextView infoText;
    /**
     * A non-null key means single-item mode: the item is loaded by this key and newsItems starts
     * empty.
     */
    private String currentItemPk;
    /**
     * Start page index into the list passed by the intent.
     */
    private int currentIndex;
    private boolean screenTracked;
    private List<NewsItem> newsItems = new ArrayList<>();

    public static NewsFragment newInstance(NewsItem item) {
        NewsFragment newsFragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("type", "news");
        args.putParcelable("arg_news_item_obj", item);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        // Called again after injection, because a call made earlier by the pager skipped tracking
        // while analytics was null.
        setUserVisibleHint(getUserVisibleHint());
        readScreenWidth();

        // The intent is read only in NewsFragmentDetailPager; a "cur_item_pk" extra takes
        // precedence over the list and index extras.
        if (getActivity() instanceof NewsFragmentDetailPager) {
            if (getActivity().getIntent().hasExtra("cur_item_pk")) {
                currentItemPk = getActivity().getIntent().getExtras().getString("cur_item_pk");
            } else {
                currentIndex = getActivity().getIntent().getExtras().getInt("cur_index");
                newsItems = (ArrayList<NewsItem>) getActivity().getIntent().getSerializableExtra("news_list");
                DebugLog.logDebug(TAG, String.valueOf(newsItems.size()));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_list_view, container, false);
        progressView = rootView.findViewById(R.id.progress_bar_view);
        shareButton = (CircleButton) rootView.findViewById(R.id.round_share);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager_news);
        infoText = (TextView) rootView.findViewById(R.id.text_info);
        listView = (ListView) rootView.findViewById(R.id.list_view_news);
        // The pager is set up only for these two hosts.
        if (getActivity() instanceof FeedItemDetailActivity || getActivity() instanceof NewsFragmentDetailPager) {
            setupPager();
        }
        setupShareButton();
        return rootView;
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onMessageEvent(ErrorResult event) {
        // Hiding the progress view on the fragment's own errors stops the spinner even though no
        // item arrived.
        if (TAG.equalsIgnoreCase(event.getTag())) {
            DebugLog.logWarning(TAG, event.getMessage());
            DebugLog.logWarning(TAG, event.getCode());
            showContent();
        }
    }

    /**
     * NewsItemHolder is not filtered by tag, so each delivered event appends an item.
     */
    @Subscribe
    public void onMessageEvent(NewsItemHolder event) {
        addItem(event.getNews());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        eventBus.register(this);
        if (getActivity() instanceof NewsFragmentDetailPager) {
            // Loading runs only while the list is empty, so resuming after a load does not fetch
            // again; a missing referrer is sent as an empty string.
            if (newsItems.size() == 0) {
                if (!getActivity().getIntent().hasExtra("referrer")) {
                    newsLoader.loadNews(currentItemPk, "", TAG);
                } else {
                    newsLoader.loadNews(currentItemPk, getActivity().getIntent().getStringExtra("referrer"), TAG);
                }
            }
        }
        super.onResume();
    }

    private void addItem(NewsItem newsItem) {
        newsItems.add(newsItem);
        // The pager is refreshed right after each append so the new page appears.
        pagerAdapter.notifyDataSetChanged();
        showContent();
    }

    /**
     * Tells the host that sharing failed; other hosts are not notified.
     */
    private void callHostActivity() {
        if (getActivity() instanceof FeedItemDetailActivity) {
            ((FeedItemDetailActivity) getActivity()).onShareFailed();
        } else if (getActivity() instanceof NewsFragmentDetailPager) {
            ((NewsFragmentDetailPager) getActivity()).onShareFailed();
        }
    }

    private void showContent() {
        progressView.setVisibility(View.GONE);
        // The progress view is hidden for any host, but the pager and share button are shown only
        // in the two pager hosts.
        if (getActivity() instanceof FeedItemDetailActivity || getActivity() instanceof NewsFragmentDetailPager) {
            viewPager.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    private void setupShareButton() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button shares through the host, FeedItemDetailActivity or
                // NewsFragmentDetailPager.
                if (getActivity() instanceof FeedItemDetailActivity) {
                    ((FeedItemDetailActivity) getActivity()).shareCurrentItem();
                } else if (getActivity() instanceof NewsFragmentDetailPager) {
                    ((NewsFragmentDetailPager) getActivity()).shareCurrentItem();
                }
            }
        });
    }

    private void readScreenWidth() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width in pixels, exposed through getScreenWidth and not read elsewhere in this class.
        screenWidth = size.x;
    }

    private void setupPager() {
        pagerAdapter = new NewsDetailPagerAdapter(getActivity(), (ArrayList) newsItems, this);
        viewPager.setAdapter(pagerAdapter);
        if (getActivity() instanceof FeedItemDetailActivity) {
            // The argument item is added only while the list is empty, so a recreated view does
            // not add it twice.
            if (newsItems.size() == 0) {
                NewsItem newsItem = getArguments().getParcelable("arg_news_item_obj");
                if (newsItem != null) {
                    addItem(newsItem);
                }
            } else {
                showContent();
            }

        } else if (getActivity() instanceof NewsFragmentDetailPager) {
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            // List mode: jump to the start index, and add the swipe listener that keeps
            // selectedItem current; single-key mode has no listener.
            if (currentItemPk == null) {
                if (newsItems.size() != 0) {
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(currentIndex);
                    showContent();
                }
                viewPager.addOnPageChangeListener(new NewsFragment.PageChangeListener());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !screenTracked && analytics != null) {
            analytics.trackScreen(getActivity(), TAG);
            screenTracked = true;
        }
    }

    /**
     * Cuts the text to 255 characters before removing the p, b and i tags and &nbsp;, so tag
     * characters count toward the limit; for example "<p>Hi&nbsp;there</p>" becomes "Hithere".
     * Null input or a "news-webview" item gets the fixed fallback text.
     */
    public String formatShareText(String textString, String newsType) {
        String initText;
        if (textString != null && newsType != null && !newsType.equalsIgnoreCase("news-webview")) {
            if (textString.isEmpty()) {
                initText = textString;
            } else if (textString.length() > 255) {
                initText = textString.substring(0, 255);
            } else {
                initText = textString;
            }
            return initText
                    .replace("<p>", "")
                    .replace("</p>", "")
                    .replace("&nbsp;", "")
                    .replace("<b>", "")
                    .replace("</b>", "")
                    .replace("</i>", "")
                    .replace("<i>", "");
        } else {
            return "Find Me in App";
        }
    }

    /**
     * In single-key mode the first item is shared; otherwise the page last reported by the swipe
     * listener, or the start index if none was reported yet.
     */
    public void share() {
        NewsItem item;
        if (currentItemPk != null) {
            item = newsItems.get(0);
        } else if (selectedItem != null) {
            item = selectedItem;
        } else {
            item = newsItems.get(currentIndex);
        }

        if (item == null) {
            callHostActivity();
        } else {
            analytics.trackListAction(getActivity(), NewsFragment.TAG, "News", "share", "id", item.getId());
            String articleSlug = item.getSlug();
            // The canonical id becomes "/news/<slug>", double quotes are removed from the title,
            // and " ... " is added after the shortened description.
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                    .setCanonicalIdentifier(String.format("/news/%s", articleSlug))
                    .setTitle(item.getTitle().replaceAll("\"", ""))
                    .setContentDescription(formatShareText(item.getText(), item.getNewsItemType()) + " ... ")
                    .setContentImageUrl(item.getCover())
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .addContentMetadata("type", "news")
                    .addContentMetadata("key", String.valueOf(item.getId()))
                    .addContentMetadata("title", item.getTitle())
                    .addContentMetadata("install_id", installManager.getInstallKey());
            LinkProperties linkProperties = new LinkProperties()
                    .setChannel("facebook")
                    .setFeature("sharing")
                    .addControlParameter("item_type", "News")
                    .addControlParameter("title", item.getTitle());

            // Any exception thrown by the share helper is reported to the host instead of being
            // rethrown.
            try {
                branchShare.share(getActivity(), branchUniversalObject, linkProperties, item.getTitle());
            } catch (Exception e) {
                callHostActivity();
            }
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the visible pair; when scrolling settles, the last call
            // reports the settled page at offset 0, so selectedItem ends on it.
            selectedItem = newsItems.get(position);
        }

        @Override
        public void onPageSelected(int position) {
            // Each page selection is recorded as a swipe with that item's id.
            analytics.trackListAction(getActivity(), NewsFragment.TAG, "NewsList", "swipe", "id", newsItems.get(position).getId());
        }
    }

}
