/*
 * Shows a swipeable set of review web pages. The URL list and start index come from the intent
 * extras, and each page is a ReviewWebPageFragment for one URL. The inner adapter reads the
 * activity's reviewUrls, so that list must be set before setAdapter, as onCreate does. The up
 * button closes the screen.
 */
package com.sydetia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.sydetia.fragment.ReviewWebPageFragment;
import com.sydetia.wam.R;

import java.util.List;

public class ReviewSiteActivity extends AppCompatActivity {

    private List<String> reviewUrls;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_site);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.vp_review_website_pager);

        final Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the index is missing, which opens the first page.
        int curIndex = bundle.getInt("cur_index");
        reviewUrls = bundle.getStringArrayList("reviews");

        viewPager.setAdapter(new ReviewSitePagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(curIndex);
    }

    /**
     * As a state pager adapter it may destroy the fragments of distant pages; getItem rebuilds
     * them from the same URL index when they are needed again.
     */
    private class ReviewSitePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        public ReviewSitePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position must be below reviewUrls.size(), which getCount reports to the pager.
            return ReviewWebPageFragment.newInstance(reviewUrls.get(position));
        }

        @Override
        public int getCount() {
            return reviewUrls.size();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
