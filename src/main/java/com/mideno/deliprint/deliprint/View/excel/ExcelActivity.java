/*
 * Manages the user's uploaded spreadsheet files: it uploads a spreadsheet, lists the files on the
 * server and batch-deletes selected ones. A file comes either from an `ExcelBO` passed as the
 * `info` extra or from another app through an `ACTION_VIEW` intent. In the second case `uriToFile`
 * first copies the content to a local `.xls`/`.xlsx` file and enforces a size limit. `pushFile`
 * uploads `file_path` and then calls `getFile`, which refills `excel_list`, the list the adapter
 * shares. The manage and cancel buttons switch the adapter's edit mode and swap the visible
 * layouts, while per-item selection lives on each `ExcelBO` and `is_selectall` tracks the
 * select-all icon. An `INPUT_EXCEL_DATA` event closes the screen.
 */
package com.mideno.deliprint.deliprint.View.excel;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.ExcelBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.GetFileSize;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.ComDialog;
import com.loopj.android.http.RequestParams;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExcelActivity extends BaseActivity implements View.OnClickListener {

    private PageAdapter mAdapter;
    private TextView btnManage, cancle;
    private RelativeLayout editLy;
    private RecyclerView recycleView;
    private SwipeRefreshLayout fileMore;
    /**
     * Single list instance shared with `PageAdapter`; `getFile` clears and refills it, and
     * selection flags are stored on its elements.
     */
    private List<ExcelBO> excel_list = new ArrayList<>();
    ExcelBO info;
    private ComDialog makeSureDialog;
    private ImageView btnDelete, btnAll;
    private LinearLayout noticeLy, lyOpen;
    /**
     * `is_selectall` mirrors the select-all icon; it is recomputed on each item toggle and flipped
     * by the select-all button.
     */
    boolean is_selectall, eidt;
    private RelativeLayout titleLy;
    private ImageView lyHelp;
    private ImageView imgBack;
    @BindView(R.id.ly_weixin)
    ImageView lyWeixin;
    private ImageView lyQq;
    /**
     * Local path of the file to upload, set just before `pushFile` is called.
     */
    String file_path;
    /**
     * Request code matched in `onActivityResult` to recognise a directory-picker result.
     */
    public static int REQUEST_CODE_FOR_DIR = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel);
        initBindView();
        info = (ExcelBO) getIntent().getSerializableExtra("info");
        // Without a usable path in the extra, the existing list is fetched; otherwise the passed
        // file is uploaded, and that upload reloads the list when it succeeds.
        if (info == null || info.getPath() == null) {
            getFile();
        } else {
            file_path = info.getPath();
            pushFile();
        }
        eidt = getIntent().getBooleanExtra("edit", false);
        mAdapter = new PageAdapter(excel_list);
        recycleView.setLayoutManager(new GridLayoutManager(this, 1));
        recycleView.setAdapter(mAdapter);
        // In edit mode a tap toggles the item's selection and syncs the select-all icon; outside
        // edit mode it opens the binding screen for that file's id.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.isEdit()) {
                    excel_list.get(position).setSelect(!excel_list.get(position).isSelect());
                    mAdapter.notifyDataSetChanged();
                    // Every item is scanned after the toggle, so the icon reflects the whole list.
                    // Example: with three items of which two are selected, selecting the third
                    // sets `is_selectall` true and shows the checked icon.
                    boolean isall = true;
                    for (int i = 0; i < excel_list.size(); ++i) {
                        if (excel_list.get(i).isSelect() == false) {
                            isall = false;
                        }
                    }
                    if (isall) {
                        is_selectall = true;
                        btnAll.setImageResource(R.drawable.ic_check_c);
                    } else {

                        is_selectall = false;
                        btnAll.setImageResource(R.drawable.ic_uncheck_c);
                    }

                } else {

                    Intent intent = new Intent(ExcelActivity.this, ExcelBindActivity.class);
                    intent.putExtra("id", excel_list.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        fileMore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fileMore.setRefreshing(true);
                getFile();
            }
        });

        // Intents from other apps that open a file are handled here on first launch and in
        // `onNewIntent` when the activity is reused.
        if (getIntent() != null) {
            externalData(getIntent());
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        externalData(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            // 没有返回数据，直接返回
            return;
        }
        if (requestCode == REQUEST_CODE_FOR_DIR) { // 选择目录的返回结果，保留对该目录的读写权限
            Uri uri = data.getData();
            if (uri != null) {
                // The flags returned with the result are masked so that only the read and write
                // grants actually present are persisted for the picked directory.
                getContentResolver().takePersistableUriPermission(uri,
                        (data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                | (data.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

            }
        }
    }

    /**
     * Only `ACTION_VIEW` with a MIME type is handled: the content is copied locally, and an
     * existing copy is uploaded, otherwise the list is fetched or a toast is shown.
     */
    private void externalData(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();


        Log.e("action", "" + action);
        Log.e("type", "" + type);
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            // 从外部应用打开的文件
            Uri uri = intent.getData();
            String sharedPath = null;
            // If the URI cannot be opened, `sharedPath` stays null and the code falls through to
            // the `info` checks below.
            try {
                sharedPath = uriToFile(ExcelActivity.this, uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // `uriToFile` returns null for other extensions, oversized files or copy failures; in
            // that case any `info` already set from the launch extra is left as it was.
            if (sharedPath != null && (sharedPath.endsWith(".xls") || sharedPath.endsWith(".xlsx"))) {
                info = new ExcelBO();
                info.setPath(sharedPath);
            }
            if (info == null || info.getPath() == null) {
                getFile();
            } else {
                file_path = info.getPath();
                // The copy is checked on disk again before uploading; a missing file gives the
                // unsupported-format toast instead.
                if (new File(file_path).exists()) {
                    pushFile();
                } else {
                    toast("不支持文件格式或者找不到文件");

                }
            }
        }

    }

    /**
     * Copies the content behind `uri` into a local spreadsheet file created by
     * `FileUtil.getexcelFile` and returns its path, or null if the extension is not
     * `.xls`/`.xlsx`, the copy fails or the size limit is exceeded.
     */
    public static String uriToFile(Context context, Uri uri) throws FileNotFoundException {
        ContentResolver contentResolver = context.getContentResolver();
        // The lowercased path is used only to derive the file name; the extension checks below run
        // on the unmodified path, so only lowercase extensions match.
        String file_name = uri.getPath().toLowerCase();
        String path = null;
        // `.xlsx` also ends with "x", so the `.xls` test cannot match it; the two branches are
        // exclusive.
        if (uri.getPath().endsWith(".xls") ) {
            path= FileUtil.getexcelFile(FileUtil.getFileName(file_name), ".xls").getPath();

        }
        else if  (uri.getPath().endsWith(".xlsx")) {
            path  = FileUtil.getexcelFile(FileUtil.getFileName(file_name), ".xlsx").getPath();
        } else {
            return null;

        }
        // `openInputStream` throws `FileNotFoundException` to the caller before any local file is
        // written.
        InputStream inputStream = contentResolver.openInputStream(uri);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            write(inputStream, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written copy is deleted on an I/O error, so no truncated spreadsheet is
            // left behind or uploaded.
            new File(path).delete();
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
        GetFileSize getFileSize = new GetFileSize();
        try {
            // The limit is 300 * 1024 = 307200 bytes and is measured on the local copy once it
            // is written. Over the limit, a toast is shown, the copy is deleted and null is
            // returned. An exception from the size check is only logged, and the path is returned.
            if (getFileSize.getFileSizes(new File(path)) > 300 * 1024) {
                ToastUtil.showToast("文件不得大于300kb");
                new File(path).delete();
                return null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;

    }

    /**
     * Streams `in` to `out` through a 1 MiB buffer until `read` returns -1, then flushes and
     * closes both streams.
     */
    public static void write(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024 * 1024];
        int c;
        while ((c = in.read(buffer)) >= 0) {
            out.write(buffer, 0, c);
        }
        out.flush();
        in.close();
        out.close();
    }

    /**
     * Closes `c` if it is non-null, only logging an `IOException`, so the `finally` block in
     * `uriToFile` can always run both closes.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so `finish` may be called directly; any other event id is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity messageEvent) {
        switch (messageEvent.getId()) {
            case "INPUT_EXCEL_DATA":
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the user's file list with a loading indicator; the refresh spinner is stopped
     * whatever the result.
     */
    private void getFile() {
        Map<String, Object> map = new HashMap<>();
        final RequestParams params = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(ExcelActivity.this, params, ServiceInterface.get_my_file_list, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String msg, String data) {
                fileMore.setRefreshing(false);
                if (result) {
                    List<ExcelBO> infos = JSON.parseArray(data, ExcelBO.class);
                    // The list is replaced only when parsing yields a non-null list, so a failed
                    // parse keeps the current items and selections.
                    if (infos != null) {
                        excel_list.clear();
                        excel_list.addAll(infos);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    // 上传文件
    private void pushFile() {
        // The request is built from an empty parameter map, and the file is added under the `file`
        // key.
        Map<String, Object> map = new HashMap<>();
        RequestParams params = ParamUtil.requestParams(map);

        try {
            // If the file is missing, the exception is only logged and the request is still sent
            // without a `file` part.
            params.put("file", new File(file_path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        MidenoService.postWithLoding(ExcelActivity.this, params, ServiceInterface.upload_file, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String msg, String data) {
                // A successful upload reloads the list so the new file appears.
                if (result) {
                    toast("上传成功");
                    getFile();
                }
            }
        });
    }

    /**
     * Joins the ids of all selected items with commas. Example: selected ids "3" and "7" give
     * "3,7". With nothing selected it shows a toast and sends no request.
     */
    private void deleteFile() {
        String ids = null;
        for (int i = 0; i < excel_list.size(); ++i) {
            if (excel_list.get(i).isSelect()) {
                if (TextUtils.isEmpty(ids)) {
                    ids = excel_list.get(i).getId();
                } else {

                    ids = ids + "," + excel_list.get(i).getId();

                }
            }
        }
        if (TextUtils.isEmpty(ids)) {
            toast("请选择删除的条目");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        final RequestParams params = ParamUtil.requestParams(map);

        MidenoService.postWithLoding(ExcelActivity.this, params, ServiceInterface.batch_del_file, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String msg, String data) {
                if (result) {
                    toast("删除成功");
                    // After a successful delete the list is fetched again, which also drops the
                    // removed items' selection state.
                    getFile();
                }
            }
        });
    }

    /**
     * Appends `key` to a fixed deep-link URI and starts it; if no installed app handles it, the
     * thrown exception becomes an install-prompt toast.
     */
    public void joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            toast("您还没有安装QQ，请先安装软件");

        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced with an empty one before it is passed to the framework.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }


    /**
     * The `edit` flag decides only whether the checkbox is visible; the check icon itself always
     * follows each item's `isSelect`, so selections persist across mode switches.
     */
    public class PageAdapter extends BaseQuickAdapter<ExcelBO, BaseViewHolder> {

        private boolean edit = false;

        public PageAdapter(@Nullable List<ExcelBO> data) {
            super(R.layout.item_file, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, ExcelBO item) {
            TextView tv = helper.getView(R.id.name);
            TextView time = helper.getView(R.id.time);
            ImageView check = helper.getView(R.id.check);
            tv.setText(item.getFile_name());
            time.setText(item.getCreate_time());
            if (edit) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            if (item.isSelect()) {
                check.setImageResource(R.drawable.ic_check_c);
            } else {
                check.setImageResource(R.drawable.ic_uncheck_c);
            }
        }

        public boolean isEdit() {
            return edit;
        }

        /**
         * Setting the mode already refreshes all rows, so callers need not notify again.
         */
        public void setEdit(boolean edit) {
            this.edit = edit;
            notifyDataSetChanged();
        }

    }


    /**
     * Shows a confirmation dialog; confirming dismisses it and then runs `deleteFile`, while
     * cancelling only dismisses it.
     */
    private void showMakeDialog() {

        makeSureDialog = new ComDialog();
        makeSureDialog.setContent("是否删除选中的内容？");
        makeSureDialog.setDialogClickListener(new ComDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                makeSureDialog.dismiss();
                deleteFile();

            }

            @Override
            public void onCancelClick() {
                makeSureDialog.dismiss();
            }
        });
        makeSureDialog.show(getFragmentManager(), "");


    }

    /**
     * Looks up every view by id and routes all the clickable ones to `onClick`.
     */
    private void initBindView() {

        imgBack = (ImageView) findViewById(R.id.img_back);

        cancle = (TextView) findViewById(R.id.cancle);
        btnManage = (TextView) findViewById(R.id.btn_manage);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        lyHelp = (ImageView) findViewById(R.id.ly_help);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        fileMore = (SwipeRefreshLayout) findViewById(R.id.file_more);
        lyWeixin = (ImageView) findViewById(R.id.ly_weixin);
        lyQq = (ImageView) findViewById(R.id.ly_qq);
        lyOpen = (LinearLayout) findViewById(R.id.ly_open);
        noticeLy = (LinearLayout) findViewById(R.id.notice_ly);
        btnAll = (ImageView) findViewById(R.id.btn_all);
        btnDelete = (ImageView) findViewById(R.id.btn_delete);
        editLy = (RelativeLayout) findViewById(R.id.edit_ly);

        imgBack.setOnClickListener(this);
        cancle.setOnClickListener(this);
        btnManage.setOnClickListener(this);
        lyHelp.setOnClickListener(this);
        lyWeixin.setOnClickListener(this);
        lyQq.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_qq:
                Intent intent = new Intent();
                // Launches an external app by explicit package and class name in a new task.
                intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ly_weixin:
                intent = new Intent();
                // Starts another external app's launcher activity through the
                // `startActivityForResult` override with request code 0; nothing handles that code
                // on return.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivityForResult(intent, 0);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.ly_help:
                jumpToOtherActivity(new Intent(this, ExcelHelpActivity.class), false);
                break;

            // Leaves edit mode and restores the notice and open sections; item selection flags are
            // kept as they were.
            case R.id.cancle:
                cancle.setVisibility(View.GONE);
                btnManage.setVisibility(View.VISIBLE);
                editLy.setVisibility(View.GONE);
                noticeLy.setVisibility(View.VISIBLE);
                lyOpen.setVisibility(View.VISIBLE);

                mAdapter.setEdit(false);
                mAdapter.notifyDataSetChanged();
                break;
            // Enters edit mode: it hides the notice and open sections and shows the select-all and
            // delete controls.
            case R.id.btn_manage:
                btnManage.setVisibility(View.GONE);
                cancle.setVisibility(View.VISIBLE);
                editLy.setVisibility(View.VISIBLE);
                noticeLy.setVisibility(View.GONE);
                lyOpen.setVisibility(View.GONE);

                mAdapter.setEdit(true);
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_all:
                // Toggles from the stored `is_selectall` value rather than rescanning the items,
                // then applies that state to every item.
                if (is_selectall) {
                    is_selectall = false;
                    btnAll.setImageResource(R.drawable.ic_uncheck_c);
                    for (ExcelBO bo : excel_list) {
                        bo.setSelect(false);
                    }
                } else {
                    is_selectall = true;
                    btnAll.setImageResource(R.drawable.ic_check_c);
                    for (ExcelBO bo : excel_list) {
                        bo.setSelect(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_delete:
                showMakeDialog();

                break;
        }
    }

}
