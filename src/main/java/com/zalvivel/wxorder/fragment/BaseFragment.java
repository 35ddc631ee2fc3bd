/*
 * Base fragment that keeps its host as a BaseActivity once init runs.
 */
package com.zalvivel.wxorder.fragment;

import android.support.v4.app.Fragment;

import com.zalvivel.wxorder.BaseActivity;

public class BaseFragment extends Fragment {

    protected BaseActivity context;

    /**
     * Call after attachment: before then getActivity returns null and context stays null, and a
     * host not extending BaseActivity makes the cast throw.
     */
    protected void init() {
        context = (BaseActivity) getActivity();
    }
}
