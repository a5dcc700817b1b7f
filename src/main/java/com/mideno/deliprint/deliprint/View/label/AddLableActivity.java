/*
 * Activity screen where the user picks a printer model, paper type, label size, column layout and
 * a usage category, then opens the label editor with those settings. Spinner and switch listeners
 * write into shared fields: label width and height, device type, paper type code and column count.
 * setPagerType and setPagerLine then re-derive which sections are visible and redraw the
 * multi-column preview from those fields. Picking a device rebuilds the preset size list and trims
 * the paper options, so the device spinner's first selection must happen before any size or
 * validation code reads the device type. When the add button is tapped, createLabel checks the
 * fields against per-model limits and forwards them, plus any scan or spreadsheet extras it
 * received, to StickerActivity.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.Model.ScanGoodsBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.TextFilterFactory;
import com.mideno.deliprint.deliprint.Utils.TimeUtils;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.data.TemSortBO;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 创建标签
 */
public class AddLableActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Current label width in millimetres, shared by the preset and manual paths. Preset selection
     * writes fixed values, the manual fields write parsed input, and unparseable input becomes 0
     * so the range checks reject it. createLabel, the range validators and the preview all read
     * it.
     */
    private int lable_witdh;//标签宽
    /**
     * Label height in millimetres, kept the same way as the width: preset selection, manual
     * parsing (0 on bad input), and read by the validators, the preview and the extras sent to the
     * editor.
     */
    private int lable_height;
    private List<String> size_list = new ArrayList<>();
    private List<String> device_list = new ArrayList<>();
    private List<String> pagerline_list = new ArrayList<>();
    private List<String> pager_list = new ArrayList<>();
    private ArrayAdapter<String> size_adapter, device_adapter, pager_adapter, pagerline_adapter;
    /**
     * Display string of the selected printer model, copied from device_list by the device spinner
     * listener. setSize and every range validator call equals on it, so they rely on that listener
     * having run at least once.
     */
    private String device_type;
    /**
     * Text of the selected column entry. setPagerLine compares it against the two- and
     * three-column entries to decide whether multi-column controls appear.
     */
    private String pagerline_type;
    /**
     * PaperType code of the chosen paper. It drives setPagerType, is stored in the cache and is
     * sent to the editor as the paper_type extra.
     */
    private int pager_type;
    /**
     * Disk-backed cache obtained in initView. It is used here only to store the chosen paper type
     * under the PRINT_PAGER key.
     */
    ACache mAcache;
    private int mPrintRotate = 0;
    ImageView imgBack;
    EditText tvName, tvWidth, tvHeight;
    TextView btnAdd;
    Spinner deviceSpinner;
    LinearLayout lyDevice;
    Spinner pagerSpinner;
    LinearLayout lyPager;
    Switch switchHand;
    LinearLayout lySwichSize;
    Spinner pagerlineSpinner;
    LinearLayout lyPagerLine;
    Spinner sizeSpinner;

    LinearLayout lySize;
    View lineHand;

    LinearLayout lyHand;
    RelativeLayout title_ly;
    LinearLayout paperSpecPreviewLayout;

    View line1;
    EditText tvPagerWidth;
    LinearLayout lyPagerWidth;
    AppCompatTextView leftGapPreTv;
    DeiUiStepView leftGapStepView;
    AppCompatTextView rightGapPreTv;
    DeiUiStepView rightGapStepView;

    /**
     * Column count: 0 for single column, 2 or 3 for multi-column. A value above 0 switches
     * createLabel to paper-width validation and makes it build a MultiColumnPrintConfig.
     */
    private int mColumn = 0;

    LinearLayout lyPagerMultiSet;
    DeiUiStepView blackFlagStepView;
    LinearLayout lyBlackpagerHeight;
    /**
     * Scan result passed in by the caller. When present, only the single-column layout is offered,
     * and the object is forwarded unchanged to the editor.
     */
    private ScanGoodsBO scanResultBO;

    //场景用途列表
    private List<String> sortNames = new ArrayList<>();

    //////场景用途
    TagFlowLayout sceneTagFlowLayout;
    /**
     * Adapter that inflates one tag view per entry in sortNames. It is also used to mark the
     * previously chosen tag as unselected.
     */
    private TagAdapter<String> tagAdapter;

    /**
     * Index of the chosen usage tag, with -1 meaning none chosen. createLabel refuses to continue
     * while it is -1.
     */
    private int sortSelectedPosition = -1;
    /**
     * View of the last tapped tag, kept so its colour and selected state can be reset when another
     * tag is tapped.
     */
    private View hisView;

    //分类id
    private String sortId = "1";


    /**
     * Fixed start-up order. Views are bound first because initView and initTag use the fields. The
     * scan extra is read before initView because it decides how many column options exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addlable);
        // Keeps the soft keyboard from opening on its own when the screen gains focus, even though
        // the name field is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initBindView();
        // This is null when the caller sent no scan_data extra, which is the case that leaves two-
        // and three-column options available.
        scanResultBO = (ScanGoodsBO) getIntent().getSerializableExtra("scan_data");
        initView();
        //初始化场景标签
        initTag();
    }

    //初始化数据
    private void initView() {
        // The printer is fetched up front but only used after isPrinterConnected confirms a
        // connection, where its name preselects the device spinner.
        final BaseDevicesProduct printer = PrinterConnectManager.getCurrentPrinter();
        mAcache = ACache.get(AddLableActivity.this);
        InputFilter emojiFIlter = TextFilterFactory.createEmojiFIlter();
        // Emoji input is rejected and names are capped at 25 characters before they become the
        // name extra.
        tvName.setFilters(new InputFilter[]{emojiFIlter, new InputFilter.LengthFilter(25)});
        // The hint doubles as the default name: createLabel sends the hint text when the user
        // leaves the field empty.
        tvName.setHint(TimeUtils.getTiem2());
        //手动输入尺寸开关
        switchHand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Visibility is first reset for the current paper type, then adjusted for manual
                // or preset mode. Both branches below re-derive the label size so the fields never
                // keep a value from the other mode.
                setPagerType(pager_type);
                if (isChecked) {
                    lyHand.setVisibility(View.VISIBLE);
                    lineHand.setVisibility(View.GONE);
                    lySize.setVisibility(View.GONE);
                    // Turning manual mode on reloads the width and height from whatever is already
                    // typed. An empty or unparseable field yields 0, so createLabel's range check
                    // fails instead of silently reusing the preset size.
                    if (!TextUtils.isEmpty(tvWidth.getText())) {
                        // A number too long for an int counts as 0, which the range checks refuse.
                        try {
                            lable_witdh = Integer.valueOf(tvWidth.getText().toString());
                        } catch (NumberFormatException e) {
                            lable_witdh = 0;
                        }
                    } else {
                        lable_witdh = 0;
                    }
                    if (!TextUtils.isEmpty(tvHeight.getText())) {
                        try {
                            lable_height = Integer.valueOf(tvHeight.getText().toString());
                        } catch (NumberFormatException e) {
                            lable_height = 0;
                        }
                    } else {
                        lable_height = 0;
                    }
                    // Redraws the multi-column preview so its boxes show the manual dimensions.
                    setPagerLine();
                } else {
                    lyHand.setVisibility(View.GONE);
                    lineHand.setVisibility(View.GONE);
                    lySize.setVisibility(View.VISIBLE);
                    // Turning manual mode off re-applies the currently selected preset,
                    // overwriting any typed width and height.
                    setSizeSelect(sizeSpinner.getSelectedItemPosition());
                }
            }
        });

        /////手动宽度
        tvWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed widths only count in manual mode. Clearing the field skips the update, so
                // the last parsed width stays until the switch is toggled; createLabel separately
                // rejects empty fields in manual mode.
                if (switchHand.isChecked()) {
                    if (!TextUtils.isEmpty(tvWidth.getText().toString())) {
                        try {
                            lable_witdh = Integer.valueOf(tvWidth.getText().toString());
                        } catch (NumberFormatException e) {
                            lable_witdh = 0;
                        }
                        setPagerLine();
                    }
                }
            }
        });
        tvHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as for the width: update only in manual mode and only for non-empty
                // text, with 0 for input that does not parse as an int, then refresh the preview.
                if (switchHand.isChecked()) {
                    if (!TextUtils.isEmpty(tvHeight.getText().toString())) {
                        try {
                            lable_height = Integer.valueOf(tvHeight.getText().toString());
                        } catch (NumberFormatException e) {
                            lable_height = 0;
                        }
                        setPagerLine();
                    }
                }
            }
        });
        //纸张类型
        pager_list.add(getString(R.string.pager_bq));
        pager_list.add(getString(R.string.pager_lx));
        pager_list.add(getString(R.string.pager_hb));
        // The order of these three entries matters only for display. The listener below matches by
        // string, so the device listener can drop the third entry without misreading the first
        // two.
        pager_adapter = new ArrayAdapter<String>(AddLableActivity.this, android.R.layout.simple_spinner_item, pager_list);
        pager_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pagerSpinner.setAdapter(pager_adapter);
        pagerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection is resolved by comparing the item text with the string resources
                // rather than by position, because the device listener can shrink this list to two
                // entries.
                if (pager_list.get(position).equals(getString(R.string.pager_bq))) {
                    pager_type = PaperType.LABEL_PAPER.getCode();
                } else if (pager_list.get(position).equals(getString(R.string.pager_lx))) {
                    pager_type = PaperType.SERIAL_PAPER.getCode();
                    // pager_type is assigned before setChecked so that, if the switch actually
                    // changes state, its listener already sees the new paper type when it calls
                    // setPagerType. Continuous and black-flag paper both force manual sizing.
                    switchHand.setChecked(true);
                } else if (pager_list.get(position).equals(getString(R.string.pager_hb))) {
                    pager_type = PaperType.BLACK_FLAG_PAPER.getCode();
                    switchHand.setChecked(true);
                }
                // Runs after the switch listener, so for black-flag paper its hiding of the preset
                // and column sections has the final say over the visibility the switch listener
                // set.
                setPagerType(pager_type);
                // Non-label paper resets the column spinner to its first entry. When that changes
                // the selection, its listener drops mColumn back to 0, so multi-column validation
                // no longer applies.
                if (pager_type != PaperType.LABEL_PAPER.getCode()) {
                    pagerlineSpinner.setSelection(0);
                }
                mAcache.put("PRINT_PAGER", pager_type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //打印机型号
        device_list.add("DL-286D");
        // The order of this list is load-bearing. The device listener's index set and the
        // connected-printer preselection below both refer to these positions, so inserting an
        // entry shifts every later index.
        device_list.add("DL-386D");
        device_list.add("DL-720W");
        device_list.add("DL-720W(NEW)");
        device_list.add("DL-750W");
        device_list.add("DL-760DW");
        device_list.add("DL-770DW");
        device_list.add("DL-886AW");
        device_list.add("DL-886AWL");
        device_list.add("DL-886AW(NEW)");
        device_list.add("DL-886BW");
        device_list.add("DL-886BWL");
        device_list.add("DL-886BW(NEW)");
        device_list.add("DL-888TW");
        device_list.add("DL-885AW");
        device_list.add("GE500-W");
        device_list.add("GE260");
        device_list.add("GE430-W");
        device_list.add("GE435-W");
        device_list.add("GE350W");
        device_list.add("GE330W");
        device_list.add("GE365W");
        device_list.add("GE386W");
        device_list.add("GE550TW");
        device_list.add("GE431W");
        device_list.add("GE450W");
        device_list.add("GE311W");
        device_list.add("GE441W");
        device_list.add("GE410W");
        device_list.add("GE460W");
        device_list.add("GE510W");
        device_list.add("GE420TW");
        device_list.add("GE430TW");
        device_list.add("GE120W");
        device_list.add("GE382W");
        device_list.add("GE385W");
        device_list.add("GE389W");
        device_list.add("GE130W");
        device_list.add("GE140W");
        device_list.add("DL-750W-S");
        device_list.add("DL-770DW-S");
        device_list.add("DL-888DW PRO");
        device_list.add("GE500-Ws");
        device_list.add("GE550TWs");
        device_list.add("GE390W");

        device_list.add("DL-320W");
        device_list.add("DL-320W PRO");


        device_adapter = new ArrayAdapter<String>(AddLableActivity.this, android.R.layout.simple_spinner_item, device_list);
        device_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceSpinner.setAdapter(device_adapter);
        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a model stores its name, rebuilds the preset sizes for it, and sets how
                // many paper types it offers.
                device_type = device_list.get(position);
                setSize();
                // Positions in this set get only two paper entries, without the black-flag one.
                // For example, position 1 (the second model in the list) offers two paper types,
                // while position 2 offers three.
                if (position == 1 || position == 3 || position == 19 || position == 20 || position == 21 || position == 22 || position == 26 || position == 33 || position == 34 || position == 35 || position == 36) {
                    pager_list.clear();
                    pager_list.add(getString(R.string.pager_bq));
                    pager_list.add(getString(R.string.pager_lx));
                } else {
                    pager_list.clear();
                    pager_list.add(getString(R.string.pager_bq));
                    pager_list.add(getString(R.string.pager_lx));
                    pager_list.add(getString(R.string.pager_hb));
                }
                // The adapter wraps pager_list itself, so clearing and refilling the list then
                // notifying is enough for the paper spinner to show the new choices.
                pager_adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //纵列列数
        pagerline_list.add("单列");
        // Multi-column layouts are offered only when the screen was opened with neither scan data
        // nor a spreadsheet title list. Otherwise the spinner holds just the single-column entry
        // and mColumn stays 0.
        if (scanResultBO == null && getIntent().getSerializableExtra("excel_title_list") == null) {
            pagerline_list.add("双列");
            pagerline_list.add("三列");
        }
        pagerline_adapter = new ArrayAdapter<String>(AddLableActivity.this, android.R.layout.simple_spinner_item, pagerline_list);
        pagerline_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pagerlineSpinner.setAdapter(pagerline_adapter);
        pagerlineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner position to column count: position 1 gives 2, position 2 gives 3,
                // and anything else gives 0 (single column).
                if (position == 1) {
                    mColumn = 2;
                } else if (position == 2) {
                    mColumn = 3;
                } else {
                    mColumn = 0;
                }
                pagerline_type = pagerline_list.get(position);
                setPagerLine();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //判断是否连接打印机
        if (PrinterConnectManager.isPrinterConnected()) {
            // Every check runs, so when the printer name contains several entries the last
            // matching check wins. A name that contains both the index 2 and index 3 strings ends
            // on 3, because the longer entry is tested later. setSelection then fires the device
            // listener, which loads sizes and paper types.
            if (printer.getName().contains("DL-286D")) {
                deviceSpinner.setSelection(0);
            }
            if (printer.getName().contains("DL-386D")) {
                deviceSpinner.setSelection(1);
            }
            if (printer.getName().contains("DL-720W")) {
                deviceSpinner.setSelection(2);
            }
            if (printer.getName().contains("DL-720W(NEW)")) {
                deviceSpinner.setSelection(3);
            }
            if (printer.getName().contains("DL-750W")) {
                deviceSpinner.setSelection(4);
            }
            if (printer.getName().contains("DL-760DW")) {
                deviceSpinner.setSelection(5);
            }
            if (printer.getName().contains("DL-770DW")) {
                deviceSpinner.setSelection(6);
            }

            if (printer.getName().contains("DL-886AW")) {
                deviceSpinner.setSelection(7);
            }
            if (printer.getName().contains("DL-886AWL")) {
                deviceSpinner.setSelection(8);
            }
            if (printer.getName().contains("DL-886AW(NEW)")) {
                deviceSpinner.setSelection(9);
            }
            if (printer.getName().contains("DL-886BW")) {
                deviceSpinner.setSelection(10);
            }
            if (printer.getName().contains("DL-886BWL")) {
                deviceSpinner.setSelection(11);
            }
            if (printer.getName().contains("DL-886BW(NEW)")) {
                deviceSpinner.setSelection(12);
            }
            if (printer.getName().contains("DL-888TW")) {
                deviceSpinner.setSelection(13);
            }
            if (printer.getName().contains("DL-885AW")) {
                deviceSpinner.setSelection(14);
            }

            //GE系列打印机
            if (printer.getName().contains("GE500-W")) {
                deviceSpinner.setSelection(15);
            }

            if (printer.getName().contains("GE260")) {
                deviceSpinner.setSelection(16);
            }
            if (printer.getName().contains("GE430-W")) {
                deviceSpinner.setSelection(17);
            }

            if (printer.getName().contains("GE435-W")) {
                deviceSpinner.setSelection(18);
            }
            if (printer.getName().contains("GE350W")) {
                deviceSpinner.setSelection(19);
            }
            if (printer.getName().contains("GE330W")) {
                deviceSpinner.setSelection(20);
            }
            if (printer.getName().contains("GE365W")) {
                deviceSpinner.setSelection(21);
            }
            if (printer.getName().contains("GE386W")) {
                deviceSpinner.setSelection(22);
            }

            if (printer.getName().contains("GE550TW")) {
                deviceSpinner.setSelection(23);
            }

            if (printer.getName().contains("GE431W")) {
                deviceSpinner.setSelection(24);
            }
            if (printer.getName().contains("GE450W")) {
                deviceSpinner.setSelection(25);
            }
            if (printer.getName().contains("GE311W")) {
                deviceSpinner.setSelection(26);
            }
            if (printer.getName().contains("GE441W")) {
                deviceSpinner.setSelection(27);
            }
            if (printer.getName().contains("GE410W")) {
                deviceSpinner.setSelection(28);
            }
            if (printer.getName().contains("GE460W")) {
                deviceSpinner.setSelection(29);
            }
            if (printer.getName().contains("GE510W")) {
                deviceSpinner.setSelection(30);
            }
            if (printer.getName().contains("GE420TW")) {
                deviceSpinner.setSelection(31);
            }
            if (printer.getName().contains("GE430TW")) {
                deviceSpinner.setSelection(32);
            }
            if (printer.getName().contains("GE120W")) {
                deviceSpinner.setSelection(33);
            }
            if (printer.getName().contains("GE382W")) {
                deviceSpinner.setSelection(34);
            }
            if (printer.getName().contains("GE385W")) {
                deviceSpinner.setSelection(35);
            }
            if (printer.getName().contains("GE389W")) {
                deviceSpinner.setSelection(36);
            }
            if (printer.getName().contains("GE130W")) {
                deviceSpinner.setSelection(37);
            }
            if (printer.getName().contains("GE140W")) {
                deviceSpinner.setSelection(38);
            }
            if (printer.getName().contains("DL-750W-S")) {
                deviceSpinner.setSelection(39);
            }
            if (printer.getName().contains("DL-770DW-S")) {
                deviceSpinner.setSelection(40);
            }
            if (printer.getName().contains("DL-888DW PRO")) {
                deviceSpinner.setSelection(41);
            }
            if (printer.getName().contains("GE500-Ws")) {
                deviceSpinner.setSelection(42);
            }
            if (printer.getName().contains("GE550TWs")) {
                deviceSpinner.setSelection(43);
            }
            if (printer.getName().contains("GE390W")) {
                deviceSpinner.setSelection(44);
            }

            if (printer.getName().contains("DL-320W")) {
                deviceSpinner.setSelection(45);
            }

            if (printer.getName().contains("DL-320W PRO")) {
                deviceSpinner.setSelection(46);
            }
        } else {
            // With no printer connected the first model is preselected. Its listener still runs
            // and sets device_type, which the validators need.
            deviceSpinner.setSelection(0);
        }
    }

    /**
     * 手动模式下设置宽度
     */
    private boolean setWidthRang() {
        // Validates the manual label width against limits chosen by the model name and shows the
        // range as a toast on failure. For the group limited to 30 and 118, a width of 25 fails
        // the lower check and returns false, while 118 passes. A model that matches no branch
        // falls through to true.
        if (device_type.equals("DL-286D") || device_type.equals("GE260")) {
            //打印机的宽度是20-50mm
            if (lable_witdh < 20) {
                toast("宽度范围20-50");
                return false;
            }
            if (lable_witdh > 50) {
                toast("宽度范围20-50");
                return false;
            }
        } else if (device_type.equals("DL-386D")) {
            //打印机的宽度是30-80mm
            if (lable_witdh < 30) {
                toast("宽度范围30-80");
                return false;
            }
            if (lable_witdh > 80) {
                toast("宽度范围30-80");
                return false;
            }
        } else if (device_type.equals("DL-885AW")) {//DL885AW 宽度范围12~53mm
            if (lable_witdh < 12) {
                toast("宽度范围12-53");
                return false;
            }
            if (lable_witdh > 53) {
                toast("宽度范围12-53");
                return false;
            }
        } else if (device_type.equals("DL-750W") || device_type.equals("GE460W") || device_type.equals("GE510W") || device_type.equals("GE140W") || device_type.equals("DL-750W-S")) {//DL750W 宽度范围30~118mm
            if (lable_witdh < 30) {
                toast("宽度范围30-118");
                return false;
            }
            if (lable_witdh > 118) {
                toast("宽度范围30-118");
                return false;
            }
        } else if (device_type.equals("DL-888TW") || device_type.equals("GE550TW") || device_type.equals("GE550TWs")) {
            if (lable_witdh < 25) {
                toast("宽度范围25-118");
                return false;
            }
            if (lable_witdh > 118) {
                toast("宽度范围25-118");
                return false;
            }
        } else if (device_type.equals("DL-720W(NEW)") || device_type.equals("GE350W") || device_type.equals("GE500-Ws") || device_type.equals("GE330W") || device_type.equals("GE311W")) {
            if (lable_witdh < 20) {
                toast("宽度范围20-80");
                return false;
            }
            if (lable_witdh > 80) {
                toast("宽度范围20-80");
                return false;
            }
        } else if (device_type.equals("DL-720W") || device_type.equals("GE130W")) {
            if (lable_witdh < 20) {
                toast("宽度范围20-80");
                return false;
            }
            if (lable_witdh > 80) {
                toast("宽度范围20-80");
                return false;
            }
        } else if (device_type.equals("DL-760DW") || device_type.equals("GE120W") || device_type.equals("GE382W") || device_type.equals("GE385W") || device_type.equals("GE389W")) {
            if (lable_witdh < 38) {
                toast("宽度范围38-80");
                return false;
            }
            if (lable_witdh > 80) {
                toast("宽度范围38-80");
                return false;
            }
        } else if (device_type.equals("DL-770DW") || device_type.equals("DL-770DW-S")) {
            if (lable_witdh < 48) {
                toast("宽度范围48-104");
                return false;
            }
            if (lable_witdh > 104) {
                toast("宽度范围48-104");
                return false;
            }
        } else if (device_type.equals("GE441W") || device_type.equals("GE410W")) {
            if (lable_witdh < 38) {
                toast("宽度范围38-110");
                return false;
            }
            if (lable_witdh > 110) {
                toast("宽度范围38-110");
                return false;
            }
        } else if (device_type.equals("DL-886BW")) {//886BW(原版) 宽度范围25~80
            if (lable_witdh < 25) {
                toast("宽度范围25-80");
                return false;
            }
            if (lable_witdh > 80) {
                toast("宽度范围25-80");
                return false;
            }
        } else if (device_type.equals("DL-886AWL") || device_type.equals("DL-886AW(NEW)")) {
            if (lable_witdh < 20) {
                toast("宽度范围20-60");
                return false;
            }
            if (lable_witdh > 60) {
                toast("宽度范围20-60");
                return false;
            }
        } else if (device_type.equals("DL-886AW")) {//886AW(原版) 宽度范围25~60
            if (lable_witdh < 25) {
                toast("宽度范围25-60");
                return false;
            }
            if (lable_witdh > 60) {
                toast("宽度范围25-60");
                return false;
            }
        } else if (device_type.equals("DL-886BW(NEW)") || device_type.equals("DL-886BWL")) {//宽度范围20~80
            if (lable_witdh < 20) {
                toast("宽度范围20-80");
                return false;
            }
            if (lable_witdh > 80) {
                toast("宽度范围20-80");
                return false;
            }
        } else if (device_type.equals("GE500-W")) {//GE500-W 宽度范围30~80
            if (lable_witdh < 30) {
                toast("宽度范围30-80");
                return false;
            }
            if (lable_witdh > 80) {
                toast("宽度范围30-80");
                return false;
            }
        } else if (device_type.equals("GE430-W") || device_type.equals("GE435-W") || device_type.equals("GE431W") || device_type.equals("GE450W") || device_type.equals("GE390W") || device_type.equals("DL-320W") || device_type.equals("DL-320W PRO")) {
            if (lable_witdh < 30) {
                toast("宽度范围30-80");
                return false;
            }
            if (lable_witdh > 80) {
                toast("宽度范围30-80");
                return false;
            }
        } else if (device_type.equals("GE365W") || device_type.equals("GE386W")) {
            if (lable_witdh < 30) {
                toast("宽度范围30-72");
                return false;
            }
            if (lable_witdh > 72) {
                toast("宽度范围30-72");
                return false;
            }
        } else if (device_type.equals("GE420TW")) {
            if (lable_witdh < 30) {
                toast("宽度范围30-100");
                return false;
            }
            if (lable_witdh > 100) {
                toast("宽度范围30-100");
                return false;
            }
        } else if (device_type.equals("GE430TW")) {
            if (lable_witdh < 30) {
                toast("宽度范围30-100");
                return false;
            }
            if (lable_witdh > 100) {
                toast("宽度范围30-100");
                return false;
            }
        } else if (device_type.equals("DL-888DW PRO")) {
            if (lable_witdh < 30) {
                toast("宽度范围30-100");
                return false;
            }
            if (lable_witdh > 100) {
                toast("宽度范围30-100");
                return false;
            }
        }
        // Reached when the width is inside the model's range or the model matches none of the
        // branches, so an unlisted model is not restricted.
        return true;
    }

    /**
     * 手动模式下设置多列设置的纸张宽度
     */
    private boolean setMutiWidthRang() {
        // Validates the total paper width entered for multi-column layouts, not a single label.
        // The limits mirror setWidthRang, and an empty field is rejected before parsing.
        if (TextUtils.isEmpty(tvPagerWidth.getText())) {
            toast("请输入纸张宽度");
            return false;
        }
        int temLableWidth;
        try {
            temLableWidth = Integer.valueOf(tvPagerWidth.getText().toString());
        } catch (NumberFormatException e) {
            // A value that does not fit an int becomes 0, which is below every lower limit here,
            // so any listed model rejects it.
            temLableWidth = 0;
        }
        // The model groups differ slightly from setWidthRang, although the resulting limits per
        // model are the same. When adding a model, both methods need matching entries.
        if (device_type.equals("DL-286D") || device_type.equals("GE260")) {
            //打印机的宽度是20-50mm
            if (temLableWidth < 20) {
                toast("宽度范围20-50");
                return false;
            }
            if (temLableWidth > 50) {
                toast("宽度范围20-50");
                return false;
            }
        } else if (device_type.equals("DL-386D")) {
            //打印机的宽度是30-80mm
            if (temLableWidth < 30) {
                toast("宽度范围30-80");
                return false;
            }
            if (temLableWidth > 80) {
                toast("宽度范围30-80");
                return false;
            }
        } else if (device_type.equals("DL-885AW")) {//DL885AW 宽度范围12~53mm
            if (temLableWidth < 12) {
                toast("宽度范围12-53");
                return false;
            }
            if (temLableWidth > 53) {
                toast("宽度范围12-53");
                return false;
            }
        } else if (device_type.equals("DL-750W") || device_type.equals("GE460W") || device_type.equals("GE510W") || device_type.equals("GE140W") || device_type.equals("DL-750W-S")) {//DL750W 宽度范围30~118mm
            if (temLableWidth < 30) {
                toast("宽度范围30-118");
                return false;
            }
            if (temLableWidth > 118) {
                toast("宽度范围30-118");
                return false;
            }
        } else if (device_type.equals("DL-888TW") || device_type.equals("GE550TW") || device_type.equals("GE550TWs")) {
            if (temLableWidth < 25) {
                toast("宽度范围25-118");
                return false;
            }
            if (temLableWidth > 118) {
                toast("宽度范围25-118");
                return false;
            }
        } else if (device_type.equals("DL-720W(NEW)") || device_type.equals("GE350W") || device_type.equals("GE500-Ws") || device_type.equals("GE330W") || device_type.equals("GE311W")) {
            if (temLableWidth < 20) {
                toast("宽度范围20-80");
                return false;
            }
            if (temLableWidth > 80) {
                toast("宽度范围20-80");
                return false;
            }
        } else if (device_type.equals("DL-720W") || device_type.equals("GE130W")) {
            if (temLableWidth < 20) {
                toast("宽度范围20-80");
                return false;
            }
            if (temLableWidth > 80) {
                toast("宽度范围20-80");
                return false;
            }
        } else if (device_type.equals("DL-760DW") || device_type.equals("GE120W") || device_type.equals("GE382W") || device_type.equals("GE385W") || device_type.equals("GE389W")) {
            if (temLableWidth < 38) {
                toast("宽度范围38-80");
                return false;
            }
            if (temLableWidth > 80) {
                toast("宽度范围38-80");
                return false;
            }
        } else if (device_type.equals("DL-770DW") || device_type.equals("DL-770DW-S")) {
            if (temLableWidth < 48) {
                toast("宽度范围48-104");
                return false;
            }
            if (temLableWidth > 104) {
                toast("宽度范围48-104");
                return false;
            }
        } else if (device_type.equals("GE441W") || device_type.equals("GE410W")) {
            if (temLableWidth < 38) {
                toast("宽度范围38-110");
                return false;
            }
            if (temLableWidth > 110) {
                toast("宽度范围38-110");
                return false;
            }
        } else if (device_type.equals("DL-886BW(NEW)")) {
            if (temLableWidth < 20) {
                toast("宽度范围20-80");
                return false;
            }
            if (temLableWidth > 80) {
                toast("宽度范围20-80");
                return false;
            }
        } else if (device_type.equals("DL-886AWL") || device_type.equals("DL-886AW(NEW)")) {
            if (temLableWidth < 20) {
                toast("宽度范围20-60");
                return false;
            }
            if (temLableWidth > 60) {
                toast("宽度范围20-60");
                return false;
            }
        } else if (device_type.equals("DL-886AW")) {//886AW(原版) 宽度范围25~60
            if (temLableWidth < 25) {
                toast("宽度范围25-60");
                return false;
            }
            if (temLableWidth > 60) {
                toast("宽度范围25-60");
                return false;
            }
        } else if (device_type.equals("DL-886BW")) {
            if (temLableWidth < 25) {
                toast("宽度范围25-80");
                return false;
            }
            if (temLableWidth > 80) {
                toast("宽度范围25-80");
                return false;
            }
        } else if (device_type.equals("DL-886BWL")) {//宽度范围20~80
            if (temLableWidth < 20) {
                toast("宽度范围20-80");
                return false;
            }
            if (temLableWidth > 80) {
                toast("宽度范围20-80");
                return false;
            }
        } else if (device_type.equals("GE500-W")) {//GE500-W 宽度范围30~80
            if (temLableWidth < 30) {
                toast("宽度范围30-80");
                return false;
            }
            if (temLableWidth > 80) {
                toast("宽度范围30-80");
                return false;
            }
        } else if (device_type.equals("GE430-W") || device_type.equals("GE435-W") || device_type.equals("GE431W") || device_type.equals("GE450W") || device_type.equals("GE390W") || device_type.equals("DL-320W") || device_type.equals("DL-320W PRO")) {
            if (temLableWidth < 30) {
                toast("宽度范围30-80");
                return false;
            }
            if (temLableWidth > 80) {
                toast("宽度范围30-80");
                return false;
            }
        } else if (device_type.equals("GE365W") || device_type.equals("GE386W")) {
            if (temLableWidth < 30) {
                toast("宽度范围30-72");
                return false;
            }
            if (temLableWidth > 72) {
                toast("宽度范围30-72");
                return false;
            }
        } else if (device_type.equals("GE420TW") || device_type.equals("GE430TW") || device_type.equals("DL-888DW PRO")) {
            if (temLableWidth < 30) {
                toast("宽度范围30-100");
                return false;
            }
            if (temLableWidth > 100) {
                toast("宽度范围30-100");
                return false;
            }
        }

        // Like setWidthRang, an unlisted model passes without a range check.
        return true;
    }

    /**
     * 手动模式下设置高度
     */
    private boolean setHeightRang() {
        // Validates the manual label height per model, with most groups allowing up to 300. The
        // height groups are cut differently from the width groups, so a model can share a width
        // range with one set of models and a height range with another.
        if (device_type.equals("DL-286D") || device_type.equals("GE260")) {
            //打印机的高度是15-300mm
            if (lable_height < 15) {
                toast("高度范围15-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围15-300");
                return false;
            }
        } else if (device_type.equals("DL-386D")) {
            //打印机的高度是20-130mm
            if (lable_height < 20) {
                toast("高度范围20-130");
                return false;
            }
            if (lable_height > 130) {
                toast("高度范围20-130");
                return false;
            }
        } else if (device_type.equals("DL-885AW")) {//DL885AW 高度范围15~200mm
            if (lable_height < 15) {
                toast("高度范围15-200");
                return false;
            }
            if (lable_height > 200) {
                toast("高度范围15-200");
                return false;
            }
        } else if (device_type.equals("DL-750W") || device_type.equals("GE460W") || device_type.equals("GE510W") || device_type.equals("GE140W") || device_type.equals("DL-750W-S")) {//DL750W 高度范围15~300mm
            if (lable_height < 15) {
                toast("高度范围15-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围15-300");
                return false;
            }
        } else if (device_type.equals("DL-888TW") || device_type.equals("GE550TW") || device_type.equals("GE500-Ws") || device_type.equals("GE550TWs")) {
            if (lable_height < 15) {
                toast("高度范围15-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围15-300");
                return false;
            }
        } else if (device_type.equals("DL-720W") || device_type.equals("GE130W")) {
            if (lable_height < 15) {
                toast("高度范围15-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围15-300");
                return false;
            }
        } else if (device_type.equals("DL-720W(NEW)") || device_type.equals("GE350W") || device_type.equals("GE330W") || device_type.equals("GE311W")) {
            if (lable_height < 10) {
                toast("高度范围10-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围10-300");
                return false;
            }
        } else if (device_type.equals("DL-760DW") || device_type.equals("GE120W") || device_type.equals("GE382W") || device_type.equals("GE385W") || device_type.equals("GE389W")) {
            if (lable_height < 15) {
                toast("高度范围15-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围15-300");
                return false;
            }
        } else if (device_type.equals("DL-770DW") || device_type.equals("GE441W") || device_type.equals("GE410W") || device_type.equals("DL-770DW-S")) {
            if (lable_height < 15) {
                toast("高度范围15-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围15-300");
                return false;
            }
        } else if (device_type.equals("DL-886AW")) {//886AW(原版) 高度范围10~400
            if (lable_height < 10) {
                toast("高度范围10-400");
                return false;
            }
            if (lable_height > 400) {
                toast("高度范围10-400");
                return false;
            }
        } else if (device_type.equals("DL-886AW(NEW)") || device_type.equals("DL-886AWL") || device_type.equals("GE886-AW")) {//高度范围15~250
            if (lable_height < 15) {
                toast("高度范围15-250");
                return false;
            }
            if (lable_height > 250) {
                toast("高度范围15-250");
                return false;
            }
        } else if (device_type.equals("DL-886BWL") || device_type.equals("DL-886BW(NEW)") || device_type.equals("GE886-BW")) {//高度范围15~300
            if (lable_height < 15) {
                toast("高度范围15-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围15-300");
                return false;
            }
        } else if (device_type.equals("DL-886BW")) {//886BW(原版) 高度范围10~300
            if (lable_height < 10) {
                toast("高度范围10-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围10-300");
                return false;
            }
        } else if (device_type.equals("GE500-W")) {//GE500-W 高度范围20~300
            if (lable_height < 20) {
                toast("高度范围20-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围20-300");
                return false;
            }
        } else if (device_type.equals("GE430-W") || device_type.equals("GE435-W") || device_type.equals("GE431W") || device_type.equals("GE450W") || device_type.equals("GE390W") || device_type.equals("DL-320W") || device_type.equals("DL-320W PRO")) {
            if (lable_height < 20) {
                toast("高度范围20-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围20-300");
                return false;
            }
        } else if (device_type.equals("GE365W") || device_type.equals("GE386W")) {
            if (lable_height < 20) {
                toast("高度范围20-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围20-300");
                return false;
            }
        } else if (device_type.equals("GE420TW") || device_type.equals("GE430TW")) {
            if (lable_height < 15) {
                toast("高度范围15-300");
                return false;
            }
            if (lable_height > 300) {
                toast("高度范围15-300");
                return false;
            }
        }
        // Called only for single-column manual labels. Multi-column and preset sizes never reach
        // this check in createLabel.
        return true;
    }

    /**
     * 选择纸张模式
     */
    private void setPagerType(int type) {
        // Black-flag paper shows only the manual size and flag-height controls, hiding the mode
        // switch, presets, column choice and every multi-column control.
        if (type == PaperType.BLACK_FLAG_PAPER.getCode()) {//hb黑标
            lyBlackpagerHeight.setVisibility(View.VISIBLE);
            lyHand.setVisibility(View.VISIBLE);
            lySwichSize.setVisibility(View.GONE);
            lySize.setVisibility(View.GONE);
            lyPagerLine.setVisibility(View.GONE);
            lyPagerWidth.setVisibility(View.GONE);
            lyPagerMultiSet.setVisibility(View.GONE);
            paperSpecPreviewLayout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else if (type == PaperType.SERIAL_PAPER.getCode()) {//lx连续
            lyBlackpagerHeight.setVisibility(View.GONE);
            lySwichSize.setVisibility(View.GONE);
            // Continuous paper also hides the mode switch, but still shows presets or manual
            // fields according to the switch state. Normally the switch is on here, because
            // selecting this paper forces it.
            if (switchHand.isChecked()) {
                lySize.setVisibility(View.GONE);
                lyHand.setVisibility(View.VISIBLE);
            } else {
                lySize.setVisibility(View.VISIBLE);
                lyHand.setVisibility(View.GONE);
            }
            lyPagerLine.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            lyPagerWidth.setVisibility(View.GONE);
            lyPagerMultiSet.setVisibility(View.GONE);
            paperSpecPreviewLayout.setVisibility(View.GONE);
        } else if (type == PaperType.LABEL_PAPER.getCode()) {//bq标签
            lyBlackpagerHeight.setVisibility(View.GONE);
            lySwichSize.setVisibility(View.VISIBLE);

            if (switchHand.isChecked()) {
                lySize.setVisibility(View.GONE);
                lyHand.setVisibility(View.VISIBLE);
            } else {
                lySize.setVisibility(View.VISIBLE);
                lyHand.setVisibility(View.GONE);
            }
            lyPagerLine.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择纵列数
     */
    private void setPagerLine() {
        // Shows the paper-width field, gap steppers and preview only for the two- and three-column
        // entries. Any other value, including null before the column spinner first fires, hides
        // them.
        if (!TextUtils.isEmpty(pagerline_type)
                && (pagerline_type.equals("双列") || pagerline_type.equals("三列"))) {
            lyPagerWidth.setVisibility(View.VISIBLE);
            lyPagerMultiSet.setVisibility(View.VISIBLE);
            paperSpecPreviewLayout.setVisibility(View.VISIBLE);

            // The preview is rebuilt from scratch each call, so repeated calls from text watchers
            // do not pile up boxes. It adds one box per column: with width 40, height 30 and 3
            // columns, three boxes reading 40*30 appear.
            paperSpecPreviewLayout.removeAllViews();
            for (int i = 0; i < mColumn; i++) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_label_spec, paperSpecPreviewLayout, false);
                textView.setText(lable_witdh + "*" + lable_height);
                paperSpecPreviewLayout.addView(textView);
            }
        } else {
            lyPagerWidth.setVisibility(View.GONE);
            lyPagerMultiSet.setVisibility(View.GONE);
            paperSpecPreviewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the preset size list for the current device_type and installs a fresh adapter and
     * listener on the size spinner. A model that matches no branch leaves the list empty.
     */
    private void setSize() {
        size_list.clear();
        if (device_type.equals("DL-286D") || device_type.equals("DL-885AW") || device_type.equals("GE260")) {
            size_list.add("20 * 15mm");
            size_list.add("25 * 15mm");
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
        } else if (device_type.equals("DL-386D")) {
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("40 * 60mm");
            size_list.add("40 * 94mm");
            size_list.add("50 * 30mm");
            size_list.add("50 * 25mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 38mm");
            size_list.add("80 * 60mm");
        } else if (device_type.equals("DL-720W") || device_type.equals("GE130W")) {
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
        } else if (device_type.equals("DL-750W") || device_type.equals("DL-888DW PRO") || device_type.equals("DL-888TW") || device_type.equals("GE550TW") || device_type.equals("GE460W") || device_type.equals("GE510W") || device_type.equals("GE140W") || device_type.equals("DL-750W-S") || device_type.equals("GE550TWs")) {
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
            size_list.add("100 * 80mm");
            size_list.add("100 * 100mm");
        } else if (device_type.equals("DL-720W(NEW)") || device_type.equals("GE350W") || device_type.equals("GE330W") || device_type.equals("GE311W") || device_type.equals("GE500-Ws")) {
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
        } else if (device_type.equals("DL-760DW") || device_type.equals("GE120W") || device_type.equals("GE382W") || device_type.equals("GE385W") || device_type.equals("GE389W")) {
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
        } else if (device_type.equals("DL-770DW") || device_type.equals("DL-770DW-S")) {
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
            size_list.add("100 * 80mm");
            size_list.add("100 * 100mm");
        } else if (device_type.equals("GE441W") || device_type.equals("GE410W")) {
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
            size_list.add("100 * 80mm");
            size_list.add("100 * 100mm");
        } else if (device_type.equals("DL-886BW")) {
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
        } else if (device_type.equals("DL-886AW")) {
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
        } else if (device_type.equals("DL-886AW(NEW)") || device_type.equals("DL-886AWL") || device_type.equals("GE886-AW")) {
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
        } else if (device_type.equals("DL-886BW(NEW)") || device_type.equals("DL-886BWL") || device_type.equals("GE886-BW")) {
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
        } else if (device_type.equals("GE500-W")) {//GE500-W
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
            size_list.add("80 * 100mm");
        } else if (device_type.equals("GE430-W") || device_type.equals("GE435-W") || device_type.equals("GE431W") || device_type.equals("GE450W") || device_type.equals("GE390W") || device_type.equals("DL-320W") || device_type.equals("DL-320W PRO")) {
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
        } else if (device_type.equals("GE365W") || device_type.equals("GE386W")) {
            size_list.add("30 * 20mm");
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
        } else if (device_type.equals("GE420TW") || device_type.equals("GE430TW")) {
            size_list.add("40 * 30mm");
            size_list.add("50 * 30mm");
            size_list.add("60 * 40mm");
            size_list.add("70 * 50mm");
            size_list.add("80 * 60mm");
            size_list.add("100 * 80mm");
            size_list.add("100 * 100mm");
        }
        // A new adapter is created on every device change rather than notifying the old one. The
        // size listener is reattached along with it.
        size_adapter = new ArrayAdapter<String>(AddLableActivity.this, android.R.layout.simple_spinner_item, size_list);
        size_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(size_adapter);
        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setSizeSelect(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects the first preset of the new list so that a size applies right after the model
        // changes.
        sizeSpinner.setSelection(0);
    }

    /**
     * Parses nothing: it maps each known preset string to fixed width and height values. A string
     * with no matching case leaves the previous dimensions unchanged. For example, "40 * 94mm"
     * sets width 40 and height 94.
     */
    private void setSizeSelect(int position) {
        switch (size_list.get(position)) {
            case "20 * 15mm":
                lable_witdh = 20;
                lable_height = 15;
                break;
            case "25 * 15mm":
                lable_witdh = 25;
                lable_height = 15;
                break;
            case "30 * 20mm":
                lable_witdh = 30;
                lable_height = 20;
                break;
            case "40 * 30mm":
                lable_witdh = 40;
                lable_height = 30;
                break;
            case "40 * 60mm":
                lable_witdh = 40;
                lable_height = 60;
                break;
            case "40 * 94mm":
                lable_witdh = 40;
                lable_height = 94;
                break;
            case "50 * 25mm":
                lable_witdh = 50;
                lable_height = 25;
                break;
            case "50 * 30mm":
                lable_witdh = 50;
                lable_height = 30;
                break;
            case "60 * 40mm":
                lable_witdh = 60;
                lable_height = 40;
                break;
            case "70 * 38mm":
                lable_witdh = 70;
                lable_height = 38;
                break;
            case "70 * 50mm":
                lable_witdh = 70;
                lable_height = 50;
                break;
            case "80 * 60mm":
                lable_witdh = 80;
                lable_height = 60;
                break;
            case "80 * 100mm":
                lable_witdh = 80;
                lable_height = 100;
                break;
            case "100 * 80mm":
                lable_witdh = 100;
                lable_height = 80;
                break;
            case "100 * 100mm":
                lable_witdh = 100;
                lable_height = 100;
                break;
        }
        // Refreshes the multi-column preview so its boxes show the preset size just applied.
        setPagerLine();
    }

    /**
     * Loads usage categories from a stored list when one exists, otherwise from a string-array
     * resource. It then sets up single selection, with the matching category id stored in sortId.
     */
    private void initTag() {
        List<TemSortBO> finalList = SharedPreferencesUtils.getList(this, "key_sort_list");
        // A null or empty stored list falls back to the bundled names. In that case there are no
        // ids to read, so sortId keeps its default of "1" whatever tag is chosen.
        if (finalList != null && finalList.size() != 0) {
            for (TemSortBO temSortBO : finalList) {
                sortNames.add(temSortBO.getName());
            }
        } else {
            String[] sort = getResources().getStringArray(R.array.label_use_scene);
            sortNames.addAll(Arrays.asList(sort));
        }
        tagAdapter = new TagAdapter<String>(sortNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View inflate = getLayoutInflater().inflate(R.layout.item_label_tag_diy, sceneTagFlowLayout, false);
                AppCompatTextView tvLabel = (AppCompatTextView) inflate.findViewById(R.id.tv_label);
                tvLabel.setText(s);
                return inflate;
            }
        };
        sceneTagFlowLayout.setAdapter(tagAdapter);

        sceneTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag is made non-clickable and all others clickable, so tapping the
                // selected tag again cannot deselect it and one tag always stays chosen.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View childAt = parent.getChildAt(i);
                    childAt.setClickable(i != position);
                }
                AppCompatTextView tvLabel = (AppCompatTextView) view.findViewById(R.id.tv_label);
                tvLabel.setTextColor(Color.WHITE);
                // Before recording the new choice, the previous tag gets its emphasised colour
                // back and the adapter is told that position is unselected. On the first tap
                // nothing is restored.
                if (sortSelectedPosition != -1 && hisView != null) {
                    AppCompatTextView hisLabel = (AppCompatTextView) hisView.findViewById(R.id.tv_label);
                    hisLabel.setTextColor(getResources().getColor(R.color.deli_emphasized_button_color));
                    tagAdapter.unSelected(sortSelectedPosition, hisView);
                }
                sortSelectedPosition = position;
                hisView = view;
                // Only stored categories carry ids. The size check keeps an index from the tag
                // list from reaching past the stored list.
                if (finalList != null && finalList.size() > position) {
                    sortId = finalList.get(position).getId();
                }
                return true;
            }
        });
    }

    /**
     * 确认创建
     */
    private void createLabel() {
        // In manual mode both size fields must be non-empty before anything else is checked.
        // Preset mode skips this because its dimensions come from setSizeSelect.
        if (switchHand.isChecked()) {
            if (TextUtils.isEmpty(tvWidth.getText().toString()) || TextUtils.isEmpty(tvHeight.getText().toString())) {
                ToastUtil.showToast("请输入标签大小");
                return;
            }
        }
        // Per-model width and height limits apply only to single-column manual labels.
        // Multi-column layouts are checked through the total paper width instead.
        if (switchHand.isChecked() && mColumn == 0) {
            if (!setWidthRang()) {
                return;
            }
            if (!setHeightRang()) {
                return;
            }
        }
        MultiColumnPrintConfig multiColumnsPrintConfig = null;
        // Multi-column mode requires the paper to hold every label column plus both side gaps.
        if (mColumn > 0) {
            //多列情况下，校验纸张宽度并生成多列打印配置
            if (!setMutiWidthRang()) {
                return;
            }
            if (TextUtils.isEmpty(tvPagerWidth.getText().toString())) {
                ToastUtil.showToast("请输入纸张宽度");
                return;
            } else {
                // Required width equals label width times columns plus the left and right gaps.
                // With a 40 mm label, 2 columns and gaps of 2 and 3, that is 85, so a paper width
                // of 80 is rejected.
                float contenWidth = lable_witdh * mColumn;
                contenWidth += leftGapStepView.getStep() + rightGapStepView.getStep();
                if (Float.valueOf(tvPagerWidth.getText().toString()) < contenWidth) {
                    ToastUtil.showToast("纸张宽度小于模板宽度");
                    return;
                }
                // The config carries the column count, paper width, both gaps and the single label
                // width. It is attached to the intent only in this multi-column case.
                multiColumnsPrintConfig = new MultiColumnPrintConfig(mColumn,
                        Integer.parseInt(tvPagerWidth.getText().toString()),
                        leftGapStepView.getFloatStep(),
                        rightGapStepView.getFloatStep(), lable_witdh);
            }
        }
        // The usage tag is checked last, after the size checks, so size errors are reported first.
        if (sortSelectedPosition == -1) {
            ToastUtil.showToast("请选择场景用途");
            return;
        }
        Intent intent = new Intent(this, StickerActivity.class);
        if (!TextUtils.isEmpty(tvName.getText().toString())) {
            intent.putExtra("name", tvName.getText().toString());
        } else {
            // Falls back to the hint text set in initView when the user typed no name.
            intent.putExtra("name", tvName.getHint().toString());
        }
        intent.putExtra("lable_width", lable_witdh);
        intent.putExtra("lable_height", lable_height);
        Log.e("w,h", lable_witdh + "," + lable_height);
        intent.putExtra("sort_id", sortId);
        intent.putExtra("paper_type", pager_type);
        if (mColumn > 0) {
            intent.putExtra("multiColumnsPrintConfig", multiColumnsPrintConfig);
        }
        if (scanResultBO != null) {
            intent.putExtra("scan_data", scanResultBO);
        }
        if (pager_type == PaperType.BLACK_FLAG_PAPER.getCode()) {
            // Only black-flag paper sends a flag height, taken from its stepper.
            intent.putExtra("black_flag_height", blackFlagStepView.getStep());
        }
        //excel模板数据
        if (getIntent().getSerializableExtra("excel_title_list") != null) {
            // Spreadsheet title, data and display extras are passed through to the editor
            // unchanged when present. The title list also limited the column options in initView.
            intent.putExtra("excel_title_list", getIntent().getSerializableExtra("excel_title_list"));
        }
        if (getIntent().getSerializableExtra("excel_data_list") != null) {
            intent.putExtra("excel_data_list", getIntent().getSerializableExtra("excel_data_list"));
        }
        if (getIntent().getSerializableExtra("excel_listname_show") != null) {
            intent.putExtra("excel_listname_show", getIntent().getSerializableExtra("excel_listname_show"));
        }
        startActivity(intent);
        // This screen closes after launching the editor, so going back from the editor does not
        // return here.
        finish();
    }

    /**
     * Must run before initView and initTag, which use every field bound here. Only the back and
     * add controls get this activity as their click listener.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        title_ly = (RelativeLayout) findViewById(R.id.title_ly);
        deviceSpinner = (Spinner) findViewById(R.id.device_spinner);
        lyDevice = (LinearLayout) findViewById(R.id.ly_device);
        pagerSpinner = (Spinner) findViewById(R.id.pager_spinner);
        lyPager = (LinearLayout) findViewById(R.id.ly_pager);
        switchHand = (Switch) findViewById(R.id.switch_hand);
        lySwichSize = (LinearLayout) findViewById(R.id.ly_swich_size);
        pagerlineSpinner = (Spinner) findViewById(R.id.pagerline_spinner);
        lyPagerLine = (LinearLayout) findViewById(R.id.ly_pager_line);
        line1 = findViewById(R.id.line1);
        sizeSpinner = (Spinner) findViewById(R.id.size_spinner);
        lySize = (LinearLayout) findViewById(R.id.ly_size);
        lineHand = findViewById(R.id.line_hand);
        tvWidth = (EditText) findViewById(R.id.tv_width);
        tvHeight = (EditText) findViewById(R.id.tv_height);
        lyHand = (LinearLayout) findViewById(R.id.ly_hand);
        tvName = (EditText) findViewById(R.id.tv_name);
        paperSpecPreviewLayout = (LinearLayout) findViewById(R.id.paper_spec_preview_layout);
        tvPagerWidth = (EditText) findViewById(R.id.tv_pager_width);
        lyPagerWidth = (LinearLayout) findViewById(R.id.ly_pager_width);
        leftGapPreTv = (AppCompatTextView) findViewById(R.id.left_gap_pre_tv);
        leftGapStepView = (DeiUiStepView) findViewById(R.id.left_gap_step_view);
        rightGapPreTv = (AppCompatTextView) findViewById(R.id.right_gap_pre_tv);
        rightGapStepView = (DeiUiStepView) findViewById(R.id.right_gap_step_view);
        lyPagerMultiSet = (LinearLayout) findViewById(R.id.ly_pager_multi_set);
        blackFlagStepView = (DeiUiStepView) findViewById(R.id.black_flag_step_view);
        lyBlackpagerHeight = (LinearLayout) findViewById(R.id.ly_blackpager_height);
        sceneTagFlowLayout = (TagFlowLayout) findViewById(R.id.scene_tag_flow_layout);
        btnAdd = (TextView) findViewById(R.id.btn_add);
        imgBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    /**
     * The back control closes the screen, and the add control runs createLabel's validation and
     * launch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_add:
                createLabel();
                break;
        }
    }
}
