/*
 * Shows the signed-in user's profile, lets the user change the avatar and birthday on this screen,
 * and opens separate screens for name, sex and password. Each onResume redraws the fields from
 * UserManager, so edits saved by the child screens appear on return. An avatar change runs as a
 * chain: permission check, system image picker, onActivityResult, Luban compression, pushCover's
 * OSS upload, a PUSH_IMG EventBus event, then setPerson sending the upload's object key to the
 * changePerson endpoint. The url_head field carries that key from the upload to the event handler.
 * Each successful save here updates the in-memory user and rewrites the cached "user_info" entry.
 */
package com.mideno.deliprint.deliprint.View.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.FileHelper;
import com.mideno.deliprint.deliprint.Utils.GlideCircleTransform;
import com.mideno.deliprint.deliprint.Utils.GlideRoundTransform;
import com.mideno.deliprint.deliprint.Utils.HookClickListenerUtils;
import com.mideno.deliprint.deliprint.Utils.TimeUtils;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.login.ui.activity.ModificationPasswordActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kr.co.namee.permissiongen.PermissionFail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private RelativeLayout titleLy;
    private ImageView logo;
    private LinearLayout logoLy;
    private TextView name;
    private LinearLayout nameLy;
    private TextView sex;
    private LinearLayout sexLy;
    private TextView brith;
    private LinearLayout brithLy;
    private TextView area;
    private LinearLayout areaLy;
    private LinearLayout llPassword;
    /**
     * Used as the permission-failure request code and as the image picker's request code in
     * onClick; onActivityResult only accepts results carrying it.
     */
    private static final int REQUEST_CODE_CHOOSE = 101;
    private AlertDialog.Builder powerDialogBuild;
    AlertDialog powerDialog;

    private TimePickerView pvCustomTime;
    /**
     * Object key of the latest upload. pushCover sets it and onEvent reads it once the upload
     * succeeds; a second upload started before that event arrives replaces it.
     */
    String url_head;
    ACache mAcache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        initBindView();
        mAcache = ACache.get(this);
        initCustomTimePicker();
        HookClickListenerUtils.hockViewGroup(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fields are filled only when a user is loaded; otherwise the layout's default texts and
        // images stay.
        if (UserManager.getUser() != null) {
            Timber.d("userinfo:"+UserManager.getUser());

            name.setText(UserManager.getUser().getName());
            // Sex is held as a string code: "3" shows the not-set label, "2" the form of address
            // for a woman, and any other value, such as "1", the one for a man.
            if (UserManager.getUser().getSex().equals("3")) {
                sex.setText("未设置");
            } else if (UserManager.getUser().getSex().equals("2")) {
                sex.setText("女士");
            } else {
                sex.setText("先生");
            }
            if (!TextUtils.isEmpty(UserManager.getUser().getBirth())) {
                brith.setText(UserManager.getUser().getBirth());
            } else {
                brith.setText("未设置");
            }

            // With an avatar address, Glide center-crops the image and then rounds it to a circle,
            // showing the person icon while loading or on error; dontAnimate stops a fade from the
            // placeholder. Without an address, a different default user drawable is used.
            if (!TextUtils.isEmpty(UserManager.getUser().getAvator())) {
                Glide.with(this).load(UserManager.getUser().getAvator()).error(R.drawable.ic_person_logo).
                        placeholder(R.drawable.ic_person_logo).
                        transform(new CenterCrop(this), new GlideCircleTransform(this)).dontAnimate().
                        into(logo);

            } else {
                logo.setImageResource(R.drawable.ic_default_user);
            }
        }

    }

    //时间选择器
    private void initCustomTimePicker() {
        // The picker is built once in onCreate, and the brith row's click only shows it. It opens
        // on today's date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);

        // On confirm, TimeUtils formats the date into the label and that same text is sent to the
        // server, so the stored birthday always uses TimeUtils' format. The type flags show the
        // year, month and day columns and hide hour, minute and second.
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                brith.setText(TimeUtils.getTime(date));
                setPersonBrith(brith.getText().toString());
            }
        }).setDate(selectedDate)
                .setContentTextSize(16)
                .setTextColorCenter(Color.BLACK)
                .setCancelColor(ContextCompat.getColor(this, R.color.cc))
                .setSubmitColor(ContextCompat.getColor(this, R.color.title_bg))
                .setDividerColor(ContextCompat.getColor(this, R.color.deiui_time_picker_divider_color))
                .setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }

    /**
     * Shares REQUEST_CODE_CHOOSE with the image picker.
     */
    @PermissionFail(requestCode = REQUEST_CODE_CHOOSE)
    private void fail() {
        toast("授权失败");
    }

    /**
     * Receives the PUSH_IMG event that pushCover posts after a successful upload. ThreadMode.MAIN
     * delivers it on the main thread, so setPerson can show the loading dialog and later touch
     * views whatever thread posted it. Any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity mbEventBus) {
        switch (mbEventBus.getId()) {
            case "PUSH_IMG":
                Log.e("PUSH_IMG", "PUSH_IMG");
                // Sends url_head, the object key the upload just used, as the new avatar value.
                setPerson(url_head);
                break;
        }

    }


    /**
     * Only a successful pick tagged with REQUEST_CODE_CHOOSE is handled; a cancelled pick, or a
     * null Intent or Uri, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Resolves the content Uri to a file path because Luban loads from a path.
                    // Luban then compresses the image, leaving files of about 50 KB or less as
                    // they are, and hands the resulting file to pushCover.
                    String selectedImagePath = FileHelper.getFileAbsolutePath(PersonActivity.this, uri);
                    // 设置忽略压缩的大小
                    Luban.with(this).load(selectedImagePath).ignoreBy(50)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后上传压缩后的图片文件
                                    String newPath = file.getPath();
                                    // Uploads the compressed copy rather than the original file.
                                    pushCover(newPath);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure ends the chain here, so no upload or
                                    // profile change happens.
                                    toast("图片出错，请重新选择");
                                }
                            }).launch();

                }
            }
        }
    }


    /**
     * Builds a fresh object key and starts an asynchronous OSS upload of the local file at
     * coverUrl into the bucket named by Contants.OSS_NAME.
     */
    private void pushCover(String coverUrl) {
        // The key is a fixed prefix, the current milliseconds, an underscore and an 8-digit random
        // number. (random*9+1) lies in [1,10), and times 10000000 it gives 10000000 to 99999999.
        // For example, random 0.5 gives 5.5*10000000 = 55000000. The random part makes two keys in
        // the same millisecond unlikely to clash.
        url_head = "label/url_head/LabelPrint_" + System.currentTimeMillis() + "_" + ((int) ((Math.random() * 9 + 1) * 10000000));
        final PutObjectRequest put = new PutObjectRequest(Contants.OSS_NAME, url_head, coverUrl);
        // 通过putObjectCallback接口，获取上传进度
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is only logged; the screen shows no upload progress.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("pushHead", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // Uses the OSS client held statically by MainActivity, so that client must already be set
        // up before this screen uploads.
        OSSAsyncTask task = MainActivity.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("pushHeadr", "UploadSuccess");

                Log.e("ETag", result.getETag());
                Log.e("RequestId", result.getRequestId());
                // Instead of calling setPerson from this callback, success is announced as a
                // PUSH_IMG event so that onEvent handles it on the main thread.
                EventBus.getDefault().post(new EventBusEntity("PUSH_IMG"));
            }

            // On failure the user sees nothing and no event is posted, so the profile keeps its
            // old avatar. Client errors are printed, and service errors are logged field by field.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }

    //修改用户信息
    private void setPerson(String logoUrl) {
        // Sends only the avator field to changePerson. On success the reply is parsed as a UserBO,
        // and its avator value, not logoUrl, is copied into the cached user and drawn. On failure
        // the dialog is just dismissed.
        showLoading("请稍后");
        HashMap<String, Object> map = new HashMap<>();
        map.put("avator", logoUrl);
        MidenoService.postWithLoding(PersonActivity.this, ParamUtil.requestParams(map), ServiceInterface.changePerson, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errorMsg, String result) {
                if (success) {
                    UserBO mUserBO = JSON.parseObject(result, UserBO.class);
                    UserManager.getUser().setAvator(mUserBO.getAvator());
                    // Keeps the cached "user_info" copy in step with UserManager.
                    ACache.get(PersonActivity.this).put("user_info", UserManager.getUser());
                    // Here Glide applies GlideRoundTransform instead of onResume's circle crop;
                    // the next onResume reloads the avatar with the circle transform.
                    Glide.with(PersonActivity.this).load(mUserBO.getAvator()).error(R.drawable.ic_person_logo).
                            placeholder(R.drawable.ic_person_logo).
                            transform(new GlideRoundTransform(PersonActivity.this)).
                            into(logo);

                    dismissLoading();

                } else {
                    dismissLoading();
                }
            }
        });
    }

    private void setPersonBrith(String brith) {
        // Sends only birth. On success it stores the exact string that was sent into UserManager
        // and the "user_info" cache. On failure UserManager keeps the old value, and the next
        // onResume writes that value back over the label the picker already changed.
        showLoading("请稍后");
        HashMap<String, Object> map = new HashMap<>();
        map.put("birth", brith);
        MidenoService.postWithLoding(PersonActivity.this, ParamUtil.requestParams(map), ServiceInterface.changePerson, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errorMsg, String result) {
                if (success) {

                    UserManager.getUser().setBirth(brith);
                    ACache.get(PersonActivity.this).put("user_info", UserManager.getUser());
                    dismissLoading();

                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Finds the rows and registers this Activity as their single click listener, and onClick
     * dispatches the taps by view id.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        logo = (ImageView) findViewById(R.id.logo);
        logoLy = (LinearLayout) findViewById(R.id.logo_ly);
        name = (TextView) findViewById(R.id.name);
        nameLy = (LinearLayout) findViewById(R.id.name_ly);
        sex = (TextView) findViewById(R.id.sex);
        sexLy = (LinearLayout) findViewById(R.id.sex_ly);
        brith = (TextView) findViewById(R.id.brith);
        brithLy = (LinearLayout) findViewById(R.id.brith_ly);
        area = (TextView) findViewById(R.id.area);
        areaLy = (LinearLayout) findViewById(R.id.area_ly);
        llPassword = (LinearLayout) findViewById(R.id.ll_password);
        imgBack.setOnClickListener(this);
        logoLy.setOnClickListener(this);
        nameLy.setOnClickListener(this);
        sexLy.setOnClickListener(this);
        brithLy.setOnClickListener(this);
        areaLy.setOnClickListener(this);
        llPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the picker built in onCreate.
            case R.id.brith_ly:
                //时间选择器
                pvCustomTime.show();

                break;
            case R.id.logo_ly:
                // TIRAMISU and later ask for READ_MEDIA_IMAGES; older versions need both external
                // storage permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // When the permission is missing, showPowerDialog gets an explanation and the
                    // permissions to request, and the picker is not opened on this tap.
                    if(ContextCompat.checkSelfPermission(PersonActivity.this, Manifest.permission.READ_MEDIA_IMAGES)!= PackageManager.PERMISSION_GRANTED){
                        //先判断有没有权限 ，没有就在这里进行权限的申请
                        String[]  permiss={Manifest.permission.READ_MEDIA_IMAGES};
                        showPowerDialog("相册功能需要使用到您手机的读写文件权限", permiss);
                    }else {
                        // When the permission is already granted, RxPermissions emits true and the
                        // subscriber opens the system picker with REQUEST_CODE_CHOOSE, which
                        // onActivityResult later matches.
                        RxPermissions rxPermissions = new RxPermissions(PersonActivity.this);
                        rxPermissions.request(Manifest.permission.READ_MEDIA_IMAGES).
                                subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            Intent intent = new Intent(Intent.ACTION_PICK);
                                            intent.setType("vnd.android.cursor.dir/image");//相片类型
                                            startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                                        }
                                    }
                                });
                    }

                } else {
                    // If either storage permission is missing the user goes through the dialog;
                    // both must be granted to reach the picker.
                    if (ContextCompat.checkSelfPermission(PersonActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(PersonActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //先判断有没有权限 ，没有就在这里进行权限的申请
                        String[] permiss = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        showPowerDialog("相册功能需要使用到您手机的读写文件权限", permiss);


                    } else {
                        RxPermissions rxPermissions = new RxPermissions(PersonActivity.this);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                                subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            Intent intent = new Intent(Intent.ACTION_PICK);
                                            intent.setType("vnd.android.cursor.dir/image");//相片类型
                                            startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                                        }
                                    }
                                });
                    }
                }

                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_password:
                // The password screen opens only when a user name is cached under "user_name";
                // otherwise the tap does nothing.
                String username = ACache.get(PersonActivity.this).getAsString("user_name");
                if (!TextUtils.isEmpty(username)) {
                    ModificationPasswordActivity.start(PersonActivity.this, username);
                }
                break;
            case R.id.name_ly:
                // Name and sex are edited in their own screens, and onResume shows the saved
                // values on return.
                jumpToOtherActivity(new Intent(this, SetNameActivity.class), false);
                break;
            case R.id.sex_ly:
                jumpToOtherActivity(new Intent(this, SetSexActivity.class), false);
                break;
        }
    }

}
