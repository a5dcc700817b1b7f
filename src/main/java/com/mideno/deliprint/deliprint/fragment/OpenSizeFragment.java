/*
 * Shows two linked lists: a list of label sizes (sorts) and a grid of label templates for the
 * chosen size. Loading is lazy: the first time the fragment becomes visible, getSort posts to
 * getCloudLable and fills both lists from one response. Tapping a sort calls getContent, which
 * fetches only that sort's templates. Tapping a template opens LabelDetialActivity with it as
 * JSON. Both adapters are bound to temsortlist and temlist, which are cleared and refilled in
 * place. Each request shows an overlay on the activity's content FrameLayout, and each response
 * handler removes it.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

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

public class OpenSizeFragment extends LazyLoadBaseFragment implements View.OnClickListener {

    RecyclerView rlvSort;
    RecyclerView rlvItem;
    TextView tvError;
    Button btError;
    TextView tvErrorItem;
    Button btErrorItem;
    /**
     * Adapter for the sort list; it draws the selection flag stored on each TemSortBO.
     */
    private BindSelectRecyclerAdapter<TemSortBO> selectAdapter;
    //数据
    private List<TemSortBO> temsortlist;
    private List<TemContentBO> temlist;
    //内容adapter
    private MemberLabelCloudAdapter itemAdapter;
    /**
     * Last parsed response, replaced by both getSort and getContent.
     */
    private TemBO temBO;
    /**
     * The id, width and height of the last chosen sort are kept so the template retry button can
     * repeat getContent. getSort stores only the id, for the first sort; width and height are set
     * only when a sort is tapped.
     */
    private String sortDataId;
    private String sortDataWidth;
    private String sortDataHeight;
    /**
     * One overlay view, inflated once and reused by showLoading and dismissLoading.
     */
    private View mLoadingView;

    public static OpenSizeFragment newInstance() {
        return new OpenSizeFragment();
    }

    /**
     * The lists must exist before the adapters are built, because each adapter is bound to its
     * list and later refills change these same objects.
     */
    @Override
    protected void initView(View view) {
        initBindView(view);
        temsortlist = new ArrayList<>();
        temlist = new ArrayList<>();


        selectAdapter = new BindSelectRecyclerAdapter<TemSortBO>(temsortlist, R.layout.item_label_sort);
        rlvSort.setAdapter(selectAdapter);
        selectAdapter.setActionHandler(new ItemPositionActionHandler<TemSortBO>() {
            @Override
            public void onItemClick(Object model) {

            }

            @Override
            public void onItemClick(TemSortBO sortBo, int position) {
                // Clears every flag and then sets only the tapped row, so exactly one sort is
                // marked. notifyDataSetChanged redraws all rows so the old highlight disappears.
                for (int i = 0; i < temsortlist.size(); i++) {
                    temsortlist.get(i).setSelect(false);
                }
                temsortlist.get(position).setSelect(true);
                selectAdapter.notifyDataSetChanged();
                // The chosen sort is saved before the request so a failed load can be retried with
                // the same values.
                sortDataId = sortBo.getId();
                sortDataWidth = sortBo.getLable_width();
                sortDataHeight = sortBo.getLable_height();
                getContent(sortDataId, sortBo.getLable_width(), sortBo.getLable_height());
            }
        });
        //内容Item
        itemAdapter = new MemberLabelCloudAdapter(R.layout.item_oneself_list, temlist);
        rlvItem.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any template row opens the detail screen, with the model as JSON under "tempBo"
                // and "is_net" set to true.
                Timber.d("点击了，" + temlist.get(position).getLable_name());
                Intent intent = new Intent(getContext(), LabelDetialActivity.class);
                intent.putExtra("tempBo", JSON.toJSONString(temlist.get(position)));
                intent.putExtra("is_net", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        getSort();
    }

    /**
     * 获取尺寸分类
     */
    private void getSort() {
        showLoading("加载中...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "3");
        map.put("plat", "1");
        RequestParams params = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getActivity(), params, ServiceInterface.getCloudLable, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean is, String msg, String data) {
                if (is) {
                    tvError.setVisibility(View.GONE);
                    btError.setVisibility(View.GONE);
                    rlvSort.setVisibility(View.VISIBLE);
                    temBO = JSON.parseObject(data, TemBO.class);
                    Timber.d("temBO:" + temBO.toString());
                    temsortlist.clear();
                    temsortlist.addAll(temBO.getFigurelist());
                    // The first sort is preselected to match the templates in datalist, which
                    // arrive in the same response.
                    if (temsortlist != null && temsortlist.size() > 0) {
                        temsortlist.get(0).setSelect(true);
                        sortDataId = temsortlist.get(0).getId();
                    }
                    selectAdapter.reset(temsortlist);
                    temlist.clear();
                    temlist.addAll(temBO.getDatalist());
                    itemAdapter.notifyDataSetChanged();
                    // showItemEmpty also removes the loading overlay on this success path.
                    showItemEmpty();
                    Timber.d("temlist:" + temlist.toString());
                    if (temsortlist == null || temsortlist.size() < 1) {
                        //暂无分类
                        tvError.setVisibility(View.VISIBLE);
                        btError.setVisibility(View.VISIBLE);
                        tvError.setText("暂无分类");
                        rlvItem.setVisibility(View.INVISIBLE);
                        rlvSort.setVisibility(View.INVISIBLE);
                    } else {
                        tvError.setVisibility(View.GONE);
                        btError.setVisibility(View.GONE);
                        rlvItem.setVisibility(View.VISIBLE);
                        rlvSort.setVisibility(View.VISIBLE);
                    }
                } else {
                    dismissLoading();
                    // A failed reload keeps old data on screen instead of replacing it with the
                    // error view.
                    if (temsortlist.size() > 0 || temlist.size() > 0) {
                        return;
                    } else {
                        //加载失败
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_networkanomaly);
                        tvError.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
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
     * Switches the template area between the list and the "暂无模板" message depending on whether
     * temlist is empty. It also removes the loading overlay, so callers do not call dismissLoading
     * themselves.
     */
    private void showItemEmpty() {
        dismissLoading();
        if (temlist.size() <= 0) {//暂无模板
            rlvItem.setVisibility(View.INVISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_noequipment);
            tvErrorItem.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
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
     * 获取内容
     */
    private void getContent(String id, String width, String heigh) {
        showLoading("加载中");
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "3");
        map.put("type_id", id);
        map.put("plat", "1");
        map.put("width", width);
        map.put("height", heigh);
        RequestParams params = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getActivity(), params, ServiceInterface.getCloudLable, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean is, String msg, String data) {
                dismissLoading();
                if (is) {//加载成功
                    temBO = JSON.parseObject(data, TemBO.class);
                    temlist.clear();
                    temlist.addAll(temBO.getDatalist());
                    itemAdapter.notifyDataSetChanged();
                    showItemEmpty();
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_networkanomaly);
                    tvErrorItem.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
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
        // Clears the toast state kept by ToastUtil when the fragment is destroyed.
        ToastUtil.resetToast();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_open_size;
    }

    /**
     * Looks up the views from the inflated layout and sends both retry buttons to onClick.
     */
    private void initBindView(View view) {
        rlvSort = view.findViewById(R.id.rlv_sort);
        rlvItem = view.findViewById(R.id.rlv_item);
        tvError = view.findViewById(R.id.tv_error);
        btError = view.findViewById(R.id.bt_error);
        tvErrorItem = view.findViewById(R.id.tv_error_item);
        btErrorItem = view.findViewById(R.id.bt_error_item);
        btError.setOnClickListener(this);
        btErrorItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This retry reloads everything, sorts and templates.
            case R.id.bt_error:
                getSort();
                break;
            case R.id.bt_error_item:
                // No template retry happens until a sort id is known, either from getSort or from
                // a tap.
                if (sortDataId != null) {
                    getContent(sortDataId, sortDataWidth, sortDataHeight);
                }
                break;
        }
    }

    /**
     * Does nothing if the activity is gone or finishing, or if its content root is not a
     * FrameLayout. In those cases no overlay is added, and dismissLoading finds nothing to remove.
     */
    protected void showLoading(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        View rootView = getActivity().findViewById(android.R.id.content);
        if (rootView == null || !(rootView instanceof FrameLayout)) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = View.inflate(getContext(), R.layout.common_loading_view, null);
        }
        GifMovieView gifMovieView = mLoadingView.findViewById(R.id.iv_loading);
        gifMovieView.setOnClickListener(null);
        TextView loadingMsg = mLoadingView.findViewById(R.id.loading_msg);
        loadingMsg.setText(msg);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadingView.setLayoutParams(params);
        // The reused overlay may still be attached from an earlier call. A view can have only one
        // parent, so it is detached before being added again, which also prevents stacked copies.
        ViewParent parent = mLoadingView.getParent();
        if (parent != null) {
            ((FrameLayout) parent).removeView(mLoadingView);
        }
        ((FrameLayout) rootView).addView(mLoadingView);
    }

    /**
     * Applies the same activity and root checks as showLoading before removing the overlay.
     * Calling it when no overlay is attached does nothing.
     */
    protected void dismissLoading() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        View rootView = getActivity().findViewById(android.R.id.content);
        if (rootView == null || !(rootView instanceof FrameLayout)) {
            return;
        }
        if (mLoadingView != null) {
            ((FrameLayout) rootView).removeView(mLoadingView);
        }
    }
}
