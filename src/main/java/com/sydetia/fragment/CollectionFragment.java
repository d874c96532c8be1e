/*
 * Lists a feed collection's items with a vertical LinearLayoutManager. The item key from a
 * CollectionActivity intent picks the source. With no key, onCreateView reads the FeedItem
 * argument and sets the title. With a key, onResume asks NewsPresenter for the item and the
 * NewsItemHolder event builds the list. Both paths end in setupAdapter, and bus events are handled
 * only between onResume and onPause.
 */
package com.sydetia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.CollectionActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.CollectionAdapter;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

import in.sydetia.c.ErrorResult;
import in.sydetia.c.NewsItemHolder;
import in.sydetia.model.FeedCollectionItems;
import in.sydetia.model.FeedItem;
import in.sydetia.model.NewsItem;
import in.sydetia.presenter.NewsPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows a feed collection in a vertical list. Items come from the feed item argument or, when the
 * host passes "cur_item_pk", from a NewsItemHolder event after a request.
 */
public class CollectionFragment extends Fragment {

    @BindView(R.id.txt_col_title)
    TextView collectionTitle;
    @BindView(R.id.rv_col_items)
    RecyclerView mRecyclerView;
    EventBus eventBus;

    EventTracker analytics;
    NewsPresenter collectionApi;

    /**
     * This class reads only the feed item argument; the "type" entry is not read here.
     */
    public static CollectionFragment newInstance(FeedItem feedItem) {
        CollectionFragment collectionFragment = new CollectionFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("arg_feed_item_obj", feedItem);
        arguments.putString("type", "collections");
        collectionFragment.setArguments(arguments);
        return collectionFragment;
    }

    /**
     * Non-null only when the host is CollectionActivity and its intent holds "cur_item_pk"; it
     * decides which of the two load paths runs.
     */
    private String curItemPk;

    private ArrayList<FeedCollectionItems> items;
    private CollectionAdapter adapter;

    public CollectionFragment() {
        //Required empty public constructor
    }

    /**
     * Needs the bound views because it sets the title; the item array is copied into a new
     * ArrayList for the adapter.
     */
    private void loadItemsFromArguments() {
        FeedItem feedItem = getArguments().getParcelable("arg_feed_item_obj");
        collectionTitle.setText(feedItem.getTitle());
        items = new ArrayList<>(Arrays.asList(feedItem.getContent().getItems()));
        setupAdapter(feedItem.getContent().collection_type);
    }

    /**
     * Called for each new item set; it builds a fresh adapter and layout manager over this.items
     * rather than updating the old adapter.
     */
    private void setupAdapter(String collectionType) {
        this.adapter = new CollectionAdapter(getActivity(), this.items, collectionType);
        this.mRecyclerView.setAdapter(this.adapter);
        this.mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        setUserVisibleHint(getUserVisibleHint());


        // Any other host leaves curItemPk null, so the arguments path is used.
        if (getActivity() instanceof CollectionActivity) {
            Bundle extras = getActivity().getIntent().getExtras();
            curItemPk = extras.getString("cur_item_pk");
        }


    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.collection_rv_layout, container, false);
        ButterKnife.bind(this, rootView);
        // Skipped when a key was passed; the list then stays empty until the NewsItemHolder event
        // arrives.
        if (curItemPk == null) {
            loadItemsFromArguments();
        }
        return rootView;
    }


    @Subscribe
    public void onEvent(final ErrorResult errorResult) {
        if ("CollectionFragment".equalsIgnoreCase(errorResult.getTag())) {
            DebugLog.logWarning("CollectionFragment", errorResult.getMessage());
            DebugLog.logDebug("CollectionFragment", errorResult.getCode());
        }
    }

    /**
     * No tag check here: any NewsItemHolder delivered while registered replaces the items, and the
     * title view keeps its text.
     */
    @Subscribe
    public void onEvent(final NewsItemHolder holder) {
        final NewsItem item = holder.getNews();
        this.items = new ArrayList<>(Arrays.asList(item.getItems()));
        setupAdapter(item.collection_type);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
        // Items are only loaded from the arguments when no item key was passed, so they may still be missing here
        if (this.curItemPk != null && (this.items == null || this.items.size() == 0)) {
            // A missing referrer extra is sent as null; the "CollectionFragment" tag matches the
            // one the error handler filters on.
            if (!getActivity().getIntent().hasExtra("referrer")) {
                collectionApi.loadNews(curItemPk, null, "CollectionFragment");
            } else {
                collectionApi.loadNews(curItemPk, getActivity().getIntent().getStringExtra("referrer"), "CollectionFragment");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracks the screen at most once per instance and only once analytics is set; the call in
        // onCreate re-sends the current hint so a page marked visible earlier is still counted.
        if (isVisibleToUser && !analyticsSent && analytics != null) {
            analytics.trackScreen(getActivity(), "CollectionFragment");
            analyticsSent = true;
        }
    }

    private boolean analyticsSent;
}
