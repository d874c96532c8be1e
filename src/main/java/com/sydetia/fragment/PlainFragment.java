/*
 * Support-library Fragment that adds nothing beyond a public no-argument constructor.
 */
package com.sydetia.fragment;

import android.support.v4.app.Fragment;

public class PlainFragment extends Fragment {

    public PlainFragment() {
    }

}
