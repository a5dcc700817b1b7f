/*
 * Shows one tab of a mall screen as a two-column grid of either printer devices or label paper,
 * chosen by the equipment type passed to newInstance and read back in onCreate. Loading is lazy:
 * tryLoadData fetches the first page only after the view is created and the fragment is visible,
 * and only once. Each page is posted with page and page_size, appended to the shared mallModels
 * list, and pushed to the adapter. A full page of 20 arms the adapter's load-more listener, which
 * increments page and fetches again, while a short page marks the list complete. Tapping an item
 * that has a URL asks for confirmation and then opens the link in the system browser; the error
 * button restarts from page 1.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ApkUtils;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.Utils.view.SpacesItemDecoration;
import com.mideno.deliprint.deliprint.View.MallActivity;
import com.mideno.deliprint.deliprint.bind.BindLoadableMallDeviceRecyclerAdapter;
import com.mideno.deliprint.deliprint.bind.BindLoadableMallPaperRecyclerAdapter;
import com.mideno.deliprint.deliprint.bind.ItemActionHandler;
import com.mideno.deliprint.deliprint.bind.OnLoadListener;
import com.mideno.deliprint.deliprint.data.MallData;
import com.mideno.deliprint.deliprint.data.MallDeviceData;
import com.mideno.deliprint.deliprint.data.MallDeviceModel;
import com.mideno.deliprint.deliprint.data.MallPaperData;
import com.mideno.deliprint.deliprint.data.MallPaperModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class MallFragment extends Fragment implements View.OnClickListener {
    //设备类型
    private MallData.EquipmentType mEquipmentType = MallData.EquipmentType.PRINTER;
    /**
     * Bundle key under which newInstance stores the equipment type and onCreate reads it back.
     */
    private static final String ARG_EQUIPMENT_TYPE = "arg_equipment_type";
    RecyclerView rlvMall;
    /**
     * Raw list holding either device or paper models, depending on the type. It is created in
     * initView and grows by one page on each successful load, so it always holds every page
     * fetched so far.
     */
    private List mallModels;
    private BindLoadableMallDeviceRecyclerAdapter mDeviceAdapter;
    private BindLoadableMallPaperRecyclerAdapter mPaperAdapter;
    private TextView tvNumber;
    TextView tvError;
    Button btError;
    /**
     * One-based page number sent to the server. It is incremented by the load-more listener and
     * reset to 1 by the retry button.
     */
    private int page = 1;
    /**
     * Sent as page_size, and also the threshold for a full page: a response with at least this
     * many rows means more pages may follow.
     */
    private int pageSize = 20;




    private String TaoBaoShopId = "61400931";
    private String JDShopId = "1000001132";
    private String TaoBaoGoodsId = "581471788108";
    private String JDGoodsId = "7640983";


    private String taobaoAppStr_shop = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id="+TaoBaoShopId;// 淘宝打开方式一 跳转到app中
    private String taobaoWebStr_shop = "https://shop.m.taobao.com/shop/shop_index.htm?shop_id="+TaoBaoShopId;// 淘宝打开方式二 跳转webview


    private String jdAppStr_shop = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\""+JDShopId+"\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}";// 京东打开方式一 跳转到App中
    private String jdWebStr_shop =  "http://shop.m.jd.com/?shopId="+JDShopId;// 京东打开方式二 跳转到webview

    private String taobaoAppStr_goods = "taobao://item.taobao.com/item.htm?id="+TaoBaoGoodsId;// 淘宝打开方式一 跳转到app中
    private String taobaoWebStr_goods = "https://item.taobao.com/item.htm?id="+TaoBaoGoodsId;// 淘宝打开方式二 跳转webview
    private String jdAppStr_goods = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\""+JDGoodsId+"\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";// 京东打开方式一 跳转到App中
    private String jdWebStr_goods = "https://item.m.jd.com/product/"+JDGoodsId+".html";// 京东打开方式二 跳转到webview

    /**
     * These package names are passed to ApkUtils.isAvailable to choose between launching the
     * installed app by its URL scheme and falling back to a web URL.
     */
    private String mJDMall = "com.jingdong.app.mall";
    private String mTaoBao = "com.taobao.taobao";
    private String mTmall = "com.tmall.wireless";//天猫
    private boolean isViewCreated = false;//标记View是否创建完毕
    private boolean isVisibleToUser = false;//标记Fragment是否对用户可见
    private boolean isLoadData = false;//标记数据是否加载完毕

    /**
     * Putting the type into the arguments bundle lets it survive fragment re-creation, because
     * onCreate reads it back from there instead of from a field set by the caller.
     */
    public static MallFragment newInstance(MallData.EquipmentType equipmentType) {
        MallFragment fontFragment = new MallFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_EQUIPMENT_TYPE, equipmentType);
        fontFragment.setArguments(bundle);
        return fontFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mEquipmentType keeps its PRINTER default, so the device list is
        // loaded.
        if (getArguments() != null) {
            mEquipmentType = (MallData.EquipmentType) getArguments().getSerializable(ARG_EQUIPMENT_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        // initBindView must run before initView, because initView configures rlvMall, which is
        // only looked up in initBindView.
        initBindView(view);
        initView();
        return view;
    }

    private void initView(){
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getContext(),8,10,7,0);
        rlvMall.addItemDecoration(itemDecoration);
        rlvMall.setLayoutManager(new GridLayoutManager(getContext(),2));
        // The list's element type follows the equipment type. The same field later feeds either
        // the device adapter or the paper adapter.
        if (mEquipmentType == MallData.EquipmentType.PRINTER){
            mallModels = new ArrayList<MallDeviceModel>();
        } else {
            mallModels = new ArrayList<MallPaperModel>();
        }
    }

    /**
     * 加载当前页数据
     */
    private void initData(){
        // Each loader reads the current page field, so calling this after page++ fetches the next
        // page and calling it after page = 1 starts over.
        if (mEquipmentType == MallData.EquipmentType.PRINTER){
            initDeviceData();
        } else {
            initPaperData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("mallFragment:onActivity");
        //标记View创建完成
        isViewCreated = true;
        // Either this callback or setUserVisibleHint may arrive last. Both set their flag and call
        // tryLoadData, so loading starts on whichever one completes the condition.
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("mallFragment:isVisible"+isVisibleToUser);
        //标记Fragment对用户可见
        this.isVisibleToUser = isVisibleToUser;
        tryLoadData();
    }

    public void tryLoadData(){
        // All three flags must line up: visible to the user, view created, and no first load
        // started yet.
        if (isVisibleToUser && isViewCreated && !isLoadData){
            initData();
            // Set as soon as the request is sent, not when it returns, so later visibility changes
            // cannot start a duplicate first load. Further pages come only through loadMoreItem or
            // the retry button.
            isLoadData = true;
        }
    }
    /**
     * 加载设备列表数据
     */
    private void initDeviceData(){
        ((MallActivity)getActivity()).showLoading("加载中...");
        Timber.d("page:"+page);
        HashMap<String, Object> params = new HashMap<>();
        // Server paging parameters: for example, page 2 with page_size 20 asks for the second
        // block of 20 devices.
        params.put("page",page);
        params.put("page_size", pageSize);
        RequestParams requestParams = ParamUtil.requestParams(params);
        MidenoService.postWithLoding(getActivity(), requestParams, ServiceInterface.getDeviceList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String msg, String response) {
                // The answer can come after the user has left this page.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess){
                    Timber.d("load device success");
                    ((MallActivity) getActivity()).dismissLoading();
                    MallDeviceData mallDeviceData = JSON.parseObject(response, MallDeviceData.class);
                    List tempList = new ArrayList<MallDeviceModel>();
                    // A null parse result leaves tempList empty, which then takes the short-page
                    // branch and, if nothing loaded before, the empty-state branch.
                    if (mallDeviceData != null){
                        tempList.addAll(mallDeviceData.rows);
                    }
                    if (tempList.size() > 0){
                        mallModels.addAll(tempList);
                    }
                    // The adapter is built on the first successful page. Later pages call reset
                    // with the whole accumulated mallModels rather than just the new rows.
                    if (mDeviceAdapter == null){
                        mDeviceAdapter = new BindLoadableMallDeviceRecyclerAdapter(mallModels,R.layout.item_mall_list,mallDeviceData);
                        rlvMall.setAdapter(mDeviceAdapter);
                    }else {
                        mDeviceAdapter.reset(mallModels);
                    }
                    // A full page (20 of 20) calls onFinishLoad, and a short one such as 7 rows
                    // calls onCompleted. loadMoreItem applies the same test to decide whether to
                    // arm load-more.
                    if (tempList.size() >= pageSize){
                        mDeviceAdapter.onFinishLoad();
                    }else {
                        mDeviceAdapter.onCompleted();
                    }
                    // The "no devices" message appears only when no rows have arrived across all
                    // pages loaded so far.
                    if (mallModels.size() <= 0){
                        tvError.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.ic_noequipment),null,null);
                        tvError.setText("暂无设备");
                        tvError.setVisibility(View.VISIBLE);
                        btError.setVisibility(View.GONE);
                    }else {
                        tvError.setVisibility(View.GONE);
                        btError.setVisibility(View.GONE);
                        rlvMall.setVisibility(View.VISIBLE);
                    }
                    // The click handler is set again on every successful page. Each handler
                    // behaves the same, so the latest one simply replaces the previous one.
                    mDeviceAdapter.setActionHandle(new ItemActionHandler<MallDeviceModel>() {
                        @Override
                        public void onItemClick(MallDeviceModel mallModel) {
                            // Items without a URL open nothing, but the tap is still counted for
                            // analytics below.
                            if (!TextUtils.isEmpty(mallModel.url)){
                                String url = mallModel.url;
                                comfirmDialog(url);
                            }

                            HashMap map = new HashMap();
                            // The serial is turned into a string by concatenation, so a null sn is
                            // recorded as the text "null".
                            map.put("model",""+mallModel.sn);
                            UMengCountUtils.complexUCount("openGoodsCount",map);
                        }
                    });
                    loadMoreItem(tempList);
                }else {
                    Timber.d("load device fail");
                    ((MallActivity) getActivity()).dismissLoading();
                    // The full error view with the retry button is used while nothing has been
                    // shown yet. Once the adapter holds rows, a failed later page goes through
                    // onLoadFail and the list stays on screen.
                    if (mDeviceAdapter == null &&  mallModels.size() <= 0){
                        tvError.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.ic_networkanomaly),null,null);
                        tvError.setText("加载失败，请稍后再试");
                        tvError.setVisibility(View.VISIBLE);
                        btError.setVisibility(View.VISIBLE);
                        rlvMall.setVisibility(View.GONE);
                    }else {
                        mDeviceAdapter.onLoadFail();
                    }
                }
            }
        });
    }

    /**
     * 加载标签纸列表数据
     */
    private void initPaperData(){
        ((MallActivity)getActivity()).showLoading("加载中...");
        Timber.d("page:"+page);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size", pageSize);
        RequestParams requestParams = ParamUtil.requestParams(params);
        // Mirrors the device loader, but uses the paper endpoint, the paper model and adapter, and
        // paper-specific empty-state text.
        MidenoService.postWithLoding(getActivity(), requestParams, ServiceInterface.getPaperList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String msg, String response) {
                // The answer can come after the user has left this page.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess){
                    ((MallActivity) getActivity()).dismissLoading();
                    MallPaperData mallPaperData = JSON.parseObject(response, MallPaperData.class);
                    List tempList = new ArrayList<MallPaperModel>();
                    if (mallPaperData != null){
                        tempList.addAll(mallPaperData.rows);
                    }
                    if (tempList.size() > 0){
                        mallModels.addAll(tempList);
                    }
                    if (mPaperAdapter == null){
                        // This adapter uses the paper row layout and is created once, then reset
                        // with the full accumulated list on later pages, exactly like the device
                        // adapter.
                        mPaperAdapter = new BindLoadableMallPaperRecyclerAdapter<>(mallModels,R.layout.item_mall_paper_list,mallPaperData);
                        rlvMall.setAdapter(mPaperAdapter);
                    }else {
                        mPaperAdapter.reset(mallModels);
                    }
                    // Uses the same full-page test as the device flow: at least pageSize rows
                    // keeps load-more possible, and fewer marks the list complete.
                    if (tempList.size() >= pageSize){
                        mPaperAdapter.onFinishLoad();
                    }else {
                        mPaperAdapter.onCompleted();
                    }
                    if (mallModels.size() <= 0){
                        tvError.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.ic_noequipment),null,null);
                        tvError.setText("暂无标签纸");
                        tvError.setVisibility(View.VISIBLE);
                        btError.setVisibility(View.GONE);
                    }else {
                        tvError.setVisibility(View.GONE);
                        btError.setVisibility(View.GONE);
                        rlvMall.setVisibility(View.VISIBLE);
                    }
                    mPaperAdapter.setActionHandle(new ItemActionHandler<MallPaperModel>() {
                        @Override
                        public void onItemClick(MallPaperModel paperModel) {
                            if (!TextUtils.isEmpty(paperModel.getUrl())){
                                String url = paperModel.getUrl();
                                comfirmDialog(url);
                            }
                            // Paper taps are counted under the same event name as device taps, but
                            // with an empty map, because no model is attached.
                            UMengCountUtils.complexUCount("openGoodsCount",new HashMap<>());
                        }
                    });
                    loadMoreItem(tempList);
                }else {
                    ((MallActivity) getActivity()).dismissLoading();
                    if (mPaperAdapter == null && mallModels.size() <= 0){
                        tvError.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.ic_networkanomaly),null,null);
                        tvError.setText("加载失败，请稍后再试");
                        tvError.setVisibility(View.VISIBLE);
                        btError.setVisibility(View.VISIBLE);
                        rlvMall.setVisibility(View.GONE);
                    }else {
                        mPaperAdapter.onLoadFail();
                    }
                }
            }
        });
    }
    /**
     * 加载更多商品
     * @param theList 当前页加载到的数据
     */
    private void loadMoreItem(List theList){
        // Triggering the listener increments page before initData, so the loader for the current
        // type requests the next block rather than repeating the last one.
        OnLoadListener onLoadListener = new OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                initData();
            }
        };
        // Only a full page arms load-more. After a short or empty page, this method sets no
        // listener.
        if (theList != null && theList.size() >= pageSize){
            if (mEquipmentType == MallData.EquipmentType.PRINTER){
                mDeviceAdapter.setOnLoadListener(onLoadListener);
            }else {
                mPaperAdapter.setOnLoadListener(onLoadListener);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Retry starts again from page 1. The failure branches show this button when no rows have
        // been loaded, so nothing already in the list is duplicated by the restart.
        if (view.getId() == R.id.bt_error){
            page = 1;
            initData();
        }
    }

    public void openTaobaoGoods(String taoBaoGoodsId){
        Timber.d("taoBaoGoodsId:"+taoBaoGoodsId);
        // If the shopping app is installed, the item is opened through its URL scheme; otherwise
        // the equivalent web URL is handed to any activity that can view it.
        if (ApkUtils.isAvailable(getContext(),mTaoBao)) {// 检测手机上是否安装了手机淘宝
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("taobao://item.taobao.com/item.htm?id="+taoBaoGoodsId));
            // NEW_TASK starts the external app in its own task rather than stacking it on this
            // app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else{
            // 没有安装
            Uri uri = Uri.parse("https://item.taobao.com/item.htm?id="+taoBaoGoodsId);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(webIntent);
        }
    }

    public void openTaobaoShop(String taoBaoShopId){
        Timber.d("taoBaoShopId:"+taoBaoShopId);
        // Same app-or-web choice as openTaobaoGoods, but the web fallback goes through
        // navSystemBrowser, which checks the activity first.
        if (ApkUtils.isAvailable(getContext(),mTaoBao)) {// 检测手机上是否安装了手机淘宝
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id="+taoBaoShopId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else{
            // 没有安装
            navSystemBrowser( Uri.parse("https://shop.m.taobao.com/shop/shop_index.htm?shop_id="+taoBaoShopId));
        }
    }

    /**
     * Confirming passes the item URL to openJDGoods, which opens it unchanged in the system
     * browser; cancelling only dismisses the dialog.
     */
    private void comfirmDialog(String url){
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle("前往第三方商城");
        builder.setMessage("前往第三方商城，系统将帮您打开对应商品的购买链接，请确定是否同意操作？");
        builder.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openJDGoods(url);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The argument is treated as a full URL and parsed as-is, not combined with any stored id.
     */
    public void openJDGoods(String jdGoodsId){
        navSystemBrowser(Uri.parse(jdGoodsId));
    }

    public void openJDShop(String jdShopId){
        Timber.d("jdShopId:"+jdShopId);
        // Uses the app's deep link when the app is installed, and otherwise the mobile web shop
        // page in the browser.
        if (ApkUtils.isAvailable(getContext(),mJDMall)){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\""+jdShopId+"\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }else {
            // 没有安装
            navSystemBrowser(Uri.parse("http://shop.m.jd.com/?shopId="+jdShopId));
        }
    }

    /**
     * 用系统浏览器打开链接
     */
    private void navSystemBrowser(Uri uri) {
        // When the fragment is detached or its activity is already destroyed, nothing is opened
        // and the request is silently dropped.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(intent);
        }
    }

    private void initBindView(View view){
        rlvMall = view.findViewById(R.id.rlv_mall);
        tvNumber = view.findViewById(R.id.tv_number);
        tvError = view.findViewById(R.id.tv_error);
        btError = view.findViewById(R.id.bt_error);
        // The fragment itself handles the click, and onClick reacts only to the retry button's id.
        btError.setOnClickListener(this);
    }
}
