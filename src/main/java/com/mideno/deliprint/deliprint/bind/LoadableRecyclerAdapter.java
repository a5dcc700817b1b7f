/*
 * Provides a RecyclerView adapter base that keeps a load-more footer at the last position and asks
 * an OnLoadListener for more data. The scroll listener, added on attach and removed on detach,
 * fires when the last position comes into view while loadState is NORMAL: it sets LOADING, posts a
 * footer refresh and calls onLoad. The caller then reports the outcome through onFinishLoad,
 * onLoadFail or onCompleted, each of which sets loadState and posts notifyItemChanged for the last
 * position. Span lookup, full-span params and the refresh all target the last position, so
 * subclasses must place the footer there.
 */
package com.mideno.deliprint.deliprint.bind;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mideno.deliprint.deliprint.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import timber.log.Timber;

/**
 * 可以在RecyclerView尾部自动加载的数据适配器
 */
public abstract class LoadableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 脚布局类型
     */
    protected static final int ITEM_TYPE_FOOTER = 0xffff;

    /**
     * 当前脚布局加载状态
     */

    protected int loadState = LoadState.NORMAL;

    /**
     * 加载状态监听器
     */
    private OnLoadListener onLoadListener;

    /**
     * 绑定自动加载监听器
     *
     * @param onLoadListener 自动加载监听器对象
     */
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 自动加载条目滚动监听器
     * <p>
     * addOnScrollListener
     * removeOnScrollListener
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Returns early with no listener or fewer than two items, so a list holding only one
            // item, such as the footer alone, never loads on scroll.
            if (onLoadListener == null || getItemCount() < 2) {
                return;
            }

            // Stays 0 for layout managers other than the two checked and for an empty staggered
            // grid; GridLayoutManager extends LinearLayoutManager, so it takes the first branch.
            int lastCompletelyVisibleItemPosition = 0;
            // 获取RecyclerView的布局管理器
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // 获取RecyclerView的当前最后一条完全展示的条目的流水ID
            if (layoutManager instanceof LinearLayoutManager) {
                // 线性布局
                lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // 瀑布流布局
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Only the first span's last visible position is compared, and for staggered grids
                // it is the last visible rather than completely visible one; the footer is made
                // full span in onViewAttachedToWindow.
                if (layoutManager.getItemCount() > 0) {
                    // 获取各个列最后一条可见的条目
                    int[] results = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    // 取第一个列的最后条目流水ID
                    lastCompletelyVisibleItemPosition = results[0];
                }
            }
            // 判断是否到达加载条目
            if (lastCompletelyVisibleItemPosition == layoutManager.getItemCount() - 1 && loadState == LoadState.NORMAL) {
                // 开始加载
                loadState = LoadState.LOADING;
                // Setting LOADING before onLoad makes later scroll events fail the NORMAL check,
                // so one load is requested per arrival at the end; the footer refresh is posted so
                // notifyItemChanged runs after this scroll callback returns.
                changeLoadState();
                onLoadListener.onLoad();
            }
        }
    };

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so the adapter
     * must be created on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // In a grid the last position takes the whole row and every other position takes
        // getSpanSize; with span count 3 and 10 items, position 9 gets 3 and positions 0 to 8 get
        // 1 each by default.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == gridManager.getItemCount() - 1) ?
                            gridManager.getSpanCount() : LoadableRecyclerAdapter.this.getSpanSize(position);
                }
            });
        }
        // 在RecyclerView上绑定滚动监听器
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Removing the listener here stops a detached RecyclerView from still triggering loads through
     * this adapter.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // 在RecyclerView上解绑滚动监听器
        recyclerView.removeOnScrollListener(onScrollListener);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so the footer is made full span through its own
        // layout params each time it is attached; other view types keep their params as they are.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams fullSpanLayoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            if (holder.getItemViewType() == ITEM_TYPE_FOOTER) {
                // 设置为全范围显示类型，所以脚布局可以铺满RecylerView的宽度
                fullSpanLayoutParams.setFullSpan(true);
            }
        }
    }

    /**
     * 自定义获取跨度宽度比
     *
     * @param position 位置流水号
     * @return 跨度宽度比
     */
    protected int getSpanSize(int position) {
        // Subclasses override this to widen rows in a GridLayoutManager; it is never asked about
        // the last position.
        return 1;
    }

    /**
     * 脚布局的ViewHolder类
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * 脚布局上的ProgressBar组件
         */
        private ProgressBar mProgressBar;
        /**
         * 脚布局上的TextView组件
         */
        private TextView mTextView;

        /**
         * @param view 脚布局根布局对象
         */
        FooterViewHolder(View view) {
            super(view);
            mProgressBar = view.findViewById(R.id.progress_bar);
            mTextView = view.findViewById(R.id.text);
        }

        /**
         * 根据加载状态变更显示样式
         *
         * @param loadState 加载状态
         */
        void bindLoadState(@LoadState int loadState) {
            Timber.d("bindLoadState:" + loadState);
            // The text is shown again first because COMPLETED with a small list hides it, and a
            // recycled footer must show it in every other state.
            mTextView.setVisibility(View.VISIBLE);

            switch (loadState) {

                // FAIL and NORMAL leave the footer enabled so a tap reaches the click listener
                // from bindFooterViewHolder; LOADING and COMPLETED disable it so taps do nothing.
                case LoadState.FAIL:
                    // 脚布局点击可用
                    itemView.setEnabled(true);
                    // 加载进度条隐藏
                    mProgressBar.setVisibility(View.GONE);
                    // 显示失败文案
                    mTextView.setText(R.string.abs_load_fail);
                    break;

                case LoadState.NORMAL:
                    // 脚布局点击可用
                    itemView.setEnabled(true);
                    // 加载进度条隐藏
                    mProgressBar.setVisibility(View.GONE);
                    // 显示普通文案
                    mTextView.setText(R.string.abs_load_more);
                    break;

                case LoadState.LOADING:
                    // 脚布局点击不可用
                    itemView.setEnabled(false);
                    // 加载进度条显示
                    mProgressBar.setVisibility(View.VISIBLE);
                    // 显示加载中文案
                    mTextView.setText(R.string.abs_load_loading);
                    break;

                // getItemCount is the outer adapter's total count; at 9 the footer shows neither
                // progress bar nor text, at 10 it shows the completed text.
                case LoadState.COMPLETED:
                    // 脚布局点击不可用
                    itemView.setEnabled(false);
                    // 所有item小于10个则不显示progressbar和文字
                    if (getItemCount()<10){
                        // 加载进度条隐藏
                        mProgressBar.setVisibility(View.GONE);
                        // 隐藏文案
                        mTextView.setVisibility(View.GONE);
                    }else {
                        // 加载进度条隐藏
                        mProgressBar.setVisibility(View.GONE);
                        // 显示加载完成文案
                        mTextView.setText(R.string.abs_load_completed);
                    }


                    break;

            }
        }
    }

    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        // 获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 关联脚布局
        View view = inflater.inflate(R.layout.abs_footer_load_more, parent, false);
        return new FooterViewHolder(view);
    }

    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        // The cast requires a holder made by createFooterViewHolder.
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // 设置脚布局的点击监听器
        footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap starts loading whatever the current state, unlike the scroll path which
                // needs NORMAL; it is only reachable while the footer is enabled, in NORMAL or
                // FAIL.
                if (onLoadListener != null) {
                    loadState = LoadState.LOADING;
                    changeLoadState();
                    onLoadListener.onLoad();
                }
            }
        });

        // Each call redraws from the current loadState, so the posted notifyItemChanged brings the
        // footer back here with the new state.
        footerViewHolder.bindLoadState(loadState);
    }

    /**
     * 加载结束
     */
    public void onFinishLoad() {
        // Returning to NORMAL re-arms the scroll trigger for the next arrival at the end of the
        // list.
        loadState = LoadState.NORMAL;
        changeLoadState();
    }

    /**
     * 下拉加载失败
     */
    public void onLoadFail() {
        // FAIL is ignored by the scroll listener, so only a tap on the enabled footer retries.
        loadState = LoadState.FAIL;
        changeLoadState();
    }

    /**
     * 所有数据加载完成
     */
    public void onCompleted() {
        // COMPLETED ends loading: scrolling needs NORMAL and the footer is disabled against taps.
        loadState = LoadState.COMPLETED;
        changeLoadState();
    }

    /**
     * 通知脚布局刷新加载状态
     */
    private void changeLoadState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getItemCount is read when the runnable runs, so the refreshed position is the
                // last one at that moment, which must still be the footer.
                notifyItemChanged(getItemCount() - 1);
            }
        });
    }

    /**
     * Source-only int constants marking the allowed loadState values for bindLoadState's
     * parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadState {
        /**
         * 正常
         */
        int NORMAL = 0x1;
        /**
         * 正在加载
         */
        int LOADING = 0x2;
        /**
         * 加载失败
         */
        int FAIL = 0x3;
        /**
         * 加载完成
         */
        int COMPLETED = 0x4;
    }

}
