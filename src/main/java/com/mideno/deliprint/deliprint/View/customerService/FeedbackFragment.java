/*
 * Shows one page of the feedback screen: a paged, pull-to-refresh list of questions, filtered by
 * the status passed to newInstance. Each fetch posts status, page and page_size to
 * getFeedBackList. The callback fills questionListBOS, creates or resets the load-more adapter,
 * and switches between the list, an empty tip and an error view. Load-more raises page and fetches
 * again, while pull-to-refresh, the retry button and, for the unresolved page only, a
 * FeedBackSucceedEvent all restart from page 1.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.EvenBus.FeedBackSucceedEvent;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.bind.BindLoadableRecyclerAdapter;
import com.mideno.deliprint.deliprint.bind.ItemActionHandler;
import com.mideno.deliprint.deliprint.bind.OnLoadListener;
import com.mideno.deliprint.deliprint.data.QuestionListBO;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class FeedbackFragment extends Fragment implements View.OnClickListener {

    RecyclerView rlvFeedback;

    SwipeRefreshLayout srlFeedback;
    TextView tvError;
    Button btError;

    private BindLoadableRecyclerAdapter<QuestionListBO> adapter;

    private List<QuestionListBO> questionListBOS;

    private int mBackType;//未解决0 已解决1

    /**
     * Page number sent with the next request, counting from 1; page 1 replaces the list and later
     * pages append to it. pageSize also serves as the test for whether more pages may exist.
     */
    private int page = 1;
    private int pageSize = 20;

    private static int FEEDBACK_DES_RESULT = 10086;

    /**
     * The type is stored in the fragment arguments so it survives recreation by the
     * FragmentManager; initView reads it back.
     */
    public static FeedbackFragment newInstance(int backType) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putInt("key_feedback_type", backType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_feedback, container, false);
        // Registered here and unregistered in onDestroyView, so events arrive only while there is
        // a view to refresh.
        EventBus.getDefault().register(this);
        initBindView(view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The adapter is set on this view's list only, so the next view's first load makes its own.
        adapter = null;
    }

    public void initView() {
        srlFeedback.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
                Timber.e("下拉刷新的,请求数据");
            }
        });
        // The list exists only after onCreateView. getLoadedQuestionCount must not be called
        // before the view has been created.
        questionListBOS = new ArrayList<>();
        mBackType = getArguments().getInt("key_feedback_type");
        rlvFeedback.setLayoutManager(new LinearLayoutManager(getContext()));
        // First load for this view, using page as it stands, which is 1 on a new fragment.
        getFeedbackDes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_error:
                pullRefresh();
                break;
        }
    }

    private void pullRefresh() {
        // Back to the first page, so the response replaces the rows instead of appending to them.
        page = 1;
        getFeedbackDes();
    }

    public int getLoadedQuestionCount(){
        return questionListBOS.size();
    }

    private void getFeedbackDes() {
        Timber.d("page:" + page);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("status", mBackType);
        paramsMap.put("page", page);
        paramsMap.put("page_size", pageSize);
        RequestParams params = ParamUtil.requestParams(paramsMap);
        // postWithLoding is given the hosting activity; the callback below is where rows, the
        // adapter and the tip and error views change after each request.
        MidenoService.postWithLoding(getActivity(), params, ServiceInterface.getFeedBackList,
                new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean isSuccess, String msg, String result) {
                        // A fragment no longer added has no resources to show the result with.
                        if (!isAdded()) return;
                        // Stops the swipe spinner for every outcome, success or failure.
                        srlFeedback.setRefreshing(false);
                        if (isSuccess) {
                            List<QuestionListBO> bos = JSON.parseArray(result, QuestionListBO.class);
                            // A null or empty parse result goes to the else branch below.
                            if (bos != null && bos.size() > 0) {
                                tvError.setVisibility(View.GONE);
                                rlvFeedback.setVisibility(View.VISIBLE);
                                if (page == 1) {
                                    questionListBOS.clear();
                                }
                                questionListBOS.addAll(bos);
                                // The first non-empty result for this view creates the adapter;
                                // later results reset it with the same list object.
                                if (adapter == null) {
                                    adapter = new BindLoadableRecyclerAdapter<>(questionListBOS, R.layout.item_feedback_list);
                                    rlvFeedback.setAdapter(adapter);
                                } else {
                                    adapter.reset(questionListBOS);
                                }
                                // A full page means more may follow. With 45 rows on the server,
                                // pages 1 and 2 return 20 each and keep load-more open, then page
                                // 3 returns 5 and marks the list complete at 45 rows.
                                if (bos.size() >= pageSize) {
                                    adapter.onFinishLoad();
                                } else {
                                    adapter.onCompleted();
                                }
                                showTips();
                                // The click handler is set again on each successful load. A tap
                                // opens FeedbackDesActivity in reply mode with that row's id.
                                adapter.setActionHandle(new ItemActionHandler<QuestionListBO>() {
                                    @Override
                                    public void onItemClick(QuestionListBO Bean) {
                                        startActivity(new Intent(getContext(), FeedbackDesActivity.class)
                                                .putExtra("key_feedback_type", "key_feedback_des_type_reply")
                                                .putExtra("key_feedback_type_id", Bean.getId()));
                                    }
                                });
                                if (bos.size() >= pageSize) {
                                    // Registered only after a full page; the listener raises page
                                    // before fetching, so the response is appended.
                                    adapter.setOnLoadListener(new OnLoadListener() {
                                        @Override
                                        public void onLoad() {
                                            page++;
                                            getFeedbackDes();
                                        }
                                    });
                                }
                            } else {
                                // An empty page 1 clears the rows shown before; an empty later
                                // page ends load-more.
                                if (page == 1) {
                                    questionListBOS.clear();
                                }
                                if (adapter != null) {
                                    adapter.reset(questionListBOS);
                                    adapter.onCompleted();
                                }
                                showTips();
                            }
                        } else {
                            // When nothing is shown yet, the list is replaced by the network-error
                            // tip and a retry button that calls pullRefresh. When rows are already
                            // present, the adapter shows its load-failure state instead and the
                            // rows stay.
                            if (adapter == null && questionListBOS.size() <= 0) {
                                tvError.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_networkanomaly), null, null);
                                tvError.setText("加载失败，请稍后再试");
                                tvError.setVisibility(View.VISIBLE);
                                btError.setVisibility(View.VISIBLE);
                                rlvFeedback.setVisibility(View.GONE);
                            } else {
                                adapter.onLoadFail();
                            }
                        }
                    }
                });
    }

    /**
     * Shows the no-feedback tip when the list is empty and hides the retry button in both cases.
     * The list view's visibility is set only when there are rows.
     */
    private void showTips(){
        if (questionListBOS.size()<=0){
            tvError.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.ic_feedback_nodata),null,null);
            tvError.setText("暂无反馈");
            tvError.setVisibility(View.VISIBLE);
            btError.setVisibility(View.GONE);
        }else{
            tvError.setVisibility(View.GONE);
            btError.setVisibility(View.GONE);
            rlvFeedback.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread, so the refresh can touch views directly. Only the unresolved
     * page (type 0) reloads, starting again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedBackSucceedEvent event) {
        Timber.d(",mBackType:" +mBackType);
        if (mBackType == 0) {
            pullRefresh();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing is started here and ended in onPause, so the two always come in
        // pairs.
        MobclickAgent.onPageStart("FeedbackFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedbackFragment");
    }

    private void initBindView(View v) {
        rlvFeedback = (RecyclerView) v.findViewById(R.id.rlv_feedback);
        srlFeedback = (SwipeRefreshLayout) v.findViewById(R.id.srl_feedback);
        tvError = (TextView) v.findViewById(R.id.tv_error);
        btError = (Button) v.findViewById(R.id.bt_error);
        btError.setOnClickListener(this);
    }
}
