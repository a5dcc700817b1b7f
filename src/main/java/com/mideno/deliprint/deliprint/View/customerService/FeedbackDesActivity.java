/*
 * Runs one printer feedback form in two modes: a new report (title, device model, description,
 * picked photos) or a read-only view of a submitted report loaded by id. onCreate binds views,
 * reads the intent extras and sets input filters, then initView chooses the mode from the type
 * extra. mShowType decides how the shared photoPaths list is read: local file paths in new mode,
 * server image strings in view mode. On submit, photos upload one at a time to OSS. Each upload
 * result is posted on EventBus, and onEvent either starts the next upload or sends the report with
 * the comma-joined object keys held in data_urls.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.EvenBus.FeedBackSucceedEvent;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.FileHelper;
import com.mideno.deliprint.deliprint.Utils.ImagePickerImageLoader;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.Utils.view.ImageWatcher;
import com.mideno.deliprint.deliprint.Utils.view.ImageWatcherHelper;
import com.mideno.deliprint.deliprint.Utils.view.SimpleLoader;
import com.mideno.deliprint.deliprint.adapter.PhotoSelectAdapter;
import com.mideno.deliprint.deliprint.data.FeedbackDesModel;
import com.mideno.deliprint.deliprint.data.FeedbackHelpModel;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * @Description: 反馈详情
 **/
public class FeedbackDesActivity extends BaseActivity implements View.OnClickListener {

    ImageView imgBack;
    TextView tvToolbar;
    RelativeLayout titleLy;
    TextView tvTitle;
    AppCompatEditText etTitle;
    TextView tvModel;
    AppCompatEditText etModel;
    TextView tvModelLook;
    TextView tvDes;
    AppCompatEditText etDes;
    TextView tvDesNumber;
    TextView tvDesPhoto;
    TextView tvDesPhotoNumber;
    RecyclerView rlvUpload;
    Button btFeedback;
    private ImageWatcherHelper iwHelper;
    private PhotoSelectAdapter photoSelectAdapter;
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Appears only in the "n/4" photo counter text.
     */
    private int maxPhoto = 4;//最大图片数量
    private int draftimg_size;//草稿图片的数量
    /**
     * Number of photos uploaded in the running submit chain, which is also the index of the next
     * photo to upload; reset to 0 before each chain.
     */
    private int now_position;//当前上传的图片位置
    /**
     * Comma-joined OSS object keys of the photos uploaded so far, e.g. "k0,k1"; null before the
     * first success of a chain.
     */
    private String data_urls;//上传成功之后拼接的url地址
    private List<ImageItem> selectedUriList = new ArrayList<>();
    /**
     * Request code for the ImagePicker grid that imageCapture starts; onActivityResult checks only
     * REQUEST_CODE_PICK_IMAGE.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;//定义请求code常量
    View vBgPhotoLine1;
    private View vBgPhotoLine2;
    View vBgPhotoLine3;
    private View vBg;
    private NestedScrollView slFeedback;
    TextView tvDesReplyTitle;
    TextView tvDesReplyPhone;
    TextView tvDesReplyDes;
    private View vBgReply;
    private View vBgReplyLine1;
    private View vBgReplyLine2;
    private View vBgReplyLine3;
    Group gReply;
    private String mFeedbackType;
    private String mFeedbackDesId;
    /**
     * Passed to the adapter, and read by showImage and initImageWatch; it must be set before
     * initView builds the adapter.
     */
    private int mShowType = 0;// 0:新建反馈，1：查看已提交的反馈
    private String mBackType;
    Group gNumber;
    /**
     * Request code for the system image picker; its result is handled in onActivityResult.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 400;
    /**
     * Stays null until getFeedbackDes returns a non-empty telephone; while null, tapping the reply
     * phone text does nothing.
     */
    private String phone = null;//客服电话
    /**
     * Stays null until getFeedbackHelp parses a response, so the "look" link does nothing before
     * then.
     */
    private FeedbackHelpModel helpModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_des);
        // Views must be bound first, since every step below reads the view fields.
        initBindView();
        mFeedbackType = getIntent().getStringExtra("key_feedback_type");
        mFeedbackDesId = getIntent().getStringExtra("key_feedback_type_id");

        //表情过滤
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[A-Za-z0-9- / : ; ( ) \u201c [ ]{ } # % ^ * + = _ \\ | ~ < >  . , ? !，。？！、：；……“”‘’（）《》—— \\u4e00-\\u9fa5]$";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return "";
                }
                return source;
            }
        };

        // Rejects the whole inserted chunk if it holds any character in U+1F000–U+1F7FF (written
        // as surrogate pairs) or U+2600–U+27FF. A paste with one emoji is dropped entirely.
        // Returning null keeps the input as typed.
        InputFilter emoji = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()){
                    return "";
                }
                return null;
            }
        };


        // The title limit is 18 characters for new feedback and 25 when an id was passed in.
        // TextView.setText also runs these filters, so text fetched by getFeedbackDes is trimmed
        // and checked against the same limits.
        int length = 18;
        if (mFeedbackDesId != null) {
            length = 25;
        }
        etTitle.setFilters(new InputFilter[]{emoji, new InputFilter.LengthFilter(length)});

        etModel.setFilters(new InputFilter[]{emoji, new InputFilter.LengthFilter(25)});

        etDes.setFilters(new InputFilter[]{emoji, new InputFilter.LengthFilter(120)});

        // Always fetches the FAQ entry; in view mode it runs alongside getFeedbackDes, and each
        // one shows and dismisses the loading dialog.
        getFeedbackHelp("");
        initView();
        initData();
    }

    private void initView() {
        // View mode hides the submit button and the number group, makes the three fields
        // unfocusable and loads the report by id. mShowType becomes 1 here, before the adapter and
        // the image watcher read it.
        if (mFeedbackType != null && mFeedbackType.equals("key_feedback_des_type_reply")) {
            tvToolbar.setText("我的反馈");
            gNumber.setVisibility(View.GONE);
            btFeedback.setVisibility(View.GONE);
            etDes.setFocusable(false);
            etModel.setFocusable(false);
            etTitle.setFocusable(false);
            mShowType = 1;
            getFeedbackDes(mFeedbackDesId);
        } else {
            // In new mode the model field is prefilled with the connected printer's name; the user
            // can still edit it.
            if (PrinterConnectManager.isPrinterConnected()) {
                etModel.setText(PrinterConnectManager.getCurrentPrinter().getName());
            }
        }
        // Must run after mShowType is final, because initImageWatch branches on it.
        initImageWatch();//添加图片查看
        rlvUpload.setLayoutManager(new GridLayoutManager(this, 4));
        rlvUpload.setNestedScrollingEnabled(false);
        // The adapter holds this same photoPaths list, so every add or remove elsewhere is
        // followed by notifyDataSetChanged.
        photoSelectAdapter = new PhotoSelectAdapter(this, photoPaths, mShowType);
        photoSelectAdapter.setOnPhotoItemListener(new PhotoSelectAdapter.OnPhotoItemListener() {
            @Override
            public void onAddItemSelected(int index) {

                // If any required permission is missing, the explanation dialog is shown instead
                // of the picker. API 33 and up needs CAMERA and READ_MEDIA_IMAGES; older versions
                // need CAMERA plus both storage permissions. When all are granted, RxPermissions
                // emits true and the gallery opens.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(FeedbackDesActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(FeedbackDesActivity.this, android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        showPowerDialog("上传反馈需要使用到手机相册或摄像头功能,需要授权手机的存储读写/相机权限", new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES});
                    } else {
                        RxPermissions mRxPermissions = new RxPermissions(FeedbackDesActivity.this);
                        mRxPermissions.request(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // The result comes back to onActivityResult under
                                    // REQUEST_CODE_PICK_IMAGE, where the Uri is turned into a file
                                    // path.
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("vnd.android.cursor.dir/image");
                                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                                }
                            }
                        });
                    }

                } else {
                    if (ContextCompat.checkSelfPermission(FeedbackDesActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(FeedbackDesActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(FeedbackDesActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        showPowerDialog("上传反馈需要使用到手机相册或摄像头功能,需要授权手机的存储读写/相机权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                    } else {
                        RxPermissions mRxPermissions = new RxPermissions(FeedbackDesActivity.this);
                        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("vnd.android.cursor.dir/image");
                                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                                }
                            }
                        });
                    }

                }
            }

            @Override
            public void onPhotoItemSelected(int position, ImageView img) {
                Timber.d("onPhotoItemSelected点击了：" + position);
                // Viewing a photo requires the camera permission and, from API 33, READ_MEDIA_IMAGES;
                // below that, the storage permissions. Without them, the permission dialog is shown
                // instead of the viewer.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(FeedbackDesActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(FeedbackDesActivity.this, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        showImage(position, img);
                    } else {
                        showPowerDialog("上传图片需要授权手机的相册取权限、存储读写/相机权限", new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES});
                    }
                } else if (ContextCompat.checkSelfPermission(FeedbackDesActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FeedbackDesActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FeedbackDesActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    showImage(position, img);
                } else {
                    showPowerDialog("上传图片需要授权手机的相册取权限、存储读写/相机权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                }

            }

            @Override
            public void onPhotoItemDetele(int position, ImageView img) {
                // Deletes by adapter position, which is also the index into photoPaths.
                detelePhoto(position);
            }


        });
        rlvUpload.setAdapter(photoSelectAdapter);
    }

    private void initData() {
        // Updates the counter after each edit from the current length; the 120 shown matches the
        // LengthFilter on etDes.
        etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int number = editable.length();
                tvDesNumber.setText(number + "/120");
            }
        });
    }

    /**
     * Shared by the adapter's delete button and the image watcher's item setting callback. The
     * index must be within photoPaths, and the counter is refreshed after removal.
     */
    private void detelePhoto(int index) {
        photoPaths.remove(index);
        photoSelectAdapter.notifyDataSetChanged();
        tvDesPhotoNumber.setText(photoPaths.size() + "/" + this.maxPhoto);
    }

    /**
     * Builds the data for the full-screen viewer. Entries become file Uris in new mode or are
     * parsed as Uri strings in view mode, and null or empty entries are skipped. Each kept index
     * gets a placeholder ImageView, then the tapped index is replaced by the real view. Example:
     * three photos, tap 1, gives imgList {0: new, 1: img, 2: new} and three Uris. Nothing is shown
     * if no Uri was built.
     */
    void showImage(int index, ImageView img) {
        SparseArray<ImageView> imgList = new SparseArray<>();
        ArrayList<Uri> dataList = new ArrayList<>();
        for (int i = 0; i < photoPaths.size(); i++) {
            if (!TextUtils.isEmpty(photoPaths.get(i))) {
                Timber.d("(photoPaths.get(i):" + photoPaths.get(i) + ",mShowType:" + mShowType);
                if (mShowType == 0) {
                    dataList.add(Uri.fromFile(new File(photoPaths.get(i))));
                } else {
                    dataList.add(Uri.parse(photoPaths.get(i)));
                }
                imgList.put(i, new ImageView(this));
            }
        }
        imgList.put(index, img);
        if (dataList.size() > 0) {
            iwHelper.show(img, imgList, dataList);
        }
    }

    //相册
    @SuppressLint("CheckResult")
    private void imageCapture() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ImagePicker imagePicker = ImagePicker.getInstance();
                            imagePicker.setImageLoader(new ImagePickerImageLoader());
                            imagePicker.setShowCamera(true);
                            imagePicker.setCrop(false);
                            imagePicker.setSaveRectangle(false);
                            imagePicker.setSelectLimit(1);
                            Intent intent = new Intent(FeedbackDesActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                        } else {
                            toast("授权失败");
                        }
                    }
                });


    }

    public void initImageWatch() {
        // Long press does nothing. The item setting callback deletes the photo at the viewer's
        // position through detelePhoto, so photoPaths and the counter stay in step with the
        // viewer.
        iwHelper = ImageWatcherHelper.with(this, new SimpleLoader())
                .setTranslucentStatus(0)
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {
                    }
                }).setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onItemSettingClickListener(ImageWatcher iw, int pos, Uri pictureUri, int flag, Boolean type) {
                        Timber.d("点击了item [" + pos + "]" + pictureUri + ",type:" + flag + ",isProject:" + type + "," + photoPaths.size());
                        detelePhoto(pos);
                    }

                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionFlag) {
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionFlag) {
                    }
                });
        // setDefaultItemProvider(1) is applied only in new mode; in view mode the helper keeps its
        // default.
        if (mShowType == 0) {
            iwHelper.setDefaultItemProvider(1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_model_look:
                // Opens the FAQ detail only once helpModel has both a title and content. The title
                // is also sent as a "clickFaqCount" statistics event.
                if (helpModel != null && helpModel.title != null && helpModel.content != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", "" + helpModel.title);
                    UMengCountUtils.complexUCount("clickFaqCount", map);
                    Intent intent = new Intent(this, QuestionDetailActivity.class);
                    intent.putExtra("title", helpModel.title);
                    intent.putExtra("content", helpModel.content);
                    startActivity(intent);
                }
                break;
            case R.id.bt_feedback:
                String strTitle = etTitle.getText().toString().trim();
                String strModel = etModel.getText().toString().trim();
                String strDes = etDes.getText().toString().trim();
                // Checks title, then model, then description, and shows a toast for the first
                // empty one; values are trimmed, so whitespace-only input counts as empty.
                if (TextUtils.isEmpty(strTitle)) {
                    ToastUtil.showToast("请输入问题标题");
                } else if (TextUtils.isEmpty(strModel)) {
                    ToastUtil.showToast("请输入设备型号");
                } else if (TextUtils.isEmpty(strDes)) {
                    ToastUtil.showToast("请输入问题详情");
                } else {
                    // With no photos, the feedback is sent without a "urls" field. Otherwise the
                    // upload chain starts at photo 0, without the keys of an earlier attempt, and
                    // submits when it finishes.
                    if (photoPaths.size() <= 0) {
                        uploadFeedback(null);
                    } else {
                        data_urls = null;
                        now_position = 0;
                        pushDataImg(0);
                    }
                }
                break;
            case R.id.tv_des_reply_phone:
                // Does nothing while phone is null. Otherwise it shows the number in a dialog with
                // a dial button and a dismiss button.
                if (phone == null) {

                } else {
                    AlertDialog alert = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    alert = builder
                            .setMessage("" + phone)
                            .setCancelable(true)
                            .setPositiveButton("立即拨打", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    call(phone);
                                }
                            })
                            .setNegativeButton("暂不需要", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    alert.show();
                }
                break;
        }
    }


    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Receives the upload chain events on the main thread, whichever thread the OSS callback
     * posted from. PUSH_MORE carries the next photo index as an Integer; PUSH_IMG submits with the
     * collected keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity messageEvent) {
        switch (messageEvent.getId()) {
            case "PUSH_IMG":
                uploadFeedback(data_urls);
                break;
            case "PUSH_MORE":
                pushDataImg((Integer) messageEvent.getData());
                break;
            case "PUSH_IMG_ERROR":
                toast("图片上传失败，请重试");
                break;
        }
    }

    //上传图片
    private void pushDataImg(int i) {
        Log.e("pushDataImg", "" + i);
        // Math.random()*9+1 lies in [1, 10), so p is an eight-digit number from 10000000 to
        // 99999999. For example, 0.5 gives 5.5 × 10^7 = 55000000. The key is therefore
        // "label/feedback_<millis>_<p>".
        int p = (int) ((Math.random() * 9 + 1) * 10000000);
        String objectKey = "label/feedback_" + System.currentTimeMillis() + "_" + p;
        // Uploads the file at photoPaths[i] to the Contants.OSS_NAME bucket through the static
        // client MainActivity.oss.
        PutObjectRequest request = new PutObjectRequest(Contants.OSS_NAME, objectKey, photoPaths.get(i));
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        OSSAsyncTask task = MainActivity.oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("pushDataImg", request.getUploadFilePath());
                Log.e("ETag", result.getETag());
                Log.e("RequestId", result.getRequestId());
                // The key is appended and now_position is counted from successes, not taken from
                // i. Example with three photos: after the first success, data_urls is "k0" and the
                // count is 1, so PUSH_MORE 1 is posted; after the third, it is "k0,k1,k2" with
                // count 3, so PUSH_IMG is posted.
                if (TextUtils.isEmpty(data_urls)) {
                    data_urls = objectKey;
                    now_position = 1;
                } else {
                    data_urls += "," + objectKey;
                    now_position++;
                }
                Log.e("pushDataImg", "" + data_urls);
                Log.e("now_position", "" + now_position);
                Log.e("draftimg_size", "" + draftimg_size);
                if (now_position >= photoPaths.size()) {
                    EventBus.getDefault().post(new EventBusEntity("PUSH_IMG"));
                } else {
                    EventBus.getDefault().post(new EventBusEntity("PUSH_MORE", now_position));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // onEvent tells the user. A failed upload ends the chain: later photos are not
                // uploaded and no feedback is submitted until submit is tapped again.
                EventBus.getDefault().post(new EventBusEntity("PUSH_IMG_ERROR"));
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常
                    clientExcepion.printStackTrace();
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

    //提交反馈
    public void uploadFeedback(String objectKey) {
        String strTitle = etTitle.getText().toString().trim();
        String strModel = etModel.getText().toString().trim();
        String strDes = etDes.getText().toString().trim();
        HashMap<String, Object> valueMap = new HashMap<>();
        if (objectKey != null) {
            valueMap.put("urls", objectKey);
        }
        valueMap.put("title", strTitle);
        valueMap.put("content", strDes);
        valueMap.put("sn", strModel);

        MidenoService.postWithLoding(FeedbackDesActivity.this, ParamUtil.requestParams(valueMap), ServiceInterface.newFeedBack, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String msg, String data) {
                if (isSuccess) {
                    dismissLoading();
                    toast("问题反馈成功");
                    EventBus.getDefault().post(new FeedBackSucceedEvent());
                    finish();
                } else {
                    dismissLoading();

                }
            }
        });
    }

    //获取反馈详情
    public void getFeedbackDes(String id) {
        showLoading("加载中");
        HashMap<String, Object> valueMap = new HashMap<>();
        valueMap.put("id", id);
        MidenoService.postWithLoding(FeedbackDesActivity.this, ParamUtil.requestParams(valueMap), ServiceInterface.getFeedBackDes, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String msg, String data) {
                if (isSuccess) {
                    dismissLoading();
                    FeedbackDesModel model = JSON.parseObject(data, FeedbackDesModel.class);
                    if (model != null) {
                        etTitle.setText(model.title);
                        etModel.setText(model.sn);
                        etDes.setText(model.content);

                        if (!TextUtils.isEmpty(model.status) && model.status.equals("1")) {
                            tvDesReplyDes.setText(model.reply);
                            gReply.setVisibility(View.VISIBLE);
                        }
                        if (model.image_url != null && model.image_url.size() > 0) {
                            vBgPhotoLine3.setVisibility(View.VISIBLE);
                            photoPaths.addAll(model.image_url);

                        } else {
                            rlvUpload.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(model.telephone)) {
                            phone = model.telephone;
                        }
                        tvDesPhotoNumber.setText(photoPaths.size() + "/" + maxPhoto);
                        photoSelectAdapter.notifyDataSetChanged();
                    }


                } else {
                    dismissLoading();

                }
            }
        });
    }

    //获取问题解答
    public void getFeedbackHelp(String keyword) {
        showLoading("加载中");
        HashMap<String, Object> valueMap = new HashMap<>();
        valueMap.put("type", "device");
        MidenoService.postWithLoding(FeedbackDesActivity.this, ParamUtil.requestParams(valueMap), ServiceInterface.getQuesInfo, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String msg, String data) {
                if (isSuccess) {
                    dismissLoading();
                    FeedbackHelpModel model = JSON.parseObject(data, FeedbackHelpModel.class);
                    if (model != null) {
                        helpModel = model;
                    }
                } else {
                    dismissLoading();

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the system picker is handled. The content Uri is resolved
        // to an absolute path because new-mode code uploads and displays entries as file paths.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri selectedImage = data.getData();
                // 查询uri对应图片的路径
                if (selectedImage != null) {
                    String path = FileHelper.getFileAbsolutePath(this, selectedImage);
                    photoPaths.add(path);
                    tvDesPhotoNumber.setText(photoPaths.size() + "/" + this.maxPhoto);
                    photoSelectAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is offered to the image watcher first; if it reports the key as handled, the
            // activity stays open.
            if (iwHelper.handleBackPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds every view field; only the four views that onClick handles get this activity as their
     * click listener.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etTitle = (AppCompatEditText) findViewById(R.id.et_title);
        tvModel = (TextView) findViewById(R.id.tv_model);
        etModel = (AppCompatEditText) findViewById(R.id.et_model);
        tvModelLook = (TextView) findViewById(R.id.tv_model_look);
        tvDes = (TextView) findViewById(R.id.tv_des);
        etDes = (AppCompatEditText) findViewById(R.id.et_des);
        tvDesNumber = (TextView) findViewById(R.id.tv_des_number);
        tvDesPhoto = (TextView) findViewById(R.id.tv_des_photo);
        tvDesPhotoNumber = (TextView) findViewById(R.id.tv_des_photo_number);
        rlvUpload = (RecyclerView) findViewById(R.id.rlv_upload);
        vBgPhotoLine1 = findViewById(R.id.v_bg_photo_line1);
        vBgPhotoLine2 = findViewById(R.id.v_bg_photo_line2);
        vBgPhotoLine3 = findViewById(R.id.v_bg_photo_line3);
        vBg = findViewById(R.id.v_bg);
        tvDesReplyTitle = (TextView) findViewById(R.id.tv_des_reply_title);
        tvDesReplyPhone = (TextView) findViewById(R.id.tv_des_reply_phone);
        tvDesReplyDes = (TextView) findViewById(R.id.tv_des_reply_des);
        vBgReply = findViewById(R.id.v_bg_reply);
        vBgReplyLine1 = findViewById(R.id.v_bg_reply_line1);
        vBgReplyLine2 = findViewById(R.id.v_bg_reply_line2);
        vBgReplyLine3 = findViewById(R.id.v_bg_reply_line3);
        gReply = (Group) findViewById(R.id.g_reply);
        gNumber = (Group) findViewById(R.id.g_number);
        slFeedback = (NestedScrollView) findViewById(R.id.sl_feedback);
        btFeedback = (Button) findViewById(R.id.bt_feedback);

        imgBack.setOnClickListener(this);
        tvModelLook.setOnClickListener(this);
        tvDesReplyPhone.setOnClickListener(this);
        btFeedback.setOnClickListener(this);
    }

}
