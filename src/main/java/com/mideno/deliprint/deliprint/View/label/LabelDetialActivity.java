/*
 * Shows the details of a label template passed in as JSON, and opens the sticker editor with that
 * template when "use" is tapped. onCreate binds the views, then initView parses the "tempBo" extra
 * and the draft JSON nested inside it. It fills in the name, size, machine, paper type, column
 * layout and background-print setting, and downloads the cover image, scaled to the screen width.
 * The click handler forwards the draft, the size, the paper type and the pass-through extras
 * "is_net" and "scan_data_net". showPopView builds a non-cancelable dialog whose confirm button
 * requests a set of permissions.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.ScanGoodsBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.io.File;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * Read-only view of one template; the parsed draft is held until the user confirms.
 */
public class LabelDetialActivity extends BaseActivity implements  View.OnClickListener {


    private static final int CAMERA_REQUEST_CODE = 2;
    android.widget.ImageView imgBack;
    android.widget.TextView use;
    android.widget.RelativeLayout titleLy;
    android.widget.TextView tvNotice;
    android.widget.ImageView lableImg;
    android.widget.TextView name;
    android.widget.TextView size;
    android.widget.TextView machine;
    android.widget.TextView pagerType;
    android.widget.TextView list;
    android.widget.LinearLayout lyPrintlist;
    android.widget.TextView pagerBlackGap;
    android.widget.LinearLayout lyPagerBackGap;
    android.widget.TextView pagerWidth;
    android.widget.TextView pagerWidthGap;
    android.widget.LinearLayout lyPagerWidthGap;
    android.widget.LinearLayout ly2;
    android.widget.TextView printBack;

    /**
     * Label size in millimetres, parsed from the draft's string fields.
     */
    int lable_width;
    int lable_height;
    /**
     * Replaced by the draft's print type in initView.
     */
    int pager_type = 1;
    private LabelDraft nowDraft;
    TemContentBO temContentBO;
    boolean is_net;
    /**
     * Carried through unchanged from the incoming intent to the editor.
     */
    ScanGoodsBO info;
    AlertDialog powerDialog;
    private AlertDialog.Builder powerDialogBuild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lable_detail);
        // Views are bound first, because initView writes to them.
        initBindView();
        info = (ScanGoodsBO) getIntent().getSerializableExtra("scan_data_net");
        initView();
    }

    private void initView() {
        // The "tempBo" extra must hold template JSON whose data field is itself JSON for a
        // LabelDraft.
        temContentBO = JSON.parseObject(getIntent().getStringExtra("tempBo"), TemContentBO.class);
        nowDraft = JSON.parseObject(temContentBO.getData(), LabelDraft.class);
        is_net = getIntent().getBooleanExtra("is_net", false);
        lable_width = Integer.valueOf(nowDraft.getLable_width());
        lable_height = Integer.valueOf(nowDraft.getLable_height());
        name.setText(nowDraft.getLable_name());
        // Shown as width*height with a unit, e.g. "40*30mm".
        size.setText(lable_width + "*" + lable_height + "mm");
        // An empty machine name is shown as "全部" (all).
        if (TextUtils.isEmpty(temContentBO.getMachine_name())) {
            machine.setText("全部");
        } else {
            machine.setText(temContentBO.getMachine_name());
        }

        // Downloads the cover into the label folder, named by template id; tag(this) lets requests
        // be cancelled by this activity as the tag.
        OkGo.<File>get(temContentBO.getLable_cover())
                .tag(this)
                .execute(new FileCallback(Contants.PATH_NET_LABEL, "" + temContentBO.getId()) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("okGo_logo", response.body().getPath());
                        // A null bitmap means the file could not be decoded, and the image view is
                        // left unchanged.
                        Bitmap bm = BitmapFactory.decodeFile(response.body().getPath());
                        if (bm != null) {

                            int w = getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(LabelDetialActivity.this, 30);
                            // Scale factor is the screen width minus 30 dp over the bitmap width.
                            // Example: a 2000 px cover on a 1080 px screen at density 3 gives w =
                            // 990 and s ≈ 0.495, applied to both axes.
                            float s = Float.valueOf(w) / bm.getWidth();
                            // 取得想要缩放的matrix参数
                            Matrix matrix = new Matrix();
                            // The same factor on both axes keeps the aspect ratio.
                            matrix.postScale(s, s);
                            // 得到新的图片
                            Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

                            // Displays the scaled copy rather than the downloaded bitmap.
                            lableImg.setImageBitmap(newbm);
                        }
                    }
                });
        // Any non-empty value other than "0" means the background is printed, and it is copied
        // into the draft so the editor receives it. Otherwise the draft keeps its own value.
        if (!TextUtils.isEmpty(temContentBO.getIs_print_bg()) && !temContentBO.getIs_print_bg().equals("0")) {
            printBack.setText("打印");
            nowDraft.setIs_print_bg(temContentBO.getIs_print_bg());
        } else {
            printBack.setText("不打印");
        }

        // Maps the paper-type code to its label. Black-mark paper also hides the column row and
        // shows the mark height, and unknown codes show the label-paper text.
        pager_type = nowDraft.getPrintType();
        if (pager_type == PaperType.LABEL_PAPER.getCode()) {
            pagerType.setText(getString(R.string.pager_bq));
        } else if (pager_type == PaperType.SERIAL_PAPER.getCode()) {
            pagerType.setText(getString(R.string.pager_lx));
        } else if (pager_type == PaperType.BLACK_FLAG_PAPER.getCode()) {
            pagerType.setText(getString(R.string.pager_hb));
            lyPrintlist.setVisibility(View.GONE);
            pagerBlackGap.setVisibility(View.VISIBLE);
            pagerBlackGap.setText("高:" + nowDraft.getBlackFlagHeight() + "mm");
        } else {
            pagerType.setText(getString(R.string.pager_bq));
        }

        // The notice is visible when the template's new-label flag is empty or "0".
        if (TextUtils.isEmpty(temContentBO.getNew_lable()) || temContentBO.getNew_lable().equals("0")) {
            tvNotice.setVisibility(View.VISIBLE);
        } else {
            tvNotice.setVisibility(View.GONE);
        }

        // A null config or 1 column shows single column. 2 or 3 columns show the total width and
        // the left and right gaps. Any other count leaves the column text as set in the layout.
        if (nowDraft.getMultiColumnPrintConfig() != null && nowDraft.getMultiColumnPrintConfig().getColumns() != 1) {
            if (nowDraft.getMultiColumnPrintConfig().getColumns() == 2) {
                list.setText("双列");
                ly2.setVisibility(View.VISIBLE);
                pagerWidth.setText(nowDraft.getMultiColumnPrintConfig().getSumWidth() + "");
                pagerWidthGap.setText("左:" + nowDraft.getMultiColumnPrintConfig().getLeftGap() + "mm, " +
                        "右:" + nowDraft.getMultiColumnPrintConfig().getRightGap() + "mm");

            } else if (nowDraft.getMultiColumnPrintConfig().getColumns() == 3) {
                list.setText("三列");
                ly2.setVisibility(View.VISIBLE);
                pagerWidth.setText(nowDraft.getMultiColumnPrintConfig().getSumWidth() + "");
                pagerWidthGap.setText("左:" + nowDraft.getMultiColumnPrintConfig().getLeftGap() + "mm, " +
                        "右:" + nowDraft.getMultiColumnPrintConfig().getRightGap() + "mm");
            }
        } else {
            list.setText("单列");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.use:
                // CLEAR_TOP reuses an existing editor instance in the task if there is one. The
                // draft, size, paper type and pass-through extras go with it, and this screen
                // finishes.
                Intent intent = new Intent(this, StickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("LabelDraft", nowDraft);
                intent.putExtra("name", name.getText().toString());
                intent.putExtra("lable_width", lable_width);
                intent.putExtra("lable_height", lable_height);
                intent.putExtra("is_net", is_net);
                intent.putExtra("pager_type", pager_type);
                intent.putExtra("scan_data_net", info);
                startActivity(intent);

                finish();
                break;
        }
    }

    /**
     * 方法描述：每个权限组申请提示框
     **/
    private void showPopView(String msg, final String[] permissions) {
        // Inflated without a parent, because the builder hosts it.
        View view = getLayoutInflater().inflate(R.layout.dialog_power, null);
        powerDialogBuild = new AlertDialog.Builder(this);
        TextView cancel = (TextView) view.findViewById(R.id.cancle);
        TextView comfirm = (TextView) view.findViewById(R.id.comfirm);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(msg);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // powerDialog is assigned by show() below, before any button can be tapped.
                powerDialog.dismiss();
            }
        });

        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                powerDialog.dismiss();
                // The dialog closes first, then the given permissions are requested with request
                // code 101.
                PermissionGen.needPermission(LabelDetialActivity.this, 101, permissions);
            }
        });
        powerDialogBuild.setView(view);
        // Not cancelable, so only the two buttons close the dialog.
        powerDialogBuild.setCancelable(false);
        powerDialog = powerDialogBuild.show();
    }

    /**
     * Binds the layout views; only back and "use" get click listeners.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        use = (TextView) findViewById(R.id.use);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        lableImg = (ImageView) findViewById(R.id.lable_img);
        name = (TextView) findViewById(R.id.name);
        size = (TextView) findViewById(R.id.size);
        machine = (TextView) findViewById(R.id.machine);
        pagerType = (TextView) findViewById(R.id.pager_type);
        list = (TextView) findViewById(R.id.list);
        lyPrintlist = (LinearLayout) findViewById(R.id.ly_printlist);
        pagerBlackGap = (TextView) findViewById(R.id.pager_black_gap);
        lyPagerBackGap = (LinearLayout) findViewById(R.id.ly_pager_back_gap);
        pagerWidth = (TextView) findViewById(R.id.pager_width);
        pagerWidthGap = (TextView) findViewById(R.id.pager_width_gap);
        lyPagerWidthGap = (LinearLayout) findViewById(R.id.ly_pager_width_gap);
        ly2 = (LinearLayout) findViewById(R.id.ly2);
        printBack = (TextView) findViewById(R.id.print_back);

        imgBack.setOnClickListener(this);
        use.setOnClickListener(this);

    }
}
