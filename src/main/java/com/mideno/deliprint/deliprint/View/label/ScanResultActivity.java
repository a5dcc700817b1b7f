/*
 * Looks up the product behind a scanned barcode, shows its details and lets the user pick a cloud
 * label template to carry those goods into the editor. onCreate binds the views, reads the code
 * from the launching intent, starts the asynchronous lookup and builds the two-column template
 * grid. A successful lookup stores the parsed goods in info, requests the template list and fills
 * the detail fields. Any failed stage sets no_data instead. The grid click and the create button
 * both read info and no_data, so goods are forwarded unless a failure has set the flag.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.ScanGoodsBO;
import com.mideno.deliprint.deliprint.Model.ScanResultBO;
import com.mideno.deliprint.deliprint.Model.TemBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.adapter.MemberLabelTwoCloudAdapter;
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class ScanResultActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgBack;
    RelativeLayout titleLy;
    TextView barcode, goodname, address, spec, trademark, price;
    /**
     * HTTP client used only by getData. Its callbacks are what set info and no_data.
     */
    AsyncHttpClient client = new AsyncHttpClient();
    private String result;
    /**
     * Last parsed template response. Its data list is copied into temlist.
     */
    private TemBO temBO;
    RecyclerView recycleView;
    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps the same reference and only needs notifying.
     */
    private List<TemContentBO> temlist = new ArrayList<>();
    private MemberLabelTwoCloudAdapter mAdapter;
    ImageView createLable;
    /**
     * Goods parsed from the lookup body. It stays null until a response with outer code "0"
     * arrives, and is forwarded as the scan_data or scan_data_net extra.
     */
    ScanGoodsBO info;
    /**
     * Set by every failure path of the lookup. It blocks template selection and makes the create
     * button open the new-label screen without goods.
     */
    boolean no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        initBindView();
        // Barcode string from the launching intent's scan_result extra.
        result = getIntent().getStringExtra("scan_result");
        Log.e("code", result);
        // getData only starts the request. initView runs before any response, so mAdapter exists
        // by the time the template callback notifies it.
        getData(result);
        initView();
    }

    private void initView() {
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new MemberLabelTwoCloudAdapter(R.layout.item_oneself_list, temlist);
        // Two vertical columns. GAP_HANDLING_NONE keeps items from being moved between spans to
        // fill gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Timber.d("点击了，" + temlist.get(position).getLable_name());
                // Templates can only be applied after a successful lookup, because the editor is
                // meant to receive the looked-up goods.
                if (no_data) {
                    toast("没有匹配的数据，只能自定义模板");
                    return;
                }
                // Each item stores its whole draft as JSON in data. It is parsed to a LabelDraft,
                // and its name, size and print type are also passed as separate extras along with
                // info.
                LabelDraft labelDraft = JSON.parseObject(temlist.get(position).getData(), LabelDraft.class);
                Intent intent = new Intent(ScanResultActivity.this, StickerActivity.class);
                // CLEAR_TOP reuses an editor already in the task by closing what sits above it.
                // Finishing here means back does not return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("LabelDraft", labelDraft);
                intent.putExtra("name", labelDraft.getLable_name());
                intent.putExtra("lable_width", labelDraft.getLable_width());
                intent.putExtra("lable_height", labelDraft.getLable_height());
                intent.putExtra("is_net", true);
                intent.putExtra("pager_type", labelDraft.getPrintType());
                intent.putExtra("scan_data_net", info);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Posts the barcode together with the app id and signature. The base address can be overridden
     * through the deliprint.server system property.
     */
    public void getData(String code) {
        RequestParams params = new RequestParams();
        params.put("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.put("showapi_sign", "YOUR_SHOWAPI_SIGN");
        //条形码
        params.put("code", code);
        client.post(System.getProperty("deliprint.server", "https://route.showapi.com") + "/66-22", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset. A non-empty body then
                // goes through ParamUtil.unicodeToChinese before JSON parsing.
                String data = new String(responseBody);
                if (!TextUtils.isEmpty(data)) {
                    data = ParamUtil.unicodeToChinese(data);
                }
                Log.e("result", data);
                ScanResultBO bo = JSON.parseObject(data, ScanResultBO.class);
                // There are two levels of status. The outer code must be "0", and an inner
                // ret_code of "-1" means no goods for this barcode. Both failures set no_data and
                // show the query-failed toast.
                if (bo.getShowapi_res_code().equals("0")) {
                    info = JSON.parseObject(bo.getShowapi_res_body(), ScanGoodsBO.class);
                    if (info.getRet_code().equals("-1")) {
                        no_data = true;
                        toast("查询失败");
                        return;
                    }
                    // Templates are requested only after a successful lookup, so the grid stays
                    // empty whenever no_data is set.
                    getContent();
                    setData();
                } else {
                    toast("查询失败");
                    no_data = true;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network and HTTP errors are treated the same as a lookup with no match.
                no_data = true;
                toast("查询失败");
                if (responseBody != null) {
                    String data = new String(responseBody);
                }
            }
        });
    }

    private void setData() {
        // Fields are filled only when the body's flag is the string "true". Otherwise only the
        // failure toast appears and the fields keep their layout text.
        if (info != null && info.getFlag().equals("true")) {
            barcode.setText(info.getCode());
            goodname.setText(info.getGoodsName());
            spec.setText(info.getSpec());
            trademark.setText(info.getTrademark());
            // An empty price is replaced by the no-price text both on screen and inside info, so
            // later screens receive that text rather than an empty value.
            if (!TextUtils.isEmpty(info.getPrice())) {
                price.setText(info.getPrice());
            } else {
                price.setText("无价格");
                info.setPrice("无价格");
            }
        } else {
            toast("查询失败");
        }
    }

    private void getContent() {
        // The loading dialog opened here is closed in the callback.
        showLoading("加载中");
        HashMap<String, Object> params = new HashMap<>();
        params.put("plat", "1");
        params.put("type", "1");
        params.put("temp_type", "2");
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.getCloudLable, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errorMsg, String result) {
                if (success) {
                    // On success the response's data list replaces the contents of temlist. When
                    // the list is empty, an empty-state view is installed with its delete hint
                    // hidden.
                    temBO = JSON.parseObject(result, TemBO.class);
                    temlist.clear();
                    temlist.addAll(temBO.getDatalist());
                    if (temlist.size() < 1) {
                        View view = View.inflate(ScanResultActivity.this, R.layout.layout_label_empty, null);
                        view.findViewById(R.id.delete_notice_tv).setVisibility(View.INVISIBLE);
                        mAdapter.setEmptyView(view);
                    }
                    mAdapter.notifyDataSetChanged();

                }
                // Runs whether or not the request succeeded, so the dialog never stays open after
                // a response.
                dismissLoading();
            }
        });
    }

    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        barcode = (TextView) findViewById(R.id.barcode);
        goodname = (TextView) findViewById(R.id.goodname);
        address = (TextView) findViewById(R.id.address);
        spec = (TextView) findViewById(R.id.spec);
        trademark = (TextView) findViewById(R.id.trademark);
        price = (TextView) findViewById(R.id.price);
        createLable = (ImageView) findViewById(R.id.create_lable);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);


        imgBack.setOnClickListener(this);
        createLable.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.create_lable:
                // Both branches open AddLableActivity. Only when the lookup has not failed is info
                // attached under scan_data.
                if (no_data) {
                    jumpToOtherActivity(new Intent(this, AddLableActivity.class), false);
                    return;
                }
                jumpToOtherActivity(new Intent(this, AddLableActivity.class).putExtra("scan_data", info), false);
                break;
        }
    }
}
