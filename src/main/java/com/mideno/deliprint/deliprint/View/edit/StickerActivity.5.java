package com.mideno.deliprint.deliprint.View.edit;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.Model.TextFontBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CustomSeekBar;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.framework.util.KeyBoardUtils;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import flying.exsticker.NewExSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Text-editing screen for stickers placed on the NewExSticker canvas. Every edit goes through the
 * finalsticker field, so the panel always acts on the sticker most recently passed to
 * initTextDialog.
 */
public class StickerActivity extends BaseActivity implements NewExSticker.OnBubbleClickLisener, NewExSticker.OnStickerClickLisener, NewExSticker.OnStickerRotationLisener, View.OnClickListener {
    DisplayMetrics dm;

    private NewExSticker mExSticker;

    private EditText textEdit;

    private LinearLayout llFont;
    private RelativeLayout seqLy;
    private CustomSeekBar mSbFont;
    List<TextFontBO> ttfs = new ArrayList<>();
    private RecyclerView rvTypeface;
    TypefaceAdapter ttfAdapter;
    /**
     * Index of the last typeface entry chosen, either the default entry or a font file. It is not
     * updated when the font store entry is tapped.
     */
    private int tts_position;
    private ScrollView llAlign;
    private TabLayout lineTab;
    private TabLayout listTab;
    List<String> line_tablist = new ArrayList<>();
    List<String> list_tablist = new ArrayList<>();
    private CheckBox seqPrint;
    private TextView seqNotice;
    private EditText seqEdit;
    private ImageView ivEdit;
    private ImageView ivZt;
    private ImageView ivDq;
    /**
     * Which panel is open: 0 is the text editor, 1 is font, 2 is alignment. The edit, font and
     * alignment buttons set it, and initTextDialog reads it to decide whether the sequence row
     * shows.
     */
    int textDialogType = 0;
    private View line1;
    private View line2;
    private View line3;
    private ImageView comfirm;
    private ImageView ivAlignCenter;
    private ImageView ivAlignLeft;
    private ImageView ivAlignRight;
    private ImageView ivBold;
    private ImageView ivFontAdd;
    private ImageView ivFontReduce;
    private ImageView ivItalic;
    private ImageView ivUnderline;
    private MultiColumnPrintConfig multiColumnPrintConfig;
    List<String[]> excel_data_list;
    TextSticker finalsticker;

    /**
     * Sets up the text editing panel for the given sticker: font size, line and letter spacing tabs,
     * typeface list, sequence printing, and the style and alignment toggles.
     */
    public void initTextDialog(TextSticker finalsticker) {
        // Only text stickers use this panel; any other type closes the input view and nothing
        // below runs.
        if (finalsticker.type != Sticker.ELE_TEXT) {
            hideInputView();
            return;
        }
        // The listeners below read this field, not the parameter. Listeners attached on an earlier
        // call therefore edit the current sticker.
        this.finalsticker = finalsticker;
        // The sequence-print row is shown only in the text editor tab, with no multi-column config
        // and no spreadsheet rows loaded. The edit button repeats the same test.
        if (textDialogType != 0 || multiColumnPrintConfig != null) {
            seqLy.setVisibility(View.GONE);
            Log.e("seqLy", "GONE");

        } else {
            if (excel_data_list != null && excel_data_list.size() > 0) {
                seqLy.setVisibility(View.GONE);
                Log.e("seqLy", "GONE");
            } else {
                Log.e("seqLy", "VISIBLE");
                seqLy.setVisibility(View.VISIBLE);
            }

        }
        // Slider progress is the font size in dp, from 0 to 100. It is multiplied by density to
        // get pixels; for example, progress 20 at density 3.0 gives 60 px.
        mSbFont.setMax(100);
        mSbFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSbFont.setValue("" + seekBar.getProgress());
                StickerActivity.this.finalsticker.setMaxTextSize(progress * dm.density);
                StickerActivity.this.finalsticker.resizeText();
                // Each change follows the same order: set the property, resize the text, then
                // replace the sticker on the canvas so the new size is drawn.
                mExSticker.replace(StickerActivity.this.finalsticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The tab labels are parsed back to floats when a tab is selected, so each label must be a
        // valid float string.
        line_tablist.clear();
        line_tablist.add("0.5");
        line_tablist.add("0.8");
        line_tablist.add("1.0");
        line_tablist.add("1.2");
        line_tablist.add("1.5");
        line_tablist.add("2.0");
        line_tablist.add("2.5");
        line_tablist.add("3.0");
        list_tablist.clear();
        list_tablist.add("0");
        list_tablist.add("0.2");
        list_tablist.add("0.4");
        list_tablist.add("0.6");
        list_tablist.add("0.8");
        list_tablist.add("1.0");
        // Tabs are created only on the first call. Later calls reuse them, so the tab count must
        // stay equal to the list sizes or getTabAt below returns null.
        if (lineTab.getTabCount() == 0) {
            for (int i = 0; i < line_tablist.size(); i++) {
                lineTab.addTab(lineTab.newTab());
            }
            for (int i = 0; i < list_tablist.size(); i++) {
                listTab.addTab(listTab.newTab());
            }
        }
        for (int i = 0; i < line_tablist.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.text_tab_number, null);
            TextView textView = inflate.findViewById(R.id.number);
            textView.setText(line_tablist.get(i));
            lineTab.getTabAt(i).setCustomView(inflate);
            // The tab text is set as well as the custom view because onTabSelected parses the
            // value from tab.getText().
            lineTab.getTabAt(i).setText(line_tablist.get(i));
        }
        for (int i = 0; i < list_tablist.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.text_tab_number, null);
            TextView textView = inflate.findViewById(R.id.number);
            textView.setText(list_tablist.get(i));
            listTab.getTabAt(i).setCustomView(inflate);
            listTab.getTabAt(i).setText(list_tablist.get(i));
        }
        lineTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    StickerActivity.this.finalsticker.setLineSpacing(0f, Float.valueOf(tab.getText().toString()));
                    StickerActivity.this.finalsticker.resizeText();
                    mExSticker.replace(StickerActivity.this.finalsticker);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        listTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    StickerActivity.this.finalsticker.setLetterSpacing(Float.valueOf(tab.getText().toString()));
                    StickerActivity.this.finalsticker.resizeText();
                    mExSticker.replace(StickerActivity.this.finalsticker);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The typeface list and its adapter are built only once per activity. Later calls only
        // refresh the selection flags further down.
        if (ttfs.size() == 0) {
            ttfs = (List<TextFontBO>) SPUtil.readObject(Contants.SP_LIST_TEXTTYPE);
            // With nothing stored, the list has two entries: the default typeface (id "-1",
            // selected) and the font store entry, which has no id.
            if (ttfs == null) {
                ttfs = new ArrayList<>();
                TextFontBO base = new TextFontBO();
                base.setId("-1");
                base.setName("默认字体");
                base.setSelect(true);
                ttfs.add(base);
                TextFontBO base_ex = new TextFontBO();
                base_ex.setName("字体库");
                base_ex.setSelect(false);
                ttfs.add(base_ex);
            }
            Log.e("ttfs", JSON.toJSONString(ttfs));
            ttfAdapter = new TypefaceAdapter(ttfs);
            ttfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // Only one typeface can be selected, so all flags are cleared before the
                    // tapped entry is marked.
                    for (int i = 0; i < ttfs.size(); i++) {
                        ttfs.get(i).setSelect(false);
                    }

                    if (ttfs.get(position).getName() != null && ttfs.get(position).getName().equals("默认字体")) {
                        tts_position = position;
                        ttfs.get(position).setSelect(true);
                        EventBus.getDefault().post(new EventBusEntity("NO_TYPEFACE"));
                    } else if (ttfs.get(position).getName() != null && ttfs.get(position).getName().equals("字体库")) {
                        Intent intent = new Intent(StickerActivity.this, TextStoreActivity.class);
                        jumpToOtherActivity(intent, false);
                    } else {
                        tts_position = position;
                        ttfs.get(position).setSelect(true);
                        // The local file is named by the font id in the font directory. The
                        // download below saves to the same directory and name, so a font already
                        // downloaded is found by the exists check next time.
                        final String ttfFilePath = Contants.PATH_STICKER_TTF_FILE + File.separator + ttfs.get(position).getId();
                        File file = new File(ttfFilePath);
                        if (file.exists()) {
                            Typeface typeface = Typeface.createFromFile(ttfFilePath);
                            StickerActivity.this.finalsticker.setTextTypefacePath(ttfFilePath);
                            StickerActivity.this.finalsticker.setTextTypefaceUrl(ttfs.get(position).getFont_url());
                            StickerActivity.this.finalsticker.setTextTypefaceId("" + ttfs.get(position).getId());
                            StickerActivity.this.finalsticker.setTypeface(typeface);
                            StickerActivity.this.finalsticker.resizeText();
                            mExSticker.replace(StickerActivity.this.finalsticker);
                        } else {
                            showLoading("");
                            OkGo.<File>get(ttfs.get(position).getFont_url())
                                    .tag(this)
                                    .execute(new FileCallback(Contants.PATH_STICKER_TTF_FILE, "" + ttfs.get(position).getId()) {
                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            // This check is always false; the real guard is the
                                            // destroyed/finishing test below.
                                            if (StickerActivity.this == null) {
                                                return;
                                            }
                                            // isDestroyed is only available from API 17. Older
                                            // devices skip the check and go on to apply the font.
                                            if (Build.VERSION.SDK_INT >= 17) {
                                                if (StickerActivity.this.isDestroyed() || StickerActivity.this.isFinishing()) {
                                                    return;
                                                }
                                            }

                                            // This runs after the download completes. The sticker
                                            // gets the font only then, and the list is refreshed
                                            // again because the selection flags were changed
                                            // earlier on the tap.
                                            Typeface typeface = Typeface.createFromFile(ttfFilePath);
                                            StickerActivity.this.finalsticker.setTextTypefacePath(ttfFilePath);
                                            StickerActivity.this.finalsticker.setTextTypefaceUrl(ttfs.get(position).getFont_url());
                                            StickerActivity.this.finalsticker.setTextTypefaceId("" + ttfs.get(position).getId());
                                            StickerActivity.this.finalsticker.setTypeface(typeface);
                                            StickerActivity.this.finalsticker.resizeText();
                                            mExSticker.replace(StickerActivity.this.finalsticker);
                                            ttfAdapter.notifyDataSetChanged();
                                            dismissLoading();
                                        }
                                    });
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });

            rvTypeface.setLayoutManager(new GridLayoutManager(this, 2));
            rvTypeface.setAdapter(ttfAdapter);
        }

        if (this.finalsticker != null) {
            // Restores the sequence-print controls from the sticker: the count field is shown with
            // the cursor at its end when the sticker is in sequence mode, and is hidden and
            // emptied when it is not.
            if (this.finalsticker.isIs_seq()) {
                seqPrint.setChecked(true);
                seqEdit.setVisibility(View.VISIBLE);
                seqNotice.setVisibility(View.VISIBLE);
                seqEdit.setText("" + this.finalsticker.getSeq_num());
                seqEdit.setSelection(seqEdit.getText().toString().length());
            } else {
                seqPrint.setChecked(false);
                seqEdit.setVisibility(View.GONE);
                seqNotice.setVisibility(View.GONE);
                seqEdit.setText("");
            }

            // The placeholder text that an emptied field stores on the sticker is shown as an
            // empty field with a hint, so the user never edits the placeholder itself.
            if (!this.finalsticker.getText().equals("双击编辑")) {
                textEdit.setText(this.finalsticker.getText());
                textEdit.setSelection(this.finalsticker.getText().length());
            } else {
                textEdit.setText("");
                textEdit.setHint("请编辑内容");
            }

            // This reverses the slider mapping, truncating to whole dp; for example, 61.5 px at
            // density 3.0 gives progress 20.
            mSbFont.setProgress((int) (this.finalsticker.maxTextSizePixels / (dm.density)));
            mSbFont.setValue("" + (int) (this.finalsticker.maxTextSizePixels / (dm.density)));
            // Italic is held as a float on the sticker. Here 0 counts as upright and any other
            // value as italic, while the italic toggle treats only -0.5 as italic.
            if (this.finalsticker.getFontItalic() == 0F) {
                ivItalic.setImageResource(R.drawable.icon_italic_n);
            } else {
                ivItalic.setImageResource(R.drawable.icon_italic_p);
            }
            if (this.finalsticker.isFontBold()) {
                ivBold.setImageResource(R.drawable.icon_bold_p);
            } else {
                ivBold.setImageResource(R.drawable.icon_bold_n);
            }
            if (this.finalsticker.isFontUnderline()) {
                ivUnderline.setImageResource(R.drawable.icon_underline_p);
            } else {
                ivUnderline.setImageResource(R.drawable.icon_underline_n);
            }
            // Text alignment: 0 = left, 1 = center, 2 = right
            if (this.finalsticker.getTextAlign() == 0) {
                ivAlignLeft.setImageResource(R.drawable.icon_align_left_p);
                ivAlignRight.setImageResource(R.drawable.icon_align_right_n);
                ivAlignCenter.setImageResource(R.drawable.icon_align_center_n);
            } else if (this.finalsticker.getTextAlign() == 2) {
                ivAlignLeft.setImageResource(R.drawable.icon_align_left_n);
                ivAlignRight.setImageResource(R.drawable.icon_align_right_p);
                ivAlignCenter.setImageResource(R.drawable.icon_align_center_n);
            } else if (this.finalsticker.getTextAlign() == 1) {
                ivAlignLeft.setImageResource(R.drawable.icon_align_left_n);
                ivAlignRight.setImageResource(R.drawable.icon_align_right_n);
                ivAlignCenter.setImageResource(R.drawable.icon_align_center_p);
            }

            Log.e("line", "" + this.finalsticker.getLineSpacingMultiplier());
            Log.e("list", "" + this.finalsticker.getLetterSpacingExtra());
            // A tab is matched by the exact string form of the float; for example, 1.2f prints
            // "1.2". The selection listener is already attached, so selecting a tab applies that
            // same value to the sticker again.
            for (int i = 0; i < line_tablist.size(); i++) {
                if (line_tablist.get(i).equals("" + this.finalsticker.getLineSpacingMultiplier())) {
                    lineTab.getTabAt(i).select();
                }
            }
            for (int i = 0; i < list_tablist.size(); i++) {
                if (list_tablist.get(i).equals("" + this.finalsticker.getLetterSpacingExtra())) {
                    listTab.getTabAt(i).select();
                }
            }

            // Selection flags are rebuilt from the sticker's typeface id. A sticker with no id
            // leaves every entry unselected, and the default entry matches only the id "-1".
            for (int i = 0; i < ttfs.size(); i++) {
                if (!TextUtils.isEmpty(this.finalsticker.getTextTypefaceId()) && this.finalsticker.getTextTypefaceId().equals("" + ttfs.get(i).getId())) {
                    ttfs.get(i).setSelect(true);
                } else {
                    ttfs.get(i).setSelect(false);
                }
            }
            ttfAdapter.notifyDataSetChanged();
        } else {
            this.finalsticker = new TextSticker(getApplicationContext(), Sticker.ELE_TEXT);
            lineTab.getTabAt(0).select();
            listTab.getTabAt(0).select();
        }

        textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While sequence printing is checked, the start count is copied from its field on
                // every text change before the text itself is checked.
                if (seqPrint.isChecked()) {
                    if (!TextUtils.isEmpty(seqEdit.getText().toString())) {
                        StickerActivity.this.finalsticker.setSeq_num(Integer.valueOf(seqEdit.getText().toString()));

                    }
                    // This pattern also matches the empty string, so an empty field counts as
                    // numeric here.
                    Pattern p = Pattern.compile("[0-9]*");
                    if (p.matcher(textEdit.getText().toString()).matches()) {
                        // Text longer than 18 digits returns before setText, so the sticker keeps
                        // its previous text.
                        if (textEdit.getText().toString().length() > 18) {
                            toast("序列打印最多支持18位数字");
                            return;
                        }
                        StickerActivity.this.finalsticker.setIs_seq(true);
                    } else {
                        toast("当前内容不支持序列打印，请输入数字");
                    }

                } else {
                    StickerActivity.this.finalsticker.setIs_seq(false);
                }


                // An empty field is stored as the placeholder text, so the sticker's text is never
                // empty.
                if (!TextUtils.isEmpty(textEdit.getText().toString())) {
                    StickerActivity.this.finalsticker.setText(textEdit.getText().toString());
                } else {
                    StickerActivity.this.finalsticker.setText("双击编辑");
                }

                StickerActivity.this.finalsticker.resizeText();
                mExSticker.replace(StickerActivity.this.finalsticker);
            }
        });
        seqPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    StickerActivity.this.finalsticker.setIs_seq(true);
                    seqEdit.setVisibility(View.VISIBLE);
                    seqNotice.setVisibility(View.VISIBLE);
                    // Sequence mode limits input to 18 characters, the same limit the text watcher
                    // enforces; normal text is allowed up to 99.
                    textEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else {
                    StickerActivity.this.finalsticker.setIs_seq(false);
                    seqEdit.setVisibility(View.GONE);
                    seqNotice.setVisibility(View.GONE);
                    textEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(99)});
                }
            }
        });

        seqEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(seqEdit.getText().toString())) {
                    // Values above 1000 are clamped to 1000, and the cursor goes to 4, the length
                    // of "1000". The setText call runs this watcher again, and that second pass
                    // takes the else branch with 1000.
                    if (Integer.valueOf(seqEdit.getText().toString()) > 1000) {
                        seqEdit.setText("1000");
                        seqEdit.setSelection(4);
                        StickerActivity.this.finalsticker.setSeq_num(Integer.valueOf(seqEdit.getText().toString()));
                    } else {
                        StickerActivity.this.finalsticker.setSeq_num(Integer.valueOf(seqEdit.getText().toString()));
                    }
                }

            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textDialogType = 0;
                textEdit.setVisibility(View.VISIBLE);
                llFont.setVisibility(View.GONE);
                llAlign.setVisibility(View.GONE);
                ivEdit.setImageResource(R.drawable.ic_text_jp_n);
                ivZt.setImageResource(R.drawable.ic_text_zt);
                ivDq.setImageResource(R.drawable.ic_text_dq);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                KeyBoardUtils.showInput(StickerActivity.this, textEdit);
                // The same test as at the top of initTextDialog, since returning to the editor tab
                // can bring the sequence row back.
                if (multiColumnPrintConfig == null && (excel_data_list == null || excel_data_list.size() <= 0)) {
                    seqLy.setVisibility(View.VISIBLE);
                } else {
                    seqLy.setVisibility(View.GONE);
                }
            }
        });

        ivZt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textDialogType = 1;
                // Switch panels after the keyboard has started closing
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textEdit.setVisibility(View.GONE);
                        llFont.setVisibility(View.VISIBLE);
                        llAlign.setVisibility(View.GONE);
                        ivEdit.setImageResource(R.drawable.ic_text_jp);
                        ivZt.setImageResource(R.drawable.ic_text_zt_n);
                        ivDq.setImageResource(R.drawable.ic_text_dq);
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.GONE);
                        seqLy.setVisibility(View.GONE);
                    }
                }, 100);
                // The keyboard is closed right after the panel switch is posted, so the switch
                // happens about 100 ms after the keyboard starts to close.
                KeyBoardUtils.closeKeybord(textEdit, StickerActivity.this);
            }
        });

        ivDq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textDialogType = 2;
                // Uses the same 100 ms delay as the font tab so the alignment panel appears after
                // the keyboard starts to close.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textEdit.setVisibility(View.GONE);
                        llFont.setVisibility(View.GONE);
                        llAlign.setVisibility(View.VISIBLE);
                        ivEdit.setImageResource(R.drawable.ic_text_jp);
                        ivZt.setImageResource(R.drawable.ic_text_zt);
                        ivDq.setImageResource(R.drawable.ic_text_dq_n);
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.VISIBLE);
                        seqLy.setVisibility(View.GONE);
                    }
                }, 100);
                KeyBoardUtils.closeKeybord(textEdit, StickerActivity.this);
            }
        });

        ivFontAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons change the size one dp at a time. The upper bound matches the slider
                // maximum of 100, and the reduce button stops at 4, although dragging the slider
                // can go lower.
                if (mSbFont.getProgress() < 100) {
                    mSbFont.setProgress(mSbFont.getProgress() + 1);
                    mSbFont.setValue("" + mSbFont.getProgress());
                    StickerActivity.this.finalsticker.setMaxTextSize(mSbFont.getProgress() * dm.density);
                    StickerActivity.this.finalsticker.resizeText();
                    mExSticker.replace(StickerActivity.this.finalsticker);
                }
            }
        });

        ivFontReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSbFont.getProgress() > 4) {
                    mSbFont.setProgress(mSbFont.getProgress() - 1);
                    mSbFont.setValue("" + mSbFont.getProgress());
                    StickerActivity.this.finalsticker.setMaxTextSize(mSbFont.getProgress() * dm.density);
                    StickerActivity.this.finalsticker.resizeText();
                    mExSticker.replace(StickerActivity.this.finalsticker);
                }
            }
        });

        ivBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StickerActivity.this.finalsticker.isFontBold()) {
                    StickerActivity.this.finalsticker.setFontBold(false);
                    ivBold.setImageResource(R.drawable.icon_bold_n);
                } else {
                    StickerActivity.this.finalsticker.setFontBold(true);
                    ivBold.setImageResource(R.drawable.icon_bold_p);
                }
                StickerActivity.this.finalsticker.resizeText();
                mExSticker.replace(StickerActivity.this.finalsticker);
            }
        });

        ivItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only -0.5 counts as italic for this toggle; any other value, including 0, turns
                // italic on.
                if (StickerActivity.this.finalsticker.getFontItalic() == -0.5F) {
                    StickerActivity.this.finalsticker.setFontItalic(false);
                    ivItalic.setImageResource(R.drawable.icon_italic_n);
                } else {
                    StickerActivity.this.finalsticker.setFontItalic(true);
                    ivItalic.setImageResource(R.drawable.icon_italic_p);
                }
                StickerActivity.this.finalsticker.resizeText();
                mExSticker.replace(StickerActivity.this.finalsticker);
            }
        });

        ivUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StickerActivity.this.finalsticker.isFontUnderline()) {
                    StickerActivity.this.finalsticker.setFontUnderline(false);
                    ivUnderline.setImageResource(R.drawable.icon_underline_n);
                } else {
                    StickerActivity.this.finalsticker.setFontUnderline(true);
                    ivUnderline.setImageResource(R.drawable.icon_underline_p);
                }
                StickerActivity.this.finalsticker.resizeText();
                mExSticker.replace(StickerActivity.this.finalsticker);
            }
        });

        ivAlignLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivAlignLeft.setImageResource(R.drawable.icon_align_left_p);
                ivAlignCenter.setImageResource(R.drawable.icon_align_center_n);
                ivAlignRight.setImageResource(R.drawable.icon_align_right_n);
                StickerActivity.this.finalsticker.setTextAlign(0);
                StickerActivity.this.finalsticker.resizeText();
                mExSticker.replace(StickerActivity.this.finalsticker);
            }
        });

        ivAlignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivAlignLeft.setImageResource(R.drawable.icon_align_left_n);
                ivAlignCenter.setImageResource(R.drawable.icon_align_center_p);
                ivAlignRight.setImageResource(R.drawable.icon_align_right_n);
                StickerActivity.this.finalsticker.setTextAlign(1);
                StickerActivity.this.finalsticker.resizeText();
                mExSticker.replace(StickerActivity.this.finalsticker);
            }
        });

        ivAlignRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivAlignLeft.setImageResource(R.drawable.icon_align_left_n);
                ivAlignCenter.setImageResource(R.drawable.icon_align_center_n);
                ivAlignRight.setImageResource(R.drawable.icon_align_right_p);
                StickerActivity.this.finalsticker.setTextAlign(2);
                StickerActivity.this.finalsticker.resizeText();
                mExSticker.replace(StickerActivity.this.finalsticker);
            }
        });

        // Confirm closes both the input view and the selection view. The sticker already holds
        // every change, because each control applies its value immediately.
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputView();
                hideSelectView();
            }
        });
    }
}
