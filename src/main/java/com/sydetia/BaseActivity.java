package com.sydetia;

/**
 * Base of the album photos screen. setupDetailLayout(screenName, layout, shouldReturnToMain) and
 * the back navigation come from DetailActivity: the layout goes into detail_layout's content
 * frame under the support action bar, and back leads to MainActivity when the screen was opened
 * on its own (from a notification).
 */
public class BaseActivity extends DetailActivity {
}
