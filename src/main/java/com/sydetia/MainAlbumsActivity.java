/*
 * Shows the frag_album_layout layout as a screen, with no further logic.
 */
package com.sydetia;

import android.os.Bundle;

import com.sydetia.wam.R;

public class MainAlbumsActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_album_layout);
    }
}
