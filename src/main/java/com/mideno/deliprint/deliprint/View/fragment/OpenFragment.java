/*
 * Hosts two child fragments, a type tab and a size tab, in the fl_temple container and switches
 * between them by hiding and showing, so a tab that has been added once stays attached. initView
 * binds the header views and wires their clicks, then builds the children, reusing any already
 * held by the child fragment manager under the two tags, and shows the type tab. A header click
 * restyles both titles and indicator lines, then calls showFragment, while the search icon opens
 * SearchTemActivity. initFragment must run before showFragment, because the commit step reads
 * mFragmentManager.
 */
package com.mideno.deliprint.deliprint.View.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mideno.deliprint.deliprint.Base.LazyLoadBaseFragment;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.View.label.SearchTemActivity;
import com.mideno.deliprint.deliprint.fragment.OpenSizeFragment;
import com.mideno.deliprint.deliprint.fragment.OpenTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class OpenFragment extends LazyLoadBaseFragment implements View.OnClickListener {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private TextView tvSort,tvSize;
    private LinearLayout lySort,lySize;
    private OpenTypeFragment openTypeFragment;
    private OpenSizeFragment openSizeFragment;
    private View lineHistory,lineSave;
    /**
     * These tags are used both when a child is first added and when it is looked up again after
     * the host is recreated.
     */
    public static final String FRAGMENT_FLAG_TYPE = "fragment_flag_type";
    public static final String FRAGMENT_FLAG_SIZE = "fragment_flag_size";
    private ImageView search;
    private FrameLayout flTemple;

    public static OpenFragment newInstance() {
        return new OpenFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_open;
    }

    @Override
    protected void initView(View view) {
        initBindView(view);
        initFragment();
    }

    private void initFragment() {
        mFragmentManager = getChildFragmentManager();
        // After recreation the child manager restores fragments it had added, so finding them by
        // tag keeps a second copy from being stacked on top of the restored one.
        Fragment typeTab = mFragmentManager.findFragmentByTag(FRAGMENT_FLAG_TYPE);
        Fragment sizeTab = mFragmentManager.findFragmentByTag(FRAGMENT_FLAG_SIZE);
        openTypeFragment = typeTab instanceof OpenTypeFragment
                ? (OpenTypeFragment) typeTab : OpenTypeFragment.newInstance();
        openSizeFragment = sizeTab instanceof OpenSizeFragment
                ? (OpenSizeFragment) sizeTab : OpenSizeFragment.newInstance();
        setDefaultFirstFragment();
    }

    private void setDefaultFirstFragment() {
        showFragment(openTypeFragment, FRAGMENT_FLAG_TYPE);
    }

    /**
     * Each switch builds one transaction that hides both known children, then adds the target on
     * first use or shows it otherwise. Only the target ends up visible.
     */
    public void showFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideAllFragment(ft);
        if (!fragment.isAdded()) {
            ft.add(R.id.fl_temple, fragment, tag);
        } else {
            ft.show(fragment);
        }
        commitShowFragment(ft, fragment);
    }

    /**
     * show is applied again here so it also covers the add branch. commitAllowingStateLoss lets a
     * switch go through after state is saved, and that switch is not restored.
     * executePendingTransactions runs the transaction now, so isAdded is already true on the next
     * click and the same fragment is not added twice.
     */
    public void commitShowFragment(FragmentTransaction ft, Fragment fragment) {
        ft.show(fragment);
        ft.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    public void hideAllFragment(FragmentTransaction ft) {
        hideFragment(ft, openTypeFragment);
        hideFragment(ft, openSizeFragment);
    }

    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.resetToast();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The selected title is bold at size 15 and the other is plain at 13. For the sort
            // header, line_save is shown and line_history is hidden. The size branch below mirrors
            // this.
            case R.id.ly_sort:
                tvSort.getPaint().setFakeBoldText(true);
                tvSize.getPaint().setFakeBoldText(false);
                tvSort.setTextSize(15);
                tvSize.setTextSize(13);
                lineSave.setVisibility(View.VISIBLE);
                lineHistory.setVisibility(View.GONE);
                showFragment(openTypeFragment,FRAGMENT_FLAG_TYPE);
                break;
            case R.id.ly_size:
                tvSort.getPaint().setFakeBoldText(false);
                tvSize.getPaint().setFakeBoldText(true);
                tvSort.setTextSize(13);
                tvSize.setTextSize(15);
                lineSave.setVisibility(View.GONE);
                lineHistory.setVisibility(View.VISIBLE);
                showFragment(openSizeFragment,FRAGMENT_FLAG_SIZE);
                break;
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchTemActivity.class));
                break;
        }
    }

    private void initBindView(View view) {
        tvSort = view.findViewById(R.id.tv_sort);
        lineSave = view.findViewById(R.id.line_save);
        lySort = view.findViewById(R.id.ly_sort);
        tvSize = view.findViewById(R.id.tv_size);
        lineHistory = view.findViewById(R.id.line_history);
        lySize = view.findViewById(R.id.ly_size);
        search = view.findViewById(R.id.search);
        flTemple = view.findViewById(R.id.fl_temple);
        lySort.setOnClickListener(this);
        lySize.setOnClickListener(this);
        search.setOnClickListener(this);
    }
}
