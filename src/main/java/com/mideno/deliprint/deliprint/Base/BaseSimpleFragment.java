/*
 * Fixes the order in which fragment views are set up: each time onCreateView runs it inflates
 * getLayoutId() and calls the three setup hooks, so initData and setListener can rely on the views
 * found in initView. mActivity is set in onAttach, which comes before onCreateView, so the hooks
 * may use it.
 */
package com.mideno.deliprint.deliprint.Base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Fragment template: inflates getLayoutId(), then runs initView, initData and setListener in that
 * order on every new view.
 */
public abstract class BaseSimpleFragment extends Fragment {
    /**
     * The cast throws ClassCastException if the host activity is not a BaseActivity.
     */
    protected BaseActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        initData();
        setListener();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void setListener();
}
