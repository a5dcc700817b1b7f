/*
 * Shows public label templates as two lists: a category strip and the templates of the selected
 * category. On first visibility one request without a type_id is posted, and its answer fills both
 * lists from typelist and datalist; the first category is then marked selected and its id kept in
 * sortDataId. Tapping a category clears every other selection flag and posts the same endpoint
 * with that type_id, replacing only the template list. Two retry buttons repeat the matching
 * request, and one loading overlay is added to and removed from rootView around each request.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mideno.deliprint.deliprint.Base.LazyLoadBaseFragment;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.TemBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.GifMovieView;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.View.label.LabelDetialActivity;
import com.mideno.deliprint.deliprint.adapter.BindSelectRecyclerAdapter;
import com.mideno.deliprint.deliprint.adapter.MemberLabelCloudAdapter;
import com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler;
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.mideno.deliprint.deliprint.data.TemSortBO;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * 公版模板界面
 */

public class OpenTypeFragment extends LazyLoadBaseFragment implements View.OnClickListener {
    /**
     * Bound in initBindView; these stay null until initView has run, so no request may finish
     * before that.
     */
    RecyclerView rlvSort;
    RecyclerView rlvItem;
    TextView tvError;
    Button btError;
    TextView tvErrorItem;
    Button btErrorItem;
    private TemBO temBO;
    /**
     * Both lists are created once in initView and afterwards only cleared and refilled, so the
     * adapters built on them keep holding the same objects and notifyDataSetChanged shows the new
     * contents.
     */
    private List<TemSortBO> temsortlist;
    private List<TemContentBO> temlist;
    private BindSelectRecyclerAdapter<TemSortBO> selectAdapter;
    private MemberLabelCloudAdapter itemAdapter;
    /**
     * Id of the selected category; null until a category load returns at least one category or the
     * user taps one. While it is null the item retry button does nothing.
     */
    private String sortDataId;
    /**
     * Inflated on the first showLoading and reused for every later overlay.
     */
    private View mLoadingView;

    public static OpenTypeFragment newInstance() {
        return new OpenTypeFragment();
    }

    /**
     * The first category load starts from the first-visible callback, not from initView.
     */
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        getSort();
    }

    @Override
    protected void initView(View view) {
        initBindView(view);
        temsortlist = new ArrayList<>();
        temlist = new ArrayList<>();
        selectAdapter = new BindSelectRecyclerAdapter<>(temsortlist, R.layout.item_label_sort);
        rlvSort.setAdapter(selectAdapter);
        selectAdapter.setActionHandler(new ItemPositionActionHandler<TemSortBO>() {

            @Override
            public void onItemClick(TemSortBO arg0, int position) {
                // Single selection: every flag is cleared before the tapped one is set, then the
                // whole list is redrawn so the old highlight goes away.
                for (int i = 0; i < temsortlist.size(); i++) {
                    temsortlist.get(i).setSelect(false);
                }
                temsortlist.get(position).setSelect(true);
                selectAdapter.notifyDataSetChanged();
                // Stored before the request so that, if it fails, the item retry button reloads
                // this same category.
                sortDataId = arg0.getId();
                getContent(sortDataId);


            }

            // Only the position overload above reacts to clicks.
            @Override
            public void onItemClick(Object o) {

            }
        });
        itemAdapter = new MemberLabelCloudAdapter(R.layout.item_oneself_list, temlist);
        rlvItem.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Timber.d("点击了，" + temlist.get(position).getLable_name());
                //打开标签详情
                Intent intent = new Intent(getContext(), LabelDetialActivity.class);
                // The tapped template goes to the detail screen as a fastjson string under
                // "tempBo", together with an is_net flag set to true.
                intent.putExtra("tempBo", JSON.toJSONString(temlist.get(position)));
                intent.putExtra("is_net", true);
                startActivity(intent);
            }
        });
        Timber.d("init view");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_error:
                getSort();
                break;
            case R.id.bt_error_item:
                // No id exists yet if the first load failed or returned no categories, so there is
                // nothing to reload.
                if (sortDataId != null) {
                    getContent(sortDataId);
                }
                break;
        }
    }

    private void getSort() {
        showLoading("加载中...");
        HashMap<String, Object> map = new HashMap<>();
        // Same endpoint as getContent; here no type_id is sent, and the answer is read for both
        // the categories and a first template list.
        map.put("type", "1");
        map.put("plat", "1");
        RequestParams params = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getActivity(), params, ServiceInterface.getCloudLable, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String responseStr, String result) {
                // The answer can come after the user has left this page.
                if (getActivity() == null) {
                    return;
                }
                if (success) {
                    //弹框消失
                    dismissLoading();
                    tvError.setVisibility(View.GONE);
                    btError.setVisibility(View.GONE);
                    rlvSort.setVisibility(View.VISIBLE);
                    temBO = JSON.parseObject(result, TemBO.class);
                    Timber.d("temBO:" + temBO.toString());
                    temsortlist.clear();
                    temsortlist.addAll(temBO.getTypelist());
                    // Preselects the first category and remembers its id; with an empty typelist,
                    // sortDataId keeps whatever value it had before.
                    if (temsortlist != null && temsortlist.size() > 0) {
                        temsortlist.get(0).setSelect(true);
                        sortDataId = temsortlist.get(0).getId();
                    }
                    selectAdapter.reset(temsortlist);

                    temlist.clear();
                    temlist.addAll(temBO.getDatalist());
                    itemAdapter.notifyDataSetChanged();
                    showItemEmpty();
                    Timber.d("temlist:" + temlist.toString());
                    // The category error view doubles as the empty view: with no categories it
                    // shows "暂无分类" with a retry button and hides the template list, even when
                    // datalist had entries.
                    if (temsortlist != null && temsortlist.size() >= 1) {
                        tvError.setVisibility(View.GONE);
                        btError.setVisibility(View.GONE);
                        rlvItem.setVisibility(View.VISIBLE);
                    } else {
                        tvError.setVisibility(View.VISIBLE);
                        btError.setVisibility(View.VISIBLE);
                        tvError.setText("暂无分类");
                        rlvItem.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //弹框消失
                    dismissLoading();
                    // The error page replaces the lists only when nothing was loaded before; a
                    // failed reload after a good one leaves the old data on screen.
                    if (temsortlist.size() <= 0 && temlist.size() <= 0) {
                        Drawable drawable_cloud = getResources().getDrawable(R.drawable.ic_networkanomaly);
                        tvError.setCompoundDrawablesWithIntrinsicBounds(null, drawable_cloud, null, null);
                        tvError.setText("加载失败，请稍后再试");
                        tvError.setVisibility(View.VISIBLE);
                        btError.setVisibility(View.VISIBLE);
                        rlvSort.setVisibility(View.GONE);
                        rlvItem.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Shows either the template list or the "暂无模板" empty view, depending on temlist. The item
     * retry button is hidden in both cases because nothing failed. It also removes the loading
     * overlay, so the getSort success path dismisses it twice, which leaves rootView unchanged the
     * second time.
     */
    private void showItemEmpty() {
        dismissLoading();
        if (temlist.size() <= 0) {
            rlvItem.setVisibility(View.INVISIBLE);
            Drawable drawable_cloud = getResources().getDrawable(R.drawable.ic_noequipment);//空
            tvErrorItem.setCompoundDrawablesWithIntrinsicBounds(null, drawable_cloud, null, null);
            tvErrorItem.setText("暂无模板");
            tvErrorItem.setVisibility(View.VISIBLE);
            btErrorItem.setVisibility(View.GONE);
        } else {
            rlvItem.setVisibility(View.VISIBLE);
            tvErrorItem.setVisibility(View.GONE);
            btErrorItem.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads only the template list for the given category; the category list and its selection
     * are not touched. The parameter hides the field of the same name.
     */
    private void getContent(String sortDataId) {
        showLoading("加载中");
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("type_id", sortDataId);
        map.put("plat", "1");
        RequestParams params = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getActivity(), params, ServiceInterface.getCloudLable, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String responseStr, String result) {
                // The answer can come after the user has left this page.
                if (getActivity() == null) {
                    return;
                }
                // Dismissed before branching so the overlay goes away on both outcomes.
                dismissLoading();
                if (success) {
                    temBO = JSON.parseObject(result, TemBO.class);
                    temlist.clear();
                    temlist.addAll(temBO.getDatalist());
                    itemAdapter.notifyDataSetChanged();
                    showItemEmpty();
                } else {
                    // Unlike getSort's failure path, this always hides the template list and shows
                    // the item retry button, even when templates were shown before.
                    Drawable drawable_cloud = getResources().getDrawable(R.drawable.ic_networkanomaly);
                    tvErrorItem.setCompoundDrawablesWithIntrinsicBounds(null, drawable_cloud, null, null);
                    tvErrorItem.setText("加载失败，请稍后再试");
                    tvErrorItem.setVisibility(View.VISIBLE);
                    btErrorItem.setVisibility(View.VISIBLE);
                    rlvItem.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.resetToast();
    }

    /**
     * Returns without an overlay when the fragment has no activity or the activity is finishing.
     * The reused view is first detached from any earlier parent, because a View can have only one
     * parent and addView would throw otherwise. Since there is only one overlay view, repeated
     * calls never stack two copies.
     */
    protected void showLoading(String str) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_view, null);
        }
        GifMovieView gmvGifImage = mLoadingView.findViewById(R.id.iv_loading);
        gmvGifImage.setOnClickListener(null);
        TextView tv_msg = mLoadingView.findViewById(R.id.loading_msg);
        // MATCH_PARENT in both directions makes the overlay cover the whole root view.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        mLoadingView.setLayoutParams(params);
        ViewParent viewParent = mLoadingView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(mLoadingView);
        }
        Timber.d("show Loading");
        ((ViewGroup) rootView).addView(mLoadingView);
    }

    /**
     * Removing a view that is not currently a child of rootView leaves it unchanged, so calling
     * this more than once per request does no harm.
     */
    protected void dismissLoading() {
        Timber.d("dismiss Loading");
        ((ViewGroup) rootView).removeView(mLoadingView);
    }

    private void initBindView(View view) {
        rlvSort = (RecyclerView) view.findViewById(R.id.rlv_sort);
        rlvItem = (RecyclerView) view.findViewById(R.id.rlv_item);
        tvError = (TextView) view.findViewById(R.id.tv_error);
        btError = (Button) view.findViewById(R.id.bt_error);
        tvErrorItem = (TextView) view.findViewById(R.id.tv_error_item);
        btErrorItem = (Button) view.findViewById(R.id.bt_error_item);
        // This fragment handles both retry buttons itself, and onClick tells them apart by view
        // id.
        btError.setOnClickListener(this);
        btErrorItem.setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        // The layout must contain rlv_sort, rlv_item, tv_error, bt_error, tv_error_item and
        // bt_error_item, which initBindView looks up.
        return R.layout.fragment_open_type;
    }
}
