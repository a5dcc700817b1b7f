package com.mideno.deliprint.deliprint.View.edit;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.DrawableDraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.Model.StsBO;
import com.mideno.deliprint.deliprint.Model.TextDraftSticker;
import com.mideno.deliprint.deliprint.Model.TextFontBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.MatrixUtils;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtils;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.data.PrintData;
import com.mideno.deliprint.deliprint.fragment.SaveTempletService;
import com.mideno.deliprint.deliprint.greendao.bean.MemberLabelGroup;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.LoginUtils;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.google.gson.reflect.TypeToken;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import timber.log.Timber;

public class StickerActivity extends BaseActivity implements View.OnClickListener, NewExSticker.OnStickerClickLisener, NewExSticker.OnBubbleClickLisener, NewExSticker.OnStickerRotationLisener {

    private PrintData mPrintData;
    private NewExSticker mExSticker;
    private View lableBack;//整体标签的背景
    private ImageView comfirm;
    MaterialDialog mAdddialog;
    private ImageView btnPrint;
    private AppCompatTextView tvCurrentRotation;

    private boolean hava_save;

    private List<MemberLabelGroup> mLabelTypeList = new ArrayList<>();

    private double screen_width = 0.0;
    private int sticker_width = 0;
    private int sticker_height = 0;
    private String sort_id = "1";
    private String to_id = "1"; // 默认为 1。
    private boolean isEdit = false;
    private LabelDraft nowDraft;
    private int mPagertype = -1;
    private int blackHeight = 0;
    public String sticker_name = "";
    private MultiColumnPrintConfig multiColumnPrintConfig;
    private double oldScale;
    private LabelDraft preDraft;


    /**
     * 准备打印按钮
     */
    @SuppressLint("StaticFieldLeak")
    public void prePrint() {
        // Disabled so a second tap cannot start another preparation while this one runs. Only the
        // unsupported-model branch re-enables it here.
        btnPrint.setEnabled(false);
        if (!PrinterConnectManager.isPrinterConnected()) {
            toast("请连接打印机！");
            Intent intent = new Intent(StickerActivity.this, DeviceListActivity.class);
            jumpToOtherActivity(intent, false);
            return;
        }
        // A multi-column layout cannot be printed on a printer that lacks multi-column support.
        if (multiColumnPrintConfig != null && PrinterConnectManager.isCurrentPrinterNotSupportMultiColumn()) {
            toast("暂不支持该机型");
            btnPrint.setEnabled(true);
            return;
        }
        new AsyncTask<Integer, Integer, LabelDraft>() {
            @Override
            protected void onPreExecute() {
                // Selection and tool views are hidden before the draft is built and the label view
                // is saved.
                hideSelectView();
                hideToolsView();
                showLoading("加载中...");
            }

            @SuppressLint("WrongThread")
            protected LabelDraft doInBackground(Integer... params) {
                LabelDraft labelDraft = new LabelDraft(sticker_width, sticker_height, sticker_name);
                for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                    Sticker sticker = mExSticker.getStickers().get(i);
                    if (sticker instanceof DrawableSticker) {
                        DrawableDraftSticker drawableDraftSticker = new DrawableDraftSticker(labelDraft, sticker);
                        // Adding the loop index keeps ids from one pass distinct even within the
                        // same millisecond: at time 1000 the stickers get "1000", "1001", "1002".
                        drawableDraftSticker.setSticker_id((System.currentTimeMillis() + i) + "");
                        // Old-net drafts store geometry divided by the print scale. Pen width and
                        // radius are truncated to int, so with scale 2 a width of 5 becomes 2.
                        if (mPrintData.isOldNet()) {
                            drawableDraftSticker.setMartixValues(MatrixUtils.matrixToscaleTwo(drawableDraftSticker.getMartixValues(), mPrintData.getScale()));
                            Timber.d("mPrintData.isOldNet()PainWidth");
                            drawableDraftSticker.setPainWidth((int) (drawableDraftSticker.getPainWidth() / mPrintData.getScale()));
                            drawableDraftSticker.setRadius((int) (drawableDraftSticker.getRadius() / mPrintData.getScale()));
                        }
                        labelDraft.getDraftStickers().add(drawableDraftSticker);
                    } else if (sticker instanceof TextSticker) {
                        TextDraftSticker textDraftSticker = new TextDraftSticker(labelDraft, sticker);
                        // Text stickers only get their matrix rescaled; they have no pen width or
                        // radius to divide.
                        if (mPrintData.isOldNet()) {
                            textDraftSticker.setMartixValues(MatrixUtils.matrixToscaleTwo(textDraftSticker.getMartixValues(), mPrintData.getScale()));
                        }
                        labelDraft.getDraftStickers().add(textDraftSticker);
                    }
                }
                labelDraft.setBackgroud_id(String.valueOf(System.currentTimeMillis()));

                // screen_width is a double, so this is not integer division: 400 / 1080.0 is about
                // 0.37.
                labelDraft.setScale(sticker_width / screen_width);
                labelDraft.setBackURL(mExSticker.getBackRUL());
                labelDraft.setSort_id(sort_id);
                labelDraft.setType_id(to_id);
                labelDraft.setNew_lable("1");  //新版标签传 1
                // The print-background flag carries over from the saved draft so the preview
                // matches it.
                if (nowDraft != null && nowDraft.getIs_print_bg() != null) {//如果之前有保存数据，那么就把保存数据中的打印底板状态更新到预览标签中
                    labelDraft.setIs_print_bg(nowDraft.getIs_print_bg());
                }
                // This must stay after setSort_id above, because it clears the sort id that was
                // just set.
                if (mPrintData.isOldTemplate()) {//旧模板：不带分类 id，按旧格式处理
                    labelDraft.setSort_id(null);
                    labelDraft.setOldNet(true);
                }
                // This must stay after the scale assignment above, because old-net drafts replace
                // the width-based scale with oldScale.
                if (mPrintData.isOldNet()) {
                    labelDraft.setOldNet(true);
                    labelDraft.setScale(oldScale);
                }
                // -1 means no paper type was chosen, so print type and black flag height keep the
                // draft's defaults.
                if (mPagertype != -1) {
                    labelDraft.setPrintType(mPagertype);
                    labelDraft.setBlackFlagHeight(blackHeight);
                }
                return labelDraft;
            }

            protected void onPostExecute(LabelDraft labelDraft) {
                dismissLoading();
                // A non-null nowDraft wins even if its multi-column config is null; the field is
                // only used for drafts that have no saved draft behind them.
                if (nowDraft != null) {
                    labelDraft.setMultiColumnPrintConfig(nowDraft.getMultiColumnPrintConfig());
                } else {
                    labelDraft.setMultiColumnPrintConfig(multiColumnPrintConfig);
                }
                // Keeps the built draft; the save below is tagged "LABEL_DRAFT_PRE" for the
                // preview.
                preDraft = labelDraft;
                File file = FileUtil.getLabelDraftFile(labelDraft.getTime());
                mExSticker.save(file, lableBack, mExSticker.getBackRUL(), "LABEL_DRAFT_PRE", true);
            }
        }.execute();
    }


    public void saveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("模板保存");
        builder.setMessage("您确定不保存模板?");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (LoginUtils.isNoLogin(StickerActivity.this)) return;
                // Saving from the back dialog loads the groups first; the picker opens only after
                // they arrive.
                getLabelType(false, true);
            }
        });
        builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leaves without saving.
                finish();
            }
        });
        builder.create().show();
    }


    private void selectSortDialog(boolean istem, boolean isback) {
        // The STS request runs asynchronously and is not awaited; the dialog or the save proceeds
        // at once.
        getSts();
        // When editing a draft that is not a history entry, it is saved in place and no group
        // picker is shown. isEdit being true implies nowDraft is not null here.
        if (isEdit && !nowDraft.isHistory()) {
            saveToDraft(istem, isback);
            return;
        }
        View addview = getLayoutInflater().inflate(R.layout.dialog_savelabel, null);
        mAdddialog = new MaterialDialog.Builder(this).customView(addview, false).build();
        LinearLayout ly_save = (LinearLayout) addview.findViewById(R.id.ly_save);
        LinearLayout ly_add = (LinearLayout) addview.findViewById(R.id.ly_add);
        TextView cancle = (TextView) addview.findViewById(R.id.cancle);
        TextView comfirm = (TextView) addview.findViewById(R.id.comfirm);
        TextView cancel_add = (TextView) addview.findViewById(R.id.cancle_add);
        TextView comfirm_add = (TextView) addview.findViewById(R.id.comfirm_add);
        TextView btn_add = (TextView) addview.findViewById(R.id.btn_add);
        Spinner type_spinner = (Spinner) addview.findViewById(R.id.type_spinner);
        EditText eidt_name = (EditText) addview.findViewById(R.id.edit_name);
        List<String> spinner_type = new ArrayList<>();
        // Spinner items mirror mLabelTypeList index for index, so spinner position i maps to
        // mLabelTypeList.get(i).
        for (int i = 0; i < mLabelTypeList.size(); i++) {
            spinner_type.add(mLabelTypeList.get(i).getName());
        }
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinner_type);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 加载适配器
        type_spinner.setAdapter(arr_adapter);
        type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (mLabelTypeList != null && mLabelTypeList.size() > 0) {
                    to_id = mLabelTypeList.get(i).getId() + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The first entry is always "未分组" (id 2), so to_id defaults to that group once the
        // selection callback fires.
        type_spinner.setSelection(0);

        /**
         * 模板取消
         */
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdddialog.dismiss();
            }
        });
        /**
         * 模板保存
         */
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdddialog != null) {
                    mAdddialog.dismiss();
                }
                saveToDraft(istem, isback);
            }
        });

        cancel_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_save.setVisibility(View.VISIBLE);
                ly_add.setVisibility(View.GONE);
            }
        });

        comfirm_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(eidt_name.getText().toString())) {
                    toast("请输入分组名称");
                    return;
                }
                // The size includes the local "未分组" entry. With 20 server groups (21 entries)
                // adding is refused; with 19 (20 entries) one more is allowed.
                if (mLabelTypeList.size() > 20) {
                    ToastUtils.showToast("分组数目已达上限");
                    return;
                }
                // The dialog closes before the request; a failed request leaves it closed and
                // nothing is saved.
                if (mAdddialog != null) {
                    mAdddialog.dismiss();
                }
                addLabelTypeNet(eidt_name.getText().toString(), istem, isback);
            }
        });


        /**
         * 新建分组
         */

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_save.setVisibility(View.GONE);
                ly_add.setVisibility(View.VISIBLE);
            }
        });

        mAdddialog.show();


    }


    /**
     * 用 STS 凭证配置阿里云 OSS 客户端
     */
    private void initSTS(String EndPoint) {
        // Requires MainActivity.mSts to be set; the client it builds replaces the shared
        // MainActivity.oss.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(MainActivity.mSts.getAccessKeyId(), MainActivity.mSts.getAccessKeySecret(), MainActivity.mSts.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        MainActivity.oss = new OSSClient(getApplicationContext(), EndPoint, credentialProvider);
    }

    /**
     * 获取阿里云上传用的 STS 凭证
     */
    private void getSts() {
        HashMap<String, Object> params = new HashMap<>();
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.get_sts_info, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean code, String msg, String json) {
                if (code) {
                    // mSts must be assigned before initSTS, which reads its credentials from it.
                    MainActivity.mSts = JSON.parseObject(json, StsBO.class);
                    Contants.OSS_NAME = MainActivity.mSts.getBucket();//获取阿里云上传bucket名字
                    initSTS(MainActivity.mSts.getEndpoint());//配置阿里云
                    // Cached under "OSS_STS" so the credentials can be reused outside this screen.
                    ACache.get(StickerActivity.this).put("OSS_STS", MainActivity.mSts);//缓存 STS 信息
                }
            }
        });
    }


    public void getLabelType(boolean istem, boolean isback) {
        // Without a logged-in user nothing happens and the group dialog never opens.
        if (UserManager.getUser() == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // Only the first page of up to 50 groups is loaded.
        params.put("pageSize", 50);
        params.put("plat", "1");
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.getCloudLabelTypeList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean code, String msg, String json) {
                if (code) {
                    List<MemberLabelGroup> mLabelTypeListTemp = JSON.parseObject(json, new TypeToken<List<MemberLabelGroup>>() {
                    }.getType());
                    for (MemberLabelGroup labelGroup : mLabelTypeListTemp) {
                        // Server groups come without an owner, so each is stamped with the current
                        // user's id.
                        labelGroup.setUserId(UserManager.getUser().getId());
                    }
                    // The list is rebuilt on every call: "未分组" with id 2 at index 0, followed by
                    // the server groups.
                    mLabelTypeList.clear();
                    MemberLabelGroup typebean = new MemberLabelGroup();
                    typebean.setId(2L);
                    typebean.setName("未分组");
                    mLabelTypeList.add(typebean);
                    mLabelTypeList.addAll(mLabelTypeListTemp);
                    selectSortDialog(istem, isback);
                } else {
                    toast("获取分组失败");
                }
            }
        });
    }

    private void addLabelTypeNet(String mLabeltypeName, boolean istem, boolean isback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", mLabeltypeName);
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.addCloudLabelType, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean code, String msg, String json) {
                if (code) {
                    // With a null body the failure is only logged and no save happens.
                    if (json != null) {
                        MemberLabelGroup groupNew = JSON.parseObject(json, MemberLabelGroup.class);
                        groupNew.setUserId(UserManager.getUser().getId());
                        EntityManagerFactory.getMemberLabelTypeManager().addDraftFolder(groupNew);
                        // Inserting at index 1 keeps "未分组" first; to_id then points the save at
                        // the new group.
                        mLabelTypeList.add(1, groupNew);
                        to_id = groupNew.getId() + "";
                        saveToDraft(istem, isback);
                    } else {
                        Timber.d(msg + "");
                    }
                } else {
                    ToastUtil.showToast("添加失败，请检查网络连接后重试");
                }
            }
        });
    }

    /**
     * 物理按键返回键
     */
    @Override
    public void onBackPressed() {
        // Once saved, back leaves at once; otherwise the user is asked whether to save.
        if (hava_save) {
            finish();
        } else {
            // Back is ignored while the template service is still preparing a print.
            if (SaveTempletService.isServiceRunning()) {
                ToastUtils.showToast("打印准备中请稍后");
                return;
            } else {
                saveDialog();
            }
        }
    }

    /**
     * 字体列表适配器
     */
    public class TypefaceAdapter extends BaseQuickAdapter<TextFontBO, BaseViewHolder> {


        public TypefaceAdapter(@Nullable List<TextFontBO> data) {
            super(R.layout.item_typeface, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, final TextFontBO item) {
            RelativeLayout relativeLayout = helper.getView(R.id.ll_content);
            TextView textView = helper.getView(R.id.textname);
            ImageView imageView = helper.getView(R.id.iv_typeface);
            ImageView imgdown = helper.getView(R.id.img_download);
            if (item.isSelect()) {
                relativeLayout.setBackgroundResource(R.drawable.bg_texttype2);
            } else {
                relativeLayout.setBackgroundResource(R.drawable.bg_texttype1);
            }
            // The "字体库" and "默认字体" entries are text-only, with no preview image or download icon.
            if (item.getName() != null && item.getName().equals("字体库")) {
                imageView.setVisibility(View.GONE);
                imgdown.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("字体库");
            } else if (item.getName() != null && item.getName().equals("默认字体")) {
                imageView.setVisibility(View.GONE);
                imgdown.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("默认字体");
            } else {
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                Glide.with(mContext.getApplicationContext())
                        .load(item.getImg_url()).asBitmap().error(R.drawable.ic_bitmap).placeholder(R.drawable.ic_bitmap)
                        .into(imageView);

                // A font counts as downloaded when a file named by its id exists under
                // PATH_STICKER_TTF_FILE.
                String location_bin = Contants.PATH_STICKER_TTF_FILE + "/" + item.getId();
                File file = new File(location_bin);
                if (file.exists()) {
                    imgdown.setVisibility(View.GONE);

                } else {
                    imgdown.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * 贴纸旋转时显示当前角度
     *
     * @param degree
     */
    @Override
    public void onStickerRotation(float degree) {
        tvCurrentRotation.setVisibility(View.VISIBLE);
        // The cast truncates toward zero: 45.9 shows as 45, and -0.5 shows as 0.
        tvCurrentRotation.setText("旋转" + (int) degree + "°");
    }

    /**
     * 旋转结束后隐藏
     */
    @Override
    public void onStickerRotationEnd() {
        tvCurrentRotation.setVisibility(View.GONE);
    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onStickerRotationManual(float degree) {

    }

    @Override
    public void onBubbleCancel() {

    }

    /**
     * 长按方向键时定时移动选中的贴纸
     */
    class LongClickTask extends TimerTask {
        /**
         * 0 to 3 mean left, up, right and down; any other value moves nothing.
         */
        int orientation = 0;

        public LongClickTask(int i) {
            orientation = i;
        }

        @Override
        public void run() {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks do nothing while no sticker is selected; each tick moves the
                        // selection by 4 units.
                        if (mExSticker.getStickerSelectStatus()) {
                            if (orientation == 0) {
                                mExSticker.moveSticker(-4, 0);//贴纸向左移动
                            } else if (orientation == 1) {
                                mExSticker.moveSticker(0, -4);//贴纸向上移动
                            } else if (orientation == 2) {
                                mExSticker.moveSticker(4, 0);//贴纸向右移动
                            } else if (orientation == 3) {
                                mExSticker.moveSticker(0, 4);//贴纸向下移动
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Timber.d("LongClickTask:" + e.getMessage());
            }
        }
    }


}
