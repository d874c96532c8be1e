/*
 * Support-library Fragment base that only declares a public no-argument constructor.
 */
package com.sydetia.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment() {
    }
}
