/*
 * Binds the sticker editor activity's layout views to its fields and sends taps on its clickable
 * views to the activity's onClick. The constructor looks up each view by id in a root view and
 * writes it into a field of the target activity. For clickable views it also keeps the view in a
 * private field here and sets a debouncing listener that forwards to onClick. unbind is the
 * reverse and must run at most once: it nulls every target field in the order the constructor set
 * them, then detaches and drops each listener through the kept click views. Binding has to happen
 * after the activity's layout is in place, and the target's fields and onClick are only usable
 * between binding and unbind.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CustomSeekBar;
import com.google.android.material.tabs.TabLayout;

import flying.exsticker.NewExSticker;

public class StickerActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound, kept only so unbind can clear its fields. It is non-null from
     * construction until the first unbind, and a null here is how unbind detects that it already
     * ran.
     */
    private StickerActivity target;

    /**
     * Convenience constructor that binds against the whole window. getDecorView() only holds the
     * ids looked up below once the activity has set its content view, so calling this earlier
     * makes the first lookup throw an IllegalStateException.
     */
    @UiThread
    public StickerActivity_ViewBinding(StickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds every field and click listener against source, which must contain all the ids below.
     * Each lookup is required, so one missing id or a view of the wrong class throws and stops the
     * constructor there. Fields and listeners set before that point stay set, and no binding
     * object is returned to unbind them.
     */
    @UiThread
    public StickerActivity_ViewBinding(final StickerActivity target, View source) {
        this.target = target;

        // Scratch variable reused by every clickable binding. It holds the raw looked-up view so
        // the same instance can be cast into the target field, kept for unbind, and given a
        // listener.
        View view;
        // The description string only appears in the exception message when the id is not found.
        // Changing it has no effect on behaviour, but it is what a maintainer will see in a crash
        // for a missing view.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        // castView throws an IllegalStateException if the layout's view is not an ImageView or a
        // subclass. A layout change to another widget type fails here at bind time rather than
        // later at use.
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        // The raw view is kept in this object as well as in the target field. unbind nulls the
        // target field first, so without this copy it could no longer reach the view to remove its
        // listener.
        imgBackClickView = view;
        // DebouncingOnClickListener disables all its instances together after a click and
        // re-enables them on the next main-thread post. A second tap on any of these views before
        // that post runs is dropped, not just a repeat on the same view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every click binding in this constructor calls the same onClick method,
                // which has to tell the views apart by clicked.getId(). A new clickable id added
                // here needs a matching branch there, or its taps do nothing.
                target.onClick(clicked);
            }
        });
        // Same pattern as the back button: required lookup, cast, kept click view, and a debounced
        // listener forwarding to the shared onClick.
        view = Utils.findRequiredView(source, R.id.img_dev, "field 'imgDev' and method 'onClick'");
        target.imgDev = Utils.castView(view, R.id.img_dev, "field 'imgDev'", ImageView.class);
        imgDevClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Views that take no clicks use findRequiredViewAsType, which does the lookup and cast in
        // one call. They get no kept click view, so unbind only nulls their target field.
        target.rlTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'rlTool'", RelativeLayout.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
        // The add entries are LinearLayout containers, so the click is set on the whole row and
        // onClick receives the container, whose id is what the branch has to match.
        view = Utils.findRequiredView(source, R.id.add_text, "field 'addText' and method 'onClick'");
        target.addText = Utils.castView(view, R.id.add_text, "field 'addText'", LinearLayout.class);
        addTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_code, "field 'addCode' and method 'onClick'");
        target.addCode = Utils.castView(view, R.id.add_code, "field 'addCode'", LinearLayout.class);
        addCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'onClick'");
        target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", LinearLayout.class);
        addImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_time, "field 'addTime' and method 'onClick'");
        target.addTime = Utils.castView(view, R.id.add_time, "field 'addTime'", LinearLayout.class);
        addTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Same container-click pattern. The id onClick receives is the container's own id, not the
        // id of anything inside it.
        view = Utils.findRequiredView(source, R.id.scan_ly, "field 'scanLy' and method 'onClick'");
        target.scanLy = Utils.castView(view, R.id.scan_ly, "field 'scanLy'", LinearLayout.class);
        scanLyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These icon and label views are bound only for display. They have no listener here, so
        // their taps are not routed to onClick by this binding.
        target.imgBackgroud = Utils.findRequiredViewAsType(source, R.id.img_backgroud, "field 'imgBackgroud'", ImageView.class);
        target.backgroudName = Utils.findRequiredViewAsType(source, R.id.backgroud_name, "field 'backgroudName'", TextView.class);
        target.imgExcel = Utils.findRequiredViewAsType(source, R.id.img_excel, "field 'imgExcel'", ImageView.class);
        target.excelName = Utils.findRequiredViewAsType(source, R.id.excel_name, "field 'excelName'", TextView.class);
        // The excel row is clickable as a whole, while its icon and name were bound just above as
        // separate display fields that the activity can update.
        view = Utils.findRequiredView(source, R.id.excel_ly, "field 'excelLy' and method 'onClick'");
        target.excelLy = Utils.castView(view, R.id.excel_ly, "field 'excelLy'", LinearLayout.class);
        excelLyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imgTable = Utils.findRequiredViewAsType(source, R.id.img_table, "field 'imgTable'", ImageView.class);
        target.tableName = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'tableName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.table_ly, "field 'tableLy' and method 'onClick'");
        target.tableLy = Utils.castView(view, R.id.table_ly, "field 'tableLy'", LinearLayout.class);
        tableLyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The lock row is clickable. The lock icon and its label are bound further down as plain
        // fields, so the activity can change their look without rebinding.
        view = Utils.findRequiredView(source, R.id.lock_ly, "field 'lockLy' and method 'onClick'");
        target.lockLy = Utils.castView(view, R.id.lock_ly, "field 'lockLy'", LinearLayout.class);
        lockLyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Declared as a TextView in the cast. If the layout turns this into a button subclass the
        // cast still passes, but a switch to a non-TextView type fails here.
        view = Utils.findRequiredView(source, R.id.btn_templet_ly, "field 'btnTempletLy' and method 'onClick'");
        target.btnTempletLy = Utils.castView(view, R.id.btn_templet_ly, "field 'btnTempletLy'", TextView.class);
        btnTempletLyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Save goes through the same shared onClick, so it is subject to the same debounce as
        // every other clickable view in this binding.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
        btnSaveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Post and print are cast to ImageView even though they act as buttons. The field types on
        // the activity have to match these casts.
        view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
        target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", ImageView.class);
        btnPostClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The canvas container itself takes clicks. A tap on empty canvas space reaches
        // onClick unless a child view handles it first.
        view = Utils.findRequiredView(source, R.id.canvas_ly, "field 'canvasLy' and method 'onClick'");
        target.canvasLy = Utils.castView(view, R.id.canvas_ly, "field 'canvasLy'", RelativeLayout.class);
        canvasLyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Print follows the container-free pattern: the icon itself is the click target and its id
        // is what onClick branches on.
        view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onClick'");
        target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", ImageView.class);
        btnPrintClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The sticker canvas is a NewExSticker from the flying.exsticker package. The layout must
        // declare that class or a subclass at this id, or the cast throws.
        target.mExSticker = Utils.findRequiredViewAsType(source, R.id.exsticker, "field 'mExSticker'", NewExSticker.class);
        target.lableName = Utils.findRequiredViewAsType(source, R.id.lable_name, "field 'lableName'", TextView.class);
        target.lableSpec = Utils.findRequiredViewAsType(source, R.id.lable_spec, "field 'lableSpec'", TextView.class);
        target.imgLock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'imgLock'", ImageView.class);
        // The background row is clickable, and the background icon and name bound earlier sit in
        // the target as separate display fields.
        view = Utils.findRequiredView(source, R.id.bg_ly, "field 'bgLy' and method 'onClick'");
        target.bgLy = Utils.castView(view, R.id.bg_ly, "field 'bgLy'", LinearLayout.class);
        bgLyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These use AppCompatTextView, so the layout has to declare the AppCompat class or a
        // subclass at these ids. A plain TextView in the layout fails this cast.
        target.tvCurrentRotation = Utils.findRequiredViewAsType(source, R.id.tv_current_rotation, "field 'tvCurrentRotation'", AppCompatTextView.class);
        target.tvCurrentMoveTips = Utils.findRequiredViewAsType(source, R.id.tv_current_move_tips, "field 'tvCurrentMoveTips'", AppCompatTextView.class);
        // The tool icon is an AppCompatImageView. Like the move and rotate icons below, it is cast
        // to the AppCompat type and routed to the shared onClick.
        view = Utils.findRequiredView(source, R.id.iv_tool, "field 'ivTool' and method 'onClick'");
        target.ivTool = Utils.castView(view, R.id.iv_tool, "field 'ivTool'", AppCompatImageView.class);
        ivToolClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Plain container fields, bound without listeners so the activity can show, hide or fill
        // them.
        target.userActionLy = Utils.findRequiredViewAsType(source, R.id.user_action_ly, "field 'userActionLy'", LinearLayout.class);
        target.lockName = Utils.findRequiredViewAsType(source, R.id.lock_name, "field 'lockName'", TextView.class);
        // Both sticker-order icons are separate click targets. onClick has to tell them apart by
        // id because both share one handler.
        view = Utils.findRequiredView(source, R.id.ic_sticker_down, "field 'icStickerDown' and method 'onClick'");
        target.icStickerDown = Utils.castView(view, R.id.ic_sticker_down, "field 'icStickerDown'", ImageView.class);
        icStickerDownClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_sticker_up, "field 'icStickerUp' and method 'onClick'");
        target.icStickerUp = Utils.castView(view, R.id.ic_sticker_up, "field 'icStickerUp'", ImageView.class);
        icStickerUpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Bound without a listener, unlike the icons around it. The activity only gets a reference
        // to it through this field.
        target.stickerMoveUpLy = Utils.findRequiredViewAsType(source, R.id.sticker_move_up_ly, "field 'stickerMoveUpLy'", LinearLayout.class);
        // Rotate, copy and the directional move icons each get their own debounced listener. Rapid
        // repeated taps meant to nudge a sticker can be dropped by the debounce, because every tap
        // after the first is ignored until the re-enable post runs.
        view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'ivRotate' and method 'onClick'");
        target.ivRotate = Utils.castView(view, R.id.iv_rotate, "field 'ivRotate'", AppCompatImageView.class);
        ivRotateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onClick'");
        target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", AppCompatImageView.class);
        ivCopyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_move_down, "field 'ivMoveDown' and method 'onClick'");
        target.ivMoveDown = Utils.castView(view, R.id.iv_move_down, "field 'ivMoveDown'", AppCompatImageView.class);
        ivMoveDownClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_move_up, "field 'ivMoveUp' and method 'onClick'");
        target.ivMoveUp = Utils.castView(view, R.id.iv_move_up, "field 'ivMoveUp'", AppCompatImageView.class);
        ivMoveUpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The four directional icons each get a separate kept click view, so unbind has to clear
        // all four listeners individually.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", AppCompatImageView.class);
        ivLeftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onClick'");
        target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", AppCompatImageView.class);
        ivDownClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", AppCompatImageView.class);
        ivRightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_upward, "field 'ivUpward' and method 'onClick'");
        target.ivUpward = Utils.castView(view, R.id.iv_upward, "field 'ivUpward'", AppCompatImageView.class);
        ivUpwardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // From here the text-editing controls are bound as plain fields with no listeners. Any
        // click or change handling on them has to be set up by the activity itself, not by this
        // binding.
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.ivZt = Utils.findRequiredViewAsType(source, R.id.iv_zt, "field 'ivZt'", ImageView.class);
        target.ivDq = Utils.findRequiredViewAsType(source, R.id.iv_dq, "field 'ivDq'", ImageView.class);
        target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", ImageView.class);
        // Bound with findRequiredView and no cast, so these fields only need to be View. Any view
        // class at these ids is accepted.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.textEdit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'textEdit'", EditText.class);
        target.ivFontReduce = Utils.findRequiredViewAsType(source, R.id.iv_font_reduce, "field 'ivFontReduce'", ImageView.class);
        // The font size bar is the project's own CustomSeekBar. The layout must use that class at
        // this id or the cast throws.
        target.mSbFont = Utils.findRequiredViewAsType(source, R.id.sb_font, "field 'mSbFont'", CustomSeekBar.class);
        target.ivFontAdd = Utils.findRequiredViewAsType(source, R.id.iv_font_add, "field 'ivFontAdd'", ImageView.class);
        target.rvTypeface = Utils.findRequiredViewAsType(source, R.id.rv_typeface, "field 'rvTypeface'", RecyclerView.class);
        target.llFont = Utils.findRequiredViewAsType(source, R.id.ll_font, "field 'llFont'", LinearLayout.class);
        target.ivBold = Utils.findRequiredViewAsType(source, R.id.iv_bold, "field 'ivBold'", ImageView.class);
        target.ivItalic = Utils.findRequiredViewAsType(source, R.id.iv_italic, "field 'ivItalic'", ImageView.class);
        target.ivUnderline = Utils.findRequiredViewAsType(source, R.id.iv_underline, "field 'ivUnderline'", ImageView.class);
        target.ivAlignLeft = Utils.findRequiredViewAsType(source, R.id.iv_align_left, "field 'ivAlignLeft'", ImageView.class);
        target.ivAlignCenter = Utils.findRequiredViewAsType(source, R.id.iv_align_center, "field 'ivAlignCenter'", ImageView.class);
        target.ivAlignRight = Utils.findRequiredViewAsType(source, R.id.iv_align_right, "field 'ivAlignRight'", ImageView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        // The two tab rows are Material TabLayout widgets. Their tabs and listeners are not set
        // here, so the activity sets them up after binding.
        target.lineTab = Utils.findRequiredViewAsType(source, R.id.line_tab, "field 'lineTab'", TabLayout.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.listTab = Utils.findRequiredViewAsType(source, R.id.list_tab, "field 'listTab'", TabLayout.class);
        // Bound as a ScrollView, so the layout at this id has to be a ScrollView or a subclass
        // even though the field name suggests a plain row.
        target.llAlign = Utils.findRequiredViewAsType(source, R.id.ll_align, "field 'llAlign'", ScrollView.class);
        // This container is both a field and a click target. Its taps go to the shared
        // onClick, and unbind also detaches its listener.
        view = Utils.findRequiredView(source, R.id.textedit_ly, "field 'texteditLy' and method 'onClick'");
        target.texteditLy = Utils.castView(view, R.id.textedit_ly, "field 'texteditLy'", LinearLayout.class);
        texteditLyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The sequence controls are bound as plain fields. Reading the checkbox state or the
        // entered text is left to the activity.
        target.seqPrint = Utils.findRequiredViewAsType(source, R.id.seq_print, "field 'seqPrint'", CheckBox.class);
        target.seqEdit = Utils.findRequiredViewAsType(source, R.id.seq_edit, "field 'seqEdit'", EditText.class);
        target.lyTextedit = Utils.findRequiredViewAsType(source, R.id.ly_textedit, "field 'lyTextedit'", LinearLayout.class);
        target.parentLy = Utils.findRequiredViewAsType(source, R.id.parent_ly, "field 'parentLy'", FrameLayout.class);
        // The excel preview row is the last clickable binding, and the last pair of listener lines
        // unbind clears.
        view = Utils.findRequiredView(source, R.id.ly_excel_preview, "field 'lyExcelPreview' and method 'onClick'");
        target.lyExcelPreview = Utils.castView(view, R.id.ly_excel_preview, "field 'lyExcelPreview'", LinearLayout.class);
        lyExcelPreviewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.titleLy = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'titleLy'", RelativeLayout.class);
        target.seqLy = Utils.findRequiredViewAsType(source, R.id.seq_ly, "field 'seqLy'", RelativeLayout.class);
        target.seqNotice = Utils.findRequiredViewAsType(source, R.id.seq_notice, "field 'seqNotice'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.excelDown = Utils.findRequiredViewAsType(source, R.id.excel_down, "field 'excelDown'", ImageView.class);
        // Another uncast binding, so any view class at this id satisfies it.
        target.lableBack = Utils.findRequiredView(source, R.id.lable_back, "field 'lableBack'");
        target.bottomLy = Utils.findRequiredViewAsType(source, R.id.bottom_ly, "field 'bottomLy'", LinearLayout.class);
        target.lablePagertype = Utils.findRequiredViewAsType(source, R.id.lable_pagertype, "field 'lablePagertype'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first because the next lines null this.target, while the field
        // clearing below still needs the activity.
        StickerActivity target = this.target;
        // A second call finds target already null and throws, so unbind must be called exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields are nulled means that even if a later line
        // threw, a repeat call would still be refused rather than run partly twice.
        this.target = null;

        // Fields are nulled in the same order the constructor assigned them. Every field set there
        // is cleared here, so the activity no longer holds the views of the unbound layout.
        target.imgBack = null;
        target.imgDev = null;
        target.rlTool = null;
        target.imageView2 = null;
        target.addText = null;
        target.addCode = null;
        target.addImg = null;
        target.addTime = null;
        target.scanLy = null;
        target.imgBackgroud = null;
        target.backgroudName = null;
        target.imgExcel = null;
        target.excelName = null;
        target.excelLy = null;
        target.imgTable = null;
        target.tableName = null;
        target.tableLy = null;
        target.lockLy = null;
        target.btnTempletLy = null;
        target.btnSave = null;
        target.btnPost = null;
        target.canvasLy = null;
        target.btnPrint = null;
        target.mExSticker = null;
        target.lableName = null;
        target.lableSpec = null;
        target.imgLock = null;
        target.bgLy = null;
        target.tvCurrentRotation = null;
        target.tvCurrentMoveTips = null;
        target.ivTool = null;
        target.userActionLy = null;
        target.lockName = null;
        target.icStickerDown = null;
        target.icStickerUp = null;
        target.stickerMoveUpLy = null;
        target.ivRotate = null;
        target.ivCopy = null;
        target.ivMoveDown = null;
        target.ivMoveUp = null;
        target.ivLeft = null;
        target.ivDown = null;
        target.ivRight = null;
        target.ivUpward = null;
        target.ivEdit = null;
        target.ivZt = null;
        target.ivDq = null;
        target.comfirm = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.textEdit = null;
        target.ivFontReduce = null;
        target.mSbFont = null;
        target.ivFontAdd = null;
        target.rvTypeface = null;
        target.llFont = null;
        target.ivBold = null;
        target.ivItalic = null;
        target.ivUnderline = null;
        target.ivAlignLeft = null;
        target.ivAlignCenter = null;
        target.ivAlignRight = null;
        target.textView2 = null;
        target.lineTab = null;
        target.textView3 = null;
        target.listTab = null;
        target.llAlign = null;
        target.texteditLy = null;
        target.seqPrint = null;
        target.seqEdit = null;
        target.lyTextedit = null;
        target.parentLy = null;
        target.lyExcelPreview = null;
        target.titleLy = null;
        target.seqLy = null;
        target.seqNotice = null;
        target.title = null;
        target.excelDown = null;
        target.lableBack = null;
        target.bottomLy = null;
        target.lablePagertype = null;

        // Listeners are detached only after the target's fields are gone, through the views kept
        // in this object. Each anonymous listener captured target, so detaching it also drops the
        // view's path back to the activity.
        imgBackClickView.setOnClickListener(null);
        imgBackClickView = null;
        imgDevClickView.setOnClickListener(null);
        imgDevClickView = null;
        addTextClickView.setOnClickListener(null);
        addTextClickView = null;
        addCodeClickView.setOnClickListener(null);
        addCodeClickView = null;
        addImgClickView.setOnClickListener(null);
        addImgClickView = null;
        addTimeClickView.setOnClickListener(null);
        addTimeClickView = null;
        scanLyClickView.setOnClickListener(null);
        scanLyClickView = null;
        excelLyClickView.setOnClickListener(null);
        excelLyClickView = null;
        tableLyClickView.setOnClickListener(null);
        tableLyClickView = null;
        lockLyClickView.setOnClickListener(null);
        lockLyClickView = null;
        btnTempletLyClickView.setOnClickListener(null);
        btnTempletLyClickView = null;
        btnSaveClickView.setOnClickListener(null);
        btnSaveClickView = null;
        btnPostClickView.setOnClickListener(null);
        btnPostClickView = null;
        canvasLyClickView.setOnClickListener(null);
        canvasLyClickView = null;
        btnPrintClickView.setOnClickListener(null);
        btnPrintClickView = null;
        bgLyClickView.setOnClickListener(null);
        bgLyClickView = null;
        ivToolClickView.setOnClickListener(null);
        ivToolClickView = null;
        icStickerDownClickView.setOnClickListener(null);
        icStickerDownClickView = null;
        icStickerUpClickView.setOnClickListener(null);
        icStickerUpClickView = null;
        ivRotateClickView.setOnClickListener(null);
        ivRotateClickView = null;
        ivCopyClickView.setOnClickListener(null);
        ivCopyClickView = null;
        ivMoveDownClickView.setOnClickListener(null);
        ivMoveDownClickView = null;
        ivMoveUpClickView.setOnClickListener(null);
        ivMoveUpClickView = null;
        ivLeftClickView.setOnClickListener(null);
        ivLeftClickView = null;
        ivDownClickView.setOnClickListener(null);
        ivDownClickView = null;
        ivRightClickView.setOnClickListener(null);
        ivRightClickView = null;
        ivUpwardClickView.setOnClickListener(null);
        ivUpwardClickView = null;
        // These last two detachments match the text-edit container and excel preview, the final
        // clickable views bound in the constructor.
        texteditLyClickView.setOnClickListener(null);
        texteditLyClickView = null;
        lyExcelPreviewClickView.setOnClickListener(null);
        lyExcelPreviewClickView = null;
    }

    /**
     * Kept click views, one per clickable view the constructor bound. Each holds a view between
     * construction and unbind, and is set to null once unbind has removed its listener.
     */
    private View imgBackClickView;
    private View imgDevClickView;
    private View addTextClickView;
    private View addCodeClickView;
    private View addImgClickView;
    private View addTimeClickView;
    private View scanLyClickView;
    private View excelLyClickView;
    private View tableLyClickView;
    private View lockLyClickView;
    private View btnTempletLyClickView;
    private View btnSaveClickView;
    private View btnPostClickView;
    /**
     * The canvas container is kept like the others, so its click listener is detached in unbind
     * even though the canvas view itself stays in the layout.
     */
    private View canvasLyClickView;
    private View btnPrintClickView;
    private View bgLyClickView;
    private View ivToolClickView;
    private View icStickerDownClickView;
    private View icStickerUpClickView;
    private View ivRotateClickView;
    private View ivCopyClickView;
    private View ivMoveDownClickView;
    private View ivMoveUpClickView;
    private View ivLeftClickView;
    private View ivDownClickView;
    private View ivRightClickView;
    private View ivUpwardClickView;
    /**
     * These two entries pair with the last two clickable bindings in the constructor. A new
     * clickable binding needs its own entry here and its own detach step in unbind.
     */
    private View texteditLyClickView;
    private View lyExcelPreviewClickView;
}
