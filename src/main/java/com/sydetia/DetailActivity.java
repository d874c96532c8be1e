/*
 * Lays out detail screens: a subclass calls setupDetailLayout with its screen name and layout,
 * which wraps that layout in a shared detail frame and picks the toolbar set-up by name. Pager
 * screens get a Toolbar from their own layout; other screens get a back arrow on the action bar,
 * and two named screens also get a white action-bar background. The system back key and the home
 * button both go through navigateBack, which reads the flag stored by setupDetailLayout.
 */
package com.sydetia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sydetia.wam.R;

/**
 * Base screen for detail pages. Inflates the given layout into the detail frame and sets up back navigation.
 */
public class DetailActivity extends AppCompatActivity {

    /**
     * Set only by setupDetailLayout; it stays false if a subclass never calls that, so back then
     * just finishes.
     */
    private boolean shouldReturnToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /**
     * Names are compared ignoring case, so "videodetailpager" also counts as a pager screen.
     */
    private boolean isPagerScreen(String screenName) {
        //Pager screens set up their own toolbar, so just check for those pager screen class names
        return screenName.equalsIgnoreCase("NewsFragmentDetailPager") || screenName.equalsIgnoreCase("VideoDetailPager");
    }

    private void setupBackToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    }

    private void navigateBack() {
        // Only when this activity is the last one in its task and the flag is set does back open
        // MainActivity before finishing; in every other case it just finishes and returns to
        // whatever is below.
        if (isTaskRoot()) {
            if (shouldReturnToMain) {
                //Launch the MainActivity if this is the only activity in the stack
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void setBackNavigation(){
        // Checked because no toolbar was installed on this path, so the action bar comes only from
        // the theme.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_back);
        }
    }

    private void setActionBarBackground() {
        ColorDrawable color = new ColorDrawable(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(color);
    }

    protected void setupDetailLayout(String screenName, int layout, boolean shouldReturnToMain) {
        setContentView(R.layout.detail_layout);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.content_frame);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true the inflated views go straight into content_frame, so the
        // returned view is not needed.
        layoutInflater.inflate(layout, viewGroup, true);
        if (isPagerScreen(screenName)) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setupBackToolbar(toolbar);
        } else {
            setBackNavigation();
            if (screenName.equalsIgnoreCase("MovieDetailPageActivity") || screenName.equalsIgnoreCase("PersonActivity")) {
                setActionBarBackground();
            }
        }
        this.shouldReturnToMain = shouldReturnToMain;
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // Returning true marks the home press as handled, so the superclass does not act on it
            // as well.
            case android.R.id.home:
                navigateBack();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
