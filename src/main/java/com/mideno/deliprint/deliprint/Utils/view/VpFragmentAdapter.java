package com.mideno.deliprint.deliprint.Utils.view;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * SimpleFragmentPagerAdapter with the context given last.
 */
public class VpFragmentAdapter extends SimpleFragmentPagerAdapter {

    public VpFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context) {
        super(context, fm, fragments, titles);
    }
}
