/*
 * Tracks whether a fragment is really visible to the user. It turns pager visibility hints,
 * show/hide transactions, resume and pause into three hooks: first visible, visible and hidden.
 * Every signal goes through dispatchUserVisibleHint, which drops repeated states and refuses to
 * show a child while its parent of this base type is hidden, then passes the change on to child
 * fragments of this type. Hints are only acted on after onActivityCreated marks the view as
 * created, and destroying the view rearms the first-visible hook.
 */
package com.mideno.deliprint.deliprint.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import timber.log.Timber;

public abstract class LazyLoadBaseFragment extends Fragment {

    /**
     * Kept across view destruction because onDestroyView never clears it, so a recreated view
     * reuses the hierarchy inflated the first time.
     */
    protected View rootView = null; // 布局文件的根视图
    private boolean mIsFirstVisible = true;// 是否是第一次可见
    private boolean isViewCreated = false; // 是否加载完布局
    private boolean currentVisibleState = false; // 当前显示状态

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false);
        }
        // Runs on every onCreateView, including when the cached view is reused, so initView must
        // tolerate being called again on the same view.
        initView(rootView);
        return rootView;
    }

    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView);


    // ===============处理懒加载

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onActivityCreated are ignored here; super still stores them,
        // and onActivityCreated reads them back through getUserVisibleHint.
        if (isViewCreated) {
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before dispatching so that later hint changes are acted on.
        isViewCreated = true;
        // !isHidden() 默认为展示状态时不会触发 onHiddenChanged 方法 所以此时需要主动调用
        if (!isHidden() && getUserVisibleHint()) {
            // For example, a pager page added with a false hint skips this call; when the pager
            // later sets the hint to true, setUserVisibleHint fires first-visible and then resume.
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Timber.d(getClass().getSimpleName() + "  onHiddenChanged dispatchChildVisibleState  hidden " + hidden);
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    /**
     * 非第一次可见时,在此方法中分发可见事件
     */
    @Override
    public void onResume() {
        super.onResume();
        // A false mIsFirstVisible means the first dispatch has already happened, so this only
        // covers coming back to an already shown fragment; the very first showing is left to
        // onActivityCreated.
        if (!mIsFirstVisible && !isHidden() && !currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends hidden only if a visible state was dispatched before; the duplicate check in
        // dispatchUserVisibleHint would drop it anyway.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    /**
     * 统一处理显示事件
     */
    private void dispatchUserVisibleHint(boolean isVisible) {

        /**
         * 此处进行了限制上一个fragment为隐藏状态时传递给子fragment的状态直接为隐藏状态
         * 比如FragmentA   (show)
         *                   |- FragmentB   (show)
         * -----------------------------------------------------
         * 当A隐藏时会把隐藏状态事件传递给B
         * 但是如果B在这时进行了显示操作(getUserVisibleHint() == true)
         * 所以此时先进行条件限制当A隐藏时不允许B调用显示方法
         */

        //当前fragment为显示状态并且父fragment为隐藏状态时,直接return
        if (isVisible && isParentInvisible()) return;
        //这里限制了不能多次          分发相同事件
        if (currentVisibleState == isVisible) {
            return;
        }
        //更新当前显示状态
        currentVisibleState = isVisible;

        // Order matters. When showing, this fragment's state and hooks are updated before its
        // children are told, so each child's isParentInvisible check sees this parent as visible.
        // When hiding, the children are paused before this fragment.
        if (isVisible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                //保证只调用一次   对用户第一次可见
                onFragmentFirstVisible();
            }
            //对用户可见
            onFragmentResume();
            //分发事件,把显示隐藏事件分发给子类
            dispatchChildVisibleState(true);
        } else {
            //分发事件,把显示隐藏事件分发给子类
            dispatchChildVisibleState(false);
            //对用户不可见
            onFragmentPause();
        }
    }

    /**
     * 判断父fragment的状态
     *
     * @return true 当前fragment所嵌套的父fragment隐藏了时  父fragment不可见
     */
    private boolean isParentInvisible() {
        // A missing parent, or one not of this base type, counts as visible, so top-level
        // fragments are never blocked.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LazyLoadBaseFragment) {
            return !((LazyLoadBaseFragment) parentFragment).isSupportVisible();
        }
        return false;
    }

    private boolean isSupportVisible() {
        return currentVisibleState;
    }

    /**
     * 把隐藏事件分发给它的子类
     */
    private void dispatchChildVisibleState(boolean isVisible) {
        // Only children that are not hidden and whose hint is true are forwarded, so a hidden
        // child tab stays paused when its parent becomes visible.
        FragmentManager fragmentManager = getChildFragmentManager();
        //这里可能返回一个空的集合
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (!fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof LazyLoadBaseFragment) {
                    if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
                        ((LazyLoadBaseFragment) fragment).dispatchUserVisibleHint(isVisible);
                    }
                }
            }
        }
    }

    /**
     * 对用户第一次可见
     */
    public void onFragmentFirstVisible() {
        // Hook for subclasses; this base version only logs.
        Timber.d(getClass().getSimpleName() + "  对用户第一次可见");
    }

    /**
     * 对用户可见
     */
    public void onFragmentResume() {
        Timber.d(getClass().getSimpleName() + "  对用户可见");
    }

    /**
     * 对用户不可见
     */
    public void onFragmentPause() {
        Timber.d(getClass().getSimpleName() + "  对用户不可见");
    }

    /**
     * 视图销毁时重置状态
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both makes the next view cycle behave like a new fragment: hints are ignored
        // until onActivityCreated runs again, and onFragmentFirstVisible fires once more.
        isViewCreated = false;
        mIsFirstVisible = true;
    }
}
