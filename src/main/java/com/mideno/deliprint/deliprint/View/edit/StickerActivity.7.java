package com.mideno.deliprint.deliprint.View.edit;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CodeUtil;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.View.customerService.QuestionDetailActivity;
import com.mideno.deliprint.deliprint.data.FeedbackHelpModel;
import com.mideno.deliprint.deliprint.data.PrintData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.uuzuche.lib_zxing.DisplayUtil;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import java.util.List;

import timber.log.Timber;

/**
 * 自定义贴纸场景
 */
public class StickerActivity extends BaseActivity implements NewExSticker.OnBubbleClickLisener
        , NewExSticker.OnStickerClickLisener, NewExSticker.OnStickerRotationLisener
        , View.OnClickListener {

    AlertDialog barCodeDialog;

    DrawableSticker finalDrawsticker;

    private TextView title;


    private NewExSticker mExSticker;
    List<String[]> excel_data_list;
    private MultiColumnPrintConfig multiColumnPrintConfig;

    private AlertDialog.Builder barcodeDialogBuild;
    private PrintData  mPrintData;

    private ImageView comfirm;


    /**
     * Digits only, including the empty string, because of the *.
     */
    public static String FILTER_NUMBER = "^[0-9]*$";

    /**
     * CODE39 characters: A-Z, 0-9, space and + * % $ . / -. Inside a character class "|" is a
     * literal, so it is accepted too.
     */
    private static String FILTER_CODE39 = "^[A-Z|0-9|+*%$./\\s-]*$";

    /**
     * Negated form of FILTER_CODE39. It matches runs of characters that are not allowed and is
     * passed to setCodeTvText.
     */
    private static String FILTER_CODE39_FEI = "[^A-Z|0-9|+*%$./\\s-]+";

    /**
     * \x00-\x7f already covers all ASCII, so this accepts any ASCII text. A-Z, 0-9 and "|" are
     * included in that range.
     */
    private static String FILTER_CODE128 = "^[A-Z|0-9|\\x00-\\x7f]*$";

    /**
     * Negated form of FILTER_CODE128, matching runs of non-ASCII characters.
     */
    private static String FILTER_CODE128_FEI = "[^A-Z|0-9|\\x00-\\x7f]+";

    private Spinner spinner;

    /**
     * Builds and shows the barcode dialog. A null sticker means a new barcode is added. A non-null
     * sticker means that sticker is edited: its code, type, sequence settings and text position
     * are filled in, and on confirm it is replaced.
     */
    public void initBarcodeDialog(DrawableSticker drawableSticker) {
        finalDrawsticker = drawableSticker;
        // One-element array so the anonymous listeners below can write the chosen position. It
        // holds 0 for bottom, 1 for top and 3 for no text, and starts at 0.
        int[] conent_position = {0};

        barcodeDialogBuild = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_barcode, null);
        TextView comfirm = inflate.findViewById(R.id.comfirm);
        Spinner spinner = inflate.findViewById(R.id.spinner);
        TextView cancel = inflate.findViewById(R.id.cancle);

        TextView text_tip = inflate.findViewById(R.id.text_tip);

        EditText edit_tv = inflate.findViewById(R.id.edit_tv);

        EditText seq_edit = inflate.findViewById(R.id.seq_edit);


        RadioGroup rg_content_location = inflate.findViewById(R.id.location_rg);

        RadioButton bottom = inflate.findViewById(R.id.bottom);

        RadioButton top = inflate.findViewById(R.id.top);

        RadioButton nodata = inflate.findViewById(R.id.nodata);

        CheckBox checkBox = inflate.findViewById(R.id.seq_print);


        TextView code_standard_tv = inflate.findViewById(R.id.code_standard_tv);


        //隐藏序列打印
        if (multiColumnPrintConfig == null) {
            if (excel_data_list != null && excel_data_list.size() > 0) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }


        if (finalDrawsticker != null) {
            edit_tv.setText(finalDrawsticker.getCode());
            edit_tv.setSelection(edit_tv.getText().toString().length());
            if (finalDrawsticker.isIs_seq()) {
                checkBox.setChecked(true);
                seq_edit.setVisibility(View.VISIBLE);
                seq_edit.setText("" + finalDrawsticker.getSeq_num());
                seq_edit.setSelection(seq_edit.getText().toString().length());
            }
            int index = -1;
            // getCode_type() must not be null here, because a switch on a null String throws
            // NullPointerException. The values map to spinner positions EAN8=0, EAN13=1, UPC-A=2,
            // ITF-14=3, CODE39=4, CODE128=5. An unknown type leaves index at -1, so neither the
            // selection nor the filters change.
            switch (finalDrawsticker.getCode_type()) {
                case "EAN8":
                    index = 0;
                    break;
                case "EAN13":
                    index = 1;
                    break;
                case "UPC-A":
                    index = 2;
                    break;
                case "CODE39":
                    index = 4;
                    break;
                case "CODE128":
                    index = 5;
                    break;
                case "ITF-14":
                    index = 3;
                    break;
            }

            // Restores the spinner choice and the matching input limits. CODE39 and CODE128 allow
            // 70 characters, or 18 when sequence printing is on.
            switch (index) {
                case 0:
                    spinner.setSelection(0);
                    edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_NUMBER), new InputFilter.LengthFilter(7)});
                    break;
                case 1:
                    spinner.setSelection(1);
                    edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_NUMBER), new InputFilter.LengthFilter(12)});
                    break;
                case 2:
                    spinner.setSelection(2);
                    edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_NUMBER), new InputFilter.LengthFilter(11)});
                    break;
                case 3:
                    spinner.setSelection(3);
                    edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_NUMBER), new InputFilter.LengthFilter(13)});
                    break;
                case 4:
                    spinner.setSelection(4);
                    if (finalDrawsticker.isIs_seq()) {
                        text_tip.setVisibility(View.VISIBLE);
                        // The counter always shows out of 18, which is the sequence-printing
                        // limit. It is only visible while sequence printing is on.
                        text_tip.setText(edit_tv.getText().toString().length() + "/18");
                        edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_CODE39), new InputFilter.LengthFilter(18)});
                    } else {
                        text_tip.setVisibility(View.GONE);
                        edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_CODE39), new InputFilter.LengthFilter(70)});
                    }

                    break;
                case 5:
                    spinner.setSelection(5);
                    if (finalDrawsticker.isIs_seq()) {
                        text_tip.setVisibility(View.VISIBLE);
                        text_tip.setText(edit_tv.getText().toString().length() + "/18");
                        edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_CODE128), new InputFilter.LengthFilter(18)});
                    } else {
                        text_tip.setVisibility(View.GONE);
                        edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_CODE128), new InputFilter.LengthFilter(70)});
                    }
                    break;
            }

            if (!TextUtils.isEmpty(finalDrawsticker.getCode_location())) {
                int location = -1;
                // Stored positions "0", "1" and "3" map to the bottom, top and no-data radio
                // buttons. "3" is the same value the listener's default case writes, and it is not
                // "2".
                switch (finalDrawsticker.getCode_location()) {
                    case "0":
                        location = 0;
                        break;
                    case "1":
                        location = 1;
                        break;
                    case "3":
                        location = 2;
                        break;
                }
                switch (location) {
                    case 0:
                        bottom.setChecked(true);
                        break;
                    case 1:
                        top.setChecked(true);
                        break;
                    case 2:
                        nodata.setChecked(true);
                        break;
                }
            }
        }

        seq_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(seq_edit.getText().toString())) {
                    return;
                }
                // Values above 1000 are clamped to 1000. setText re-enters this watcher, but the
                // second pass reads 1000, which is not greater than 1000, so it stops.
                // setSelection(4) puts the cursor after the four characters of "1000".
                if (Integer.valueOf(seq_edit.getText().toString()) > 1000) {
                    seq_edit.setText("1000");
                    seq_edit.setSelection(4);
                }
            }
        });

        rg_content_location.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.bottom:
                        Log.e("location", "bottom");
                        conent_position[0] = 0;
                        break;
                    case R.id.top:
                        Log.e("location", "top");
                        conent_position[0] = 1;
                        break;
                    default:
                        Log.e("location", "null");
                        conent_position[0] = 3;
                        break;
                }
            }
        });

        edit_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter text is updated on every edit, even while it is hidden, so it is
                // already current when the checkbox shows it.
                text_tip.setText(edit_tv.getText().toString().length() + "/18");
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    seq_edit.setVisibility(View.VISIBLE);
                    String seqcode = edit_tv.getText().toString();
                    // setFilters does not re-check text already in the field. Text longer than 18
                    // characters is therefore cut before the 18-character filter is applied.
                    if (seqcode.length() > 18) {
                        edit_tv.setText(seqcode.substring(0, 18));
                    }
                    if (spinner.getSelectedItem().toString().equals("CODE39")) {
                        edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_CODE39), new InputFilter.LengthFilter(18)});
                        text_tip.setVisibility(View.VISIBLE);
                        text_tip.setText(edit_tv.getText().toString().length() + "/18");
                    }

                    if (spinner.getSelectedItem().toString().equals("CODE128")) {
                        edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_CODE128), new InputFilter.LengthFilter(18)});
                        text_tip.setVisibility(View.VISIBLE);
                        text_tip.setText(edit_tv.getText().toString().length() + "/18");
                    }
                } else {
                    seq_edit.setVisibility(View.GONE);
                    text_tip.setVisibility(View.GONE);
                    if (spinner.getSelectedItem().toString().equals("CODE39")) {
                        edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_CODE39), new InputFilter.LengthFilter(70)});
                    }

                    if (spinner.getSelectedItem().toString().equals("CODE128")) {
                        edit_tv.setFilters(new InputFilter[]{getInputFilter(FILTER_CODE128), new InputFilter.LengthFilter(70)});
                    }
                }
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sequence count must be 1 to 1000. Empty or "0" is rejected here, and values
                // above 1000 are already clamped by the seq_edit watcher.
                if (checkBox.isChecked() && ("0".equals(seq_edit.getText().toString().trim()) || TextUtils.isEmpty(seq_edit.getText().toString()))) {
                    toast("序列打印只可输入1—1000数值");
                } else {
                    if (!TextUtils.isEmpty(edit_tv.getText().toString())) {
                        Bitmap bitmap = null;
                        int qrWidth = DensityUtil.dip2px(getApplicationContext(), 300);
                        int qrHeight = DensityUtil.dip2px(getApplicationContext(), 50);

                        double scale = 1.0;
                        boolean isOlds = false;
                        boolean isOldNet = false;

                        // Barcode bitmap size. By default it is 300x50 dp converted to pixels. Old
                        // templates use raw 300x50. Old-net templates use 300x50 times the scale,
                        // e.g. scale 1.5 gives 450x75. Old-net clears isOlds, so isOlds and
                        // isOldNet are never both true.
                        if (mPrintData.isOldTemplate()) {
                            qrWidth = 300;
                            qrHeight = 50;
                            isOlds = true;
                        }
                        if (mPrintData.isOldNet()) {
                            qrWidth = (int) (300 * mPrintData.getScale());
                            qrHeight = (int) (50 * mPrintData.getScale());
                            isOldNet = true;
                            isOlds = false;
                            scale = mPrintData.getScale();
                        }
                        Timber.d("qrWidth:" + qrWidth + ",qrHeight:" + qrHeight);
                        if (spinner.getSelectedItem().toString().equals("EAN8")) {
                            // Each numeric format requires exactly the length its input filter
                            // allows: 7 for EAN8, 12 for EAN13, 11 for UPC-A and 13 for ITF-14.
                            // Any other length shows a toast and keeps the dialog open.
                            if (edit_tv.getText().toString().length() == 7) {
                                try {
                                    bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(edit_tv.getText().toString()),
                                            qrWidth, qrHeight, conent_position[0], BarcodeFormat.EAN_8, isOlds, scale, isOldNet);
                                } catch (FormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toast("请输入7位数字");
                                return;
                            }
                        } else if (spinner.getSelectedItem().toString().equals("EAN13")) {
                            if (edit_tv.getText().toString().length() == 12) {
                                try {
                                    bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(edit_tv.getText().toString()),
                                            qrWidth, qrHeight, conent_position[0], BarcodeFormat.EAN_13, isOlds, scale, isOldNet);
                                } catch (FormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toast("请输入12位数字");
                                return;

                            }
                        } else if (spinner.getSelectedItem().toString().equals("UPC-A")) {
                            if (edit_tv.getText().toString().length() == 11) {
                                try {
                                    bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(edit_tv.getText().toString()),
                                            qrWidth, qrHeight, conent_position[0], BarcodeFormat.UPC_A, isOlds, scale, isOldNet);
                                } catch (FormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toast("请输入11位数字");
                                return;

                            }
                        } else if (spinner.getSelectedItem().toString().equals("ITF-14")) {
                            if (edit_tv.getText().toString().length() == 13) {
                                try {
                                    bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(edit_tv.getText().toString()),
                                            qrWidth, qrHeight, conent_position[0], BarcodeFormat.ITF, isOlds, scale, isOldNet);
                                } catch (FormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toast("请输入13位数字");
                                return;
                            }
                        } else if (spinner.getSelectedItem().toString().equals("CODE39")) {
                            // The CODE39 and CODE128 filters accept letters and symbols. Sequence
                            // printing therefore checks here that the content is all digits and at
                            // most 18 long.
                            if (checkBox.isChecked()) {
                                if (!getCodeTvStatus(edit_tv.getText().toString(), FILTER_NUMBER)) {
                                    toast("非数字的条码不支持序列打印");
                                    return;
                                }
                                if (edit_tv.getText().toString().length() > 18) {
                                    toast("序列打印最多支持18位数字");
                                    return;
                                }
                            }
                            bitmap = CodeUtil.createBarcode(edit_tv.getText().toString(), qrWidth, qrHeight, conent_position[0],
                                    BarcodeFormat.CODE_39, isOlds, scale, isOldNet);
                        } else if (spinner.getSelectedItem().toString().equals("CODE128")) {
                            if (checkBox.isChecked()) {
                                if (!getCodeTvStatus(edit_tv.getText().toString(), FILTER_NUMBER)) {
                                    toast("非数字的条码不支持序列打印");
                                    return;
                                }
                                if (edit_tv.getText().toString().length() > 18) {
                                    toast("序列打印最多支持18位数字");
                                    return;
                                }
                            }
                            bitmap = CodeUtil.createBarcode(edit_tv.getText().toString(), qrWidth, qrHeight, conent_position[0],
                                    BarcodeFormat.CODE_128, isOlds, scale, isOldNet);
                        }

                        // Sticker size is 150 dp by default. Old templates convert it through
                        // DisplayUtil instead, and old-net templates also multiply it by the
                        // scale, e.g. scale 2 doubles it. isOld is true for either old kind.
                        int size = DensityUtil.dip2px(getApplicationContext(), 150);
                        boolean isOld = false;
                        if (mPrintData.isOldTemplate()) {
                            size = DisplayUtil.dip2px(StickerActivity.this, 150);
                            isOld = true;
                        }
                        if (mPrintData.isOldNet()) {
                            size = (int) (DisplayUtil.dip2px(StickerActivity.this, 150) * mPrintData.getScale());
                            isOld = true;
                        }
                        Timber.d("重新编辑size:" + size + ",mPrintData.isOldTemplate():" + mPrintData.isOldTemplate() + ",mPrintData.isOldNet():" + mPrintData.isOldNet() + ",isOlds:" + isOld);
                        DrawableSticker drawableSticker = new DrawableSticker(size, new BitmapDrawable(bitmap), Sticker.ELE_BARCODE, isOld);
                        if (checkBox.isChecked()) {
                            drawableSticker.setIs_seq(true);
                            // When the box is checked, the confirm check above has already
                            // rejected an empty count, so this guard only skips parsing.
                            if (!TextUtils.isEmpty(seq_edit.getText().toString())) {
                                drawableSticker.setSeq_num(Integer.valueOf(seq_edit.getText().toString()));
                            }
                        } else {
                            drawableSticker.setIs_seq(false);
                        }

                        drawableSticker.setCode(edit_tv.getText().toString());
                        drawableSticker.setCode_type(spinner.getSelectedItem().toString());
                        drawableSticker.setCode_location(conent_position[0] + "");
                        // A non-null finalDrawsticker means this dialog was opened to edit an
                        // existing sticker, so that sticker is replaced instead of a new one being
                        // added.
                        if (finalDrawsticker != null) {
                            mExSticker.replace(drawableSticker);
                        } else {
                            mExSticker.addSticker(drawableSticker);
                        }
                        barCodeDialog.dismiss();
                    } else {
                        toast("输入框不能为空");
                    }
                }
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 1:
                        setCodeTvNumber(edit_tv, 12);
                        break;
                    case 2:
                        setCodeTvNumber(edit_tv, 11);
                        break;
                    case 3:
                        setCodeTvNumber(edit_tv, 13);
                        break;
                    case 4:
                        setCodeTvText(edit_tv, FILTER_CODE39_FEI, checkBox.isChecked());
                        break;
                    case 5:
                        setCodeTvText(edit_tv, FILTER_CODE128_FEI, checkBox.isChecked());
                        break;
                    case 0:
                        setCodeTvNumber(edit_tv, 7);
                        break;
                    default:
                        edit_tv.setInputType(0x00000000);
                        edit_tv.setHint("");
                        edit_tv.setFilters(new InputFilter[]{
                                getInputFilter(FILTER_CODE128), new InputFilter.LengthFilter(18)});
                }
                // Keeps the cursor at the end after the filters and hint change.
                edit_tv.setSelection(edit_tv.getText().length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        code_standard_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help text is cached under "key_barcode". When it is absent, getBarCode(true) is
                // called instead of opening the detail page.
                FeedbackHelpModel  questionInfo=(FeedbackHelpModel) SharedPreferencesUtils.getObject(StickerActivity.this,"key_barcode");
                if (questionInfo != null) {
                    Intent intent= new Intent(StickerActivity.this, QuestionDetailActivity.class);
                    intent.putExtra("title",questionInfo.title);
                    intent.putExtra("content",questionInfo.content);
                    startActivity(intent);
                } else {
                    getBarCode(true);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                barCodeDialog.dismiss();
            }
        });

        barcodeDialogBuild.setView(inflate);
        barcodeDialogBuild.setCancelable(true);
        barCodeDialog = barcodeDialogBuild.show();

    }


}
