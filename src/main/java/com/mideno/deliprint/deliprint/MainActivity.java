/*
 * Hosts the app's main screen: a three-page tab shell whose tab bar and pager stay in step, plus
 * startup work for printer, transfer, storage and analytics SDKs. onCreate binds views,
 * initializes the SDKs, builds the tabs and starts a chain of requests: version check, then help
 * data, then label sorts. A newer server version leads to setInstallPermission and then
 * updataDialog. Each onResume fetches fresh STS credentials and rebuilds the static OSS client.
 * State is shared through static fields (mSts, oss) and ACache entries such as "app_version",
 * "print_set" and "OSS_STS", which later steps read back.
 */
package com.mideno.deliprint.deliprint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.delicloud.app.deiui.feedback.notice.DeiUiProgressUtil;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.PrintSetBO;
import com.mideno.deliprint.deliprint.Model.StsBO;
import com.mideno.deliprint.deliprint.Model.TabEntity;
import com.mideno.deliprint.deliprint.Model.TemBO;
import com.mideno.deliprint.deliprint.Model.VersionBO;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.DownloadAppUtils;
import com.mideno.deliprint.deliprint.Utils.HookClickListenerUtils;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.Utils.SensorsDataUtils;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.SysInfoUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.CustomViewPager;
import com.mideno.deliprint.deliprint.View.WebActivity;
import com.mideno.deliprint.deliprint.View.fragment.HomeFragment;
import com.mideno.deliprint.deliprint.View.fragment.MyFragment;
import com.mideno.deliprint.deliprint.View.fragment.OpenFragment;
import com.mideno.deliprint.deliprint.data.FeedbackHelpModel;
import com.mideno.deliprint.deliprint.data.TemSortBO;
import com.mideno.deliprint.deliprint.framework.service.UpdateService;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.RequestParams;
import com.printer.psdk.device.bluetooth.Bluetooth;
import com.rt.sdk.RTSDK;
import com.scott.transer.TranserConfig;
import com.scott.transer.TranserService;
import com.scott.transer.event.TaskEventBus;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhifujiwen.jiaziisdk.CPrinterSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MainActivity extends BaseActivity {
    CommonTabLayout apartmentMainTabLayout;
    CustomViewPager apartmentMainViewPager;
    RelativeLayout parentLy;
    private String[] mTitles;
    /**
     * Set true by the first back press and reset 2000 ms later, so a second press only finishes
     * the activity inside that window.
     */
    private Boolean isExit = false;
    /**
     * Indexed by tab position in the same order as mTitles and mFragments; initTab reads index i
     * from both icon arrays, so mTitles must not have more than three entries.
     */
    private int[] mIconUnselectIds = {R.drawable.tab_home_unselect, R.drawable.tab_cloud_unselect, R.drawable.tab_my_unselect};
    private int[] mIconSelectIds = {R.drawable.tab_home_select, R.drawable.tab_cloud_select, R.drawable.tab_my_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The built dialogs are kept in fields because their own click listeners dismiss them through
     * these fields.
     */
    private AlertDialog.Builder updataDialogBuild, noticeDialogBuild;
    AlertDialog updataDialog, noticeDialog;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches on it to
     * resume the update flow.
     */
    private static final int INSTALL_PERMISS_CODE = 10082;
    /**
     * Written on every successful getSts response and also cached under "OSS_STS"; stays null
     * until the first success.
     */
    public static StsBO mSts;

    CPrinterSdk oPrinterSdk = new CPrinterSdk();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initBindView and initView, whose findViewById lookups
        // would otherwise return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        initBindView();
        initView();
        // The flag lives on the application class, so the transfer service is initialized once per
        // process even when this activity is recreated.
        if (!MyApplication.downloadSdkInited) {
            MyApplication.downloadSdkInited = true;
            initDownloadSdk();
        }
        Bluetooth.getInstance().initialize(getApplicationContext());
        RTSDK.getInstance().init(getApplication());
        HookClickListenerUtils.hockViewGroup(getWindow().getDecorView());
        PrinterPortManager.initAiYin(this);
        PrinterPortManager.initJrpPort(this);
        // Titles must be loaded before initTab, which loops over them to build the tab entities.
        MainActivity.this.mTitles = getResources().getStringArray(R.array.main_activity);
        initTab();
        showGuideView();
        getVersion();
        setPrintSet();
        initAnalysisTools();
        // The agreement notice is checked only when a user is logged in.
        if (UserManager.getUser() != null) {
            checkAgreementUpdate();
        }
    }

    /**
     * Replaced each time initSTS runs; it is null until the first credential response arrives.
     */
    public static OSS oss;

    /**
     * Builds an OSS client from the credentials already parsed into mSts, so it must only be
     * called after mSts is set. It uses 15000 ms connection and socket timeouts, 5 concurrent
     * requests and 2 retries.
     */
    private void initSTS(String mEndPoint) {
        OSSCredentialProvider credentialProvider;
        credentialProvider = new OSSStsTokenCredentialProvider(mSts.getAccessKeyId(), mSts.getAccessKeySecret(), mSts.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        oss = new OSSClient(getApplicationContext(), mEndPoint, credentialProvider, conf);
    }

    /**
     * Posts an empty parameter map to the STS endpoint. On success it parses the credentials,
     * publishes the bucket name globally, rebuilds the client and caches the credentials. On
     * failure nothing changes and the previous client stays in place.
     */
    private void getSts() {
        HashMap<String, Object> params = new HashMap<>();
        RequestParams requestParams = ParamUtil.requestParams(params);
        MidenoService.postWithLoding(this, requestParams, ServiceInterface.get_sts_info, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errorMsg, String result) {
                if (success) {
                    mSts = JSON.parseObject(result, StsBO.class);
                    Contants.OSS_NAME = mSts.getBucket();
                    initSTS(mSts.getEndpoint());
                    ACache.get(MainActivity.this).put("OSS_STS", mSts);
                }
            }
        });
    }

    /**
     * Sets up the transfer service with five download and five upload threads; TaskEventBus is
     * initialized right after, before any task can be created.
     */
    private void initDownloadSdk() {
        TranserConfig config = new TranserConfig.Builder()
                .setDownloadConcurrentThreadSize(5)
                .setUploadConcurrentThreadSize(5) // 上传线程设置
                .build();
        // 建立下载任务之前调用初始化
        TranserService.init(getApplicationContext(), config);
        TaskEventBus.init(getApplicationContext());
    }

    /**
     * The tracking and crash-report SDKs start only when the cached "check_specail" value exists
     * and is true. An absent value only logs. In every case it then checks for draft migration and
     * initializes the user id in two entity managers.
     */
    public void initAnalysisTools() {
        ACache aCache = ACache.get(this);
        if (aCache.getAsObject("check_specail") != null) {
            // The cached value is cast to Boolean and unboxed; the null check above keeps the
            // unboxing from failing.
            boolean specail = (Boolean) aCache.getAsObject("check_specail");
            if (specail) {
                SensorsDataUtils.initSensorsDataSDK(this);
                /**
                 * 初始化友盟
                 */
                UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,
                        null);
                /**
                 * 设置App Secret
                 */
                MobclickAgent.setSecret(this, "YOUR_UMENG_SECRET");
                /**
                 * 自动采集页面时长
                 */
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                /**
                 * 关闭子进程自定义事件统计
                 */
                UMConfigure.setProcessEvent(false);

                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                UMConfigure.setEncryptEnabled(true);
            }
        } else {
            Log.e("init", "JPushInterface");
        }

        // Runs whether or not the flag was present, so old drafts are migrated even when analytics
        // stays off.
        checkDataTrans();
        EntityManagerFactory.getLabelDraftManager().initUserId();
        EntityManagerFactory.getMemberLabelTypeManager().initUserId();
    }

    /**
     * Builds one tab entity per title with its selected and unselected icons, then the three
     * fragments in home, open, my order. Tab position and pager position must refer to the same
     * page, so this order has to match the icon arrays and titles.
     */
    private void initTab() {
        for (int i = 0; i < this.mTitles.length; i++) {
            this.mTabEntities.add(new TabEntity(this.mTitles[i], this.mIconSelectIds[i], this.mIconUnselectIds[i]));
        }
        HomeFragment homeFragment = new HomeFragment();
        OpenFragment openFragment = new OpenFragment();
        MyFragment myFragment = new MyFragment();

        this.mFragments.add(homeFragment);
        this.mFragments.add(openFragment);
        this.mFragments.add(myFragment);
        apartmentMainViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        apartmentMainViewPager.setLocked(true);
        // With three pages, a limit of 3 keeps every fragment alive when the user switches tabs.
        apartmentMainViewPager.setOffscreenPageLimit(3);
        apartmentMainTabLayout.setTabData(this.mTabEntities);
        // Tab taps move the pager, and the page listener below moves the tab back, which keeps the
        // two in sync whichever one changes.
        apartmentMainTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int position) {
                apartmentMainViewPager.setCurrentItem(position);
            }

            public void onTabReselect(int position) {
            }
        });
        apartmentMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {
            }

            public void onPageSelected(int position) {
                // Each page change posts a "DEVICE_STATUS" event with an empty payload to
                // subscribers on the default bus.
                EventBus.getDefault().post(new EventBusEntity("DEVICE_STATUS", ""));
                apartmentMainTabLayout.setCurrentTab(position);
                // Page 0 gets a white status bar; pages 1 and 2 share the teal colour.
                if (position == 0) {
                    StatusBarUtil.setColor(MainActivity.this, Color.parseColor("#ffffff"), 0);
                } else if (position == 1) {
                    StatusBarUtil.setColor(MainActivity.this, Color.parseColor("#53BFBE"), 0);

                } else if (position == 2) {
                    StatusBarUtil.setColor(MainActivity.this, Color.parseColor("#53BFBE"), 0);
                }
            }

            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Migration runs only when the shared-preferences draft list exists and is not empty; a null
     * or empty list skips it.
     */
    private void checkDataTrans() {
        List drafts = (List) SPUtil.readObject("SP_LABEL_DRAFTS");
        if (drafts != null && drafts.size() > 0) {
            translateDataToDb();
        }

    }

    /**
     * Writes default print settings only when no "print_set" entry exists, so settings the user
     * already saved are never overwritten. Defaults are stored as strings: 1 copy, 40 by 30 size,
     * density 8, text size 20, no font.
     */
    private void setPrintSet() {
        ACache aCache = ACache.get(MainActivity.this);
        PrintSetBO printSetBO = (PrintSetBO) aCache.getAsObject("print_set");
        if (printSetBO == null) {
            PrintSetBO printSetBO1 = new PrintSetBO();
            printSetBO1.setPrint_num("1");
            printSetBO1.setPrint_width("40");
            printSetBO1.setPrint_height("30");
            printSetBO1.setPrint_font(null);
            printSetBO1.setPrint_desti("8");
            printSetBO1.setPrint_textsize("20");
            aCache.put("print_set", printSetBO1);
        }
    }

    /**
     * Reads the outer mFragments and mTitles lists, so both must be filled before the adapter is
     * set on the pager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start as well as every return to the screen, so credentials are
        // refreshed each time.
        getSts();
    }

    /**
     * Starts UpdateService only when it is not already running, which avoids a second sync and a
     * second progress dialog. The progress dialog is shown as non-cancelable.
     */
    private void translateDataToDb() {
        if (!SysInfoUtil.isServiceRunning(this, UpdateService.class.getName())) {
            DeiUiProgressUtil.INSTANCE.show(this, getSupportFragmentManager(), "数据同步中...", false, null);
            Intent intent = new Intent(this, UpdateService.class);
            startService(intent);
        }
    }

    /**
     * On success it first starts the getBarCode chain, whatever the version result. It then
     * compares the server version_num with the installed versionCode. For example, server 25
     * against installed 24 prompts an update, and is_force "1" makes that prompt forced.
     */
    public void getVersion() {
        HashMap<String, Object> param = new HashMap<>();
        RequestParams requestParams = ParamUtil.requestParams(param);
        MidenoService.postWithLoding(MainActivity.this, requestParams, ServiceInterface.getVersion
                , new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean success, String errorMsg, String result) {
                        if (success) {
                            getBarCode();
                            VersionBO versionBO = JSON.parseObject(result, VersionBO.class);
                            PackageManager packageManager = MainActivity.this.getPackageManager();
                            PackageInfo packageInfo = null;
                            try {
                                packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (versionBO != null && versionBO.getAndroid() != null) {
                                // Cached so that updataDialog and onActivityResult can read the
                                // same version data later.
                                ACache.get(MainActivity.this).put("app_version", versionBO);
                                if (versionBO.getAndroid().getVersion_num() > packageInfo.versionCode) {
                                    setInstallPermission("1".equals(versionBO.getAndroid().getIs_force()));
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Requests cloud label sorts with type "1" and plat "1". It stores the type list only when it
     * is non-empty, so an empty response never overwrites a list already saved.
     */
    private void getSort() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("type", "1");
        param.put("plat", "1");
        RequestParams requestParams = ParamUtil.requestParams(param);
        Timber.d("currentThread:" + Thread.currentThread().getName());
        MidenoService.postWithLoding(this, requestParams, ServiceInterface.getCloudLable, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errorMsg, String result) {
                if (success) {
                    TemBO sousuoBO = JSON.parseObject(result, TemBO.class);
                    if (sousuoBO != null) {
                        List<TemSortBO> typelist = sousuoBO.getTypelist();
                        if (typelist != null && typelist.size() > 0) {
                            SharedPreferencesUtils.putList(MainActivity.this, "key_sort_list", typelist);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests help entry id "29" and stores the parsed model under "key_barcode". getSort is
     * called before parsing, so the sort request goes out even if the parse gives null.
     */
    private void getBarCode() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", "29");
        RequestParams requestParams = ParamUtil.requestParams(param);
        MidenoService.postWithLoding(this, requestParams, ServiceInterface.getQuesInfo,
                new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean success, String errorMsg, String result) {
                        if (success) {
                            getSort();
                            FeedbackHelpModel feedbackHelpModel = JSON.parseObject(result, FeedbackHelpModel.class);
                            if (feedbackHelpModel != null) {
                                Timber.d("feedbackHelpModel:" + feedbackHelpModel.toString());
                                SharedPreferencesUtils.putObject(MainActivity.this, "key_barcode", feedbackHelpModel);
                            }
                        }
                    }
                }, false);
    }

    private void showGuideView() {
    }

    /**
     * On API 26 and above, if the app may not install packages, it shows a dialog that leads to
     * the settings screen; otherwise it goes straight to updataDialog. When force is true, the
     * dialog cannot be cancelled and has no cancel button.
     */
    public void setInstallPermission(boolean force) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                builder.setCancelable(!force);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens settings for a result; onActivityResult then calls this method
                        // again to re-check the permission.
                        startInstallPermissionSettingActivity();
                        dialog.dismiss();
                    }
                });
                if (!force) {
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                updataDialog(force);
            }
        } else {
            updataDialog(force);
        }
    }

    /**
     * Shows the agreement notice only when the response parses and its is_new equals 1.
     */
    private void checkAgreementUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        RequestParams requestParams = ParamUtil.requestParams(params);
        MidenoService.postWithLoding(this, requestParams, ServiceInterface.get_new_agreement_notify, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errorMsg, String result) {
                if (success) {
                    VersionBO versionBO = JSON.parseObject(result, VersionBO.class);
                    if (versionBO != null && versionBO.getIs_new() == 1) {
                        showNoticeView();
                    }
                }
            }
        });
    }

    /**
     * Builds a non-cancelable notice whose only way out is the confirm button. The two links open
     * web pages that differ only in type=1 and type=2.
     */
    private void showNoticeView() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_user_yszc, null);
        noticeDialogBuild = new AlertDialog.Builder(this);
        TextView comfirm = (TextView) contentView.findViewById(R.id.comfirm);
        TextView protocol = contentView.findViewById(R.id.protocol);
        TextView privacy = contentView.findViewById(R.id.privacy);
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(MainActivity.this, "https://labels.example/index/index/us_private?type=1");
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(MainActivity.this, "https://labels.example/index/index/us_private?type=2");
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // noticeDialog is assigned by show() below before any click can happen, so it is
                // set when this runs.
                noticeDialog.dismiss();
            }
        });
        noticeDialogBuild.setView(contentView);
        noticeDialogBuild.setCancelable(false);
        noticeDialog = noticeDialogBuild.show();
    }

    /**
     * The "package:" URI opens this app's own unknown-sources toggle, and INSTALL_PERMISS_CODE
     * routes the result back here.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever the resultCode is: it reloads the cached version and calls
        // setInstallPermission again, which reopens the permission dialog if access is still
        // missing.
        if (requestCode == INSTALL_PERMISS_CODE) {
            VersionBO versionBO = (VersionBO) ACache.get(this).getAsObject("app_version");
            if (versionBO.getAndroid().getVersion_num() > -1) {
                setInstallPermission("1".equals(versionBO.getAndroid().getIs_force()));
            }
        }
    }

    /**
     * Reads the cached version to fill in the title and the HTML release notes. A forced update
     * hides the cancel button and blocks back-dismissal. The update button downloads to
     * "deliprint_" plus the version name plus ".apk"; for example, 2.3.1 gives
     * deliprint_2.3.1.apk.
     */
    public void updataDialog(boolean isForceShow) {
        VersionBO versionBO = (VersionBO) ACache.get(this).getAsObject("app_version");
        updataDialogBuild = new AlertDialog.Builder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_updata, null);
        TextView updata = (TextView) contentView.findViewById(R.id.btn_updata);
        TextView cancle = (TextView) contentView.findViewById(R.id.cancle);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        TextView content = (TextView) contentView.findViewById(R.id.content);
        title.setText("最新版本：" + versionBO.getAndroid().getVersion_name());
        content.setText(Html.fromHtml(versionBO.getAndroid().getContent()));
        if (isForceShow) {
            cancle.setVisibility(View.GONE);
        }
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadAppUtils.downloadForAutoInstall(MainActivity.this, versionBO.getAndroid().getUrl(),
                        "deliprint_" + versionBO.getAndroid().getVersion_name() + ".apk",
                        "最新版本:" + versionBO.getAndroid().getVersion_name());
                updataDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updataDialog.dismiss();
            }
        });
        updataDialogBuild.setView(contentView);
        updataDialogBuild.setCancelable(!isForceShow);
        updataDialog = updataDialogBuild.show();
    }

    private void initView() {
        // Looks up the pager, tab layout and root layout in the view set by setContentView.
        this.apartmentMainViewPager = (CustomViewPager) findViewById(R.id.apartment_main_view_pager);
        this.apartmentMainTabLayout = (CommonTabLayout) findViewById(R.id.apartment_main_tab_layout);
        parentLy = (RelativeLayout) findViewById(R.id.parent_ly);
    }

    private void initBindView() {
        this.apartmentMainViewPager = (CustomViewPager) findViewById(R.id.apartment_main_view_pager);
        this.apartmentMainTabLayout = (CommonTabLayout) findViewById(R.id.apartment_main_tab_layout);
        parentLy = (RelativeLayout) findViewById(R.id.parent_ly);
    }

    /**
     * A press at 0 s shows the toast, and a press at 1.5 s finishes the activity. A press at 2.5 s
     * instead shows the toast again, because the flag has been reset.
     */
    @Override
    public void onBackPressed() {
        if (!isExit) {
            isExit = true;
            ToastUtil.showShort(MainActivity.this, "再按一次退出程序");
            // The Handler is created on the main thread, so the reset runs there and never races
            // with onBackPressed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {
            finish();
        }
    }

    Handler mHandler;
    Runnable r;
}
