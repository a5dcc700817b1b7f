package com.mideno.deliprint.deliprint.View.edit;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.TimeUtils;
import com.mideno.deliprint.deliprint.Utils.ToastUtils;
import com.mideno.deliprint.deliprint.Utils.view.ColorDividerItemDecoration;
import com.mideno.deliprint.deliprint.Utils.view.CustomPopWindow;
import com.uuzuche.lib_zxing.DisplayUtil;

import flying.exsticker.NewExSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Sticker editing screen. It listens for clicks, bubble taps and rotation from NewExSticker.
 */
public class StickerActivity extends BaseActivity implements NewExSticker.OnBubbleClickLisener, NewExSticker.OnStickerClickLisener, NewExSticker.OnStickerRotationLisener, View.OnClickListener {
    private static String FILTER_CODE39 = "^[A-Z|0-9|+*%$./\\s-]*$";

    /**
     * Complement of FILTER_CODE39, used to strip runs of disallowed characters. The two must
     * change together.
     */
    private static String FILTER_CODE39_FEI = "[^A-Z|0-9|+*%$./\\s-]+";

    /**
     * Covers every ASCII code from 0 to 127. The letter and digit ranges already fall inside it.
     */
    private static String FILTER_CODE128 = "^[A-Z|0-9|\\x00-\\x7f]*$";

    public static String FILTER_NUMBER = "^[0-9]*$";
    private static String FILTER_NUMBER_FEI = "[^0-9]";

    private ImageView comfirm;
    Resources resources;

    private void setCodeTvNumber(EditText codeTv, int tvNumber) {
        codeTv.setInputType(InputType.TYPE_CLASS_NUMBER);
        //Edittext设置输入限制
        InputFilter inpuFilter = getInputFilter(FILTER_NUMBER);
        codeTv.setHint(tvNumber + "位数字");
        InputFilter lengthfilter = new InputFilter.LengthFilter(tvNumber);
        // Filters go on before cleaning because setText at 107 runs them. The cleaned digits are
        // then cut to tvNumber characters.
        codeTv.setFilters(new InputFilter[]{inpuFilter, lengthfilter});
        setCodeTv(codeTv, FILTER_NUMBER_FEI);
    }

    private void setCodeTvText(EditText codeTv, String type, boolean isOneLine) {
        codeTv.setInputType(InputType.TYPE_CLASS_TEXT);
        //Edittext设置输入限制
        codeTv.setHint("");
        String text = codeTv.getText().toString();
        setCodeTv(codeTv, type);
        if (isOneLine) {
            // One-line barcodes hold at most 18 characters, other layouts 70.
            if (text.length() > 18) {
                text = text.substring(0, 18);
                codeTv.setText(text);
            }
            // 1行 18个字符
            if (type == FILTER_CODE39_FEI) {
                InputFilter inpuFilter = getInputFilter(FILTER_CODE39);
                codeTv.setFilters(new InputFilter[]{inpuFilter, new InputFilter.LengthFilter(18)});
            } else {
                InputFilter inpuFilter = getInputFilter(FILTER_CODE128);
                codeTv.setFilters(new InputFilter[]{inpuFilter, new InputFilter.LengthFilter(18)});
            }
        } else {
            if (type == FILTER_CODE39_FEI) {
                InputFilter inpuFilter = getInputFilter(FILTER_CODE39);
                codeTv.setFilters(new InputFilter[]{inpuFilter, new InputFilter.LengthFilter(70)});
            }
            else {
                InputFilter inpuFilter = getInputFilter(FILTER_CODE128);
                codeTv.setFilters(new InputFilter[]{inpuFilter, new InputFilter.LengthFilter(70)});
            }
        }
    }

    /**
     * type lists the characters to remove, not the ones to keep. For example, "a1 b2" with
     * FILTER_NUMBER_FEI becomes "12". Empty text is left untouched.
     */
    private void setCodeTv(EditText codeTv, String type) {
        String codeText = codeTv.getText().toString();
        if (!TextUtils.isEmpty(codeText)) {
            Pattern p = Pattern.compile(type);
            Matcher m = p.matcher(codeText);
            codeTv.setText(m.replaceAll("").trim());
        }
    }

    private boolean getCodeTvStatus(String codeTv, String type) {
        if (!TextUtils.isEmpty(codeTv)) {
            Pattern p = Pattern.compile(type);
            Matcher m = p.matcher(codeTv);
            Timber.d("getCodeTvStatus:" + m.matches() + ",codeTv：" + codeTv);
            return m.matches();
        } else {
            // Empty or null text never counts as valid.
            return false;
        }
    }

    /*
     * 监听检测输入法
     */
    private InputFilter getInputFilter(final String filter) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile(filter);
                Matcher matcher = pattern.matcher(source.toString());

                if (!matcher.matches()) {
                    if (filter.equals(FILTER_NUMBER)) {
                        ToastUtils.showToast("条码只能输入数字");
                    } else if (filter.equals(FILTER_CODE39)) {
                        ToastUtils.showToast("条码只能输入Code39标准字符");
                    } else if (filter.equals(FILTER_CODE128)) {
                        ToastUtils.showToast("条码只能输入Code128标准字符");
                    }
                    // An empty result discards the insertion. Returning null at 142 keeps it
                    // unchanged.
                    return "";
                }
                return null;
            }
        };
    }

    private NewExSticker mExSticker;
    AlertDialog timeDialog;
    private AlertDialog.Builder timeDialogBuild;
    /**
     * Shared by the dialog, the style popup and the picker. Whichever ran last decides the format.
     */
    String dateFormatStr = "yyyy年MM月dd日";
    TextView now_time;
    TimePickerView timePickerView;

    public void initTimeDialog(final TextSticker sticker) {
        finalsticker = sticker;
        timeDialogBuild = new AlertDialog.Builder(this);
        View rootview = LayoutInflater.from(this).inflate(R.layout.dialog_time, null, false);
        final TextView styleSpinner = (TextView) rootview.findViewById(R.id.time_style);
        now_time = (TextView) rootview.findViewById(R.id.now_time);
        TextView cancle = (TextView) rootview.findViewById(R.id.cancle);
        TextView comfirm = (TextView) rootview.findViewById(R.id.comfirm);

        // timearray labels and timeformats patterns are parallel arrays. Label i must name format
        // i, or the shown style and the stored format disagree.
        final List<String> timeArr = Arrays.asList(getResources().getStringArray(R.array.timearray));
        // Reads the resources field, which must be set before this dialog opens.
        final String[] formatsArray = resources.getStringArray(R.array.timeformats);
        // An existing time sticker reopens with its own text and format instead of the current
        // time.
        if (finalsticker != null && finalsticker.getTimeFormat() != null) {
            now_time.setText(finalsticker.getText());
            dateFormatStr = finalsticker.getTimeFormat();
            for (int i = 0; i < formatsArray.length; i++) {
                if (formatsArray[i].equals(dateFormatStr)) {
                    styleSpinner.setText(timeArr.get(i));
                }
            }
        }
        else {
            // Reset because the field outlives each dialog, and popTimeWindow may have changed it.
            dateFormatStr ="yyyy年MM月dd日";
            now_time.setText(TimeUtils.getFormatTime(dateFormatStr));
        }
        now_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevents stacking a second picker over one already showing.
                if (timePickerView == null || !timePickerView.isShowing()) {
                    // For a new sticker, the picker keeps whatever columns chooseTimeStyle last
                    // held.
                    if (finalsticker != null && finalsticker.getTimeFormat() != null) {
                        for (int i = 0; i < formatsArray.length; i++) {
                            if (formatsArray[i].equals(dateFormatStr)) {
                                initTimeStyle(i);
                            }
                        }
                    }
                    pip_dialog();
                }
            }
        });

        styleSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popTimeWindow(styleSpinner);
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                if (finalsticker != null ) {
                    // Max text size is 20dp converted to pixels, for example 60 px at density 3.
                    TextSticker textSticker = new TextSticker(getApplicationContext(), Sticker.ELE_TIME)
                            .setMaxTextSize(20 * dm.density)
                            .setText(now_time.getText().toString())
                            .init()
                            .resizeText();
                    textSticker.setTimeFormat(dateFormatStr);
                    mExSticker.replace(textSticker);
                } else {
                    TextSticker textSticker = new TextSticker(getApplicationContext(), Sticker.ELE_TIME)
                            .setMaxTextSize(20 * dm.density)
                            .setText(now_time.getText().toString())
                            .init()
                            .resizeText();
                    textSticker.setTimeFormat(dateFormatStr);
                    mExSticker.addSticker(textSticker);
                }
                timeDialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
            }
        });

        timeDialogBuild.setView(rootview);
        // Back presses and outside taps do not close it. Only cancel or confirm dismiss it.
        timeDialogBuild.setCancelable(false);
        //显示dialog
        timeDialog = timeDialogBuild.show();

    }

    private void popTimeWindow(final TextView parent) {
        final String[] formatsArray = resources.getStringArray(R.array.timeformats);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_spinner_list, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.spinner_rv);
        final List<String> timeArr = Arrays.asList(getResources().getStringArray(R.array.timearray));
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .size(DisplayUtil.dip2px(this, 170), DisplayUtil.dip2px(this, 230))//显示大小
                .create();
        // Lets the popup extend past the screen edge instead of being shifted back inside.
        popWindow.getPopupWindow().setClippingEnabled(false);
        // Offset is 6dp to the right. The value 5 is Gravity.RIGHT.
        popWindow.showAsDropDown(parent, DisplayUtil.dip2px(this, 6), 0, 5);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_spinner_text, timeArr) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.spinner_tv, item);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ColorDividerItemDecoration(ContextCompat.getColor(this, R.color.items_divider_color), DisplayUtil.dip2px(this, 8)));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a style resets the preview to the current time in that format, dropping
                // any date chosen earlier.
                dateFormatStr = formatsArray[position];
                initTimeStyle(position);
                parent.setText(timeArr.get(position));
                now_time.setText(TimeUtils.getFormatTime(dateFormatStr));
                popWindow.dissmiss();
            }
        });


    }

    boolean[] chooseTimeStyle = new boolean[]{true, true, true, false, false, false};

    /**
     * Flags follow the picker's column order: year, month, day, hour, minute, second. Position 1
     * gives {true,true,true,true,true,false}, which is the date plus hour and minute. Positions
     * above 4 keep the previous flags.
     */
    private void initTimeStyle(int position) {
        switch (position) {
            case 0:
                chooseTimeStyle = new boolean[]{true, true, true, false, false, false};
                break;
            case 1:
                chooseTimeStyle = new boolean[]{true, true, true, true, true, false};
                break;
            case 2:
                chooseTimeStyle = new boolean[]{true, true, false, false, false, false};
                break;
            case 3:
                chooseTimeStyle = new boolean[]{false, true, true, false, false, false};
                break;
            case 4:
                chooseTimeStyle = new boolean[]{false, false, false, true, true, false};
                break;
        }

    }

    TextSticker finalsticker;
    String day_time;

    public void pip_dialog() {
        day_time = null;
        day_time = TimeUtils.getFormatTime(dateFormatStr);
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                day_time = TimeUtils.getTime(date, dateFormatStr);
                now_time.setText(day_time);
                timePickerView.dismiss();
            }
        }).setContentTextSize(16)
                .setTextColorCenter(Color.BLACK)
                .setCancelColor(ContextCompat.getColor(this, R.color.cc))
                .setSubmitColor(ContextCompat.getColor(this, R.color.title_bg))
                .setDividerColor(ContextCompat.getColor(this, R.color.deiui_time_picker_divider_color))
                .setLineSpacingMultiplier(2.5f)
                .setType(chooseTimeStyle)
                .isDialog(true)
                .build();
        // Pins the picker dialog to the bottom and stretches its content to full width.
        WindowManager.LayoutParams lp = timePickerView.getDialog().getWindow().getAttributes();
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        timePickerView.getDialog().getWindow().setAttributes(lp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        timePickerView.getDialog().findViewById(R.id.content_container).setLayoutParams(params);
        timePickerView.getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);

        timePickerView.getDialog().show();
    }

}
