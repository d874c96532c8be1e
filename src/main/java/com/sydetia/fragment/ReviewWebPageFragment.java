package com.sydetia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydetia.SydeTiaApplication;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ReviewWebPageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReviewWebPageFragment extends Fragment {
    EventTracker analytics;


    private String reviewUrl;


    /**
     * This flag is not saved in instance state, so a recreated fragment tracks the screen again.
     */
    private boolean tracked;

    private final String tag = "ReviewWebPageFragment";

    public ReviewWebPageFragment() {}


    /**
     * Stores the url under "review_url" for onCreate to read back. A fragment built with the bare
     * constructor has no arguments there.
     */
    public static final ReviewWebPageFragment newInstance(String url)
    {
        ReviewWebPageFragment f = new ReviewWebPageFragment();
        Bundle bdl = new Bundle();
        bdl.putString("review_url", url);
        f.setArguments(bdl);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A pager sets the visible hint before onCreate, while analytics is still null, so the
        // hint is applied again once injected.
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        setUserVisibleHint(getUserVisibleHint());
        reviewUrl = getArguments().getString("review_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_review_webpage, container, false);
        WebView wv = (WebView) root.findViewById(R.id.wv_review_website);
        wv.setWebViewClient(new ReviewWebViewClient());
        wv.loadUrl(reviewUrl);


        return root;
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && !tracked && analytics != null){
            // fragment visible: track the screen only once
            analytics.trackScreen(getActivity(), tag);
            tracked = true;
        }
    }



    public class ReviewWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the url in this same view and returning true keeps link navigation inside
            // this WebView.
            view.loadUrl(url);
            return true;
        }
    }
}
