/*
 * Customer-service screen offering a phone-call dialog, a link to an online manual, a feedback
 * entry and a server-loaded list of common questions. onCreate binds the views, reads the cached
 * notify state for the help badge and support number, and then fetches the question list. The
 * support number comes from preferences under "key_notify_state"; when that is empty, a phone tap
 * fetches it from the server and stores it under the same key. onClick is the single dispatcher
 * for the back, phone, manual and feedback rows.
 */
package com.mideno.deliprint.deliprint.View.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.AntiShake;
import com.mideno.deliprint.deliprint.Utils.ClickUtils;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.View.customerService.FeedbackActivity;
import com.mideno.deliprint.deliprint.View.customerService.HtmlActivity;
import com.mideno.deliprint.deliprint.View.customerService.QuestionDetailActivity;
import com.mideno.deliprint.deliprint.bind.BindRecyclerAdapter;
import com.mideno.deliprint.deliprint.bind.ItemActionHandler;
import com.mideno.deliprint.deliprint.data.CommonModel;
import com.mideno.deliprint.deliprint.data.NotifyStateData;
import com.mideno.deliprint.deliprint.data.QuestionListBO;
import com.mideno.deliprint.deliprint.login.LoginUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener{

    private ImageView imgBack;
    private RelativeLayout titleLy;
    private LinearLayout llPhone;
    private View vLinePhone;
    private LinearLayout llBook;
    private View vLineBook;
    private View vHelpMsg;
    private LinearLayout llIssue;
    private LinearLayout llFamiliar;
    private View vLineFamiliar;
    private RecyclerView rlCommon;
    private NestedScrollView nsCustomer;

    /**
     * Support number read once in initData from the cached notify state; getNotify does not assign
     * it, so a freshly fetched number is only picked up from preferences on the next onCreate.
     */
    private String telephone;
    /**
     * Server-parsed question list backing the RecyclerView adapter; it stays null until getList
     * succeeds.
     */
    private List<QuestionListBO> qustionlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        initBindView();
        initData();
        getList();
    }

    /**
     * Must run after initBindView, because it dereferences rlCommon and vHelpMsg.
     */
    private void initData() {
        // Turns off the RecyclerView's own nested scrolling so the list scrolls along with the
        // enclosing NestedScrollView as one page.
        rlCommon.setNestedScrollingEnabled(false);
        rlCommon.setLayoutManager(new LinearLayoutManager(this));
        rlCommon.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        NotifyStateData stateData = (NotifyStateData) SharedPreferencesUtils.getObject(this, "key_notify_state");
        // With no cached state, the badge keeps its layout visibility and telephone stays null, so
        // a phone tap falls through to getNotify.
        if (stateData != null) {
            // The help badge is shown only when app_service equals 1; any other value hides it.
            if(stateData.app_service == 1){
                vHelpMsg.setVisibility(View.VISIBLE);
            } else {
                vHelpMsg.setVisibility(View.GONE);
            }
            telephone = stateData.app_telephone;
        }

        List<CommonModel> commonModels = new ArrayList<>();
        commonModels.add(new CommonModel("文字标签序列打印时，出现打印不全的情况？"));
        commonModels.add(new CommonModel("为什么打印出来时纸条有乱码？"));
        commonModels.add(new CommonModel("为什么打印出来的是白纸，没有内容？"));
        commonModels.add(new CommonModel("APP添加设备时，未发现可连接的打印机？"));
        commonModels.add(new CommonModel("打印机不能打印了，怎么办？"));
        commonModels.add(new CommonModel("如何查看设备型号？"));
    }

    /**
     * Dialog whose message is the number itself; "call" hands it to call(), while cancelling or
     * the negative button just closes the dialog.
     */
    private void showCallPhone(String telephone){
        AlertDialog mNormalDialog = new AlertDialog.Builder(this).setMessage(telephone)
                .setCancelable(true)
                .setPositiveButton("立即拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call(telephone);
                    }
                }).setNegativeButton("暂不需要", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mNormalDialog.show();

    }

    /**
     * Fetches the notify state, caches the whole object in preferences for later launches, and
     * opens the call dialog only if the response has a non-null app_telephone; failures and null
     * results show nothing.
     */
    private void getNotify(){
        MidenoService.postWithLoding(this, ParamUtil.requestParams(new HashMap<>()), ServiceInterface.getNotifyNew, new MidenoService.Listener(){

            @Override
            public void onFinish(boolean is_success, String error, String result) {
                if(is_success){
                    NotifyStateData temBo = JSON.parseObject(result, NotifyStateData.class);
                    if (temBo != null) {
                        Timber.d("temBO:" + temBo.toString());
                        SharedPreferencesUtils.putObject(CustomerServiceActivity.this, "key_notify_state", temBo);
                        if(temBo.app_telephone!=null){
                            showCallPhone(temBo.app_telephone);
                        }
                    }
                }
            }
        });
    }

    /**
     * When CALL_PHONE is not yet granted, only the explanation dialog from showPowerDialog
     * appears. Otherwise RxPermissions reports the grant and a dial intent for "tel:" plus the
     * number is started, with a toast on refusal.
     */
    private void call(final String telePhone) {
        if (ContextCompat.checkSelfPermission(CustomerServiceActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            showPowerDialog("拨打电话需要使用到您手机的拨号权限", new String[]{Manifest.permission.CALL_PHONE});
        } else {
            RxPermissions rxPermissions = new RxPermissions(CustomerServiceActivity.this);
            rxPermissions
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(granted -> {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telePhone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            toast("请前往应用权限设置，打开对应权限，才能正常使用对应功能");
                        }
                    });

        }
    }

    /**
     * Shows a loading indicator, posts an empty parameter map to the question-list endpoint, and
     * on success builds a fresh adapter over the parsed list. Both outcomes dismiss the loading
     * indicator; a failed request leaves the list empty.
     */
    private void getList(){
        showLoading("加载中");
        MidenoService.postWithLoding(this, ParamUtil.requestParams(new HashMap<>()), ServiceInterface.getqueslist, new MidenoService.Listener(){

            @Override
            public void onFinish(boolean is_success, String error, String result) {
                if(is_success){
                    qustionlist = JSON.parseArray(result, QuestionListBO.class);
                    BindRecyclerAdapter adapter = new BindRecyclerAdapter<>(qustionlist, R.layout.item_common_list);
                    rlCommon.setAdapter(adapter);
                    adapter.setActionHandler(new ItemActionHandler<QuestionListBO>() {
                        @Override
                        public void onItemClick(QuestionListBO bo) {
                            // The detail page opens only when ClickUtils.isFastClick() returns
                            // true; other clicks are dropped.
                            if (ClickUtils.isFastClick()) {
                                Map<String, String> param = new HashMap<>();
                                // Appending "" keeps the map value a String, so a null title is
                                // recorded as the text "null".
                                param.put("title", bo.getTitle() + "");
                                UMengCountUtils.complexUCount("clickFaqCount", param);
                                // The detail screen receives the title and content as extras, so
                                // it needs no second request.
                                startActivity(new Intent(CustomerServiceActivity.this, QuestionDetailActivity.class)
                                        .putExtra("title",bo.getTitle())
                                        .putExtra("content", bo.getContent()));
                            }
                        }
                    });
                    dismissLoading();
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Every view lookup happens here, so nothing may touch these fields before this runs; the
     * familiar row and the line views get no click listener.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        vLinePhone = findViewById(R.id.v_line_phone);
        llBook = (LinearLayout) findViewById(R.id.ll_book);
        vLineBook = findViewById(R.id.v_line_book);
        vHelpMsg = findViewById(R.id.v_help_msg);
        llIssue = (LinearLayout) findViewById(R.id.ll_issue);
        llFamiliar = (LinearLayout) findViewById(R.id.ll_familiar);
        vLineFamiliar = findViewById(R.id.v_line_familiar);
        rlCommon = (RecyclerView) findViewById(R.id.rl_common);
        nsCustomer = (NestedScrollView) findViewById(R.id.ns_customer);

        imgBack.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        llBook.setOnClickListener(this);
        llIssue.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks that AntiShake.check flags for this view id are ignored before any action runs.
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_phone:
                // A cached number opens the dialog straight away; an empty or null one triggers a
                // server fetch that opens the dialog itself.
                if(!TextUtils.isEmpty(telephone)){
                    showCallPhone(telephone);
                } else {
                    getNotify();
                }
                break;
            case R.id.ll_book:
                UMengCountUtils.simpleUCount("openCourseCount");
                jumpToOtherActivity(new Intent(CustomerServiceActivity.this, HtmlActivity.class)
                        .putExtra("title","使用手册")
                        .putExtra("witch_html","http://manual.example/intro/intro_list?uuid=00000000-0000-0000-0000-000000000000#/"),false);
                break;
            case R.id.ll_issue:
                // Users who are not logged in are stopped here, and the badge stays as it is.
                if (LoginUtils.isNoLogin(CustomerServiceActivity.this)) return;
                startActivity(new Intent(CustomerServiceActivity.this, FeedbackActivity.class));
                // Opening feedback hides the help badge for this screen only; the cached
                // app_service value is unchanged, so the badge can return on the next launch.
                vHelpMsg.setVisibility(View.GONE);
                break;
        }
    }
}
