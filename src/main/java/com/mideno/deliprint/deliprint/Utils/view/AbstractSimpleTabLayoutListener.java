/*
 * Gives empty onTabUnselected and onTabReselected bodies, so a subclass of this TabLayout listener
 * only has to implement onTabSelected.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import com.google.android.material.tabs.TabLayout;

/**
 * 取消需要重复实现三个方法
 * 只实现onTabSelected即可
 */
public abstract class AbstractSimpleTabLayoutListener implements TabLayout.BaseOnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
