/*
 * Drives the account tab: it shows the signed-in user's name and avatar, the installed version
 * code with a red dot when a newer build is cached, two persisted check-box flags, and a set of
 * rows that open other screens. Clicks from every row go through one onClick switch that is
 * guarded by AntiShake. The update row starts a chain: setInstallPermission may first send the
 * user to the system settings for unknown sources, and onActivityResult re-enters it until
 * updataDialog can show the download prompt. The version info is read from the "app_version" entry
 * in ACache, so it must be stored there before this fragment can offer an update.
 */
package com.mideno.deliprint.deliprint.View.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.delicloud.app.deiui.feedback.dialog.BaseDialogFragment;
import com.delicloud.app.deiui.feedback.dialog.DeiUiDialogFragment;
import com.mideno.deliprint.deliprint.Base.BaseSimpleFragment;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.ServiceBO;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.Model.VersionBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.AntiShake;
import com.mideno.deliprint.deliprint.Utils.DownloadAppUtils;
import com.mideno.deliprint.deliprint.Utils.GlideCircleTransform;
import com.mideno.deliprint.deliprint.Utils.SaveBitmapToPhoto;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.View.MallActivity;
import com.mideno.deliprint.deliprint.View.SettingActivity;
import com.mideno.deliprint.deliprint.View.WebActivity;
import com.mideno.deliprint.deliprint.View.excel.ExcelActivity;
import com.mideno.deliprint.deliprint.View.user.CustomerServiceActivity;
import com.mideno.deliprint.deliprint.View.user.PersonActivity;
import com.mideno.deliprint.deliprint.View.user.ZsActivity;
import com.mideno.deliprint.deliprint.login.LoginUtils;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.login.ui.activity.CancelConfirmActivity;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.loopj.android.http.RequestParams;
import com.yancy.imageselector.ImageConfig;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * initBindView registers this fragment as the click listener of each row, and onClick tells the
 * rows apart by view id.
 */
public class MyFragment extends BaseSimpleFragment implements View.OnClickListener {

    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches it to resume
     * the update flow when the user comes back.
     */
    private static final int INSTALL_PERMISS_CODE = 10082;
    /**
     * Cached version info loaded in initView and compared with the installed versionCode, both for
     * the red dot and when the update row is clicked.
     */
    VersionBO versionBO;
    /**
     * Filled in initView from the package manager and read later for version comparisons.
     */
    PackageInfo pakeInfo = null;
    /**
     * Both cache handles come from ACache.get on the same activity; mCache is used to read the
     * version, and mAcache holds the two check-box flags.
     */
    ACache mAcache;
    ACache mCache;
    /**
     * Kept as a field so the button listeners, which are built before show() returns, can dismiss
     * the dialog once it has been assigned.
     */
    AlertDialog updataDialog;
    private AlertDialog.Builder updataDialogBuild;
    private UserBO userBean;
    private ImageConfig imageConfig;
    private LinearLayout headLy;//个人资料
    private ImageView ivAvatar;
    private FrameLayout lyAvatar;
    private TextView nickName;
    /**
     * Same pattern as updataDialog: assigned by show() in showNoticeView and dismissed from the
     * listeners of its own buttons.
     */
    AlertDialog noticeDialog;
    private AlertDialog.Builder noticeDialogBuild;
    private View vMallMsg;
    private LinearLayout llMall;//开店赚钱
    private LinearLayout lyExcel;
    private LinearLayout quesitionLy;//常见问题
    private CheckBox checkSpecial;
    private CheckBox checkYyy;
    private View vVersionMsg;
    private LinearLayout updataLy;
    private TextView versionName;
    private LinearLayout privacyLy;
    private LinearLayout serviceLy;//服务协议
    private LinearLayout zhuxiaoLy;//注销ly
    private TextView tvZs;
    private LinearLayout zsLy;
    private TextView tvOutlogin;
    private LinearLayout quitLy;
    private LinearLayout settingLy;
    private ImageView btnWeChatService;//微信客服
    private TimePickerView pvCustomTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run first, because every step below writes to views that initBindView looks up.
        initBindView(view);
        mCache = ACache.get(mActivity);
        versionBO = (VersionBO) mCache.getAsObject("app_version");
        PackageManager packageManager = mActivity.getPackageManager();

        try {
            pakeInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Displays the numeric versionCode as text, not the version name.
        versionName.setText(pakeInfo.versionCode + "");


        //检查更新情况
        if (null != versionBO && null != versionBO.getAndroid()) {
            if (versionBO.getAndroid().getVersion_num() > pakeInfo.versionCode) {
                vVersionMsg.setVisibility(View.VISIBLE);
            } else {
                vVersionMsg.setVisibility(View.GONE);
            }
        }
        mAcache = ACache.get(mActivity);
        // A missing entry counts as true, so both boxes start checked. Nothing is written until
        // the user toggles, because the listeners are attached only after these initial setChecked
        // calls, so restoring the state does not write it back.
        if (null != mAcache.getAsObject("check_specail")) {
            boolean b = (boolean) mAcache.getAsObject("check_specail");
            if (b) {
                checkSpecial.setChecked(true);
            } else {
                checkSpecial.setChecked(false);
            }
        } else {
            checkSpecial.setChecked(true);
            Log.e("check_specail", "true");
        }
        if (null != mAcache.getAsObject("check_yyy")) {
            boolean b = (boolean) mAcache.getAsObject("check_yyy");
            if (b) {
                checkYyy.setChecked(true);
            } else {
                checkYyy.setChecked(false);
            }
        } else {
            checkYyy.setChecked(true);
            Log.e("check_yyy", "true");
        }
        // Each toggle stores the new state under the same key read above, so the next initView
        // restores it.
        checkSpecial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mAcache.put("check_specail", true);
                    Log.e("check_specail", "true");
                } else {
                    mAcache.put("check_specail", false);
                    Log.e("check_specail", "false");
                }
            }
        });

        checkYyy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mAcache.put("check_yyy", true);
                    Log.e("check_yyy", "true");
                } else {
                    mAcache.put("check_yyy", false);
                    Log.e("check_yyy", "false");
                }
            }
        });
        // With no user, the quit row reads as a login entry, which matches the quit branch of
        // onClick opening the login screen.
        if (UserManager.getUser() == null) {
            tvOutlogin.setText("用户登录");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user on every resume so the name and avatar follow changes made while
        // another screen was on top.
        initData();
    }

    @Override
    protected void initData() {
        // When no user is stored, the name and avatar views are left as they are; nothing is
        // cleared.
        if (UserManager.getUser() != null) {
            Timber.d("userinfo:" + UserManager.getUser().getName() + "," + UserManager.getUser().getAvator());
            nickName.setText(UserManager.getUser().getName());
            if (TextUtils.isEmpty(UserManager.getUser().getAvator())) {
                ivAvatar.setImageResource(R.drawable.ic_person_logo);
            } else {
                // Center-crop is applied before the circle transform, so the avatar is cropped to
                // fill and then clipped round; the default logo is used both while loading and on
                // error.
                Glide.with(mActivity)
                        .load(UserManager.getUser().getAvator())
                        .error(R.drawable.ic_person_logo)
                        .placeholder(R.drawable.ic_person_logo)
                        .transform(new CenterCrop(mActivity), new GlideCircleTransform(mActivity)).dontAnimate()
                        .into(ivAvatar);
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // When AntiShake.check returns true for this id, the click is ignored before any branch
        // runs.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.head_ly://编辑资料
                // isNoLogin returning true ends the click here, so the profile screen opens only
                // for a logged-in user; the Excel row uses the same gate.
                if (LoginUtils.isNoLogin(mActivity)) {
                    return;
                }
                startActivity(new Intent(mActivity, PersonActivity.class));
                break;
            case R.id.ll_mall://开店赚钱
                UMengCountUtils.simpleUCount("openShopCount");
                startActivity(new Intent(mActivity, MallActivity.class));
                break;
            case R.id.ly_excel:
                if (LoginUtils.isNoLogin(mActivity)) {
                    return;
                }
                mActivity.jumpToOtherActivity(new Intent(mActivity, ExcelActivity.class), false);

                break;
            case R.id.quesition_ly://跳转到常见问题
                startActivity(new Intent(mActivity, CustomerServiceActivity.class));
                break;
            case R.id.privacy_ly://跳转到隐私声明
                WebActivity.start(mActivity, "https://app.example/index/index/us_private?type=2");
                break;

            case R.id.service_ly://跳转到服务条款
                WebActivity.start(mActivity, "https://app.example/index/index/us_private?type=1");
                break;

            case R.id.zhuxiao_ly://注销账户
                showDeleteUserDialog();
                break;

            case R.id.updata_ly://检查更新

                // Both a missing cache entry and missing Android data give the same toast.
                if (versionBO == null) {
                    mActivity.toast("暂无版本信息");
                } else if (versionBO.getAndroid() == null) {
                    mActivity.toast("暂无版本信息");
                } else {
                    // A newer build first goes through the install-permission check; false means
                    // not forced, so the dialogs that follow can be cancelled.
                    if (versionBO.getAndroid().getVersion_num() > pakeInfo.versionCode) {
                        setInstallPermission(false);
                    } else {
                        mActivity.toast("当前已经是最新版本");
                        vVersionMsg.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            case R.id.setting_ly://跳转到设置
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;

            case R.id.zs_ly:
                mActivity.jumpToOtherActivity(new Intent(mActivity, ZsActivity.class), false);
                break;

            case R.id.quit_ly://退出
                // When logged out, this row opens the login screen and finishes the host activity
                // without touching the cache or the printer.
                if (UserManager.getUser() == null) {
                    startActivity(new Intent(mActivity, LoginNewActivity.class));
                    mActivity.finish();
                    return;
                }

                // The local mCache hides the field. The user_name is written back unchanged, so it
                // is kept, while the token, password and user info are overwritten with empty
                // strings.
                ACache mCache = ACache.get(mActivity);
                String mphone = mCache.getAsString("user_name");
                Timber.d("phone:" + mphone);
                mCache.put("user_name", mphone);
                mCache.put("user_token", "");
                mCache.put("user_pwd", "");
                mCache.put("user_info", "");

                // The printer connection and ports are closed before leaving, so no session
                // outlives the logout.
                PrinterConnectManager.disConnect();
                PrinterPortManager.closePorts();

                startActivity(new Intent(mActivity, LoginNewActivity.class));
                mActivity.finish();
                break;
            case R.id.btn_wxkf:
                showWeChatServiceCode();

                break;

        }
    }

    //获取微信客服
    private void showWeChatServiceCode() {
        // No request fields are added; ParamUtil builds the params from the empty map.
        HashMap<String, Object> map = new HashMap<String, Object>();
        RequestParams params = ParamUtil.requestParams(map);

        MidenoService.postWithLoding(mActivity, params, ServiceInterface.getServiceImg, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String message, String response) {
                // The reply can arrive after the fragment has detached or the activity has started
                // finishing; returning early avoids opening a dialog on a dead window. isDestroyed
                // needs API 17, which is why it sits behind the version check.
                if (getActivity() == null) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                        return;
                    }
                }
                if (isSuccess) {
                    // fastjson maps the response onto ServiceBO, and only its image URL is used to
                    // build the dialog.
                    ServiceBO bo = JSON.parseObject(response, ServiceBO.class);
                    showNoticeView(bo.getService_img());

                }
            }
        });

    }

    private void showDeleteUserDialog() {
        // Confirming only opens CancelConfirmActivity; this dialog deletes nothing itself.
        new DeiUiDialogFragment.Builder()
                .setTitle("您确定是否注销账户，注销后您的所有用户数据将被清空，请谨慎操作?")
                .addPositiveBtn("注销", new BaseDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(@NotNull DialogFragment dialogFragment, @NotNull View view) {
                        mActivity.jumpToOtherActivity(new Intent(mActivity, CancelConfirmActivity.class), false);
                    }
                })
                .addNegativeBtn()
                .build()
                .show(getChildFragmentManager());
    }

    /**
     * 检查是否有安装权限
     */
    public void setInstallPermission(boolean forced) {
        // From API 26 the app must be allowed to request package installs; below that, the update
        // dialog is shown directly. forced makes each dialog non-cancelable and removes its cancel
        // button.
        if (Build.VERSION.SDK_INT >= 26) {
            // 检查是否获取安装未知来源应用权限
            boolean haveInstallPermission = mActivity.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有权限
                // 弹窗，并去设置页面授权
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mActivity);
                alertBuilder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                alertBuilder.setCancelable(!forced);
                alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On return, onActivityResult calls setInstallPermission again, so this
                        // prompt reappears each time the user comes back without granting the
                        // permission.
                        startInstallPermissionSettingActivity();
                        dialog.dismiss();
                    }
                });
                if (!forced) {
                    alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();

            } else {
                updataDialog(forced);
            }
        } else {
            updataDialog(forced);
        }
    }

    /**
     * 开启设置安装未知来源应用权限界面
     **/
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The package: URI points the settings screen at this app's own entry rather than the
        // general list.
        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The version is re-read from the cache, and is_force equal to "1" makes the retry forced.
        // Example: is_force "1" gives forced true, so the dialogs cannot be cancelled. Any
        // version_num of zero or more passes the check.
        if (requestCode == INSTALL_PERMISS_CODE) {
            VersionBO versionModel = (VersionBO) ACache.get(mActivity).getAsObject("app_version");

            if (versionModel.getAndroid().getVersion_num() > -1) {
                setInstallPermission("1".equals(versionModel.getAndroid().getIs_force()));
            }
        }
    }

    /**
     * Reads "app_version" again into a local that hides the field, so it shows whatever is cached
     * now. forced hides the cancel button and blocks back or outside taps, which leaves download
     * as the only way out.
     */
    public void updataDialog(boolean forced) {

        VersionBO versionBO = (VersionBO) ACache.get(mActivity).getAsObject("app_version");
        updataDialogBuild = new AlertDialog.Builder(mActivity);
        View mview = LayoutInflater.from(mActivity).inflate(R.layout.dialog_updata, null);
        TextView btnUpdata = (TextView) mview.findViewById(R.id.btn_updata);
        TextView btnCancle = (TextView) mview.findViewById(R.id.cancle);
        TextView version_num = (TextView) mview.findViewById(R.id.content);
        TextView version_name = (TextView) mview.findViewById(R.id.title);
        version_name.setText("最新版本：" + versionBO.getAndroid().getVersion_name());
        // The release notes are rendered as HTML, so markup in the content becomes styled text.
        version_num.setText(Html.fromHtml(versionBO.getAndroid().getContent()));

        if (forced) {
            btnCancle.setVisibility(View.GONE);
        }
        btnUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The APK file name is built from the version name. Example: version name 2.3.0
                // gives deliprint_2.3.0.apk, and the dialog is dismissed once the download is
                // handed off.
                DownloadAppUtils.downloadForAutoInstall(mActivity, versionBO.getAndroid().getUrl(), "deliprint_" + versionBO.getAndroid().getVersion_name() + ".apk", "最新版本:" + versionBO.getAndroid().getVersion_name());
                updataDialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updataDialog.dismiss();
            }
        });
        updataDialogBuild.setView(mview);
        updataDialogBuild.setCancelable(!forced);
        updataDialog = updataDialogBuild.show();
    }

    private void showNoticeView(String imgurl) {
        // A one-element array lets the anonymous Glide target store the loaded bitmap where the
        // confirm listener can read it.
        Bitmap[] bitmap = {null};
        View mview = mActivity.getLayoutInflater().inflate(R.layout.pop_wxkf, null);
        noticeDialogBuild = new AlertDialog.Builder(mActivity);
        ImageView img = (ImageView) mview.findViewById(R.id.img);
        TextView btnCancle = (TextView) mview.findViewById(R.id.cancle);
        TextView btnConfirm = (TextView) mview.findViewById(R.id.comfirm);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either storage permission is missing, it is requested with code 0 and the
                // dialog stays open; this click saves nothing, and a later tap repeats the check.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//如果没有以下权限就动态申请权限
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                } else {
                    // The bitmap is still null until Glide calls onResourceReady, so saving before
                    // the image arrives only shows a toast.
                    if (bitmap[0] == null) {
                        mActivity.toast("图片未加载完成");
                        return;
                    }
                    // The dialog is closed before the save, and the image is written to the
                    // gallery under the name qywx.
                    noticeDialog.dismiss();
                    SaveBitmapToPhoto.saveImageToGallery(mActivity, bitmap[0], "qywx");

                }
            }
        });

        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap[0] = resource;
                img.setImageBitmap(resource);
            }
        };
        // asBitmap delivers a decoded Bitmap to the target, SOURCE caches the downloaded original
        // on disk, and the placeholder fills the view until then.
        Glide.with(mActivity).load(imgurl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.default_image)
                .dontAnimate()
                .into(target);
        noticeDialogBuild.setView(mview);
        // Outside taps and back are blocked, so only the two buttons close this dialog.
        noticeDialogBuild.setCancelable(false);                //点击外部不消失
        noticeDialog = noticeDialogBuild.show();

    }

    /**
     * 绑定控件  ID
     */
    private void initBindView(View view) {

        // Looks up every view used elsewhere in the fragment; some are only displayed or toggled
        // and get no click listener.
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        lyAvatar = (FrameLayout) view.findViewById(R.id.ly_avatar);
        nickName = (TextView) view.findViewById(R.id.nick_name);
        headLy = (LinearLayout) view.findViewById(R.id.head_ly);//个人资料

        vMallMsg = view.findViewById(R.id.v_mall_msg);
        llMall = (LinearLayout) view.findViewById(R.id.ll_mall);
        lyExcel = (LinearLayout) view.findViewById(R.id.ly_excel);
        quesitionLy = view.findViewById(R.id.quesition_ly);
        settingLy = (LinearLayout) view.findViewById(R.id.setting_ly);
        vVersionMsg = view.findViewById(R.id.v_version_msg);
        versionName = (TextView) view.findViewById(R.id.version_name);
        updataLy = (LinearLayout) view.findViewById(R.id.updata_ly);
        privacyLy = (LinearLayout) view.findViewById(R.id.privacy_ly);
        serviceLy = (LinearLayout) view.findViewById(R.id.service_ly);
        zhuxiaoLy = (LinearLayout) view.findViewById(R.id.zhuxiao_ly);
        checkSpecial = (CheckBox) view.findViewById(R.id.check_special);
        checkYyy = (CheckBox) view.findViewById(R.id.check_yyy);
        tvZs = view.findViewById(R.id.tv_zs);
        zsLy = view.findViewById(R.id.zs_ly);
        tvOutlogin = view.findViewById(R.id.tv_outlogin);
        quitLy = view.findViewById(R.id.quit_ly);
        btnWeChatService = view.findViewById(R.id.btn_wxkf);

        // Twelve views are registered here, one for each case in onClick's switch; a new case
        // there needs a matching setOnClickListener here, or its clicks never arrive.
        headLy.setOnClickListener(this);
        llMall.setOnClickListener(this);
        lyExcel.setOnClickListener(this);
        quesitionLy.setOnClickListener(this);
        settingLy.setOnClickListener(this);
        updataLy.setOnClickListener(this);
        privacyLy.setOnClickListener(this);
        serviceLy.setOnClickListener(this);
        zhuxiaoLy.setOnClickListener(this);
        zsLy.setOnClickListener(this);
        quitLy.setOnClickListener(this);
        btnWeChatService.setOnClickListener(this);

    }
}
