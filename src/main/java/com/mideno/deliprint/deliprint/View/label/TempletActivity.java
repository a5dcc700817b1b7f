/*
 * Hosts the template screen, which has two tabs sharing one container: the user's own labels and
 * the print history. onCreate binds views, finds or creates both fragments by tag, shows the
 * own-labels fragment first and starts network monitoring. Connect and disconnect events from that
 * monitoring are forwarded to the own-labels fragment. Tab clicks swap fragments with a
 * hide-all-then-show transaction and adjust the toolbar controls. The done button, the
 * delete-history button and the show_edit event are relayed through EventBus using string ids.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Http.NetworkBroadcastReceiverHelper;
import com.mideno.deliprint.deliprint.Http.NetworkStateService;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.fragment.OneSelfFragment;
import com.mideno.deliprint.deliprint.fragment.PrintHistoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模板
 */
public class TempletActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rlToolbar;
    ImageView imgBack;
    TextView tvSave;
    View lineSave;
    LinearLayout lySave;
    TextView tvHistory;
    View lineHistory;
    LinearLayout lyHistory;
    /**
     * Tag under which the own-labels fragment is added, so it can be found again after recreation.
     */
    public static final String FRAGMENT_FLAG_ONESELF = "fragment_flag_oneself";
    private OneSelfFragment oneSelfFragment;
    ImageView search;
    private FragmentManager mFragmentManager;
    TextView deleteHistory;
    /**
     * Tag for the print-history fragment, used the same way.
     */
    public static final String FRAGMENT_FLAG_OPEN = "fragment_flag_open";
    private PrintHistoryFragment openFragment;
    FrameLayout flTemple;
    /**
     * Intent for the network state service started in registerNetWorkStateChanged.
     */
    private Intent mNetworkStatusIntent;
    private NetworkBroadcastReceiverHelper mNetworkBroadcastReceiverHelper;
    TextView tvIncludeRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templet_new);
        initBindView();
        initFragment();
        // Runs after initFragment, so the network callbacks already find oneSelfFragment set. They
        // still guard against null.
        registerNetWorkStateChanged();
    }

// 网络变化注册
    private void registerNetWorkStateChanged() {
        //启动网络状态监听服务
        mNetworkStatusIntent = new Intent(this, NetworkStateService.class);
        startService(mNetworkStatusIntent);
        //注册网络状态监听广播监听网络状态改变
        mNetworkBroadcastReceiverHelper = new NetworkBroadcastReceiverHelper(this, new NetworkBroadcastReceiverHelper.OnNetworkStateChangedListener() {
            @Override
            public void onConnected() {
                if (null != oneSelfFragment) {
                    oneSelfFragment.onNetworkStateChanged(true);
                }
            }

            @Override
            public void onDisConnected() {
                if (null != oneSelfFragment) {
                    oneSelfFragment.onNetworkStateChanged(false);
                }
            }

            @Override
            public void onConnecting() {

            }
        });
        // This registration is undone in onDestroy.
        mNetworkBroadcastReceiverHelper.register();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may still hold the fragments under their tags.
        // Reusing them avoids adding a second copy to the container.
        oneSelfFragment = (OneSelfFragment) mFragmentManager.findFragmentByTag(FRAGMENT_FLAG_ONESELF);
        if (oneSelfFragment == null) {
            oneSelfFragment = OneSelfFragment.newInstance();
        }
        openFragment = (PrintHistoryFragment) mFragmentManager.findFragmentByTag(FRAGMENT_FLAG_OPEN);
        if (openFragment == null) {
            openFragment = PrintHistoryFragment.newInstance();
        }
        setDefaultFirstFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity event) {
        switch (event.getId()) {
            case "show_edit":
                tvIncludeRight.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Public hook for hiding the search icon. INVISIBLE keeps its space in the toolbar, unlike the
     * GONE used when switching tabs.
     */
    public void changeSearchIcon(boolean hide) {
        if (hide) {
            search.setVisibility(View.INVISIBLE);
        } else {
            search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置Home Fragment（默认显示的Fragment）
     */
    private void setDefaultFirstFragment() {
        showFragment(oneSelfFragment, FRAGMENT_FLAG_ONESELF);
    }

    public void showFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        //开启Fragment事务
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both known fragments are hidden first, so only the requested one remains visible after
        // the commit.
        hideAllFragment(fragmentTransaction);

        // A fragment is added once with its tag. After that it is only shown, which keeps its
        // existing views and state.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_temple, fragment, tag);
        } else {
            fragmentTransaction.show(fragment);
        }

        // 使用此方式显示能解决onSaveInstanceState方法后不能使用commit()的问题
        commitShowFragment(fragmentTransaction, fragment);
    }


    /**
     * 显示fragment，使用commitAllowingStateLoss()提交并立即执行事务
     */
    public void commitShowFragment(FragmentTransaction ft, Fragment fragment) {
        // The extra show has no further effect after add or show. commitAllowingStateLoss avoids
        // the IllegalStateException that commit throws after onSaveInstanceState, and
        // executePendingTransactions applies the change immediately.
        ft.show(fragment);
        ft.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    /**
     * 隐藏所有fragment
     */
    public void hideAllFragment(FragmentTransaction fragmentTransaction) {
        hideFragment(fragmentTransaction, oneSelfFragment);
        hideFragment(fragmentTransaction, openFragment);
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (null != fragment) {
            fragmentTransaction.hide(fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in registerNetWorkStateChanged, so the receiver does not outlive the
        // activity.
        mNetworkBroadcastReceiverHelper.unregister();
    }

    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
        lineSave = findViewById(R.id.line_save);
        lySave = (LinearLayout) findViewById(R.id.ly_save);
        tvHistory = (TextView) findViewById(R.id.tv_history);
        lineHistory = findViewById(R.id.line_history);
        lyHistory = (LinearLayout) findViewById(R.id.ly_history);
        search = (ImageView) findViewById(R.id.search);
        deleteHistory = (TextView) findViewById(R.id.delete_history);
        tvIncludeRight = (TextView) findViewById(R.id.tv_include_right);
        rlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        flTemple = (FrameLayout) findViewById(R.id.fl_temple);
        imgBack.setOnClickListener(this);
        lySave.setOnClickListener(this);
        lyHistory.setOnClickListener(this);
        search.setOnClickListener(this);
        deleteHistory.setOnClickListener(this);
        tvIncludeRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ly_save:
                /**
                 * 点击自造标签
                 */
                lineSave.setVisibility(View.VISIBLE);
                search.setVisibility(View.VISIBLE);
                lineHistory.setVisibility(View.GONE);
                deleteHistory.setVisibility(View.GONE);
                showFragment(oneSelfFragment, FRAGMENT_FLAG_ONESELF);
                break;
            case R.id.ly_history:
                /**
                 * 点击打印记录
                 */
                tvIncludeRight.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventBusEntity("hide_edit"));
                lineSave.setVisibility(View.GONE);
                lineHistory.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                deleteHistory.setVisibility(View.VISIBLE);
                showFragment(openFragment, FRAGMENT_FLAG_OPEN);
                break;
            case R.id.search:
                /**
                 * 点击搜索
                 */
                startActivity(new Intent(this, SearchTemActivity.class));
                break;
            case R.id.tv_include_right:
                /**
                 * 点击完成
                 */
                tvIncludeRight.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventBusEntity("hide_edit"));
                break;
            case R.id.delete_history:
                // Nothing is deleted here. The delete_history event is left to whichever
                // subscriber handles it.
                EventBus.getDefault().post(new EventBusEntity("delete_history"));
                break;
        }
    }


}
