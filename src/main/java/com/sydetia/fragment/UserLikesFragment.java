/*
 * Shows liked photos in a two-column staggered grid and opens the photo pager when a cell is
 * tapped. No load is started here. Callers use showLoading, then addPhotos with the results, which
 * either appends the photos and shows the grid or shows the no-likes message. The adapter and the
 * click handler share the photos list, so a tapped position indexes the same photos the grid
 * displays. Screen tracking is sent once, the first time the fragment is visible after injection.
 */
package com.sydetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.PhotoDetailPager;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.AlbumPhotoRecyclerAdapter;
import com.sydetia.customview.SpacingItemDecoration;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ItemClickDetector;
import com.sydetia.wam.R;

import in.sydetia.model.AlbumPhoto;

import java.util.ArrayList;
import java.util.List;

public class UserLikesFragment extends Fragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar_view)
    public View mProgressBar;
    @BindView(R.id.follow_progress_bar)
    public LinearLayout mProgressLayout;
    @BindView(R.id.info_text)
    public TextView mInfo;
    @BindView(R.id.img_like)
    public ImageView imgLike;

    EventTracker analytics;

    private final String screenName = "UserLikesFragment";
    private StaggeredGridLayoutManager layoutManager;
    private ItemClickDetector itemClickListener;
    private AlbumPhotoRecyclerAdapter adapter;
    /**
     * Shared with the adapter. The list is only cleared and appended to, never replaced, so the
     * adapter always sees the current contents.
     */
    private List<AlbumPhoto> photos = new ArrayList<>();
    private boolean analyticsSent;


    private void setupRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new AlbumPhotoRecyclerAdapter(getActivity(), photos);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(12, false, true));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * This hides mProgressBar but not mProgressLayout, leaves the grid hidden, and shows imgLike
     * with the no-likes text.
     */
    private void showEmptyState() {
        mProgressBar.setVisibility(View.GONE);
        mInfo.setText(getResources().getString(R.string.txt_profile_no_likes));
        imgLike.setVisibility(View.VISIBLE);
        mInfo.setVisibility(View.VISIBLE);
    }

    private void setupItemClickListener() {
        itemClickListener = new ItemClickDetector(getActivity(), new ItemClickDetector.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast holds because photos is created as an ArrayList and never reassigned.
                openPhotoDetail((ArrayList<AlbumPhoto>) photos, position);
            }
        });
    }


    /**
     * Must be called after onCreateView, because it uses the adapter and the bound views.
     */
    public void showLoading() {
        if (photos.size() != 0) {
            photos.clear();
            adapter.notifyDataSetChanged();
        }

        mRecyclerView.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);
    }


    public void openPhotoDetail(ArrayList<AlbumPhoto> photos, int position) {
        // position must index into photos, since this call runs before the try block.
        analytics.trackGridAction(getActivity(), screenName, "ImageList", "click", "id", photos.get(position).getId(), position);
        try {
            // A copy is put into the intent, so a later clear of photos does not change the list
            // that was handed over.
            ArrayList<AlbumPhoto> photosCopy = new ArrayList<AlbumPhoto>(photos);
            Intent i = new Intent(getActivity(), PhotoDetailPager.class);
            i.putExtra("cur_index", position);
            i.putExtra("album_photos_list", photosCopy);

            startActivity(i);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } catch (Exception e) {
            DebugLog.logWarning(screenName, "Opening the photo failed: " + e.getMessage());
        }
    }

    /**
     * An empty batch shows the empty state even when earlier batches already added photos.
     */
    public void addPhotos(List<AlbumPhoto> results) {
        if (results.size() != 0) {
            photos.addAll(results);
            adapter.notifyDataSetChanged();
            showContent();
        } else
            showEmptyState();
    }

    public void showContent() {
        mProgressLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        // Repeats the visibility hint now that analytics is injected, because an earlier hint
        // would have been skipped while it was null.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.follow_rv, container, false);

        ButterKnife.bind(this, v);
        // The click detector has to exist before it is added as a touch listener, so these two
        // lines must stay in this order.
        setupItemClickListener();
        mRecyclerView.addOnItemTouchListener(itemClickListener);
        setupRecyclerView();

        return v;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !analyticsSent && analytics != null) {
            analytics.trackScreen(getActivity(), screenName);
            analyticsSent = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
