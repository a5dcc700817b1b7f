/*
 * Android label editor. It sizes a canvas to the label's width and height in millimetres. Text,
 * date, barcode, 2D code, shape, line, image, logo and scanned-code stickers are placed on a
 * NewExSticker view and edited through dialogs and a bottom text panel. Saving, printing, posting
 * and Excel preview share one pattern: the canvas stickers are copied into a LabelDraft,
 * NewExSticker.save is called with a file and an event id, and onEvent continues from the case
 * with that id, reading the File carried by the event. Saved drafts go to the local database and
 * are uploaded through UploadTempletService when a network is present; the UploadResultEvent
 * handler then finishes the save. Opening an existing draft rebuilds every sticker in
 * showDraftNet, rescaling stored matrices by the scale kept in mPrintData.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.BindBO;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.Model.PrintSetBO;
import com.mideno.deliprint.deliprint.Model.ScanGoodsBO;
import com.mideno.deliprint.deliprint.Model.StsBO;
import com.mideno.deliprint.deliprint.Model.TextFontBO;
import com.mideno.deliprint.deliprint.Model.DraftSticker;
import com.mideno.deliprint.deliprint.Model.DrawableDraftSticker;
import com.mideno.deliprint.deliprint.Model.TextDraftSticker;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.CustomSeekBar;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.Utils.HookClickListenerUtils;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.AntiShake;
import com.mideno.deliprint.deliprint.Utils.ClickUtils;
import com.mideno.deliprint.deliprint.Utils.CodeUtil;
import com.mideno.deliprint.deliprint.Utils.FileHelper;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.MatrixUtils;
import com.mideno.deliprint.deliprint.Utils.MyBitmapFactory;
import com.mideno.deliprint.deliprint.Utils.NetworkUtil;
import com.mideno.deliprint.deliprint.Utils.PolygonDrawUtil;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.Utils.SystemFileUtils;
import com.mideno.deliprint.deliprint.Utils.TimeUtils;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtils;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.Utils.Util;
import com.mideno.deliprint.deliprint.Utils.view.ColorDividerItemDecoration;
import com.mideno.deliprint.deliprint.Utils.view.CustomPopWindow;
import com.mideno.deliprint.deliprint.View.customerService.QuestionDetailActivity;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.View.excel.ExcelActivity;
import com.mideno.deliprint.deliprint.View.excel.ExcelPreActivity;
import com.mideno.deliprint.deliprint.View.label.LogoListActivity;
import com.mideno.deliprint.deliprint.View.label.TempletActivity;
import com.mideno.deliprint.deliprint.data.FeedbackHelpModel;
import com.mideno.deliprint.deliprint.data.PrintData;
import com.mideno.deliprint.deliprint.data.UploadTemplatData;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.mideno.deliprint.deliprint.greendao.bean.MemberLabelGroup;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.login.LoginUtils;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.EvenBus.UploadResultEvent;
import com.mideno.deliprint.deliprint.Qcode.CaptureActivity;
import com.mideno.deliprint.deliprint.fragment.SaveTempletService;
import com.mideno.deliprint.deliprint.fragment.UploadTempletService;
import com.mideno.deliprint.deliprint.framework.util.CommonFunction;
import com.mideno.deliprint.deliprint.framework.util.KeyBoardUtils;
import com.glidebitmappool.GlideBitmapPool;
import com.google.android.material.tabs.TabLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.DisplayUtil;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;
import flying.sticker.BitmapStickerIcon;
import flying.sticker.DeleteIconEvent;
import flying.sticker.HorizontalIconEvent;
import flying.sticker.RotateIconEvent;
import flying.sticker.StickerUtils;
import flying.sticker.VerticallIconEvent;
import flying.sticker.ZoomIconEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;
import es.dmoral.toasty.Toasty;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 自定义贴纸场景
 * <p>
 * Label editor screen built around the NewExSticker canvas. Most of its work happens in onEvent,
 * which dispatches on the id string of each EventBusEntity.
 * Label editor that saves the sticker canvas as a LabelDraft and rebuilds a canvas from one.
 * Shapes, lines, images and logos are placed as stickers on the canvas. Every text edit goes
 * through the finalsticker field, so the panel always acts on the sticker most recently passed
 * to initTextDialog.
 */
public class StickerActivity
		extends BaseActivity
		implements
		NewExSticker.OnBubbleClickLisener,
		NewExSticker.OnStickerClickLisener,
		NewExSticker.OnStickerRotationLisener, View.OnClickListener {

	/**
	 * Anchor view for the image-shape and code pop-up windows built by
	 * CommonFunction.InitPopupWindow.
	 */
	FrameLayout parentLy;
	TextView btnTempletLy;//模板
	/**
	 * btnPost sends the canvas to PushActivity through postDraft. onCreate shows it, and hides
	 * btnPrint, only for users whose type is "2".
	 */
	ImageView btnPost, btnPrint;
	TextView btnSave, backgroudName, lockName, tableName, excelName;
	RelativeLayout titleLy, rlTool;
	RelativeLayout canvasLy;
	LinearLayout bottomLy, bgLy, lockLy, tableLy, excelLy, llFont, scanLy;
	ScrollView llAlign;
	ImageView imgBackgroud, imgTable, comfirm, imgExcel, imgLock, imgDev,
			ivEdit, ivDq, ivZt, ivBold, ivUnderline, ivItalic, ivFontAdd, ivFontReduce, imgBack,
			icStickerUp, icStickerDown, imageView2, excelDown;
	View lableBack, line1, line2;
	LinearLayout addImg, addText, addCode, addTime;
	TextView lablePagertype, lableName, lableSpec;
	LinearLayout texteditLy;
	/**
	 * The editing canvas. Each read of the sticker list in this activity goes through
	 * mExSticker.getStickers(), so list order is also layer order when drafts are built.
	 */
	NewExSticker mExSticker;
	ImageView ivAlignLeft, ivAlignCenter, ivAlignRight;//左,中,右
	CustomSeekBar mSbFont;//滑动条
	TextView title;
	private Spinner spinner;

	/**
	 * Request code for the gallery picker. The background button and the image-sticker option both
	 * use it, and input_img tells onActivityResult which of the two started the pick.
	 */
	public static final int REQUEST_CODE_PICK_IMAGE = 400;
	private static final int REQUEST_CODE_CHOOSE = 111;
	/**
	 * Same value as the literal 18 that onDraftSaveSuccess passes to UploadTempletService and that
	 * the UploadResultEvent handler compares against.
	 */
	private static final int UPLOAD_REQUEST_CODE = 18;

	//二维码
	LinearLayout userActionLy;
	/**
	 * Only read in onActivityResult, and each read there is preceded by a null check, so the
	 * result branches still update finalsticker when it is null.
	 */
	TextView contentTv;
	AlertDialog qrCodeDialog;
	private AlertDialog.Builder qrcodeDialogBuild;
	AlertDialog barCodeDialog;
	private AlertDialog.Builder barcodeDialogBuild;
	/**
	 * Display metrics of this activity. Font sizes are kept on stickers in pixels as dp ×
	 * dm.density, and the text panel divides by the same density to show dp values again.
	 */
	DisplayMetrics dm;
	Resources resources;
	PrintSetBO info;
	private AlertDialog sizeDialog;
	/**
	 * ivLeft, ivRight, ivUpward and ivDown move the selected sticker while held (see
	 * onLongTouchListener). The others are the layer, rotate, copy and tool-toggle buttons that
	 * toolsShowStatus animates.
	 */
	AppCompatImageView ivLeft, ivRight, ivUpward, ivMoveUp, ivRotate, ivMoveDown, ivDown, ivTool, ivCopy;
	private AlertDialog.Builder sizeDialogBuild;
	/**
	 * 300 dp in pixels, set in onCreate. It is the initial size given to shape stickers in
	 * addShape and to logo stickers in onActivityResult.
	 */
	private int height;
	/**
	 * 26 dp in pixels, subtracted from the screen width together with the canvas padding whenever
	 * screen_width is computed.
	 */
	private int width_space;
	MaterialDialog mAdddialog;
	ACache mCache;
	/**
	 * Canvas-wide lock toggled by the lock button. While true, layer moves are refused, and at the
	 * time of locking each existing sticker is flagged locked; stickers added later are not
	 * flagged.
	 */
	private boolean is_lock = false;
	/**
	 * Intent flag "is_net". It makes initView call showDraftNet, and in saveToDraft it selects the
	 * "import" analytics fields instead of the "diy" ones.
	 */
	private boolean is_net;//是否从导入文件进入
	private NewExSticker exsticker;
	/**
	 * Date picker created by pip_dialog; kept so a second tap on the time text does not open
	 * another picker while this one is showing.
	 */
	TimePickerView timePickerView;
	/**
	 * Column flags handed to TimePickerBuilder.setType, in the picker's year, month, day, hour,
	 * minute, second order. The default shows only the date columns, matching the default
	 * dateFormatStr.
	 */
	boolean[] chooseTimeStyle = {true, true, true, false, false, false};
	/**
	 * SimpleDateFormat-style pattern used for the time sticker's text. It is reset to this value
	 * whenever initTimeDialog opens for a new sticker.
	 */
	String dateFormatStr = "yyyy年MM月dd日";
	TabLayout listTab, lineTab;
	/**
	 * Tab labels for line spacing (line_tablist) and letter spacing (list_tablist). initTextDialog
	 * rebuilds both lists on every call, and the tab listeners parse the selected label with
	 * Float.valueOf.
	 */
	List<String> line_tablist = new ArrayList<>();
	List<String> list_tablist = new ArrayList<>();
	EditText textEdit;
	/**
	 * Label groups shown in the save dialog. getLabelType fills it with a local "未分组" entry at
	 * index 0 followed by the server's groups, and addLabelTypeNet inserts new groups at index 1.
	 */
	private List<MemberLabelGroup> mLabelTypeList = new ArrayList<>();

	/**
	 * Shared handle for whichever pop-up (shapes or codes) is open, so the option handlers can
	 * dismiss it.
	 */
	private PopupWindow imgPop;
	AlertDialog textDialog;
	/**
	 * Text panel page: 0 text input, 1 font, 2 alignment. Any value other than 0 hides the
	 * sequence-print row, and showInputView opens the keyboard only when it is 0.
	 */
	int textDialogType = 0;
	/**
	 * Time of the last layer move, written by moveClickTimer and compared in its delayed check to
	 * decide whether the tip can be hidden.
	 */
	private long clickTime = 0;

	/**
	 * Size of canvasLy recorded after the first layout; in the shown code it is only logged by
	 * notifyLabelView.
	 */
	int maxWidth = 0, maxHeight = 0;
	/**
	 * Barcode or 2D-code sticker being edited by the open code dialog, or null when the dialog
	 * creates a new sticker. The dialogs choose replace or add from it.
	 */
	DrawableSticker finalDrawsticker;
	/**
	 * Text sticker that the text panel, the font list and the font, size and spacing result
	 * branches act on. Every listener reads this field at event time, so they follow whichever
	 * sticker was passed to initTextDialog or initTimeDialog last.
	 */
	TextSticker finalsticker;
	/**
	 * Width in pixels available to the label on screen. It stays 0 until setLabelSize's layout
	 * listener or showDraftNet computes it, and it is the divisor in the mm-per-pixel scale stored
	 * in drafts.
	 */
	private double screen_width = 0.0;
	private double screen_height = 0.0;
	/**
	 * Label size in millimetres from the intent. For new black-flag labels initData subtracts the
	 * black-flag height from sticker_height.
	 */
	private int sticker_width = 0;
	private int sticker_height = 0;
	/**
	 * Event id of the last rendered save, stored by onEvent before onDraftSaveSuccess.
	 * onSaveOrUploadFinish reads it, possibly later on the upload result, to decide whether to
	 * stay, finish or open the template list.
	 */
	private String saveEventId;
	/**
	 * Limit shared by canAddSticker and copy. Because both use ">", one sticker more than this
	 * can exist.
	 */
	private int maxStickerSize = 100;
	Long save_id;
	/**
	 * Category id written into drafts. A null value from the intent marks the label as an old
	 * template in initData and is then replaced by "1".
	 */
	private String sort_id = "1";
	private String to_id = "1"; // 默认为 1。
	/**
	 * Set once a save completes. While true, the back arrow, the back key and the template button
	 * leave without offering to save.
	 */
	private boolean hava_save;
	/**
	 * -1 until the first save of this session. saveToDraft fills it from the edited draft's time
	 * and passes it as the draft's old time; onPostExecute then moves it to the new draft's time
	 * so the next save refers to this one.
	 */
	private volatile long hisTimeToDelete = -1;//执行删除草稿的时间
	/**
	 * Timer and task driving a held arrow button. onLongTouchListener creates them on touch down
	 * and cancels them on release; onDestroy cancels a leftover timer.
	 */
	private Timer mTimer;
	private LongClickTask longClickTask;
	/**
	 * Carries the old-template and old-net flags and the scale between the stored draft's pixel
	 * space and this screen. Barcode sizes, line and shape widths and the matrices written on save
	 * depend on these values.
	 */
	private PrintData mPrintData;
	/**
	 * Intent flags. isCopy stops saveToDraft from passing the previous draft's time as old time;
	 * isEdit lets selectSortDialog skip the group dialog for non-history drafts.
	 */
	private boolean isCopy = false;
	private boolean isEdit = false;
	/**
	 * Whether the tool buttons are expanded. The tool toggle flips it after animating, and lock or
	 * selection changes reset it to false.
	 */
	private boolean toolShow = false;

	/**
	 * Cleared at the start of each saveToDraft so that exactly one "保存成功" toast is shown per save,
	 * whether it comes from the offline path or from the upload result.
	 */
	private boolean hasShowToastEachSave = false;

	/**
	 * Paper type code from the intent or draft, compared with PaperType codes. -1 means unknown,
	 * and drafts only receive a print type and black-flag height when it is not -1.
	 */
	private int mPagertype = -1;
	/**
	 * Multi-column printing settings. When non-null, Excel import and sequence printing are not
	 * offered, and prePrint checks that the printer supports several columns.
	 */
	private MultiColumnPrintConfig multiColumnPrintConfig;
	/**
	 * Height of the black flag; for new black-flag labels it has already been taken off
	 * sticker_height, and it is stored in every draft built here when the paper type is known.
	 */
	private int blackHeight = 0;//黑标纸高


	/**
	 * Digits only, and the empty string also matches. It serves both as an input filter pattern
	 * and as the full-match test in getCodeTvStatus for sequence-printed codes.
	 */
	public static String FILTER_NUMBER = "^[0-9]*$";
	public static int INPUT_EXCEL = 1400;
	/**
	 * INPUT_LOGO, SET_TEXT_SIZE, SET_TEXT_SPACING and SET_TEXT_FONT are compared against resultCode
	 * in onActivityResult, not requestCode. They differ from each other and from
	 * CaptureActivity.RESULT_SCAN.
	 */
	public static int INPUT_LOGO = 1237;
	public static int SET_TEXT_SIZE = 1234;
	public static int SET_TEXT_SPACING = 1235;
	public static int SCAN_CODE = 1236;
	public static int SET_TEXT_FONT = 1238;
	/**
	 * Accepts any run of ASCII characters, since the class range covers every code from zero to
	 * 127 and already includes A-Z, digits and '|'.
	 */
	private static String FILTER_CODE128 = "^[A-Z|0-9|\\x00-\\x7f]*$";
	/**
	 * Matches runs of characters outside the ASCII range; setCodeTv removes every match when
	 * switching a field to CODE128.
	 */
	private static String FILTER_CODE128_FEI = "[^A-Z|0-9|\\x00-\\x7f]+";
	/**
	 * Any single non-digit; setCodeTvNumber removes every match, so "12a3" becomes "123".
	 */
	private static String FILTER_NUMBER_FEI = "[^0-9]";
	/**
	 * Upper-case letters, digits, '|', the symbols + * % $ . / and '-', and whitespace. The _FEI
	 * pattern below matches runs of anything else.
	 */
	private static String FILTER_CODE39 = "^[A-Z|0-9|+*%$./\\s-]*$";
	private static String FILTER_CODE39_FEI = "[^A-Z|0-9|+*%$./\\s-]+";

	/**
	 * Product data from the "scan_data_net" extra, read in showDraftNet; when present, text
	 * stickers with certain placeholder labels and barcode stickers take their content from it.
	 */
	private ScanGoodsBO scanGoodsInfo;
	/**
	 * Product data from the "scan_data" extra. notifyLabelView lays it out as five text stickers
	 * through setScanGoodsData half a second after the canvas is sized.
	 */
	private ScanGoodsBO scanResultBO;
	LinearLayout stickerMoveUpLy;
	RelativeLayout seqLy;
	/**
	 * Sequence-print checkbox of the text panel. When checked, a numeric text of at most 18 digits
	 * is marked as a sequence starting from it, and seqEdit holds the count, capped at 1000.
	 */
	CheckBox seqPrint;//序列按钮
	AppCompatTextView tvCurrentRotation;
	AppCompatTextView tvCurrentMoveTips;
	EditText seqEdit;
	TextView seqNotice;
	/**
	 * Draft built by prePrint's background task. The LABEL_DRAFT_PRE case sets its cover to the
	 * rendered image and passes it to the print preview.
	 */
	private LabelDraft preDraft;
	RecyclerView rvTypeface;//字体列表
	TypefaceAdapter ttfAdapter;
	List<TextFontBO> ttfs = new ArrayList<>();
	/**
	 * Index in ttfs of the font chosen last; REFRESH_TTFS re-marks this entry after reloading the
	 * list.
	 */
	private int tts_position;
	LinearLayout lyTextedit;
	/**
	 * Scale stored in the opened draft. Saving or printing an old-net draft writes it back instead
	 * of the current mm-per-pixel ratio, so the stored matrices stay in the draft's original
	 * units.
	 */
	private double oldScale;
	View line3;
	TextView textView3;
	TextView textView2;
	/**
	 * Chooses what a gallery pick becomes: true adds an image sticker, false sets the canvas
	 * background. Each picker launch sets it just before starting.
	 */
	private boolean input_img;
	LinearLayout lyExcelPreview;
	/**
	 * Excel import state. excel_data_list row 0 is the header and rows 1 onward are data;
	 * excel_title_list describes each column by index; excel_listname_show prefixes text cells
	 * with "name:".
	 */
	boolean excel_listname_show;
	List<String[]> excel_data_list;
	List<BindBO> excel_title_list;

	AlertDialog ragtanleDialog;
	private AlertDialog.Builder ragtanleDialogBuild;
	private AlertDialog.Builder timeDialogBuild;
	AlertDialog timeDialog;
	TextView now_time;
	String day_time;
	/**
	 * Draft built by postDraft's background task; the LABEL_DRAFT_POST case passes it to
	 * PushActivity with the rendered image path.
	 */
	private LabelDraft post_draft;
	/**
	 * Draft being edited. It comes from the intent, is replaced by the draft built in each save,
	 * and again by the draft returned in the upload result.
	 */
	private LabelDraft nowDraft;

	/**
	 * Builds the screen. Views are bound first because every later step uses them, and initData
	 * must run before initView because initView reads the label size, paper type and draft that
	 * initData extracts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker);

		//绑定视图
		initBindView();
		// Wraps click listeners under the decor view through HookClickListenerUtils; called again
		// in hookListeners with the canvas id.
		HookClickListenerUtils.hockViewGroup(getWindow().getDecorView());

		resources = getResources();
		dm = resources.getDisplayMetrics();
		// Fixed pixel sizes taken once here: height for new shapes and logos, width_space for the
		// screen width calculation.
		height = DensityUtil.dip2px(this, 300);
		width_space = DensityUtil.dip2px(this, 26);
		mCache = ACache.get(this);
		GlideBitmapPool.clearMemory();
		// initView calls setLabelSize and may call showDraftNet, so the intent data must already
		// be loaded.
		initData();
		initView();
		// Users of type "2" get the post and background buttons instead of the print button.
		if (UserManager.getUser() != null && UserManager.getUser().getType().equals("2")) {
			btnPost.setVisibility(View.VISIBLE);
			bgLy.setVisibility(View.VISIBLE);
			btnPrint.setVisibility(View.GONE);
		}

		//判断一下问题中心的是否有barcode数据
		FeedbackHelpModel feedbackHelpModel = (FeedbackHelpModel) SharedPreferencesUtils.getObject(this, "key_barcode");
		// Loads the barcode help article in the background when it has not been cached yet, so the
		// barcode dialog's help link can open it without waiting; with isClick false no loader or
		// error toast is shown.
		if (feedbackHelpModel == null) {
			getBarCode(false);
		}

		this.hookListeners();


		// When the shared OSS client is missing, it is rebuilt from the STS data that getSts
		// caches under "OSS_STS". Without a cached entry only a failure toast is shown.
		if (MainActivity.oss == null) {
			StsBO stsBO = (StsBO) ACache.get(this).getAsObject("OSS_STS");
			if (stsBO != null) {
				this.initSTS(stsBO.getEndpoint(), stsBO);
			} else {
				toast("OSS初始化失败");
			}
		}

	}

	/**
	 * Builds the Alibaba OSS client from the given STS credentials with 15 s connection and socket
	 * timeouts, five concurrent requests and two retries, and stores it in MainActivity.oss for
	 * other screens to use.
	 */
	private void initSTS(String endpoint, StsBO stsBO) {
		OSSStsTokenCredentialProvider credentialDbProvider = new OSSStsTokenCredentialProvider(stsBO.getAccessKeyId(), stsBO.getAccessKeySecret(), stsBO.getSecurityToken());
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时
		conf.setSocketTimeout(15 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialDbProvider, conf);
		MainActivity.oss = oss;
	}

	/**
	 * Imports Excel data passed in the intent. Both lists must be present or nothing happens;
	 * notifyLabelView schedules this 300 ms after the canvas is sized so the stickers are laid out
	 * against its real width and height.
	 */
	private void getExcelData() {
		if (this.getIntent().getSerializableExtra("excel_title_list") == null ||
				this.getIntent().getSerializableExtra("excel_data_list") == null
		) {
			return;
		}
		// Unchecked casts: the extras are expected to hold a List of BindBO and a List of String
		// arrays.
		this.excel_title_list = (List<BindBO>) this.getIntent().getSerializableExtra("excel_title_list");
		this.excel_data_list = (List<String[]>) this.getIntent().getSerializableExtra("excel_data_list");
		this.excel_listname_show = this.getIntent().getBooleanExtra("excel_listname_show", false);
		this.inputExcelData();
	}

	/**
	 * Refreshes state that other screens may change while this one is in the background.
	 */
	@SuppressLint("MissingPermission")
	@Override
	protected void onResume() {
		super.onResume();
		// Static flag that stays true while this editor exists; onDestroy clears it.
		MyApplication.mStickerInit = true;

		// Re-enables the buttons that prePrint and onDraftSaveSuccess disable while their work
		// runs, in case the user left before they were enabled again.
		btnPrint.setEnabled(true);
		btnSave.setEnabled(true);
		// Print settings are re-read on each resume so that new text stickers use the default size
		// and font chosen in the settings screen.
		info = (PrintSetBO) mCache.getAsObject("print_set");

		// The printer icon shows the linked state only when Bluetooth is on and
		// PrinterConnectManager reports a connected printer; every other case shows the error
		// icon.
		if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			if (PrinterConnectManager.isPrinterConnected()) {
				imgDev.setImageResource(R.drawable.ic_dev_link);
			} else {
				imgDev.setImageResource(R.drawable.ic_dev_eroor);
			}
		} else {
			imgDev.setImageResource(R.drawable.ic_dev_eroor);
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * Clears the editor-alive flag and stops a move timer that was still running when the screen
	 * closed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.mStickerInit = false;
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Copies the label size, name, category, flags, draft and scan data from the intent. For a new
	 * label the paper settings come from separate extras; for an existing draft they come from the
	 * draft.
	 */
	private void initData() {
		sticker_width = getIntent().getIntExtra("lable_width", 0);
		sticker_height = getIntent().getIntExtra("lable_height", 0);
		sticker_name = getIntent().getStringExtra("name");
		sort_id = getIntent().getStringExtra("sort_id");
		is_net = getIntent().getBooleanExtra("is_net", false);
		isCopy = getIntent().getBooleanExtra("copy", false);
		isEdit = getIntent().getBooleanExtra("edit", false);
		nowDraft = (LabelDraft) getIntent().getSerializableExtra("LabelDraft");
		scanResultBO = (ScanGoodsBO) getIntent().getSerializableExtra("scan_data");
		// Only new labels take paper type, black-flag height and multi-column config from the
		// intent; sticker_height is not reduced for drafts.
		if (nowDraft == null) {
			multiColumnPrintConfig = (MultiColumnPrintConfig) getIntent().getSerializableExtra("multiColumnsPrintConfig");
			mPagertype = getIntent().getIntExtra("paper_type", -1);
			blackHeight = getIntent().getIntExtra("black_flag_height", 0);
			// Example: a 40 mm label on black-flag paper with a 3 mm flag is designed as 40 − 3 =
			// 37 mm high.
			if (mPagertype == PaperType.BLACK_FLAG_PAPER.getCode()) {
				//黑标纸高度并不是设计高度
				sticker_height -= blackHeight;
			}
		} else {
			multiColumnPrintConfig = nowDraft.getMultiColumnPrintConfig();
			mPagertype = nowDraft.getPrintType();
			blackHeight = nowDraft.getBlackFlagHeight();
		}

		mPrintData = new PrintData();
		// A missing category marks the label as an old template, which switches barcodes to fixed
		// pixel sizes and sets the old-net flag on saved drafts; the category then falls back to
		// "1".
		if (sort_id == null) {
			mPrintData.setOldTemplate(true);
			sort_id = "1";
		}

		Timber.d("sort_id:" + sort_id + ",mPrintData.isOldTemplate():" + mPrintData.isOldTemplate());
		// The arrow buttons are already bound by initBindView, so their touch listeners can be
		// attached here.
		onLongTouchListener();
	}

	/**
	 * Wires canvas callbacks, fills the header texts, sizes the label area and, when a draft was
	 * passed in, rebuilds its stickers.
	 */
	private void initView() {
		mExSticker.setOnBubbleClickLisener(this);
		mExSticker.setOnStickerClickLisener(this);
		mExSticker.setOnStickerRotationLisener(this);

		lableBack.setBackground(getResources().getDrawable(R.drawable.bg_label_two));
		// Software rendering for the canvas view.
		mExSticker.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		//多列打印的列数
		String columnText = "";
		// Any column count other than 2 is shown as three columns; e.g. a two-column 40×30 label
		// reads "两列 40*30mm".
		if (multiColumnPrintConfig != null) {
			if (multiColumnPrintConfig.getColumns() == 2) {
				columnText = "两列 ";
			} else {
				columnText = "三列 ";
			}
		}

		// Paper names: black-flag paper, continuous paper, and label paper for every other code
		// including -1.
		if (mPagertype == PaperType.BLACK_FLAG_PAPER.getCode()) {
			lablePagertype.setText("黑标纸");
		} else if (mPagertype == PaperType.SERIAL_PAPER.getCode()) {
			lablePagertype.setText("连续纸");
		} else {
			lablePagertype.setText("标签纸");
		}
		lableSpec.setText(columnText + sticker_width + "*" + sticker_height + "mm");
		lableName.setText(sticker_name);
		// Runs before showDraftNet; on first entry screen_width is still 0, so setLabelSize waits
		// for layout while showDraftNet computes screen_width on its own.
		setLabelSize();

		// Both paths end in showDraftNet for the draft from the intent; the non-import path skips
		// it when there is no draft.
		if (is_net) {
			showDraftNet(this.nowDraft);
		} else {
			if (this.nowDraft != null) {
				showDraftNet(this.nowDraft);
			}
		}

	}


	/**
	 * Places the scanned product fields (code, name, spec, trademark, price) as five text stickers
	 * in two columns. It relies on addSticker making the new sticker current so the following
	 * translate moves it.
	 */
	private void setScanGoodsData() {

		List<String> scanGoods = new ArrayList<>();
		scanGoods.add(scanResultBO.getCode());
		scanGoods.add(scanResultBO.getGoodsName());
		scanGoods.add(scanResultBO.getSpec());
		scanGoods.add(scanResultBO.getTrademark());
		scanGoods.add(scanResultBO.getPrice());

		for (int i = 0; i < scanGoods.size(); i++) {
			// Empty fields are shown as "无" so every field still gets a visible sticker.
			String content = "";
			if (TextUtils.isEmpty(scanGoods.get(i))) {
				content = "无";
			} else {
				content = scanGoods.get(i);
			}
			// Marked as Excel-style text, then sized at 30 dp before resizeText measures it.
			TextSticker textSticker = new TextSticker(getApplicationContext(), Sticker.ELE_TEXT);
			textSticker.setIs_excel(true);
			textSticker.setText(content);
			textSticker.setMaxTextSize(30 * dm.density);
			textSticker.resizeText();
			mExSticker.addSticker(textSticker);
			//偶数项放左列，奇数项放右列，超出高度时回到顶部
			if (i % 2 == 0) {
				// Rows are 100 px apart: i = 3 goes to the right column at y = (3 / 2) × 100 =
				// 100. A row whose y exceeds the canvas height minus 80 is put back at the top of
				// its column.
				if (i / 2 * 100 > (mExSticker.getHeight() - 80)) {
					mExSticker.getCurrentSticker().getMatrix().setTranslate(0, 0);
				} else {
					mExSticker.getCurrentSticker().getMatrix().setTranslate(0, i / 2 * 100);
				}
			} else {
				if (i / 2 * 100 > (mExSticker.getHeight() - 80)) {
					mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth() / 2, 0);
				} else {
					mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth() / 2, i / 2 * 100);
				}
			}

		}
	}


	/**
	 * Repeats the decor-view hook, this time passing a list that holds only the canvas id.
	 */
	private void hookListeners() {
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(mExSticker.getId());
		HookClickListenerUtils.hockViewGroup(getWindow().getDecorView(), ids);
	}

	/**
	 * 获取问题帮助的barcode数据
	 */

	private void getBarCode(boolean isClick) {
		// isClick separates a user tap, which shows a loader, reports errors and opens the
		// article, from the silent prefetch started in onCreate.
		if (isClick) {
			showLoading("加载中..");
		}
		// Requests one fixed help article from getQuesInfo; a successful result is cached under
		// "key_barcode", which onCreate and the barcode dialog's help link read.
		HashMap<String, Object> data = new HashMap<>();
		data.put("id", "29");
		MidenoService.postWithLoding(StickerActivity.this, ParamUtil.requestParams(data), ServiceInterface.getQuesInfo, new MidenoService.Listener() {
			@Override
			public void onFinish(boolean result, String error, String data) {
				if (isClick) {
					dismissLoading();
				}
				if (result) {
					FeedbackHelpModel feedbackHelpModel = JSON.parseObject(data, FeedbackHelpModel.class);
					if (feedbackHelpModel != null) {
						Timber.d("feedbackHelpModel:" + feedbackHelpModel.toString());
						SharedPreferencesUtils.putObject(StickerActivity.this, "key_barcode", feedbackHelpModel);
						if (isClick) {
							Intent intent = new Intent(StickerActivity.this, QuestionDetailActivity.class);
							intent.putExtra("title", feedbackHelpModel.title);
							intent.putExtra("content", feedbackHelpModel.content);
							startActivity(intent);
						}
					}
				} else {
					if (isClick) {
						toast(error);
					}
				}
			}
		}, false);
	}

	/**
	 * Paths of the preview images rendered during one Excel preview run, in row order; cleared
	 * when a new run starts and handed to ExcelPreActivity at the end.
	 */
	private List<String> preview_excel_files = new ArrayList<>();
	/**
	 * Starts at 1 and is incremented before use. With 4 rows in excel_data_list, the first
	 * LABEL_EXCEL_PRE event makes it 2 and renders sticker data index 1. The second makes it 3 and
	 * renders index 2. The third makes it 4, equal to the size, so index 0 is restored and 3 files
	 * are shown.
	 * It is reset to 1 by each Excel preview.
	 */
	private int preview_excel_position = 1;
	/**
	 * Label name from the intent, shown in the header and written into every draft built here.
	 */
	public String sticker_name = "";

    /**
     * Main-thread EventBus handler. The event id selects the step: a connection state change, the
     * next stage of a save, post, print or Excel preview after the canvas was rendered, a font
     * list refresh, or a sticker to add.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity event) {
        Timber.d("EventBusEntity:" + event.getId());
        switch (event.getId()) {
            // Printer loss or Bluetooth off: any running loader is dismissed and the printer icon
            // shows the error state.
            case "ONABNORMALDISCONNETCITON":
            case "EVENT_BLUETOOTH_OFF":
                dismissLoading();
                imgDev.setImageResource(R.drawable.ic_dev_eroor);
                break;
            // Save renders of all three kinds. An existing rendered file lets the save continue;
            // the id is stored first because onSaveOrUploadFinish may read it only after the
            // upload result arrives.
            case "label_draft_finish_template": //模板保存
            case "LABEL_DRAFT_FINISH":
            case "LABEL_DRAFT":
                // getSavedDraftFile shows the size warning and returns null when the render
                // produced no file, which ends the save here.
                if (getSavedDraftFile(event) != null) {
                    saveEventId = event.getId();
                    onDraftSaveSuccess();
                }
                return;
            // Rebuilds the font grid, posted when the font store may have changed the saved font
            // list.
            case "REFRESH_TTFS":

                // Reads the cached font list; with no cache only the two built-in entries exist.
                // Unlike the fallback in initTextDialog, the built-in default here gets no id.
                ttfs = (List<TextFontBO>) SPUtil.readObject(Contants.SP_LIST_TEXTTYPE);
                if (ttfs == null) {
                    ttfs = new ArrayList<>();
                    TextFontBO f1 = new TextFontBO();
                    f1.setName("默认字体");
                    f1.setSelect(true);
                    ttfs.add(f1);

                    TextFontBO f2 = new TextFontBO();
                    f2.setName("字体库");
                    f2.setSelect(false);
                    ttfs.add(f2);
                }
                // Every entry is unmarked, then the entry at tts_position is marked again so the
                // previous choice stays highlighted.
                for (int i = 0; i < ttfs.size(); i++) {
                    ttfs.get(i).setSelect(false);
                }
                ttfs.get(tts_position).setSelect(true);
                Log.e("ttfs", JSON.toJSONString(ttfs));

                // A new adapter replaces the one from initTextDialog; its item handler works the
                // same way and acts on finalsticker.
                ttfAdapter = new TypefaceAdapter(ttfs);
                // Item taps: the default entry posts NO_TYPEFACE, the font-store entry opens
                // TextStoreActivity, and any other entry applies its TTF file, downloading it
                // first when it is not cached.
                ttfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        for (int i = 0; i < ttfs.size(); i++) {
                            ttfs.get(i).setSelect(false);
                        }
                        // All marks were cleared above, so tapping the font-store entry leaves no
                        // entry marked until the list is refreshed.
                        if (ttfs.get(position).getName() != null && ttfs.get(position).getName().equals("默认字体")) {
                            tts_position = position;
                            EventBus.getDefault().post(new EventBusEntity("NO_TYPEFACE"));//去除字体
                            ttfs.get(position).setSelect(true);
                        } else if (ttfs.get(position).getName() != null && ttfs.get(position).getName().equals("字体库")) {
                            jumpToOtherActivity(new Intent(StickerActivity.this, TextStoreActivity.class), false);
                        } else {
                            tts_position = position;
                            ttfs.get(position).setSelect(true);

                            // Font files are cached as PATH_STICKER_TTF_FILE/<font id>, the same
                            // path the adapter checks to hide its download icon.
                            String ttfFilePath = Contants.PATH_STICKER_TTF_FILE + File.separator + ttfs.get(position).getId();
                            File ttfFile = new File(ttfFilePath);
                            // A cached font is applied at once: path, url and id are stored on the
                            // sticker so drafts can restore it, then the text is re-measured and
                            // the canvas sticker replaced.
                            if (ttfFile.exists()) {
                                Typeface typeface = Typeface.createFromFile(ttfFilePath);

                                finalsticker.setTextTypefacePath(ttfFilePath);
                                finalsticker.setTextTypefaceUrl(ttfs.get(position).getFont_url());
                                finalsticker.setTextTypefaceId("" + ttfs.get(position).getId());

                                finalsticker.setTypeface(typeface);

                                finalsticker.resizeText();

                                mExSticker.replace(finalsticker);

                            } else {
                                // Uncached fonts are downloaded with OkGo to the cache path under
                                // the font id, then applied in onSuccess; the loader covers the
                                // download.
                                showLoading("");
                                Log.e("getFile_ttf()", ttfs.get(position).getFont_url());
                                OkGo.<File>get(ttfs.get(position).getFont_url())
                                        .tag(this)
                                        .execute(new FileCallback(Contants.PATH_STICKER_TTF_FILE, ttfs.get(position).getId() + "") {
                                            @Override
                                            public void onSuccess(Response<File> response) {
                                                // The download can finish after the user left the
                                                // screen, so nothing is applied once the activity is
                                                // finishing or destroyed.
                                                if (StickerActivity.this == null)
                                                    return;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                    if (StickerActivity.this.isDestroyed() || StickerActivity.this.isFinishing())
                                                        return;

                                                }

                                                // Same steps as the cached branch, plus a list
                                                // refresh so the item's download icon disappears.
                                                Typeface typeface = Typeface.createFromFile(ttfFilePath);

                                                finalsticker.setTextTypefacePath(ttfFilePath);
                                                finalsticker.setTextTypefaceUrl(ttfs.get(position).getFont_url());
                                                finalsticker.setTextTypefaceId("" + ttfs.get(position).getId());

                                                finalsticker.setTypeface(typeface);

                                                finalsticker.resizeText();

                                                mExSticker.replace(finalsticker);

                                                ttfAdapter.notifyDataSetChanged();

                                                dismissLoading();

                                            }
                                        });

                            }

                        }

                        adapter.notifyDataSetChanged();
                    }
                });
                // Two-column grid for the font list.
                rvTypeface.setLayoutManager(new GridLayoutManager(this, 2));
                rvTypeface.setAdapter(ttfAdapter);
                // falls through to "LABEL_DRAFT_POST"
            case "LABEL_DRAFT_POST":
                // Rendered image of the post flow. With an existing file PushActivity opens with
                // post_draft and the image path; otherwise only the loader is closed.
                File labelPng = (File) event.getData();
                if (labelPng != null && labelPng.exists()) {
                    Intent intent = new Intent(StickerActivity.this, PushActivity.class).putExtra("label_draft", post_draft).putExtra("lable_img", labelPng.getPath());
                    jumpToOtherActivity(intent, false);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    });
                }
                break;
            // Print preview stage after prePrint rendered the canvas.
            case "LABEL_DRAFT_PRE":
                File labelPng1 = (File) event.getData();
                // The rendered file becomes the draft's cover image for the preview screen.
                if (labelPng1.exists()) {
                    preDraft.setLable_cover(labelPng1.getAbsolutePath());
                    Intent intent = new Intent(StickerActivity.this, PrintPreViewActivity.class).putExtra("lable", preDraft);
                    // With Excel data, the preview gets a copy of the rows without the header row
                    // and the Excel print flag; e.g. four rows give three printed labels.
                    if(excel_data_list!=null&&excel_data_list.size()>0){
                        List<String[]> excel_list = new ArrayList<>();
                        excel_list.addAll(excel_data_list);
                        excel_list.remove(0);
                        intent.putExtra("excel_print",true);
                        intent.putExtra("excel_list", (Serializable) excel_list);
                    }
                    startActivity(intent);
                }
                break;

            // One step of the Excel preview loop. Each render adds its image, then the next data
            // row is applied to the stickers and rendered again, until the counter reaches the row
            // count and the first data row is put back.
            case "LABEL_EXCEL_PRE":
                File labelPng2 = (File) event.getData();
                // The image just rendered belongs to the row applied before the counter moves.
                preview_excel_files.add(labelPng2.getAbsolutePath());
                preview_excel_position++;
                // Progress in the loading text, e.g. "(2/4)" after the first image of a four-row
                // import.
                lodingText.setText("预览生成中(" + preview_excel_position + "/" + excel_data_list.size() + ")");
                Log.e("excel_position", preview_excel_position + "");
                Log.e("data_list", excel_data_list.size() + "");
                // More rows to show: each Excel-bound sticker takes data index
                // preview_excel_position − 1, which is the next data row.
                if (excel_data_list.size() > preview_excel_position) {
                    // Each updated sticker is removed and inserted back at the same index, so the
                    // layer order of the canvas does not change.
                    for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                        if (mExSticker.getStickers().get(i).type == Sticker.ELE_TEXT) {
                            if (mExSticker.getStickers().get(i) != null&&mExSticker.getStickers().get(i).type== Sticker.ELE_TEXT&&mExSticker.getStickers().get(i).getExcel_data()!=null) {
                                TextSticker s = (TextSticker) mExSticker.getStickers().get(i);
                                // excel_data index 0 is the first data row, so index position − 1
                                // is data row position.
                                s.setText(s.getExcel_data()[preview_excel_position-1]);
                                Log.e("mText", s.getText());
                                s.resizeText();

                                mExSticker.getStickers().remove(i);
                                mExSticker.getStickers().add(i, s);
                            }
                        } else if (mExSticker.getStickers().get(i).type == Sticker.ELE_BARCODE){
                            if (mExSticker.getStickers().get(i) != null && mExSticker.getStickers().get(i).type == Sticker.ELE_BARCODE&&mExSticker.getStickers().get(i).getExcel_data()!=null) {

                                // Barcodes are regenerated at 300 × 50 dp from the row's value.
                                int mWidth = DensityUtil.dip2px(getApplicationContext(), 300);
                                int mHeight = DensityUtil.dip2px(getApplicationContext(), 50);
                                Bitmap bitmap = null;
                                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                                // Fixed-length symbologies use an all-zero value of the expected
                                // length when the cell has the wrong length: 7 digits for EAN8, 12
                                // for EAN13, 11 for UPC-A and 13 for ITF-14.
                                if (drawableSticker.getCode_type().equals("EAN8")) {
                                    if (drawableSticker.getExcel_data()[preview_excel_position-1].length()!=7){
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000"), mWidth, mHeight, 0, BarcodeFormat.EAN_8);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[preview_excel_position-1]), mWidth, mHeight, 0, BarcodeFormat.EAN_8);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (drawableSticker.getCode_type().equals("EAN13")) {
                                    if (drawableSticker.getExcel_data()[preview_excel_position-1].length()!=12){
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("000000000000"), mWidth, mHeight, 0, BarcodeFormat.EAN_13);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[preview_excel_position-1]), mWidth, mHeight, 0, BarcodeFormat.EAN_13);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (drawableSticker.getCode_type().equals("UPC-A")) {
                                    if (drawableSticker.getExcel_data()[preview_excel_position-1].length()!=11){
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("00000000000"), mWidth, mHeight, 0, BarcodeFormat.UPC_A);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[preview_excel_position-1]), mWidth, mHeight, 0, BarcodeFormat.UPC_A);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (drawableSticker.getCode_type().equals("ITF-14")) {
                                    if (drawableSticker.getExcel_data()[preview_excel_position-1].length()!=13){
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000000000"), mWidth, mHeight, 0, BarcodeFormat.ITF);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[preview_excel_position-1]), mWidth, mHeight, 0, BarcodeFormat.ITF);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (drawableSticker.getCode_type().equals("CODE39")) {
                                    // For CODE39 and CODE128 a cell holding the text "null" leaves
                                    // bitmap null; any other value is encoded as given.
                                    if (!"null".equals(drawableSticker.getExcel_data()[preview_excel_position-1])) {
                                        Log.e("sss", drawableSticker.getExcel_data()[preview_excel_position-1]);
                                        bitmap = CodeUtil.createBarcode(drawableSticker.getExcel_data()[preview_excel_position-1], mWidth, mHeight, 0, BarcodeFormat.CODE_39);
                                    }
                                } else if (drawableSticker.getCode_type().equals("CODE128")) {
                                    if (!"null".equals(drawableSticker.getExcel_data()[preview_excel_position-1])) {
                                        bitmap = CodeUtil.createBarcode(drawableSticker.getExcel_data()[preview_excel_position-1], mWidth, mHeight, 0, BarcodeFormat.CODE_128);
                                    }
                                }
                                drawableSticker.setDrawable(new BitmapDrawable(bitmap));
                                drawableSticker.setCode(drawableSticker.getExcel_data()[preview_excel_position-1]);
                                mExSticker.getStickers().remove(i);
                                mExSticker.getStickers().add(i, drawableSticker);
                            }
                        } else if(mExSticker.getStickers().get(i).type == Sticker.ELE_QRCODE){

                            if (mExSticker.getStickers().get(i) != null &&mExSticker.getStickers().get(i).type == Sticker.ELE_QRCODE&&mExSticker.getStickers().get(i).getExcel_data()!=null) {
                                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                                Bitmap bitmap = null;
                                // 2D codes are regenerated as 300 dp squares for DATA Matrix,
                                // PDF417 and QRcode; a "null" cell leaves bitmap null as above.
                                if (drawableSticker.getCode_type().equals("DATA Matrix")) {
                                    if (!"null".equals(drawableSticker.getExcel_data()[preview_excel_position-1])) {
                                        bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[preview_excel_position-1], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.DATA_MATRIX);
                                    }
                                } else if (drawableSticker.getCode_type().equals("PDF417")) {
                                    if (!"null".equals(drawableSticker.getExcel_data()[preview_excel_position-1])) {
                                        bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[preview_excel_position-1], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.PDF_417);
                                    }
                                } else if (drawableSticker.getCode_type().equals("QRcode")) {
                                    if (!"null".equals(drawableSticker.getExcel_data()[preview_excel_position-1])) {
                                        bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[preview_excel_position-1], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.QR_CODE);
                                    }
                                }
                                drawableSticker.setDrawable(new BitmapDrawable(bitmap));
                                drawableSticker.setCode(drawableSticker.getExcel_data()[preview_excel_position-1]);
                                mExSticker.getStickers().remove(i);
                                mExSticker.getStickers().add(i, drawableSticker);
                            }
                        }
                    }
                    // Rendering again with the same event id brings the next call of this case.
                    mExSticker.save(FileUtil.getLabelFile(), lableBack, mExSticker.getBackRUL(), "LABEL_EXCEL_PRE", true);
                } else if (excel_data_list.size() == preview_excel_position) {
                    dismissLoading();

                    for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                        if (mExSticker.getStickers().get(i).type == Sticker.ELE_TEXT) {
                            if (mExSticker.getStickers().get(i) != null&&mExSticker.getStickers().get(i).type== Sticker.ELE_TEXT) {
                                TextSticker s = (TextSticker) mExSticker.getStickers().get(i);
                                // This branch selects stickers by their Excel flag, while the loop
                                // above selects them by having Excel data.
                                if (s.isIs_excel()) {
                                    s.setText(s.getExcel_data()[0]);
                                    s.resizeText();
                                    mExSticker.getStickers().remove(i);
                                    mExSticker.getStickers().add(i, s);
                                }
                            }
                        } else if (mExSticker.getStickers().get(i).type== Sticker.ELE_BARCODE) {
                            if (mExSticker.getStickers().get(i) != null && mExSticker.getStickers().get(i).type == Sticker.ELE_BARCODE) {

                                int mWidth = DensityUtil.dip2px(getApplicationContext(), 300);
                                int mHeight = DensityUtil.dip2px(getApplicationContext(), 50);
                                Bitmap bitmap = null;
                                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                                if (drawableSticker.isIs_excel()) {
                                    if (drawableSticker.getCode_type().equals("EAN8")) {
                                        if (drawableSticker.getExcel_data()[0].length()!=7){
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000"), mWidth, mHeight, 0, BarcodeFormat.EAN_8);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), mWidth, mHeight, 0, BarcodeFormat.EAN_8);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (drawableSticker.getCode_type().equals("EAN13")) {

                                        if (drawableSticker.getExcel_data()[0].length()!=12){
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("000000000000"), mWidth, mHeight, 0, BarcodeFormat.EAN_13);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), mWidth, mHeight, 0, BarcodeFormat.EAN_13);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (drawableSticker.getCode_type().equals("UPC-A")) {
                                        if (drawableSticker.getExcel_data()[0].length()!=11){
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("00000000000"), mWidth, mHeight, 0, BarcodeFormat.UPC_A);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), mWidth, mHeight, 0, BarcodeFormat.UPC_A);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (drawableSticker.getCode_type().equals("ITF-14")) {
                                        if (drawableSticker.getExcel_data()[0].length()!=13){
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000000000"), mWidth, mHeight, 0, BarcodeFormat.ITF);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), mWidth, mHeight, 0, BarcodeFormat.ITF);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (drawableSticker.getCode_type().equals("CODE39")) {
                                        if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                                            bitmap = CodeUtil.createBarcode(drawableSticker.getExcel_data()[0], mWidth, mHeight, 0, BarcodeFormat.CODE_39);
                                        }
                                    } else if (drawableSticker.getCode_type().equals("CODE128")) {
                                        if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                                            bitmap = CodeUtil.createBarcode(drawableSticker.getExcel_data()[0], mWidth, mHeight, 0, BarcodeFormat.CODE_128);
                                        }
                                    }
                                    drawableSticker.setDrawable(new BitmapDrawable(bitmap));
                                    drawableSticker.setCode(drawableSticker.getExcel_data()[0]);
                                    mExSticker.getStickers().remove(i);
                                    mExSticker.getStickers().add(i, drawableSticker);
                                }
                            }
                        } else if (mExSticker.getStickers().get(i).type== Sticker.ELE_QRCODE) {

                            if (mExSticker.getStickers().get(i) != null &&mExSticker.getStickers().get(i).type == Sticker.ELE_QRCODE) {
                                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                                if (drawableSticker.isIs_excel()) {
                                    Bitmap bitmap = null;
                                    if (drawableSticker.getCode_type().equals("DATA Matrix")) {
                                        if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                                            bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[0], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.DATA_MATRIX);
                                        }
                                    } else if (drawableSticker.getCode_type().equals("PDF417")) {
                                        if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                                            bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[0], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.PDF_417);
                                        }
                                    } else if (drawableSticker.getCode_type().toString().equals("QRcode")) {
                                        if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                                            bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[0], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.QR_CODE);
                                        }
                                    }
                                    drawableSticker.setDrawable(new BitmapDrawable(bitmap));
                                    drawableSticker.setCode(drawableSticker.getExcel_data()[0]);
                                    mExSticker.getStickers().remove(i);
                                    mExSticker.getStickers().add(i, drawableSticker);
                                }
                            }
                        }
                    }
                    // The list object itself is passed as a Serializable extra.
                    Intent intent = new Intent(StickerActivity.this, ExcelPreActivity.class);
                    intent.putExtra("files", (Serializable) preview_excel_files);
                    startActivity(intent);
                }
                break;
            // TAKE_PHOTO and ADD_TABEL both add the image at the given path as a sticker sized to
            // the canvas width minus 100, then run the sticker-click logic so its tools appear.
            case "TAKE_PHOTO":
                String url = (String) event.getData();
                mExSticker.addSticker(new DrawableSticker(url, mExSticker.getStickerView().getWidth() - 100, Sticker.ELE_IMG));
                onStickerClick(mExSticker.getCurrentSticker());
                break;
            case "ADD_TABEL":
                String url1 = (String) event.getData();
                mExSticker.addSticker(new DrawableSticker(url1, mExSticker.getStickerView().getWidth() - 100, Sticker.ELE_IMG));
                onStickerClick(mExSticker.getCurrentSticker());
                break;
            // Default font chosen: clears the typeface of the canvas's current text sticker and
            // re-measures it. Only the path and typeface are cleared; the font id stays on the
            // sticker.
            case "NO_TYPEFACE":
                if (mExSticker.getCurrentSticker() != null && mExSticker.getCurrentSticker() instanceof TextSticker) {

                    TextSticker textSticker1 = ((TextSticker) mExSticker.getCurrentSticker());
                    textSticker1.setTextTypefacePath("");
                    textSticker1.setTypeface(null);
                    textSticker1.resizeText();
                    mExSticker.refresh();
                }
                break;

            // Closes both loaders on the UI thread.
            case "DISMISSLOADINGACTION":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        dismissLoadingTwo();
                    }
                });

                break;
            // Excel data chosen in another screen arrives as column descriptions, rows and the
            // show-names flag.
            case "INPUT_EXCEL_DATA":
                excel_title_list = (List<BindBO>) event.getData();
                excel_data_list = (List<String[]>) event.getData2();
                excel_listname_show = (boolean) event.getData3();

                // Adds the Excel-bound stickers, then deselects so the last added sticker is not
                // left selected.
                inputExcelData();
                hideSelectView();
                mExSticker.invalidate();
                break;
        }
    }

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread; UI work is
     * therefore wrapped in runOnUiThread.
     */
    @Subscribe
    public void onEvent(final UploadResultEvent uploadResultEvent) {
        // Only the upload started by onDraftSaveSuccess, which uses request code 18, is handled.
        if (uploadResultEvent.getRequestCode() == 18) {
            // The save button disabled for the upload is re-enabled, and the success toast appears
            // at most once per save.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    btnSave.setEnabled(true);
                    if (uploadResultEvent.isSuccess() && !hasShowToastEachSave) {
                        ToastUtil.showToast("保存成功");
                        hasShowToastEachSave = true;
                    }
                }
            });

            // The draft returned by the upload replaces nowDraft before the finish step stores it;
            // this step runs whether or not the upload succeeded.
            nowDraft = uploadResultEvent.getLabelDraft();
            onSaveOrUploadFinish();
        }
    }

    /**
     * Last step of every save. The draft id is kept as the last edited label, the draft is written
     * to the local database, and saveEventId decides what happens next.
     */
    private void onSaveOrUploadFinish() {
        //标签保存成功
        SPUtil.saveObject("SP_LAST_EDIT_LABEL", nowDraft.getId());
        EntityManagerFactory.getLabelDraftManager().saveOrUpdate(nowDraft);

        // "LABEL_DRAFT" stays in the editor, "LABEL_DRAFT_FINISH" closes it, and the template
        // variant opens the template list; each except the finish variant marks the label as
        // saved.
        switch (saveEventId) {
            case "LABEL_DRAFT":
                hava_save = true;
                break;

            case "LABEL_DRAFT_FINISH":
                finish();
                break;
            case "label_draft_finish_template":
                hava_save = true;
                jumpToOtherActivity(new Intent(this, TempletActivity.class), false);
                break;
            default:
                break;
        }
    }

    /**
     * Continues a save after the canvas image was written: with a network the draft is uploaded,
     * otherwise the save finishes locally.
     */
    private void onDraftSaveSuccess() {
        ArrayList<LabelDraft> labelDrafts = new ArrayList<>();
        labelDrafts.add(nowDraft);
        Timber.d("LABEL_DRAFT,labelDrafts:" + labelDrafts.toString());
        if (NetworkUtil.isNetworkConnected(this)) { //有网
            // Disabled until the UploadResultEvent handler or onResume enables it again, so a
            // second save cannot start during the upload.
            btnSave.setEnabled(false);
            UploadTemplatData data = new UploadTemplatData(labelDrafts);
            UploadTempletService service = new UploadTempletService();
            // Request code 18 is what the UploadResultEvent handler checks.
            service.start(getApplicationContext(), 18, data);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    if (!hasShowToastEachSave) {
                        Toasty.normal(StickerActivity.this, "保存成功").show();
                        hasShowToastEachSave = true;
                    }
                }
            });
            // Offline saves skip the upload and finish with the draft built locally.
            onSaveOrUploadFinish();
        }
    }

    /**
     * Returns the rendered file carried by a save event, or null after a toast asking the user to
     * remove content when the render left no file.
     */
    private File getSavedDraftFile(EventBusEntity event) {
        File tmpFile = (File) event.getData();
        if (!tmpFile.exists()) {
            toast("内容超出单次编辑量，请删除部分内容");
            return null;
        } else {
            return tmpFile;
        }
    }

    /**
     * Shows the layer-move tip and hides it 1.5 s after the last move. Example: moves at 0 ms and
     * 800 ms; the check at 1500 ms sees 800 + 1400 > 1500 and keeps the tip, the check at 2300 ms
     * sees 2200 < 2300 and hides it.
     */
    private void moveClickTimer() {
        tvCurrentMoveTips.setVisibility(View.VISIBLE);
        clickTime = System.currentTimeMillis();
        // A Handler created here posts to the main looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                long diff = System.currentTimeMillis();
                // hide the tip only if no newer click happened meanwhile
                if ((clickTime + 1400) < diff) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCurrentMoveTips.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 1500);
    }

    /**
     * Starts a repeating move: the task runs 10 ms after scheduling and then every delayTime ms.
     * With the 50 ms from the touch listener and 4 px per tick the sticker moves about 80 px per
     * second.
     */
    private void LongClickTimer(int type, long delayTime) {
        mTimer = new Timer();
        longClickTask = new LongClickTask(type);
        // A new Timer is created each time; the caller cancels the previous one first.
        mTimer.schedule(longClickTask, 10, delayTime);
    }

    /**
     * Finds every view used by the activity and routes the toolbar and bottom-bar buttons to
     * onClick. The four arrow buttons get touch listeners in onLongTouchListener instead.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        title = (TextView) findViewById(R.id.title);
        excelDown = (ImageView) findViewById(R.id.excel_down);
        lyExcelPreview = (LinearLayout) findViewById(R.id.ly_excel_preview);
        imgDev = (ImageView) findViewById(R.id.img_dev);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        lableName = (TextView) findViewById(R.id.lable_name);
        lablePagertype = (TextView) findViewById(R.id.lable_pagertype);
        lableSpec = (TextView) findViewById(R.id.lable_spec);
        lableBack = findViewById(R.id.lable_back);
        mExSticker = (NewExSticker) findViewById(R.id.exsticker);
        tvCurrentRotation = (AppCompatTextView) findViewById(R.id.tv_current_rotation);
        tvCurrentMoveTips = (AppCompatTextView) findViewById(R.id.tv_current_move_tips);
        ivTool = (AppCompatImageView) findViewById(R.id.iv_tool);
        ivRotate = (AppCompatImageView) findViewById(R.id.iv_rotate);
        ivCopy = (AppCompatImageView) findViewById(R.id.iv_copy);
        ivMoveDown = (AppCompatImageView) findViewById(R.id.iv_move_down);
        ivMoveUp = (AppCompatImageView) findViewById(R.id.iv_move_up);
        ivLeft = (AppCompatImageView) findViewById(R.id.iv_left);
        ivDown = (AppCompatImageView) findViewById(R.id.iv_down);
        ivRight = (AppCompatImageView) findViewById(R.id.iv_right);
        ivUpward = (AppCompatImageView) findViewById(R.id.iv_upward);
        rlTool = (RelativeLayout) findViewById(R.id.rl_tool);
        icStickerDown = (ImageView) findViewById(R.id.ic_sticker_down);
        icStickerUp = (ImageView) findViewById(R.id.ic_sticker_up);
        stickerMoveUpLy = (LinearLayout) findViewById(R.id.sticker_move_up_ly);
        canvasLy = (RelativeLayout) findViewById(R.id.canvas_ly);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        addText = (LinearLayout) findViewById(R.id.add_text);
        addCode = (LinearLayout) findViewById(R.id.add_code);
        addImg = (LinearLayout) findViewById(R.id.add_img);
        addTime = (LinearLayout) findViewById(R.id.add_time);
        scanLy = (LinearLayout) findViewById(R.id.scan_ly);
        imgExcel = (ImageView) findViewById(R.id.img_excel);
        excelName = (TextView) findViewById(R.id.excel_name);
        excelLy = (LinearLayout) findViewById(R.id.excel_ly);
        imgTable = (ImageView) findViewById(R.id.img_table);
        tableName = (TextView) findViewById(R.id.table_name);
        tableLy = (LinearLayout) findViewById(R.id.table_ly);
        imgLock = (ImageView) findViewById(R.id.img_lock);
        lockName = (TextView) findViewById(R.id.lock_name);
        lockLy = (LinearLayout) findViewById(R.id.lock_ly);
        imgBackgroud = (ImageView) findViewById(R.id.img_backgroud);
        backgroudName = (TextView) findViewById(R.id.backgroud_name);
        bgLy = (LinearLayout) findViewById(R.id.bg_ly);
        btnTempletLy = (TextView) findViewById(R.id.btn_templet_ly);
        btnPost = (ImageView) findViewById(R.id.btn_post);
        btnPrint = (ImageView) findViewById(R.id.btn_print);
        btnSave = (TextView) findViewById(R.id.btn_save);
        userActionLy = (LinearLayout) findViewById(R.id.user_action_ly);
        bottomLy = (LinearLayout) findViewById(R.id.bottom_ly);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        ivZt = (ImageView) findViewById(R.id.iv_zt);
        ivDq = (ImageView) findViewById(R.id.iv_dq);
        comfirm = (ImageView) findViewById(R.id.comfirm);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        seqPrint = (CheckBox) findViewById(R.id.seq_print);
        seqEdit = (EditText) findViewById(R.id.seq_edit);
        seqNotice = (TextView) findViewById(R.id.seq_notice);
        seqLy = (RelativeLayout) findViewById(R.id.seq_ly);
        textEdit = (EditText) findViewById(R.id.text_edit);
        lyTextedit = (LinearLayout) findViewById(R.id.ly_textedit);
        ivFontReduce = (ImageView) findViewById(R.id.iv_font_reduce);
        mSbFont = (CustomSeekBar) findViewById(R.id.sb_font);
        ivFontAdd = (ImageView) findViewById(R.id.iv_font_add);
        rvTypeface = (RecyclerView) findViewById(R.id.rv_typeface);
        llFont = (LinearLayout) findViewById(R.id.ll_font);
        ivBold = (ImageView) findViewById(R.id.iv_bold);
        ivItalic = (ImageView) findViewById(R.id.iv_italic);
        ivUnderline = (ImageView) findViewById(R.id.iv_underline);
        ivAlignLeft = (ImageView) findViewById(R.id.iv_align_left);
        ivAlignCenter = (ImageView) findViewById(R.id.iv_align_center);
        ivAlignRight = (ImageView) findViewById(R.id.iv_align_right);
        textView2 = (TextView) findViewById(R.id.textView2);
        lineTab = (TabLayout) findViewById(R.id.line_tab);
        textView3 = (TextView) findViewById(R.id.textView3);
        listTab = (TabLayout) findViewById(R.id.list_tab);
        llAlign = (ScrollView) findViewById(R.id.ll_align);
        texteditLy = (LinearLayout) findViewById(R.id.textedit_ly);
        parentLy = (FrameLayout) findViewById(R.id.parent_ly);

        // canvasLy is the area around the label; tapping it clears the selection and hides the
        // tools.
        imgBack.setOnClickListener(this);
        imgDev.setOnClickListener(this);
        ivMoveDown.setOnClickListener(this);
        ivMoveUp.setOnClickListener(this);
        canvasLy.setOnClickListener(this);
        addText.setOnClickListener(this);
        addCode.setOnClickListener(this);
        addImg.setOnClickListener(this);
        addTime.setOnClickListener(this);
        scanLy.setOnClickListener(this);
        lockLy.setOnClickListener(this);
        bgLy.setOnClickListener(this);
        btnPost.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        lyExcelPreview.setOnClickListener(this);
        ivTool.setOnClickListener(this);
        ivRotate.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        excelLy.setOnClickListener(this);
        tableLy.setOnClickListener(this);
        btnTempletLy.setOnClickListener(this);
    }

    /**
     * Dispatches the toolbar, bottom-bar and tool buttons.
     */
    @Override
    public void onClick(View v) {
        // AntiShake drops repeated taps on the same view in quick succession.
        if (AntiShake.check(v.getId())) {   //判断是否多次点击
            return;
        }
        switch (v.getId()) {
            case R.id.add_text:
                // New text sticker: default size 20 dp, or the size and font from print settings,
                // with the placeholder text "双击编辑"; the text panel then opens on its input page
                // for it.
                if (canAddSticker("text_count")) {
                    float textSize = 20;
                    final TextSticker sticker = new TextSticker(getApplicationContext(), Sticker.ELE_TEXT);
                    // The settings size is a string parsed with Float.valueOf.
                    if (info != null) {
                        textSize = Float.valueOf(info.getPrint_textsize());
                        if (info.getPrint_font() != null) {
                            if (info.getPrint_font().getId() != null) {
                                // The default font is loaded from its cached file under the font
                                // id; its url and id are stored so drafts can restore it.
                                String path = Contants.PATH_STICKER_TTF_FILE + "/" + info.getPrint_font().getId();
                                Typeface typeface = Typeface.createFromFile(path);
                                sticker.setTextTypefacePath(Contants.PATH_STICKER_TTF_FILE + "/" + info.getPrint_font().getId());
                                sticker.setTextTypefaceUrl(info.getPrint_font().getFont_url());
                                sticker.setTextTypefaceId(info.getPrint_font().getId() + "");
                                sticker.setTypeface(typeface);
                            }

                        }
                    }
                    sticker.setText("双击编辑");
                    // Sizes are stored in pixels, e.g. 20 dp on a density-3 screen is 60 px.
                    sticker.setMaxTextSize(textSize * dm.density);
                    // The scale text width is set to 320 before measuring.
                    sticker.init()
                            .setScaleTextWidth(320)
                            .resizeText();
                    mExSticker.addSticker(sticker);
                    // showInputView runs before textDialogType is reset to 0, so the keyboard
                    // opens here only if the panel was already on its input page.
                    showInputView();
                    // 初始化显示编辑文字dialog
                    textEdit.setVisibility(View.VISIBLE);
                    llFont.setVisibility(View.GONE);
                    llAlign.setVisibility(View.GONE);
                    ivEdit.setImageResource(R.drawable.ic_text_jp_n);
                    ivZt.setImageResource(R.drawable.ic_text_zt);
                    ivDq.setImageResource(R.drawable.ic_text_dq);
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    // Reset before initTextDialog so the sequence-print row is computed for the
                    // input page.
                    textDialogType = 0;
                    initTextDialog(sticker);
                }

                break;
            // Lock toggle. Locking deselects, flags every current sticker and shows the unlock
            // icon; unlocking clears the flags.
            case R.id.lock_ly:
                if (is_lock) {
                    is_lock = false;
                    imgLock.setImageResource(R.drawable.ic_input_lock);
                    lockName.setText("锁定");
                    for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                        mExSticker.getStickers().get(i).setIs_lock(false);
                    }
                } else {
                    is_lock = true;
                    imgLock.setImageResource(R.drawable.ic_unlock);
                    mExSticker.setSelect(false);
                    mExSticker.invalidate();
                    lockName.setText("解锁");
                    for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                        mExSticker.getStickers().get(i).setIs_lock(true);
                    }
                }

                break;
            // Rotation applies only while a sticker is selected.
            case R.id.iv_rotate:
                if (!mExSticker.getStickerSelectStatus()) {
                    return;
                }
                mExSticker.setRotatAngle();
                break;
            // A null sticker makes the time dialog create a new time sticker on confirm.
            case R.id.add_time:
                if (canAddSticker("date_count")) {
                    initTimeDialog(null);
                }
                break;
            // Shapes, lines, images and logos are chosen in the pop-up opened here.
            case R.id.add_img:
                if (canAddSticker("image_count")) {
                    showImgPop();
                }
                break;
            // The image limit is checked before the code pop-up as well as the general sticker
            // limit.
            case R.id.add_code:
                if (isImageSizeOverlap()) {
                    return;
                }
                if (canAddSticker("barcode_count")) {
                    showCodePop();
                }
                break;
            // Leaving an unsaved, non-empty label asks first; an empty or saved one closes at
            // once.
            case R.id.img_back:
                if (!hava_save && mExSticker.getStickers().size() != 0) {
                    saveDialog();
                } else {
                    finish();
                }
                break;
            // Excel import needs a login and is refused for multi-column labels.
            case R.id.excel_ly:
                if (LoginUtils.isNoLogin(this)) {
                    return;
                }
                if (multiColumnPrintConfig != null) {
                    toast("多列打印不支持Excel打印");
                    return;
                }
                Intent intent = new Intent(this, ExcelActivity.class);
                // No onActivityResult branch uses requestCode 234; results are matched there by
                // result code only.
                startActivityForResult(intent, 234);
                break;
            // Scanning needs the camera permission; without it the permission explanation dialog
            // is shown instead.
            case R.id.scan_ly:
                if (canAddSticker("scan_count")) {
                    // Scan results return with CaptureActivity.RESULT_SCAN and are turned into
                    // code stickers in onActivityResult.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        showPowerDialog("扫描功能需要使用到您手机的摄像头权限", new String[]{Manifest.permission.CAMERA});
                    } else {
                        Intent in = new Intent(this, CaptureActivity.class);
                        startActivityForResult(in, 234);
                    }
                }
                break;
            // TableActivity is opened with jumpToOtherActivity instead of for a result.
            case R.id.table_ly:
                Intent tableIt = new Intent(this, TableActivity.class);
                jumpToOtherActivity(tableIt, false);
                break;
            // Background image. The picker is only launched when the needed permissions are
            // already granted; otherwise the explanation dialog is shown.
            case R.id.bg_ly:
                // From API 33 the image permission is READ_MEDIA_IMAGES; earlier versions use the
                // storage permissions.
                if (Build.VERSION.SDK_INT >= 33) {
                    // The RxPermissions request here is made with permissions already granted, so
                    // it only confirms them before launching the picker.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                        new RxPermissions(this).request(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES").subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Cleared before the picker starts with REQUEST_CODE_PICK_IMAGE.
                                    input_img = false;
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("vnd.android.cursor.dir/image");
                                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                                }
                            }
                        });
                    } else {
                        showPowerDialog("相册功能需要使用到您手机的读写文件权限", new String[]{Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES"});
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    input_img = false;
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("vnd.android.cursor.dir/image");
                                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                                }
                            }
                        });
                    } else {
                        showPowerDialog("相册功能需要使用到您手机的读写文件权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                }

                break;
            // Save: needs a login, then getLabelType loads the groups and opens the group dialog,
            // which saves with the plain "LABEL_DRAFT" event.
            case R.id.btn_save:
                if (LoginUtils.isNoLogin(this)) {
                    return;
                }
                getLabelType(false, false);
                break;
            // Template list. After a save it opens at once; otherwise the user chooses between
            // saving first and leaving without saving.
            case R.id.btn_templet_ly:
                if (hava_save) {
                    Intent it = new Intent(this, TempletActivity.class);
                    jumpToOtherActivity(it, false);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("是否保存到本地模板？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Saving with both flags leads to the "label_draft_finish_template"
                            // render, after which onSaveOrUploadFinish opens the template list.
                            getLabelType(true, true);
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            Intent it = new Intent(StickerActivity.this, TempletActivity.class);
                            jumpToOtherActivity(it, false
                            );
                        }
                    });

                    AlertDialog noticeDialog = builder.create();
                    noticeDialog.show();
                }
                break;
            // Print: needs at least one sticker or a background image, then prePrint checks the
            // printer and builds the preview draft.
            case R.id.btn_print:
                Log.e("点击预热", "11");
                // Both conditions must hold to refuse: no stickers and no background.
                if (mExSticker.getStickers().size() < 1 && TextUtils.isEmpty(mExSticker.getBackRUL())) {
                    toast("当前没有内容");
                    return;
                }

                prePrint();
                break;
            case R.id.btn_post:

                postDraft();
                break;
            case R.id.img_dev:
                Intent it = new Intent(this, DeviceListActivity.class);
                jumpToOtherActivity(it, false);
                break;
            // Tapping around the label clears the selection and collapses the tools.
            case R.id.canvas_ly:
                hideSelectView();
                hideToolsView();
                break;
            // Layer moves are refused while the canvas is locked or the sticker is already at the
            // top.
            case R.id.iv_move_up:
                if (mExSticker.canMoveUp() && !is_lock) {
                    mExSticker.moveUpSticker();
                    // Re-running the click logic refreshes the move icons for the new layer
                    // position.
                    onStickerClick(mExSticker.getCurrentSticker());
                    moveClickTimer();
                    tvCurrentMoveTips.setText("图层已上移");
                    // When the sticker has reached the top, the tip changes to say it is now the
                    // top layer.
                    if (!mExSticker.canMoveUp()) {
                        tvCurrentMoveTips.setText("图层已移至顶层");
                    }
                }
                break;
            // Same as moving up, toward the bottom layer.
            case R.id.iv_move_down:
                if (mExSticker.canMoveDown() && !is_lock) {
                    mExSticker.moveDownSticker();
                    onStickerClick(mExSticker.getCurrentSticker());
                    moveClickTimer();
                    tvCurrentMoveTips.setText("图层已下移");
                    if (!mExSticker.canMoveDown()) {
                        tvCurrentMoveTips.setText("图层已移至底层");
                    }
                }
                break;

            // Copy: refused above the sticker limit, without a selection, or for an image when the
            // image limit is reached.
            case R.id.iv_copy:
                // Same ">" test as canAddSticker, so a copy is still allowed at exactly
                // maxStickerSize stickers.
                if (mExSticker.getStickers().size() > maxStickerSize) {
                    ToastUtil.showShort(StickerActivity.this, getString(R.string.stick_max_size));
                    return;
                }
                if (!mExSticker.getStickerSelectStatus()) {
                    return;
                }
                if (mExSticker.isCurrentStickerTypeOfImage() && isImageSizeOverlap()) {
                    return;
                }
                mExSticker.copySticker();
                break;
            // Toggles the tool buttons. The text panel closes first, and toolsShowStatus receives
            // the state before the flip.
            case R.id.iv_tool:
                hideInputView();
                // With toolShow false the buttons animate into view; with true they fade and slide
                // away.
                toolsShowStatus(toolShow);
                if (!toolShow) {
                    ivTool.setImageDrawable(getDrawable(R.drawable.ic_tool));
                    setToolsVisible(View.VISIBLE);
                } else {
                    ivTool.setImageDrawable(getDrawable(R.drawable.ic_tool_def));
                }
                // Flipped after the animation starts so the next tap reverses it.
                toolShow = !toolShow;

                break;

            // Starts the Excel preview loop: deselect, redraw, loader, counter back to 1, list
            // cleared, then the first render whose event drives the loop.
            case R.id.ly_excel_preview:
                hideSelectView();
                mExSticker.refresh();
                showTextLoading();
                preview_excel_position = 1;
                preview_excel_files.clear();
                File labelFile = FileUtil.getLabelFile();
                mExSticker.save(labelFile, lableBack, mExSticker.getBackRUL(), "LABEL_EXCEL_PRE", true);

                break;
        }
    }

    /**
     * Attaches one touch listener to the four arrow buttons that moves the selected sticker for as
     * long as the button is held.
     */
    private void onLongTouchListener() {
        View.OnTouchListener longTouchTimer = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch down picks the direction from the pressed view and starts a new 50 ms
                // timer.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Direction stays 0 (left) for ivLeft.
                    int type = 0;
                    if (v == ivUpward) {
                        type = 1;
                    } else if (v == ivRight) {
                        type = 2;
                    } else if (v == ivDown) {
                        type = 3;
                    }

                    // Direction codes are 0 left (the default), 1 up, 2 right and 3 down. The
                    // timer and task started here must be cancelled on ACTION_UP or ACTION_CANCEL.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    LongClickTimer(type, 50);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    if (longClickTask != null) {
                        longClickTask.cancel();
                        longClickTask = null;
                    }
                }
                // Consumes every event, so the arrow buttons never receive clicks.
                return true;
            }
        };
        ivLeft.setOnTouchListener(longTouchTimer);
        ivUpward.setOnTouchListener(longTouchTimer);
        ivRight.setOnTouchListener(longTouchTimer);
        ivDown.setOnTouchListener(longTouchTimer);
    }

    /**
     * Deselects every sticker, redraws and hides the alignment guide lines.
     */
    private void hideSelectView() {
        mExSticker.setSelect(false);
        mExSticker.invalidate();
        mExSticker.setGuideLinesVisibility(View.GONE);
    }

    /**
     * Hides the tool toggle and, when expanded, the tool buttons; toolShow is reset so the next
     * toggle expands them again.
     */
    private void hideToolsView() {
        ivTool.setVisibility(View.GONE);
        if (toolShow) {
            setToolsVisible(View.INVISIBLE);
            toolShow = !toolShow;
        }
    }

    /**
     * Returns true, after a toast, when the canvas reports that the image-sticker limit is
     * reached.
     */
    private boolean isImageSizeOverlap() {
        if (mExSticker.isImageStickerSizeOverlap()) {
            toast("图片数目已达上限");
            return true;
        }
        return false;
    }

    /**
     * Returns true when a sticker may be added. The type argument is not read,
     * so every kind shares one count. Because the test is ">", adding is still allowed at exactly
     * maxStickerSize: with 100 stickers a 101st is added, and at 101 the toast is shown.
     */
    private boolean canAddSticker(String type) {
        if (mExSticker.getStickers().size() > maxStickerSize) {
            ToastUtil.showShort(StickerActivity.this, getString(R.string.stick_max_size));
            return false;
        }

        return true;

    }

    /**
     * Animates the tool and arrow buttons. isShow is the current state: false brings them to full
     * opacity at their layout position, true fades them and slides them 300 px away.
     */
    private void toolsShowStatus(boolean isShow) {
        int toolAlpha, toYAlpha;

        int alpha = 0, duration = 0;
        // Showing: opacity 1 over 100 ms, both translations back to 0.
        if (!isShow) {
            alpha = 1;
            duration = 100;
            toolAlpha = 0;
            toYAlpha = 0;
        } else {
            alpha = 0;
            toolAlpha = 300;
            toYAlpha = -300;
            duration = 200;
        }

        // The four tool buttons.
        ivCopy.animate().alpha(alpha).setDuration(duration);
        ivRotate.animate().alpha(alpha).setDuration(duration);
        ivMoveDown.animate().alpha(alpha).setDuration(duration);
        ivMoveUp.animate().alpha(alpha).setDuration(duration);

        // The tool buttons slide down when hiding.
        ivCopy.animate().translationY(toolAlpha).setDuration(200);
        ivRotate.animate().translationY(toolAlpha).setDuration(200);
        ivMoveDown.animate().translationY(toolAlpha).setDuration(200);
        ivMoveUp.animate().translationY(toolAlpha).setDuration(200);

        ivLeft.animate().alpha(alpha).setDuration(duration);
        ivRight.animate().alpha(alpha).setDuration(duration);
        ivDown.animate().alpha(alpha).setDuration(duration);
        ivUpward.animate().alpha(alpha).setDuration(duration);

        // The four arrow buttons slide left when hiding.
        ivLeft.animate().translationX(toYAlpha).setDuration(200);
        ivRight.animate().translationX(toYAlpha).setDuration(200);
        ivDown.animate().translationX(toYAlpha).setDuration(200);
        ivUpward.animate().translationX(toYAlpha).setDuration(200);
    }

    /**
     * Sets up the text editing panel for the given sticker: font size, line and letter spacing tabs,
     * typeface list, sequence printing, and the style and alignment toggles.
     */
    public void initTextDialog(TextSticker finalsticker) {
        // Time stickers are TextStickers too; for them, and any other non-text type, the panel
        // closes instead.
        if (finalsticker.type != Sticker.ELE_TEXT) {
            hideInputView();
            return;
        }
        this.finalsticker = finalsticker;
        // Sequence printing is offered only on the input page, for single-column labels without
        // Excel data.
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
        // The slider value is the font size in dp, 0 to 100. Each change stores progress × density
        // as the sticker's maximum text size and replaces it on the canvas.
        mSbFont.setMax(100);
        mSbFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSbFont.setValue("" + seekBar.getProgress());
                // The listener reads the finalsticker field, so after another initTextDialog call
                // it acts on the new sticker.
                StickerActivity.this.finalsticker.setMaxTextSize(progress * dm.density);
                StickerActivity.this.finalsticker.resizeText();
                mExSticker.replace(StickerActivity.this.finalsticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Line-spacing multipliers and letter-spacing values shown as tabs.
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
        // Tabs are created only on the first call; later calls reuse them and only rebuild their
        // custom views.
        if (lineTab.getTabCount() == 0) {
            for (int i = 0; i < line_tablist.size(); i++) {
                lineTab.addTab(lineTab.newTab());
            }
            for (int i = 0; i < list_tablist.size(); i++) {
                listTab.addTab(listTab.newTab());
            }
        }
        // Each tab gets a custom number view and the same text, which the listeners parse.
        for (int i = 0; i < line_tablist.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.text_tab_number, null);
            TextView textView = inflate.findViewById(R.id.number);
            textView.setText(line_tablist.get(i));
            lineTab.getTabAt(i).setCustomView(inflate);
            lineTab.getTabAt(i).setText(line_tablist.get(i));
        }
        for (int i = 0; i < list_tablist.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.text_tab_number, null);
            TextView textView = inflate.findViewById(R.id.number);
            textView.setText(list_tablist.get(i));
            listTab.getTabAt(i).setCustomView(inflate);
            listTab.getTabAt(i).setText(list_tablist.get(i));
        }
        // setOnTabSelectedListener replaces any listener set by an earlier call, so only one is
        // active.
        lineTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // Example: the "1.5" tab gives a line spacing multiplier of 1.5 with no extra
                    // spacing.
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
        // Letter spacing is the parsed tab value, e.g. "0.2".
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
        // The font list and its adapter are built only once; REFRESH_TTFS rebuilds them when fonts
        // change.
        if (ttfs.size() == 0) {
            ttfs = (List<TextFontBO>) SPUtil.readObject(Contants.SP_LIST_TEXTTYPE);
            // Without a cached list there are only the default entry, with id "-1", and the
            // font-store entry.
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
            // Same handling as the adapter built in REFRESH_TTFS: default, font store, cached font
            // or download.
            ttfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    for (int i = 0; i < ttfs.size(); i++) {
                        ttfs.get(i).setSelect(false);
                    }

                    // The default entry removes the typeface through a NO_TYPEFACE event.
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
                        final String ttfFilePath = Contants.PATH_STICKER_TTF_FILE + File.separator + ttfs.get(position).getId();
                        // A cached TTF is applied directly and its path, url and id stored on the
                        // sticker.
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
                                            if (StickerActivity.this == null) {
                                                return;
                                            }
                                            // API 17 is where isDestroyed appeared; a late
                                            // download does nothing once the screen is closing.
                                            if (Build.VERSION.SDK_INT >= 17) {
                                                if (StickerActivity.this.isDestroyed() || StickerActivity.this.isFinishing()) {
                                                    return;
                                                }
                                            }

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

            // Two columns, as in REFRESH_TTFS.
            rvTypeface.setLayoutManager(new GridLayoutManager(this, 2));
            rvTypeface.setAdapter(ttfAdapter);
        }

        if (this.finalsticker != null) {
            // Sequence state from the sticker: checked with its start count shown, or unchecked
            // with the field cleared.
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

            // The placeholder text is shown as an empty field with a hint.
            if (!this.finalsticker.getText().equals("双击编辑")) {
                textEdit.setText(this.finalsticker.getText());
                textEdit.setSelection(this.finalsticker.getText().length());
            } else {
                textEdit.setText("");
                textEdit.setHint("请编辑内容");
            }

            // Pixel size back to dp for the slider: 60 px on a density-3 screen shows 20.
            mSbFont.setProgress((int) (this.finalsticker.maxTextSizePixels / (dm.density)));
            mSbFont.setValue("" + (int) (this.finalsticker.maxTextSizePixels / (dm.density)));
            // An italic value of 0 is upright; the italic button tests for −0.5.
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
            // Tabs are matched by the string form of the sticker's value, e.g. 1.2f gives "1.2".
            // Selecting a tab runs its listener, which applies the same value again.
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

            // The font list is marked by matching the sticker's typeface id; a sticker without an
            // id leaves every entry unmarked.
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

        // Each call adds another watcher. Every watcher acts on the finalsticker field, so all of
        // them update the current sticker.
        textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With sequence printing on, the start count is stored, and the text is marked as
                // a sequence only when it is all digits and at most 18 long.
                if (seqPrint.isChecked()) {
                    if (!TextUtils.isEmpty(seqEdit.getText().toString())) {
                        StickerActivity.this.finalsticker.setSeq_num(Integer.valueOf(seqEdit.getText().toString()));

                    }
                    // The pattern allows an empty string, so an empty field counts as digits here.
                    Pattern p = Pattern.compile("[0-9]*");
                    if (p.matcher(textEdit.getText().toString()).matches()) {
                        // 19 or more digits leave the previous text on the sticker, because the
                        // return skips the update below.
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

                // An emptied field restores the placeholder so the sticker never has empty text.
                if (!TextUtils.isEmpty(textEdit.getText().toString())) {
                    StickerActivity.this.finalsticker.setText(textEdit.getText().toString());
                } else {
                    StickerActivity.this.finalsticker.setText("双击编辑");
                }

                StickerActivity.this.finalsticker.resizeText();
                mExSticker.replace(StickerActivity.this.finalsticker);
            }
        });
        // The checkbox shows the count fields and limits the text to 18 characters; unchecking
        // restores the 99-character limit.
        seqPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    StickerActivity.this.finalsticker.setIs_seq(true);
                    seqEdit.setVisibility(View.VISIBLE);
                    seqNotice.setVisibility(View.VISIBLE);
                    textEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else {
                    StickerActivity.this.finalsticker.setIs_seq(false);
                    seqEdit.setVisibility(View.GONE);
                    seqNotice.setVisibility(View.GONE);
                    textEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(99)});
                }
            }
        });

        // The count is capped at 1000: typing 1500 becomes "1000" with the cursor after its four
        // digits.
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

        // Input page: shows the text field and its underline, opens the keyboard, and shows the
        // sequence row under the same conditions as initTextDialog.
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
                if (multiColumnPrintConfig == null && (excel_data_list == null || excel_data_list.size() <= 0)) {
                    seqLy.setVisibility(View.VISIBLE);
                } else {
                    seqLy.setVisibility(View.GONE);
                }
            }
        });

        // Font page. The panel switch is delayed 100 ms while the keyboard closes immediately
        // after posting it.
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
                KeyBoardUtils.closeKeybord(textEdit, StickerActivity.this);
            }
        });

        // Alignment page, switched the same way as the font page.
        ivDq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textDialogType = 2;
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

        // One step larger, up to the slider maximum of 100.
        ivFontAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSbFont.getProgress() < 100) {
                    mSbFont.setProgress(mSbFont.getProgress() + 1);
                    mSbFont.setValue("" + mSbFont.getProgress());
                    StickerActivity.this.finalsticker.setMaxTextSize(mSbFont.getProgress() * dm.density);
                    StickerActivity.this.finalsticker.resizeText();
                    mExSticker.replace(StickerActivity.this.finalsticker);
                }
            }
        });

        // One step smaller; the "> 4" test means 4 is the smallest size reachable with this
        // button.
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

        // Toggles bold on the sticker and the button image, then re-measures the text.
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
                // A value of −0.5 marks italic text; the toggle flips between that and upright.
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

        // Toggles underline the same way as bold.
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

        // The three alignment buttons store codes 0, 1 and 2 and highlight only the chosen button.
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

        // The tick closes the panel and clears the selection.
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputView();
                hideSelectView();
            }
        });
    }

    /**
     * Closes the text panel: the bottom bar slides back first, then the keyboard closes and the
     * panel hides.
     */
    private void hideInputView() {
        startAnim();
        KeyBoardUtils.closeKeybord(textEdit, this);
        texteditLy.setVisibility(View.GONE);
    }

    /**
     * Opens the text panel in place of the bottom bar and collapses the tools.
     */
    private void showInputView() {
        bottomLy.setVisibility(View.GONE);
        if (textDialogType == 0) {
            KeyBoardUtils.showInput(this, textEdit);
        }
        texteditLy.setVisibility(View.VISIBLE);
        //显示输入框的时候隐藏下面的panlue
        hideToolsView();
    }

    /**
     * Slides the bottom bar up from one full height below its position over 300 ms, only when it
     * was hidden.
     */
    private void startAnim() {

        if (bottomLy.getVisibility() == View.GONE) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(300);
            bottomLy.setVisibility(View.VISIBLE);
            bottomLy.startAnimation(translateAnimation);
        }
    }

    /**
     * Dialog for creating or editing a 2D code. The spinner order is QRcode, PDF417, DATA Matrix;
     * confirm replaces the edited sticker or adds a new one.
     */
    public void initQrcodeDialog(DrawableSticker finalDrawsticker){
        this.finalDrawsticker = finalDrawsticker;
        qrcodeDialogBuild = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_qrcode, null);
        TextView comfirm = view.findViewById(R.id.comfirm);
        Spinner spinner = view.findViewById(R.id.spinner);
        TextView cancel = view.findViewById(R.id.cancle);
        EditText tv = view.findViewById(R.id.edit_tv);
        // Editing: the code text and type from the sticker fill the dialog.
        if (finalDrawsticker != null) {
            tv.setText(finalDrawsticker.getCode());
            tv.setSelection(tv.getText().toString().length());
            switch (finalDrawsticker.getCode_type()) {
                case "QRcode":
                    spinner.setSelection(0);
                    break;
                case "PDF417":
                    spinner.setSelection(1);
                    break;
                case "DATA Matrix":
                    spinner.setSelection(2);
                    break;
            }
        }
        // PDF417 input keeps only letters and digits. The setText here triggers the watcher once
        // more, which then finds nothing to strip, so it does not loop.
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (spinner.getSelectedItem().toString().equals("PDF417")) {
                    String editable = tv.getText().toString();
                    String str = Pattern.compile("[^a-zA-Z0-9]")
                            .matcher(editable).replaceAll("").trim();
                    if (!editable.equals(str)) {
                        tv.setText(str);
                        tv.setSelection(str.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Confirm requires text, then draws the code as a 200 dp square bitmap in the chosen
        // format.
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tv.getText().toString())) {
                    Bitmap mBitmap = null;
                    if (spinner.getSelectedItem().toString().equals("DATA Matrix")){
                        mBitmap = CodeUtil.createQRcodeImage(tv.getText().toString(),
                                DisplayUtil.dip2px(StickerActivity.this,200)
                                ,DisplayUtil.dip2px(StickerActivity.this,200), BarcodeFormat.DATA_MATRIX);
                    }else if (spinner.getSelectedItem().toString().equals("PDF417")){
                        mBitmap = CodeUtil.createQRcodeImage(tv.getText().toString(),
                                DisplayUtil.dip2px(StickerActivity.this,200)
                                ,DisplayUtil.dip2px(StickerActivity.this,200),
                                BarcodeFormat.PDF_417);
                    }else if (spinner.getSelectedItem().toString().equals("QRcode")){
                        mBitmap = CodeUtil.createQRcodeImage(tv.getText().toString(),
                                DisplayUtil.dip2px(StickerActivity.this,200)
                                ,DisplayUtil.dip2px(StickerActivity.this,200), BarcodeFormat.QR_CODE);
                    }
                    // Old templates and old-net drafts create stickers in old-print mode.
                    boolean isOldPrint = false;
                    if (mPrintData.isOldTemplate()||mPrintData.isOldNet()){
                        isOldPrint = true;
                    }else {
                        isOldPrint = false;
                    }
                    DrawableSticker drawableSticker = null;
                    // PDF417 stickers get size 150 dp and the other formats 400 dp.
                    if (spinner.getSelectedItem().toString().equals("PDF417")) {
                        drawableSticker = new DrawableSticker(DisplayUtil.
                                dip2px(StickerActivity.this, 150), new BitmapDrawable(mBitmap),
                                Sticker.ELE_QRCODE, isOldPrint);
                    }else {
                        drawableSticker = new DrawableSticker(DisplayUtil.
                                dip2px(StickerActivity.this, 400), new BitmapDrawable(mBitmap),
                                Sticker.ELE_QRCODE, isOldPrint);
                    }
                    drawableSticker.setCode(tv.getText().toString());
                    drawableSticker.setCode_type(spinner.getSelectedItem().toString());
                    // finalDrawsticker is non-null only when the dialog was opened for an existing
                    // sticker.
                    if (StickerActivity.this.finalDrawsticker != null) {
                        mExSticker.replace(drawableSticker);
                  }else
                  mExSticker.addSticker(drawableSticker);
                  qrCodeDialog.dismiss();
              }else toast("输入框不能为空");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeDialog.dismiss();
            }
        });
        qrcodeDialogBuild.setView(view);
        qrcodeDialogBuild.setCancelable(true);
        qrCodeDialog = qrcodeDialogBuild.show();
    }

    /**
     * Dialog for creating or editing a linear barcode. It sets input rules by type, sequence
     * printing, text position, and builds the sticker on confirm.
     */
    public void initBarcodeDialog(DrawableSticker drawableSticker) {
        finalDrawsticker = drawableSticker;
        // One-element array so the listeners can change the text position: 0 below, 1 above, 3
        // none.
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
            // Sequence printing is hidden for Excel and multi-column labels, as in the text panel.
            if (excel_data_list != null && excel_data_list.size() > 0) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Editing: code text, sequence state and type come from the sticker.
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
            // Stored type names to spinner positions: EAN8 0, EAN13 1, UPC-A 2, ITF-14 3, CODE39
            // 4, CODE128 5.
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

            // Fixed-length types allow digits only with lengths 7, 12, 11 and 13; CODE39 and
            // CODE128 allow 18 characters when sequenced and 70 otherwise.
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

            // Stored positions "0", "1" and "3" select the below, above and none buttons; any
            // other value leaves the radio group unchanged.
            if (!TextUtils.isEmpty(finalDrawsticker.getCode_location())) {
                int location = -1;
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

        // Caps the sequence count at 1000, as in the text panel.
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
                if (Integer.valueOf(seq_edit.getText().toString()) > 1000) {
                    seq_edit.setText("1000");
                    seq_edit.setSelection(4);
                }
            }
        });

        // Any button other than below or above stores 3, the same code read back as "none".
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

        // Updates the counter, e.g. "12/18"; it is visible only for sequenced CODE39 or CODE128.
        edit_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                text_tip.setText(edit_tv.getText().toString().length() + "/18");
            }
        });
        // Turning sequencing on cuts the code to 18 characters and applies the 18 limit; turning
        // it off applies 70 for CODE39 and CODE128.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    seq_edit.setVisibility(View.VISIBLE);
                    String seqcode = edit_tv.getText().toString();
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
                // A checked sequence needs a count from 1 to 1000; empty or "0" is refused.
                if (checkBox.isChecked() && ("0".equals(seq_edit.getText().toString().trim()) || TextUtils.isEmpty(seq_edit.getText().toString()))) {
                    toast("序列打印只可输入1—1000数值");
                } else {
                    if (!TextUtils.isEmpty(edit_tv.getText().toString())) {
                        Bitmap bitmap = null;
                        // Default barcode size is 300 × 50 dp.
                        int qrWidth = DensityUtil.dip2px(getApplicationContext(), 300);
                        int qrHeight = DensityUtil.dip2px(getApplicationContext(), 50);

                        double scale = 1.0;
                        boolean isOlds = false;
                        boolean isOldNet = false;

                        // Old templates use 300 × 50 px without density.
                        if (mPrintData.isOldTemplate()) {
                            qrWidth = 300;
                            qrHeight = 50;
                            isOlds = true;
                        }
                        // Old-net drafts scale the pixel size: with scale 1.5 the barcode is 450 ×
                        // 75 px.
                        if (mPrintData.isOldNet()) {
                            qrWidth = (int) (300 * mPrintData.getScale());
                            qrHeight = (int) (50 * mPrintData.getScale());
                            isOldNet = true;
                            isOlds = false;
                            scale = mPrintData.getScale();
                        }
                        Timber.d("qrWidth:" + qrWidth + ",qrHeight:" + qrHeight);
                        // Fixed-length types must match exactly or a toast names the required
                        // length and the dialog stays open.
                        if (spinner.getSelectedItem().toString().equals("EAN8")) {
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
                            // Sequenced CODE39 and CODE128 codes must be all digits and at most 18
                            // long.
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

                        // The sticker itself is 150 dp, and is scaled for old-net drafts the same
                        // way as the bitmap.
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
                        // The count is stored only when the field is not empty.
                        if (checkBox.isChecked()) {
                            drawableSticker.setIs_seq(true);
                            if (!TextUtils.isEmpty(seq_edit.getText().toString())) {
                                drawableSticker.setSeq_num(Integer.valueOf(seq_edit.getText().toString()));
                            }
                        } else {
                            drawableSticker.setIs_seq(false);
                        }

                        drawableSticker.setCode(edit_tv.getText().toString());
                        drawableSticker.setCode_type(spinner.getSelectedItem().toString());
                        // The position code is stored as a string, e.g. "3".
                        drawableSticker.setCode_location(conent_position[0] + "");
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

        // Reapplies input rules whenever the type changes, including the selection made when the
        // dialog first shows; existing text is cleaned to fit the new type.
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
                    // Positions outside 0–5 get no input type, no hint and the CODE128 filter with
                    // 18 characters.
                    default:
                        edit_tv.setInputType(0x00000000);
                        edit_tv.setHint("");
                        edit_tv.setFilters(new InputFilter[]{
                                getInputFilter(FILTER_CODE128), new InputFilter.LengthFilter(18)});
                }
                // Cursor moves to the end of the cleaned text.
                edit_tv.setSelection(edit_tv.getText().length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens the cached barcode help article, or fetches it with isClick true so it opens after
        // loading.
        code_standard_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Switches a field to a fixed-length numeric code: numeric keyboard, a hint such as "12位数字",
     * digit and length filters, then removal of non-digits.
     */
    private void setCodeTvNumber(EditText codeTv, int tvNumber) {
        codeTv.setInputType(InputType.TYPE_CLASS_NUMBER);
        //Edittext设置输入限制
        InputFilter inpuFilter = getInputFilter(FILTER_NUMBER);
        codeTv.setHint(tvNumber + "位数字");
        InputFilter lengthfilter = new InputFilter.LengthFilter(tvNumber);
        // Filters also apply to setText, so when switching from ITF-14 with 13 digits to EAN13 the
        // stripped text is cut to 12.
        codeTv.setFilters(new InputFilter[]{inpuFilter, lengthfilter});
        setCodeTv(codeTv, FILTER_NUMBER_FEI);
    }

    /**
     * Switches a field to CODE39 or CODE128 text input with an 18-character limit when sequenced
     * and 70 otherwise.
     */
    private void setCodeTvText(EditText codeTv, String type, boolean isOneLine) {
        codeTv.setInputType(InputType.TYPE_CLASS_TEXT);
        //Edittext设置输入限制
        codeTv.setHint("");
        // The text is read before setCodeTv cleans it.
        String text = codeTv.getText().toString();
        setCodeTv(codeTv, type);
        if (isOneLine) {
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
            // Reference comparison works because callers pass the static pattern field itself.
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
     * Removes every match of the pattern and trims the result; an empty field is left alone.
     */
    private void setCodeTv(EditText codeTv, String type) {
        String codeText = codeTv.getText().toString();
        if (!TextUtils.isEmpty(codeText)) {
            Pattern p = Pattern.compile(type);
            Matcher m = p.matcher(codeText);
            codeTv.setText(m.replaceAll("").trim());
        }
    }

    /**
     * True only when the whole non-empty text matches the pattern.
     */
    private boolean getCodeTvStatus(String codeTv, String type) {
        if (!TextUtils.isEmpty(codeTv)) {
            Pattern p = Pattern.compile(type);
            Matcher m = p.matcher(codeTv);
            Timber.d("getCodeTvStatus:" + m.matches() + ",codeTv：" + codeTv);
            return m.matches();
        } else {
            return false;
        }
    }

    /*
     * 监听检测输入法
     */
    private InputFilter getInputFilter(final String filter) {
        // Checks only the inserted chunk. If any character fails, the whole insertion is dropped
        // with a toast naming the allowed characters; returning null keeps it.
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile(filter);
                // Example: typing "a" into an EAN field fails FILTER_NUMBER and nothing is
                // inserted; pasting "12a" is refused as a whole.
                Matcher matcher = pattern.matcher(source.toString());

                if (!matcher.matches()) {
                    if (filter.equals(FILTER_NUMBER)) {
                        ToastUtils.showToast("条码只能输入数字");
                    } else if (filter.equals(FILTER_CODE39)) {
                        ToastUtils.showToast("条码只能输入Code39标准字符");
                    } else if (filter.equals(FILTER_CODE128)) {
                        ToastUtils.showToast("条码只能输入Code128标准字符");
                    }
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * Dialog for the date sticker: choose a format and a date, then confirm builds a new time
     * sticker and replaces or adds it.
     */
    public void initTimeDialog(final TextSticker sticker) {
        finalsticker = sticker;
        timeDialogBuild = new AlertDialog.Builder(this);
        View rootview = LayoutInflater.from(this).inflate(R.layout.dialog_time, null, false);
        final TextView styleSpinner = (TextView) rootview.findViewById(R.id.time_style);
        now_time = (TextView) rootview.findViewById(R.id.now_time);
        TextView cancle = (TextView) rootview.findViewById(R.id.cancle);
        TextView comfirm = (TextView) rootview.findViewById(R.id.comfirm);

        // timearray labels and timeformats patterns are parallel arrays with the same index.
        final List<String> timeArr = Arrays.asList(getResources().getStringArray(R.array.timearray));
        final String[] formatsArray = resources.getStringArray(R.array.timeformats);
        // Editing a time sticker shows its text and finds the label for its stored format.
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
            // A new time sticker starts with the date-only format and the current date.
            dateFormatStr ="yyyy年MM月dd日";
            now_time.setText(TimeUtils.getFormatTime(dateFormatStr));
        }
        // The picker opens only when none is showing; for an edited sticker its columns are set
        // from the sticker's format first.
        now_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePickerView == null || !timePickerView.isShowing()) {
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
        // Confirm builds a fresh 20 dp time sticker from the shown text and chosen format.
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Editing replaces the sticker with this fresh one instead of changing the old
                // one.
                if (finalsticker != null ) {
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
        // Not cancelable, so the dialog closes only through its buttons.
        timeDialogBuild.setCancelable(false);
        //显示dialog
        timeDialog = timeDialogBuild.show();

    }

    /**
     * Drop-down list of time formats under the format label.
     */
    private void popTimeWindow(final TextView parent) {
        final String[] formatsArray = resources.getStringArray(R.array.timeformats);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_spinner_list, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.spinner_rv);
        final List<String> timeArr = Arrays.asList(getResources().getStringArray(R.array.timearray));
        // A 170 × 230 dp pop-up shown below the label.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .size(DisplayUtil.dip2px(this, 170), DisplayUtil.dip2px(this, 230))//显示大小
                .create();
        popWindow.getPopupWindow().setClippingEnabled(false);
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
                // A pick sets the format and its picker columns, updates the label, and shows the
                // current time in the new format.
                dateFormatStr = formatsArray[position];
                initTimeStyle(position);
                parent.setText(timeArr.get(position));
                now_time.setText(TimeUtils.getFormatTime(dateFormatStr));
                popWindow.dissmiss();
            }
        });

    }

    /**
     * Maps a format index to picker columns in year, month, day, hour, minute, second order;
     * indexes above 4 keep the previous columns.
     */
    private void initTimeStyle(int position) {
        switch (position) {
            case 0:
                chooseTimeStyle = new boolean[]{true, true, true, false, false, false};
                break;
            // Index 1 adds hour and minute to the date.
            case 1:
                chooseTimeStyle = new boolean[]{true, true, true, true, true, false};
                break;
            case 2:
                chooseTimeStyle = new boolean[]{true, true, false, false, false, false};
                break;
            case 3:
                chooseTimeStyle = new boolean[]{false, true, true, false, false, false};
                break;
            // Index 4 shows only hour and minute.
            case 4:
                chooseTimeStyle = new boolean[]{false, false, false, true, true, false};
                break;
        }

    }

    /**
     * Opens the date picker at the bottom of the screen with the columns in chooseTimeStyle; the
     * chosen date is formatted with dateFormatStr into the dialog's time text.
     */
    public void pip_dialog() {
        day_time = null;
        day_time = TimeUtils.getFormatTime(dateFormatStr);
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the picked date with the current pattern, which popTimeWindow may have
                // changed.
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
        // Window placed at the bottom with no horizontal margin.
        WindowManager.LayoutParams lp = timePickerView.getDialog().getWindow().getAttributes();
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        timePickerView.getDialog().getWindow().setAttributes(lp);
        // Content stretched to the full width at the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        timePickerView.getDialog().findViewById(R.id.content_container).setLayoutParams(params);
        timePickerView.getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);

        timePickerView.getDialog().show();
    }

	/**
	 * Dialog for shape and line settings. Lines edit thickness, length and dash gap; shapes edit
	 * stroke width, fill and, for rounded rectangles, the corner radius.
	 */
	public void initRagtanleDialog(Sticker sticker) {
		int type = sticker.type;
		// Callers pass only line and shape stickers, which are DrawableStickers.
		DrawableSticker drawableSticker = (DrawableSticker) sticker;
		ragtanleDialogBuild = new AlertDialog.Builder(this);
		View view_dialog = LayoutInflater.from(this).inflate(
				R.layout.dialog_ragtangle, null);
		TextView comfirm = (TextView) view_dialog.findViewById(R.id.comfirm);
		TextView cancle = (TextView) view_dialog.findViewById(R.id.cancle);
		TextView tv_title_width = (TextView) view_dialog.findViewById(R.id.tv_title_width);
		TextView tv_title_height = (TextView) view_dialog.findViewById(R.id.tv_title_height);
		LinearLayout space_ll = (LinearLayout) view_dialog.findViewById(R.id.space_ll);
		DeiUiStepView height_step = (DeiUiStepView) view_dialog.findViewById(R.id.height_step_view);
		DeiUiStepView stoke_step_view = (DeiUiStepView) view_dialog
				.findViewById(R.id.stoke_step_view);
		DeiUiStepView radius_step_view = (DeiUiStepView) view_dialog
				.findViewById(R.id.radius_step_view);
		LinearLayout height_ly = (LinearLayout) view_dialog.findViewById(R.id.height_ly);
		LinearLayout radiu_ly = (LinearLayout) view_dialog.findViewById(R.id.radiu_ly);
		RelativeLayout dashanline_rv = (RelativeLayout) view_dialog.findViewById(R.id.dashanline_rv);
		CheckBox seq_fill = (CheckBox) view_dialog.findViewById(R.id.seq_fill);
		CheckBox seq_space=(CheckBox) view_dialog.findViewById(R.id.seq_space);
		DeiUiStepView space_step_view=(DeiUiStepView) view_dialog.findViewById(R.id.space_step_view);
		// The gap stepper starts at 6 with a minimum of 2.
		space_step_view.setMin(2f);
		space_step_view.setStep(6f);
		if (drawableSticker.is_fill()) {
			seq_fill.setChecked(true);
		} else {
			seq_fill.setChecked(false);
		}
		// Two-digit limits for shapes, so values up to 99.
		stoke_step_view.setMaxLength(2);
		height_step.setMaxLength(2);
		radius_step_view.setMaxLength(2);
		// Rounded rectangles show the radius row with the sticker's radius and stroke width.
		if (type == Sticker.ELE_OVAL_RAGTANGLE) {
			stoke_step_view.setMaxLength(2);
			radius_step_view.setMaxLength(2);
			radiu_ly.setVisibility(View.VISIBLE);
			radius_step_view.setStep(drawableSticker.getRadius());
			stoke_step_view.setStep(drawableSticker.getPaintWidth());
		} else if (type == Sticker.ELE_LINE || type == Sticker.ELE_DASHED_LINE) {
            // Vertical lines swap the titles so thickness and height keep their meaning after
            // rotation.
            if (drawableSticker.isVertical()) {
				tv_title_width.setText("线条粗细：");
				tv_title_height.setText("线条高度：");
            }
			// Lines allow four digits with a maximum of 1500 for both thickness and length.
			stoke_step_view.setMaxLength(4);
			height_step.setMaxLength(4);
			stoke_step_view.setMax(1500f);
			height_step.setMax(1500f);
			height_ly.setVisibility(View.VISIBLE);
			seq_fill.setVisibility(View.GONE);
			dashanline_rv.setVisibility(View.VISIBLE);
			// Length starts at the canvas line width, capped at 1500; an entry above that is reset
			// to 1500 with a toast.
			if (mExSticker.getLineStickerWidth() < 1500) {
				height_step.setStep(mExSticker.getLineStickerWidth());
			}else {
				height_step.setStep(1500f);
			}
			height_step.setInputIllegalListener(new DeiUiStepView.InputStepIllegalListener() {
				@Override
				public void onStepIllegal(float step) {
					toast("长度最大为1500");
					height_step.setStep(1500f);
				}
			});
			stoke_step_view.setInputIllegalListener(new DeiUiStepView.InputStepIllegalListener() {
				@Override
				public void onStepIllegal(float step) {
					toast("粗细最大为1500");
					stoke_step_view.setStep(1500f);
				}
			});
			// Thickness starts at the canvas line height, capped the same way.
			if (mExSticker.getLineStickerHeight() < 1500) {
				stoke_step_view.setStep(mExSticker.getLineStickerHeight());
			}else {
				stoke_step_view.setStep(1500f);
			}
			// Dashed lines keep their gap in the radius field, shown in the gap stepper.
			if (type==Sticker.ELE_DASHED_LINE){
				seq_space.setChecked(true);
				space_ll.setVisibility(View.VISIBLE);
				space_step_view.setMaxLength(2);
				space_step_view.setStep(drawableSticker.getRadius());
			}else {
				space_ll.setVisibility(View.GONE);
			}
		} else {
			stoke_step_view.setStep(drawableSticker.getPaintWidth());
		}
		// The gap checkbox shows or hides the gap stepper.
		seq_space.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					space_ll.setVisibility(View.VISIBLE);
					space_step_view.setMaxLength(2);
				}else {
					space_ll.setVisibility(View.GONE);
				}
			}
		});
		// Confirm requires a thickness, then applies line or shape settings and closes.
		comfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(stoke_step_view.stepEt.getText())) {
					toast("请输入线条粗细");
					return;
				}
				if (type == Sticker.ELE_LINE||type == Sticker.ELE_DASHED_LINE) {
					// Gap checked: the line becomes dashed, thickness and length are applied, then
					// the gap is stored in the radius field with a floor of 2.
					if (seq_space.isChecked()){
						if (TextUtils.isEmpty(space_step_view.stepEt.getText())) {
							toast("请输入线条间隔");
							return;
						}
						int space=space_step_view.getStep();
						drawableSticker.setTyep(Sticker.ELE_DASHED_LINE);
						mExSticker.replace(drawableSticker);
						// Y scaling sets thickness and X scaling sets length on the current line
						// sticker.
						mExSticker.zoomLineStickerY(stoke_step_view.getStep());
						mExSticker.zoomLineStickerX(height_step.getStep());
						Timber.d("space："+space);
                        if (space<=0){
                            space = 2;
                        }
						drawableSticker.setRadius(space);
						mExSticker.replace(drawableSticker);
					}else {
						// Gap unchecked: a solid filled line with radius 0.
						drawableSticker.setTyep(Sticker.ELE_LINE);
						drawableSticker.setFill(true);
						drawableSticker.setRadius(0);
						mExSticker.zoomLineStickerY(stoke_step_view.getStep());
						mExSticker.zoomLineStickerX(height_step.getStep());
						mExSticker.replace(drawableSticker);
					}
				}else {
					// Shapes: fill flag and stroke width, plus a required radius for rounded
					// rectangles.
					int stoke=stoke_step_view.getStep();
					if (seq_fill.isChecked()) {
						drawableSticker.setFill(true);
					} else {
						drawableSticker.setFill(false);
					}
					drawableSticker.setPaintWidth(stoke);
					if (type == Sticker.ELE_OVAL_RAGTANGLE) {
						if (TextUtils.isEmpty(radius_step_view.stepEt.getText())) {
							toast("请输入圆角半径");
							return;
						}
						int radius = radius_step_view.getStep();
						drawableSticker.setRadius(radius);
					}
					mExSticker.replace(drawableSticker);
				}
				ragtanleDialog.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ragtanleDialog.dismiss();
			}
		});

		ragtanleDialogBuild.setView(view_dialog);
		ragtanleDialogBuild.setCancelable(true);
		ragtanleDialog = ragtanleDialogBuild.show();
	}
	// region 生成不同样式图形
	@SuppressLint("CheckResult")
	private void showImgPop() {
		// Pop-up with the image, shape, logo and line options; each option adds its sticker and
		// closes the pop-up.
		View dialog_view = getLayoutInflater().inflate(R.layout.dialog_img,
				null);

		imgPop = CommonFunction.getInstance().InitPopupWindow(this,
				dialog_view, parentLy, 0, 0, 1, 0.5f, true);
		LinearLayout ragtangle_ly = (LinearLayout) dialog_view
				.findViewById(R.id.add_ragtangle);
		LinearLayout ovel_ragtangle_ly = (LinearLayout) dialog_view
				.findViewById(R.id.add_oval_ragtangle);
		LinearLayout circle_ly = (LinearLayout) dialog_view
				.findViewById(R.id.add_circle);
		LinearLayout ovel_ly = (LinearLayout) dialog_view
				.findViewById(R.id.add_oval);
		LinearLayout img_ly = (LinearLayout) dialog_view
				.findViewById(R.id.add_img);
		LinearLayout line_h_ly = (LinearLayout) dialog_view
				.findViewById(R.id.add_line_h);
		LinearLayout line_v_ly = (LinearLayout) dialog_view
				.findViewById(R.id.add_line_v);
		LinearLayout line_2_ly = (LinearLayout) dialog_view
				.findViewById(R.id.add_line2);
		LinearLayout add_logo = (LinearLayout) dialog_view
				.findViewById(R.id.add_logo);
		TextView cancle = (TextView) dialog_view.findViewById(R.id.cancle);

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgPop.dismiss();
			}
		});

		// Image sticker: image limit first, then permissions as in the background button, with
		// input_img true.
		img_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isImageSizeOverlap()) return;
				imgPop.dismiss();
				// TIRAMISU is API 33, the same split as the background button.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					int cameraPermission = ContextCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.CAMERA);
					int READ_IMAGES = ContextCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.READ_MEDIA_IMAGES);
					if (cameraPermission != PackageManager.PERMISSION_GRANTED || READ_IMAGES != PackageManager.PERMISSION_GRANTED) {
						showPowerDialog("相册功能需要使用到您手机的读写文件权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES});
					} else {
						RxPermissions rxPermissions = new RxPermissions(StickerActivity.this);
						rxPermissions
								.request(Manifest.permission.CAMERA,
										Manifest.permission.READ_MEDIA_IMAGES)
								.subscribe(new Consumer<Boolean>() {
									@Override
									public void accept(Boolean granted) throws Exception {
										if (granted) {
											// This flag is set before the picker starts, so it is
											// already true when the REQUEST_CODE_PICK_IMAGE result
											// returns.
											input_img = true;
											Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
											intentFromGallery.setType("vnd.android.cursor.dir/image");
											startActivityForResult(intentFromGallery, REQUEST_CODE_PICK_IMAGE);
										}
									}
								});
					}

				} else {
					int cameraPermission = ContextCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.CAMERA);
					int READ_IMAGES = ContextCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					int READ_IMAGES1 = ContextCompat.checkSelfPermission(StickerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
					if (cameraPermission != PackageManager.PERMISSION_GRANTED || READ_IMAGES != PackageManager.PERMISSION_GRANTED || READ_IMAGES1 != PackageManager.PERMISSION_GRANTED) {
						showPowerDialog("相册功能需要使用到您手机的读写文件权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
					} else {
						RxPermissions rxPermissions = new RxPermissions(StickerActivity.this);
						rxPermissions
								.request(Manifest.permission.CAMERA,
										Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
								.subscribe(new Consumer<Boolean>() {
									@Override
									public void accept(Boolean granted) throws Exception {
										if (granted) {
											input_img = true;
											Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
											intentFromGallery.setType("vnd.android.cursor.dir/image");
											startActivityForResult(intentFromGallery, REQUEST_CODE_PICK_IMAGE);
										}
									}
								});
					}
				}

			}
		});
		//矩形
		ragtangle_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 40 × 40 rectangle outline drawn by PolygonDrawUtil.
				Drawable drawable = PolygonDrawUtil.drawRagtangle(40, 40, false);
				addShape(drawable, Sticker.ELE_RAGTANGLE);

			}
		});
		//圆角矩形
		ovel_ragtangle_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rounded rectangle with corner value 2.
				Drawable drawable = PolygonDrawUtil.drawRagtangle(40, 40, 2, false);
				addShape(drawable, Sticker.ELE_OVAL_RAGTANGLE);

			}
		});
		//圆形
		circle_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Circle of size 40.
				Drawable drawable = PolygonDrawUtil.drawCircle(40, false);
				addShape(drawable, Sticker.ELE_CIRCLE);

			}
		});
		//椭圆
		ovel_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Oval of 60 × 30.
				Drawable drawable = PolygonDrawUtil.drawOval(60, 30, false);
				addShape(drawable, Sticker.ELE_OVAL);
			}
		});
		//Logo
		add_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logos come from LogoListActivity and return through the INPUT_LOGO result code.
				if (isImageSizeOverlap()) return;
				Intent intent_logo = new Intent(StickerActivity.this, LogoListActivity.class);
				startActivityForResult(intent_logo, 0);
				imgPop.dismiss();
			}
		});
		//横线
		line_h_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lines are added in scaled mode for old templates and old-net drafts.
				boolean isScale=(mPrintData.isOldTemplate()||mPrintData.isOldNet());
				// Horizontal line drawn as a filled 180 × 1 rectangle with size 4.
				mExSticker.addSticker(new DrawableSticker(4, PolygonDrawUtil.drawRagtangle(180, 1, 0, true), Sticker.ELE_LINE,isScale));
				imgPop.dismiss();
			}
		});
		//竖线
		line_v_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isScale=(mPrintData.isOldTemplate()||mPrintData.isOldNet());
				// Vertical line: same drawing with the vertical flag, then the canvas turns the
				// new sticker by 90 degrees.
				mExSticker.addSticker(new DrawableSticker(4, PolygonDrawUtil.drawRagtangle(180, 1, 0, true), Sticker.ELE_LINE,isScale,true));
				mExSticker.setRotatAngle90();
				imgPop.dismiss();
			}
		});
	}
	//添加形状
	private void addShape(Drawable drawable,int type){
		// Stroke width 10 px, scaled for old-net drafts: with scale 1.5 it becomes 15.
		int width = 10;
		boolean isScale=(mPrintData.isOldNet());
		if (isScale){
			width= (int) (10*mPrintData.getScale());
		}
		// Shapes start at size height, 300 dp.
		DrawableSticker newDrawable=new DrawableSticker(height, drawable, type,width);
		// Circles get radius 40 and rounded rectangles 20.
		if (type == Sticker.ELE_CIRCLE) {
			newDrawable.setRadius(40);
		} else if (type == Sticker.ELE_OVAL_RAGTANGLE) {
			newDrawable.setRadius(20);
		}
		mExSticker.addSticker(newDrawable);
		imgPop.dismiss();
	}
	// endregion
	private void showCodePop() {
		// Pop-up choosing between barcode and 2D code; both dialogs open with null to create a new
		// sticker.
		View dialog_view = getLayoutInflater().inflate(R.layout.dialog_code,
				null);

		imgPop = CommonFunction.getInstance().InitPopupWindow(this,
				dialog_view, parentLy, 0, 0, 1, 0.5f, true);
		RelativeLayout barcode_ly = (RelativeLayout) dialog_view
				.findViewById(R.id.barcode_ly);
		RelativeLayout qrcode_ly = (RelativeLayout) dialog_view
				.findViewById(R.id.qrcode_ly);
		TextView cancle = (TextView) dialog_view.findViewById(R.id.cancle);

		barcode_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgPop.dismiss();
				initBarcodeDialog(null);
			}
		});
		qrcode_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgPop.dismiss();
				initQrcodeDialog(null);
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgPop.dismiss();
			}
		});
	}

	/**
	 * Sizes the label area. On the first call the canvas has not been laid out, so the sizes are
	 * read in a one-time global layout listener.
	 */
	public void setLabelSize() {
		if (screen_width == 0) {
			mExSticker.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
						public void onGlobalLayout() {
							mExSticker.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
							DisplayMetrics dm = getResources()
									.getDisplayMetrics();
							// Example: 1080 px wide, density 3 and no padding gives 1080 − 78 =
							// 1002 px.
							screen_width = dm.widthPixels - width_space - mExSticker.getPaddingLeft()
									- mExSticker.getPaddingRight();
							// Canvas height is the screen height minus 300 dp for the bars.
							screen_height = dm.heightPixels - DensityUtil.dip2px(StickerActivity.this,300f);
							// canvasLy size is recorded here once layout is known.
							maxHeight = canvasLy.getHeight();
							maxWidth = canvasLy.getWidth();
							notifyLabelView();

						}
					});
		} else {
			// Later calls reuse the stored sizes.
			notifyLabelView();
		}

	}

	//根据标签的大小显示控件大小
	public void notifyLabelView() {
		// Fits the label's aspect ratio into screen_width. A 50 × 30 mm label on 1002 px is 1002 ×
		// 601; a 30 × 50 mm label is 601 × 1002; a square one is 1002 × 1002.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lableBack
				.getLayoutParams();
		Timber.d("sticker_width="+sticker_width+"sticker_height="+sticker_height+"canvasWidth:"+ maxWidth + "canvasHeight:"+ maxHeight);
		if (sticker_width > sticker_height) {
			layoutParams.height = (int) (screen_width / sticker_width * sticker_height);
			layoutParams.width = (int) screen_width;
		} else if (sticker_width == sticker_height) {
			layoutParams.height = (int) screen_width;
			layoutParams.width = (int) screen_width;
		} else {
			layoutParams.height = (int) screen_width;
			Log.e("bili",screen_width/sticker_height+"");
			layoutParams.width = (int) (screen_width / sticker_height * sticker_width);
		}
		lableBack.setLayoutParams(layoutParams);
		// The canvas height and handle icons are set after the label area size is known.
		mExSticker.setViewHeight((int) screen_height);
		setRadius();
		// Scanned product stickers are added after 500 ms, once the canvas has its size.
		if (scanResultBO != null) {
			//初始化标签
			Handler handler=new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setScanGoodsData();
					hideSelectView();
				}
			},500);

		}
		// Excel import runs after 300 ms, followed by deselect.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getExcelData();
				hideSelectView();
			}
		},300);
	}

    /**
     * Registers the five handle icons drawn on a selected sticker, each paired with the IconEvent
     * that handles touches on it.
     */
    public void setRadius() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(StickerActivity.this,
                R.drawable.icon_sticker_delete),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(StickerActivity.this,
                R.drawable.icon_sticker_zoom),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon rotateIcon = new BitmapStickerIcon(ContextCompat.getDrawable(StickerActivity.this,
                R.drawable.icon_sticker_rotate),
                1);
        rotateIcon.setIconEvent(new RotateIconEvent());

        BitmapStickerIcon horizontallIcon = new BitmapStickerIcon(ContextCompat.getDrawable(StickerActivity.this,
                R.drawable.icon_sticker_rihgt),
                5);
        horizontallIcon.setIconEvent(new HorizontalIconEvent());

        BitmapStickerIcon verticalIcon = new BitmapStickerIcon(ContextCompat.getDrawable(StickerActivity.this,
                R.drawable.icon_sticker_bottom),
                4);
        verticalIcon.setIconEvent(new VerticallIconEvent());
        mExSticker.setIcons(Arrays.asList(deleteIcon, zoomIcon, rotateIcon, horizontallIcon, verticalIcon));
    }

    /**
     * Bubble taps on an unlocked sticker open its editor when ClickUtils.isFastClick() returns
     * true; a locked sticker is only deselected.
     */
    @Override
    public void onBubbleClick(Sticker bubbleView) {
        if (bubbleView == null) {
            return;
        }
        // Locked stickers cannot be edited.
        if (bubbleView.is_lock()) {
            mExSticker.setSelect(false);
        } else {
            if (ClickUtils.isFastClick()) {
                if (bubbleView.type == Sticker.ELE_TIME) {
                    initTimeDialog((TextSticker) bubbleView);
                } else if (bubbleView.type == Sticker.ELE_BARCODE) {
                    initBarcodeDialog((DrawableSticker) bubbleView);
                } else if (bubbleView.type == Sticker.ELE_QRCODE) {
                    initQrcodeDialog((DrawableSticker) bubbleView);
                } else if (bubbleView.type == Sticker.ELE_TEXT) {
                    showInputView();
                    initTextDialog((TextSticker) bubbleView);
                } else if (bubbleView.isLineOrShape()) {
                    initRagtanleDialog(bubbleView);
                }
            }
        }
    }

    /**
     * Selection feedback: locked stickers are deselected with a throttled toast; other stickers
     * close the text panel and show the tools.
     */
    @Override
    public void onStickerClick(Sticker sticker) {
        Timber.d("is_lock：" + is_lock);
        if (sticker == null) {
            return;
        }
        // Locked: tools hidden and collapsed, selection cleared.
        if (sticker.is_lock()) {
            mExSticker.setSelect(false);
            setToolsVisible(View.INVISIBLE);
            toolShow = false;
            hideSelectView();
            // The toast is throttled by ClickUtils.isFastClickToast.
            if (ClickUtils.isFastClickToast()) {
                ToastUtil.showShort(this, "内容已经锁定");
            }

        } else {
            hideInputView();
            ivTool.setVisibility(View.VISIBLE);
            // Tool buttons reappear only when they were expanded.
            if (toolShow) {
                setToolsVisible(View.VISIBLE);
            }
            // Updates rotate and layer icons for this sticker.
            ivRotateStatus(sticker);
        }
    }

    /**
     * Shapes and lines get a disabled rotate button; move icons highlight only when that direction
     * is possible.
     */
    private void ivRotateStatus(Sticker sticker) {
        if (sticker.type == Sticker.ELE_RAGTANGLE || sticker.type == Sticker.ELE_OVAL_RAGTANGLE
                || sticker.type == Sticker.ELE_OVAL || sticker.type == Sticker.ELE_CIRCLE
                || sticker.type == Sticker.ELE_LINE || sticker.type == Sticker.ELE_DASHED_LINE) {
            ivRotate.setEnabled(false);
            ivRotate.setImageResource(R.drawable.ic_unrotate);
        } else {
            ivRotate.setEnabled(true);
            ivRotate.setImageResource(R.drawable.ic_rotate_text);
        }
        if (mExSticker.canMoveUp()) {
            ivMoveUp.setImageResource(R.drawable.ic_moveupward_high);
        } else {
            ivMoveUp.setImageResource(R.drawable.ic_moveupward);
        }

        if (mExSticker.canMoveDown()) {
            ivMoveDown.setImageResource(R.drawable.ic_movedown_high);
        } else {
            ivMoveDown.setImageResource(R.drawable.ic_movedown);
        }
    }

    /**
     * After a delete the tools and text panel are hidden because nothing is selected.
     */
    @Override
    public void onStickerDelete() {
        Timber.d("onStickerDelete");
        ivTool.setVisibility(View.INVISIBLE);
        setToolsVisible(View.INVISIBLE);
        hideInputView();

    }

    @Override
    public void onTouch() {
        hideInputView();
    }

    /**
     * During a drag the tools are hidden; a locked sticker is deselected instead.
     */
    @Override
    public void onStickerDrag(Sticker bubbleView) {
        Timber.d("onStickerDrag");
        if (bubbleView.is_lock()) {
            setToolsVisible(View.INVISIBLE);
            toolShow = false;
            mExSticker.setSelect(false);
            hideSelectView();
        } else {
            ivTool.setVisibility(View.INVISIBLE);
            setToolsVisible(View.INVISIBLE);
            ivRotateStatus(bubbleView);
        }

    }

    /**
     * After a drag the tool toggle returns and the tools show again if expanded.
     */
    @Override
    public void onStickerDragFinished() {
        ivTool.setVisibility(View.VISIBLE);
        if (toolShow) {
            setToolsVisible(View.VISIBLE);
        }
    }

    @Override
    public void onCancelClick() {
        Timber.d("onCancelClick");
        ivTool.setVisibility(View.INVISIBLE);
        setToolsVisible(View.INVISIBLE);
        hideInputView();
    }

    /**
     * Shows or hides the four tool and four arrow buttons together; the toggle button is handled
     * separately.
     */
    private void setToolsVisible(int visibility) {
        ivMoveDown.setVisibility(visibility);
        ivMoveUp.setVisibility(visibility);
        ivCopy.setVisibility(visibility);
        ivRotate.setVisibility(visibility);
        ivLeft.setVisibility(visibility);
        ivRight.setVisibility(visibility);
        ivDown.setVisibility(visibility);
        ivUpward.setVisibility(visibility);
    }

    /**
     * Results are matched in two ways. The gallery pick is matched on REQUEST_CODE_PICK_IMAGE.
     * Every other branch is matched on resultCode alone, so those branches ignore which request
     * started them. All branches need a non-null intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Timber.d("resultCode:" + resultCode + ",requestCode:" + requestCode);
        // isOld and qrHeight are shared by the scan branch; qrHeight stays 50 px for old
        // templates.
        boolean isOld = false;
        int qrHeight = 50;
        // Gallery pick: the image is compressed, scaled down, saved as a copy, and becomes either
        // an image sticker or the background.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && intent != null) {

            if (intent.getData() != null) {
                Uri url = intent.getData();
                if (url != null) {
                    // FileHelper turns the content Uri into a file path for Luban.
                    String img_path = FileHelper.getFileAbsolutePath(this, url);
                    // Luban skips compressing files of 50 KB or less.
                    Luban.with(this).load(img_path)
                            .ignoreBy(50)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    Timber.d("压缩图片" + file.getPath() + "大小" + file.length() / 1024 + "kb");
                                    boolean isOld = false;
                                    double sample = 0.0;
                                    // Height of the compressed image in pixels.
                                    int compHeight = MyBitmapFactory.calBitmapHeight(file.getPath());
                                    // scale the image down to about 250 px high, never up
                                    sample = 250.0 / compHeight;
                                    // Example: 1000 px gives 0.25; 200 px gives 1.25, which is
                                    // capped at 1.
                                    if (sample > 1) {
                                        sample = 1.00;
                                    }

                                    Bitmap bm = MyBitmapFactory.decodeFile(file.getPath(), sample);
                                    if (mPrintData.isOldTemplate() || mPrintData.isOldNet()) {
                                        isOld = true;
                                    }
                                    // The scaled bitmap is written to the image choose file, and
                                    // the sticker keeps that path.
                                    File saveFile = FileUtil.getImageChooseFile();
                                    StickerUtils.saveImageToGallery(saveFile, bm);
                                    // input_img was set when the picker started; true adds an
                                    // image sticker of size 500.
                                    if (input_img) {
                                        DrawableSticker logoBitmap = new DrawableSticker(500, new BitmapDrawable(bm), Sticker.ELE_IMG, isOld);
                                        logoBitmap.setPath(saveFile.getPath());
                                        mExSticker.addDraftSticker(logoBitmap);
                                    } else {
                                        mExSticker.setBackURL(img_path, lableBack);
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    toast("图片出错，请重新选择");
                                }
                            }).launch();

                }
            }

        } else if (resultCode == SET_TEXT_SIZE && intent != null) {
            // Font size in sp from the result, default 20, stored in pixels on finalsticker.
            if (contentTv != null) {
                contentTv.setTextSize(intent.getFloatExtra("size", 20f));
            }
            float size = intent.getFloatExtra("size", 20f) * dm.density;
            finalsticker.setMaxTextSize(size);
        } else if (resultCode == SET_TEXT_SPACING && intent != null) {
            if (contentTv != null) {
                contentTv.setLetterSpacing(intent.getFloatExtra("letter_spacing", 0f));
                contentTv.setLineSpacing(0, intent.getFloatExtra("line_spacing", 0f));
            }
            // Line and letter spacing from the result, default 0.
            finalsticker.setLineSpacing(0, intent.getFloatExtra("line_spacing", 0f));
            finalsticker.setLetterSpacing(intent.getFloatExtra("letter_spacing", 0f));

        } else if (resultCode == CaptureActivity.RESULT_SCAN && intent != null) {
            Bitmap b = null;
            // Scanner text and format name.
            String result = intent.getStringExtra("scan_result");
            String type = intent.getStringExtra("code_type");
            Log.e("result", result);
            Log.e("type", type);
            // 200 dp wide and 50 dp high barcodes, or 200 px wide and 50 px high for old
            // templates.
            int qrWidth = DensityUtil.dip2px(getApplicationContext(), 200.0f);
            int barHeight = DensityUtil.dip2px(getApplicationContext(), 50.0f);

            // code_type_tag stays 0 for unsupported formats, which skips adding a sticker.
            String code_type = null;
            int code_type_tag = 0;
            // old templates use fixed pixel sizes instead of density-scaled ones
            if (mPrintData.isOldTemplate() || mPrintData.isOldNet()) {
                qrWidth = 200;
                isOld = true;
            } else {
                qrHeight = barHeight;
            }
            Timber.d("qrWidth:" + qrWidth + ",qrHeight:" + qrHeight);
            switch (type) {
                case "EAN_13":
                    try {
                        // The scanned value includes the check digit; the last character is
                        // dropped before encoding and storing, e.g. "6901234567892" becomes
                        // "690123456789".
                        b = CodeUtil.createBarcode(CodeUtil.getEAN13(result.substring(0, result.length() - 1)), qrWidth, qrHeight, 0, BarcodeFormat.EAN_13, isOld, 1.0, false);
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    result = result.substring(0, result.length() - 1);
                    code_type = "EAN13";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                case "UPC_A":
                    try {
                        b = CodeUtil.createBarcode(CodeUtil.getEAN13(result.substring(0, result.length() - 1)), qrWidth, qrHeight, 0, BarcodeFormat.UPC_A, isOld, 1.0, false);
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    result = result.substring(0, result.length() - 1);
                    code_type = "UPC-A";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                // UPC_E falls through and is rendered as PDF417.
                case "UPC_E":
                case "PDF_417":
                    b = CodeUtil.createQRcodeImage(result, DisplayUtil.dip2px(this, 200.0f), DisplayUtil.dip2px(this, 200.0f), BarcodeFormat.PDF_417);
                    code_type = "PDF417";
                    code_type_tag = Sticker.ELE_QRCODE;
                    break;
                case "EAN_8":
                    try {
                        b = CodeUtil.createBarcode(CodeUtil.getEAN13(result.substring(0, result.length() - 1)), qrWidth, qrHeight, 0, BarcodeFormat.EAN_8, isOld, 1.0, false);
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    result = result.substring(0, result.length() - 1);
                    code_type = "EAN8";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                case "ITF":
                    try {
                        b = CodeUtil.createBarcode(CodeUtil.getEAN13(result.substring(0, result.length() - 1)), qrWidth, qrHeight, 0, BarcodeFormat.ITF, isOld, 1.0, false);
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    result = result.substring(0, result.length() - 1);
                    code_type = "ITF-14";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                case "QR_CODE":
                    try {
                        b = CodeUtil.createQRcodeImage(result, DisplayUtil.dip2px(this, 200.0f), DisplayUtil.dip2px(this, 200.0f), BarcodeFormat.QR_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("二维码生成失败");
                        return;
                    }
                    code_type = "QRcode";
                    code_type_tag = Sticker.ELE_QRCODE;
                    break;
                case "DATA_MATRIX":
                    Log.e("result", result);

                    b = CodeUtil.createQRcodeImage(result, DisplayUtil.dip2px(this, 200.0f), DisplayUtil.dip2px(this, 200.0f), BarcodeFormat.DATA_MATRIX);
                    code_type = "DATA Matrix";
                    code_type_tag = Sticker.ELE_QRCODE;
                    break;
                case "CODE_39":
                    // CODE39 values are used as scanned.
                    b = CodeUtil.createBarcode(result, qrWidth, qrHeight, 0, BarcodeFormat.CODE_39, isOld, 1.0, false);
                    code_type = "CODE39";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                case "CODE_128":
                    try {
                        b = CodeUtil.createBarcode(result, qrWidth, qrHeight, 0, BarcodeFormat.CODE_128, isOld, 1.0, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("条码生成失败");
                        return;
                    }
                    code_type = "CODE128";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                // Unsupported formats show a toast and add nothing.
                default:
                    toast("目前不支持解析该编码");
                    break;
            }
            // Old templates and old-net drafts create old-mode stickers.
            if (mPrintData.isOldTemplate() || mPrintData.isOldNet()) {
                isOld = true;
            }
            if (code_type_tag != 0) {
                // Scanned code stickers are 200 dp.
                DrawableSticker logoBitmap = new DrawableSticker(DisplayUtil.dip2px(this, 200.0f), new BitmapDrawable(b), code_type_tag, isOld);
                logoBitmap.setCode(result);
                logoBitmap.setCode_type(code_type);
                mExSticker.addSticker(logoBitmap);
            }
        } else if (resultCode == INPUT_LOGO && intent != null) {
            // The logo id is a file name inside PATH_STICKER_LOGO.
            String url = intent.getStringExtra("logo_id");
            Bitmap bitmap = BitmapFactory.decodeFile(Contants.PATH_STICKER_LOGO + "/" + url);
            Log.e("result", Contants.PATH_STICKER_LOGO + "/" + url);
            if (mPrintData.isOldTemplate() || mPrintData.isOldNet()) {
                isOld = true;
            }

            // Logos start at size height, 300 dp.
            mExSticker.addSticker(new DrawableSticker(height, new BitmapDrawable(bitmap), Sticker.ELE_LOGO, isOld));
        } else if (resultCode == SET_TEXT_FONT && intent != null) {
            // Chosen font: a font with an id is loaded from its cached file; one without an id
            // clears the font.
            TextFontBO bo = (TextFontBO) intent.getSerializableExtra("textfont");
            Timber.d("SET_TEXT_FONT:" + bo.getId());
            if (bo.getId() != null) {
                Typeface textTypeface = Typeface.createFromFile(Contants.PATH_STICKER_TTF_FILE + "/" + bo.getId());
                finalsticker.setTextTypefacePath(Contants.PATH_STICKER_TTF_FILE + "/" + bo.getId());
                finalsticker.setTextTypefaceUrl(bo.getFont_url());
                finalsticker.setTextTypefaceId(bo.getId() + "");
                finalsticker.setTypeface(textTypeface);
                if (contentTv != null) {
                    contentTv.setTypeface(textTypeface);
                }
            } else {
                finalsticker.setTextTypefacePath("");
                finalsticker.setTextTypefaceId("");
                finalsticker.setTypeface(null);
                if (contentTv != null) {
                    contentTv.setTypeface(null);
                }
            }
        }
    }

    /**
     * 上传草稿
     */

    @SuppressLint("StaticFieldLeak")
    public void postDraft() {
        // Builds a draft for posting in the background and renders the canvas; LABEL_DRAFT_POST
        // then opens PushActivity.
        new AsyncTask<String, String, Long>() {

            @Override
            protected void onPreExecute() {
                // Deselects and redraws so no handles show in the render.
                mExSticker.setSelect(false);
                mExSticker.refresh();
                showLoading("上传中");
            }

            @Override
            protected Long doInBackground(String... voids) {

                // Draft built from the current canvas, in layer order.
                post_draft = new LabelDraft(sticker_width, sticker_height, sticker_name);
                for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                    Sticker sticker = mExSticker.getStickers().get(i);
                    if (sticker instanceof DrawableSticker) {
                        DrawableDraftSticker drawableDraftSticker = new DrawableDraftSticker(post_draft, sticker);
                        // Ids are current time plus the index, so stickers in one pass get
                        // different ids.
                        drawableDraftSticker.setSticker_id("" + (System.currentTimeMillis() + i));
                        post_draft.getDraftStickers().add(drawableDraftSticker);
                    } else if (sticker instanceof TextSticker) {
                        TextDraftSticker textDraftSticker = new TextDraftSticker(post_draft, sticker);
                        post_draft.getDraftStickers().add(textDraftSticker);
                    }
                }
                post_draft.setBackgroud_id("" + System.currentTimeMillis());
                post_draft.setBackURL(mExSticker.getBackRUL());
                // Scale in mm per pixel: 50 mm on 1002 px is about 0.0499.
                post_draft.setScale(sticker_width / screen_width);
                post_draft.setSort_id(sort_id);
                // The cover path is derived from the draft's time; onPostExecute renders to the
                // same file.
                post_draft.setLable_cover(FileUtil.getLabelDraftFile(post_draft.getTime()).getAbsolutePath());
                // Print type only when known; black-flag height and multi-column settings are
                // always copied.
                if (mPagertype != -1) post_draft.setPrintType(mPagertype);
                post_draft.setBlackFlagHeight(blackHeight);
                post_draft.setMultiColumnPrintConfig(multiColumnPrintConfig);

                Log.e("post_data", JSON.toJSONString(post_draft));
                return post_draft.getTime();
            }

            @Override
            protected void onPostExecute(Long time) {
                if (StickerActivity.this == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isDestroyed() || isFinishing())) {
                    return;
                }
                dismissLoading();
                // Same file as the draft's cover path.
                final File file = FileUtil.getLabelDraftFile(time);
                mExSticker.save(file, lableBack, mExSticker.getBackRUL(), "LABEL_DRAFT_POST", true);
            }
        }.execute();
    }

    /**
     * Adds one sticker per open column from the imported Excel data. Text columns become text
     * stickers and code columns become barcode or 2D stickers, each holding its per-row values for
     * the preview loop.
     */
    private void inputExcelData() {
        if (excel_title_list != null && excel_data_list != null) {
            excelDown.setVisibility(View.VISIBLE);
            // Title shows the first of the data rows, e.g. four rows give "(1/3)".
            title.setText("标签编辑(1/" + (excel_data_list.size() - 1) + ")");
            List<BindBO> title = new ArrayList<>();

            if (excel_data_list != null) {
                // Row 1, the first data row, gives the values shown on the canvas; quote marks are
                // removed.
                for (int i = 0; i < excel_data_list.get(1).length; i++) {
                    Log.e("getName()",excel_data_list.get(1)[i]);
                    title.add(new BindBO(excel_data_list.get(1)[i].replace("\"",""),"0"));
                }
            }
            // excel_title_list and the rows share column indexes.
            for (int i = 0; i < excel_title_list.size(); i++) {
                if (excel_title_list.get(i).isClose()){
                    continue;
                }
                // Type "0" is text, "1" a barcode and "2" a 2D code.
                if (excel_title_list.get(i).getType().equals("0")){
                    if (!TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        TextSticker mainSticker = new TextSticker(getApplicationContext(), Sticker.ELE_TEXT);
                        mainSticker.setIs_excel(true);
                        // One entry per data row, e.g. three for four rows.
                        String[] excel_data = new String[excel_data_list.size() - 1];
                        for (int j = 0; j < excel_data_list.size() - 1; j++) {
                            // With names shown, "Name:value" is stored.
                            if (excel_listname_show){
                                excel_data[j] = excel_title_list.get(i).getName() + ":" + excel_data_list.get(j + 1)[i].replace("\"","");
                            }else {
                                excel_data[j] = excel_data_list.get(j + 1)[i].replace("\"","");
                            }
                        }
                        mainSticker.setExcel_data(excel_data);
                        if (excel_listname_show){
                            mainSticker.setText(excel_title_list.get(i).getName() + ":" + title.get(i).getName());
                        }else {
                            mainSticker.setText(title.get(i).getName());
                        }
                        mainSticker.setMaxTextSize(20 * dm.density);
                        mainSticker.resizeText();
                        mExSticker.addSticker(mainSticker);
                        // Same two-column layout as setScanGoodsData, with 15 px margins and 100
                        // px rows.
                        if (i%2 == 0){
                            if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                                mExSticker.getCurrentSticker().getMatrix().setTranslate(15,15);
                            } else {
                                mExSticker.getCurrentSticker().getMatrix().setTranslate(15, i / 2 * 100);
                            }
                        }else {
                            if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                                mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2,15);
                            } else {
                                mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2, i / 2 * 100);
                            }
                        }
                    }

                }else if (excel_title_list.get(i).getType().equals("1")){
                    // Barcodes are 200 × 50 dp.
                    Bitmap bitmap = null;
                    int barcodeWidth = DensityUtil.dip2px(getApplicationContext(), 200);
                    int barcodeHeight = DensityUtil.dip2px(getApplicationContext(), 50);
                    // Columns without a type become EAN8.
                    if (TextUtils.isEmpty(excel_title_list.get(i).getCode_type())){
                        excel_title_list.get(i).setCode_type("EAN8");
                    }
                    if (excel_title_list.get(i).getCode_type().equals("EAN8") && !TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        // A wrong-length first value stops the whole import with a toast; columns
                        // already placed stay.
                        if (!(title.get(i).getName().length()==7)){
                            toast("EAN8条码格式有误");
                            return;
                        }
                        try {
                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(title.get(i).getName()), barcodeWidth, barcodeHeight, 0, BarcodeFormat.EAN_8);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }else if (excel_title_list.get(i).getCode_type().equals("EAN13")){
                        if (!(title.get(i).getName().length()==12)){
                            toast("EAN13条码格式有误");
                            return;
                        }
                        try {
                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(title.get(i).getName()), barcodeWidth, barcodeHeight, 0, BarcodeFormat.EAN_13);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }else if (excel_title_list.get(i).getCode_type().equals("UPC-A")){
                        if (!(title.get(i).getName().length()==11)){
                            toast("UPC-A条码格式有误");
                            return;
                        }
                        try {
                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(title.get(i).getName()), barcodeWidth, barcodeHeight, 0, BarcodeFormat.UPC_A);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }else if (excel_title_list.get(i).getCode_type().equals("ITF-14")){
                        if (!(title.get(i).getName().length()==13)){
                            toast("ITF-14条码格式有误");
                            return;
                        }
                        try {
                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(title.get(i).getName()), barcodeWidth, barcodeHeight, 0, BarcodeFormat.ITF);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }else if (excel_title_list.get(i).getCode_type().equals("CODE39")){
                        // Non-numeric first values use an all-zero placeholder of 13 digits.
                        if (!Util.isNumeric(title.get(i).getName())){
                            bitmap = CodeUtil.createBarcode("0000000000000", barcodeWidth, barcodeHeight, 0, BarcodeFormat.CODE_39);
                        }else {
                            bitmap = CodeUtil.createBarcode(title.get(i).getName(), barcodeWidth, barcodeHeight, 0, BarcodeFormat.CODE_39);
                        }
                    }else if (excel_title_list.get(i).getCode_type().equals("CODE128")){
                        if (!Util.isNumeric(title.get(i).getName())){
                            bitmap = CodeUtil.createBarcode("0000000000000", barcodeWidth, barcodeHeight, 0, BarcodeFormat.CODE_128);
                        }else {
                            bitmap = CodeUtil.createBarcode(title.get(i).getName(), barcodeWidth, barcodeHeight, 0, BarcodeFormat.CODE_128);
                        }
                    }

                    // The sticker keeps every row's value, the first value as its code, and the
                    // "below" text position.
                    DrawableSticker mainSticker = new DrawableSticker(200, new BitmapDrawable(bitmap), Sticker.ELE_BARCODE);
                    String[] excel_data = new String[excel_data_list.size() - 1];
                    for (int j = 0; j < excel_data_list.size() - 1; j++) {
                        excel_data[j] = excel_data_list.get(j + 1)[i].replace("\"","");
                        Log.e("barcode",excel_data[j]);
                    }
                    mainSticker.setExcel_data(excel_data);
                    mainSticker.setCode(title.get(i).getName());
                    mainSticker.setCode_type(excel_title_list.get(i).getCode_type());
                    mainSticker.setCode_location("0");
                    mainSticker.setIs_excel(true);
                    mExSticker.addSticker(mainSticker);
                    if (i%2 == 0){
                        if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(50,15);
                        } else {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(50, i / 2 * 100);
                        }
                    }else {
                        if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2,15);
                        } else {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2, i / 2 * 100);
                        }
                    }

                    mExSticker.getCurrentSticker().getMatrix().setScale(3,3);
                }else if (excel_title_list.get(i).getType().equals("2")){

                    // Columns without a type become QRcode.
                    if (TextUtils.isEmpty(excel_title_list.get(i).getCode_type())){
                        excel_title_list.get(i).setCode_type("QRcode");
                    }
                    Bitmap bitmap = null;
                    if(excel_title_list.get(i).getCode_type().equals("DATA Matrix") && !TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        bitmap =  CodeUtil.createQRcodeImage(title.get(i).getName(), DisplayUtil.dip2px(this, 200), DisplayUtil.dip2px(this, 200), BarcodeFormat.DATA_MATRIX);
                    }else if(excel_title_list.get(i).getCode_type().equals("PDF417") && !TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        bitmap =  CodeUtil.createQRcodeImage(title.get(i).getName(), DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.PDF_417);
                    }else if(excel_title_list.get(i).getCode_type().equals("QRcode") && !TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        bitmap =  CodeUtil.createQRcodeImage(title.get(i).getName(), DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.QR_CODE);
                    }

                    DrawableSticker mainSticker;
                    // PDF417 stickers are 150 dp and the others 400 dp.
                    if(excel_title_list.get(i).getCode_type().equals("PDF417") && !TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        mainSticker = new DrawableSticker(DisplayUtil.dip2px(this, 150), new BitmapDrawable(bitmap), Sticker.ELE_QRCODE,false);
                    }else {
                        mainSticker = new DrawableSticker(DisplayUtil.dip2px(this, 400), new BitmapDrawable(bitmap), Sticker.ELE_QRCODE,false);
                    }
                    String[] excel_data = new String[excel_data_list.size() - 1];
                    for (int j = 0; j < excel_data_list.size() - 1; j++) {
                        excel_data[j] = excel_data_list.get(j + 1)[i].replace("\"","");
                        Log.e("qrcode",excel_data[j]);
                    }
                    mainSticker.setExcel_data(excel_data);
                    mainSticker.setCode(title.get(i).getName());
                    mainSticker.setCode_type(excel_title_list.get(i).getCode_type());
                    mainSticker.setIs_excel(true);
                    mExSticker.addSticker(mainSticker);
                    if (i%2 == 0){
                        if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(50,15);
                        } else {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(50, i / 2 * 100);
                        }
                    }else {
                        if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2,15);
                        } else {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2, i / 2 * 100);
                        }
                    }

                    mExSticker.getCurrentSticker().getMatrix().setScale(2,2);
                }
            }
        } else {
            // Shown when either list is missing.
            toast("数据错误，导入失败");
        }
    }

    //存草稿
    @SuppressLint("StaticFieldLeak")
    public void saveToDraft(boolean is_template, boolean is_back) {
        // Allows one success toast for this save.
        hasShowToastEachSave = false;
        // Builds the draft to save in the background, then renders the canvas with an event id
        // that onEvent continues from.
        new AsyncTask<String, String, LabelDraft>() {

            @Override
            protected void onPreExecute() {
                // Deselects and collapses tools so the render has no handles.
                hideSelectView();
                hideToolsView();
                showLoading("请稍后");
            }

            @Override
            protected LabelDraft doInBackground(String... strings) {
                List<String> nameList = new ArrayList<>();
                // New draft from the current canvas in layer order.
                LabelDraft labelDraft = new LabelDraft(sticker_width, sticker_height, sticker_name);
                for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                    Sticker sticker = mExSticker.getStickers().get(i);
                    if (sticker instanceof DrawableSticker) {
                        Timber.d("save DrawableSticker" + i);
                        DrawableDraftSticker dd = new DrawableDraftSticker(labelDraft, sticker);
                        // Ids are current time plus index, unique within one save.
                        dd.setSticker_id(System.currentTimeMillis() + i + "");

                        // Old-net drafts are written back in their stored units: matrices via
                        // matrixToscaleTwo, and pen width and radius divided by the scale, e.g.
                        // width 10 at scale 2 is stored as 5.
                        if (mPrintData.isOldNet()) {
                            Timber.d("mPrintData.isOldNet()PainWidth," + dd.getPainWidth() + "," + dd.getPainWidth() / (mPrintData.getScale()));
                            dd.setMartixValues(MatrixUtils.matrixToscaleTwo(dd.getMartixValues(), mPrintData.getScale()));
                            dd.setPainWidth((int) (dd.getPainWidth() / mPrintData.getScale()));
                            dd.setRadius((int) (dd.getRadius() / mPrintData.getScale()));
                        }
                        labelDraft.getDraftStickers().add(dd);
                    } else if (sticker instanceof TextSticker) {
                        TextDraftSticker ts = new TextDraftSticker(labelDraft, sticker);
                        if (mPrintData.isOldNet()) {
                            ts.setMartixValues(MatrixUtils.matrixToscaleTwo(ts.getMartixValues(), mPrintData.getScale()));
                        }
                        // Time stickers are left out of nameList.
                        if (sticker.type != Sticker.ELE_TIME) {
                            if (((TextSticker) sticker).getText() != null) {
                                nameList.add(((TextSticker) sticker).getText());
                            }
                        }
                        labelDraft.getDraftStickers().add(ts);
                    }
                }
                // mm per pixel, replaced by oldScale for old-net drafts.
                labelDraft.setScale(sticker_width / screen_width);
                if (!TextUtils.isEmpty(mExSticker.getBackRUL())) {
                    Log.e("backurl", mExSticker.getBackRUL());
                    labelDraft.setBackURL(mExSticker.getBackRUL());
                }
                // Group id from the group dialog or the edited draft.
                labelDraft.setType_id(to_id);
                labelDraft.setSort_id(sort_id);

                // Print type and black-flag height are stored only when the paper type is known.
                if (mPagertype != -1) {
                    labelDraft.setPrintType(mPagertype);
                    labelDraft.setBlackFlagHeight(blackHeight);
                }
                // Assumes a logged-in user, which the save callers check.
                labelDraft.setUserId(UserManager.getUser().getId());
                // Old templates and old-net drafts keep the old-net flag.
                if (mPrintData.isOldTemplate() || mPrintData.isOldNet()) {
                    labelDraft.setOldNet(true);
                }
                if (mPrintData.isOldNet()) {
                    labelDraft.setScale(oldScale);
                }
                // Cover file name from the new draft's time.
                labelDraft.setLable_cover(FileUtil.getLabelDraftFile(labelDraft.getTime()).getAbsolutePath());
                labelDraft.setMultiColumnPrintConfig(multiColumnPrintConfig);
                //设置时间
                if (nowDraft != null) {
                    // On the first save of an edited draft, its time becomes the time to replace.
                    if (hisTimeToDelete == -1) {
                        hisTimeToDelete = nowDraft.getTime();
                    }
                    // Copies and unedited drafts do not mark the previous draft as replaced.
                    if (!isCopy && nowDraft.getLocalEditEventType() != LocalEditType.NONE.code) {
                        labelDraft.setOldTime(hisTimeToDelete);
                    }
                    labelDraft.setMultiColumnPrintConfig(nowDraft.getMultiColumnPrintConfig());
                } else {
                    // New labels pass -1 on their first save and the previous save's time after
                    // that.
                    labelDraft.setOldTime(hisTimeToDelete);
                }

                // Edited drafts keep their id; a draft still pending creation stays CREATE, others
                // become UPDATE.
                if(nowDraft != null && (nowDraft.getId() != null)) {
                    labelDraft.setId(nowDraft.getId());
                    if (nowDraft.getLocalEditEventType() != LocalEditType.CREATE.code) {
                        labelDraft.setLocalEditEventType(LocalEditType.UPDATE.code);
                    } else {
                        labelDraft.setLocalEditEventType(LocalEditType.CREATE.code);
                    }
                    // History setting is carried over from the edited draft.
                    labelDraft.setHistory(nowDraft.getHistory());

                } else if (nowDraft == null || nowDraft.getId() == null) {
                    // New drafts get an id from the current time and the CREATE state.
                    labelDraft.setId(System.currentTimeMillis());
                    labelDraft.setLocalEditEventType(LocalEditType.CREATE.code);
                }
                labelDraft.setNew_lable("1");

                // The JSON is logged in two parts when longer than 3500 characters.
                String result = JSON.toJSONString(labelDraft);
                Timber.e(result);
                if(result.length() > 3500) {
                    Timber.d("1保存的result:"+result.substring(0,3500));
                    Timber.d("2保存的result:"+result.substring(3500));
                }

                return labelDraft;
            }

            @Override
            protected void onPostExecute(LabelDraft labelDraft) {

                if(StickerActivity.this==null)return;

                if (Build.VERSION.SDK_INT >=  17 && (isDestroyed() || isFinishing())) {
                    return;
                }
                // The new draft becomes the draft to replace on the next save.
                hisTimeToDelete = labelDraft.getTime();
                File file = FileUtil.getLabelDraftFile(hisTimeToDelete);
                // nowDraft is what onDraftSaveSuccess uploads.
                nowDraft = labelDraft;
                // Flags pick the event id: template flow, save and close, or plain save.
                if (is_template && is_back) {
                    mExSticker.save(file, lableBack, mExSticker.getBackRUL(),"label_draft_finish_template", true);
                } else {
                    if (is_back) {
                        mExSticker.save(file, lableBack, mExSticker.getBackRUL(),"LABEL_DRAFT_FINISH", true);
                    } else {
                        mExSticker.save(file, lableBack, mExSticker.getBackRUL(),"LABEL_DRAFT", true);
                    }
                    // Non-template saves send an analytics event with import or diy fields.
                    HashMap<String, String> map = new HashMap<>();
                    if(is_net) {
                        map.put("type", "import");
                        map.put("number" , sticker_name);
                        map.put("importlabel", sort_id);
                    } else {
                        map.put("type", "diy");
                        map.put("diylebel", sort_id);
                    }
                    UMengCountUtils.complexUCount("createTemplateCount", map);
                }
            }
        }.execute();
    }

    //设置一个标签草稿
    public void showDraftNet(LabelDraft draft) {
        // Rebuilds the canvas from a draft: background, then each sticker in order, rescaled to
        // this screen.
        if (draft != null && draft.getId() != null) {
            Timber.d(draft.toString());
            //保存上次编辑的标签草稿
            SPUtil.saveObject("SP_LAST_EDIT_LABEL", draft.getId());
        }

        // Computed here because setLabelSize may still be waiting for layout.
        screen_width = getResources().getDisplayMetrics().widthPixels -
                width_space - mExSticker.getPaddingLeft() - mExSticker.getPaddingRight();

        // Ratio of the draft's mm-per-pixel to this screen's. Example: draft 0.05 and screen 50 /
        // 1002 ≈ 0.0499 give about 1.002.
        mPrintData.setScale(draft.getScale() / (sticker_width / screen_width));
        mPrintData.setOldNet(draft.isOldNet());
        // Kept so saving an old-net draft can write its scale back.
        oldScale = draft.getScale();
        // Group id from the draft, used when saving again.
        to_id = draft.getType_id();
        if (!TextUtils.isEmpty(draft.getBackURL())) {
            // Paths under /data/ or /storage/ are local files; anything else is downloaded into
            // PATH_NET_LABEL under the background id.
            if (draft.getBackURL().startsWith("/data/") || draft.getBackURL().startsWith("/storage/")) {//本地文件
                mExSticker.setBackURL(draft.getBackURL(), lableBack);
            } else {
                OkGo.<File>get(draft.getBackURL()).tag(this)
                        .execute(new FileCallback(Contants.PATH_NET_LABEL, draft.getBackgroud_id()) {
                            @Override
                            public void onSuccess(Response<File> response) {
                                Log.e("加载背景图片—", response.body().getPath());
                                mExSticker.setBackURL(response.body().getPath(), lableBack);
                            }
                        });
            }
        }

        // Product data that replaces placeholder texts and barcode values.
        scanGoodsInfo = (ScanGoodsBO) getIntent().getSerializableExtra("scan_data_net");

        // Existing stickers are removed before rebuilding.
        mExSticker.getStickers().clear();
        for (int i = 0; i < draft.getDraftStickers().size(); i++) {
            final DraftSticker stickerDraft = draft.getDraftStickers().get(i);

            // Stickers with a path are images or codes; the rest are shapes, lines and text.
            if (!TextUtils.isEmpty(stickerDraft.getPath())) {
                // Stickers without an id get time plus index.
                if (TextUtils.isEmpty(stickerDraft.getSticker_id())) {
                    stickerDraft.setSticker_id(System.currentTimeMillis() + i + "");
                }

                String pathTemp = stickerDraft.getLocalDrawablePath();

                // A non-empty file at the stored path is copied to the local copy path and used.
                if (SystemFileUtils.isNonEmptyFile(stickerDraft.getPath())) {
                    pathTemp = stickerDraft.getPath();
                    FileUtil.CopySdcardFile(pathTemp, stickerDraft.getLocalDrawablePath());
                }

                Timber.d("DraftSticker~~~~~111," + pathTemp);

                // With a local copy the sticker is built immediately.
                if (SystemFileUtils.isNonEmptyFile(stickerDraft.getLocalDrawablePath())) {
                    Timber.d("DraftSticker~~~~~222，" + stickerDraft.getPath() + "," + stickerDraft.getType());
                    DrawableSticker sticker = new DrawableSticker(pathTemp, stickerDraft, mPrintData.getScale(),mPrintData.isOldNet());
                    showDraft(sticker, stickerDraft, draft);
                } else {
                    Timber.d("333DraftSticker~~~~~333," + stickerDraft.getPath());
                    // A stored path under /data/ that still holds a file is loaded directly.
                    if (stickerDraft.getPath().startsWith("/data/") && SystemFileUtils.isNonEmptyFile(stickerDraft.getPath())) {//直接原地址加载
                        DrawableSticker sticker = new DrawableSticker(stickerDraft.getPath(), stickerDraft, mPrintData.getScale(),mPrintData.isOldNet());
                        FileUtil.CopySdcardFile(pathTemp, stickerDraft.getLocalDrawablePath());
                        showDraft(sticker, stickerDraft, draft);
                    } else {//下载到本地
                        // Otherwise the image is downloaded to the local copy path; such stickers
                        // are added when the download finishes, after those built immediately.
                        File file = new File(stickerDraft.getLocalDrawablePath());
                        OkGo.<File>get(stickerDraft.getPath()).tag(this)
                                .execute(new FileCallback(file.getParentFile().getAbsolutePath(), file.getName()) {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        // Later saves store the local path.
                                        stickerDraft.setPath(stickerDraft.getLocalDrawablePath());
                                        Timber.d("下载模板图片,"+stickerDraft.getPath());

                                        final DrawableSticker sticker = new DrawableSticker(stickerDraft.getPath(), stickerDraft, mPrintData.getScale(),mPrintData.isOldNet());
                                        StickerActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDraft(sticker, stickerDraft, draft);
                                            }
                                        });
                                    }
                                });
                    }
                }

            } else {
                Timber.d("DraftSticker~~~~~444");
                // Shapes and lines are redrawn from type, fill, pen width and radius instead of an
                // image.
                if (stickerDraft.getType() == Sticker.ELE_RAGTANGLE
                        || stickerDraft.getType() == Sticker.ELE_OVAL_RAGTANGLE
                        || stickerDraft.getType() == Sticker.ELE_OVAL
                        || stickerDraft.getType() == Sticker.ELE_CIRCLE
                        || stickerDraft.getType() == Sticker.ELE_LINE
                        || stickerDraft.getType() == Sticker.ELE_DASHED_LINE
                ) {
                    Timber.d("DraftSticker~~~~~555");
                    // Radius and pen width are scaled; rounded rectangles and dashed lines keep a
                    // radius of at least 1, and the pen width is at least 1. Example: radius 2 at
                    // scale 0.4 becomes 0, then 1.
                    int radius = (int) (stickerDraft.getRadius() * mPrintData.getScale());
                    if((stickerDraft.getType() == Sticker.ELE_DASHED_LINE
                            || stickerDraft.getType() == Sticker.ELE_OVAL_RAGTANGLE) && radius < 1){
                        radius = 1;
                    }
                    int painSize = 1;
                    if((int) (stickerDraft.getPainWidth() * mPrintData.getScale()) >= 1){
                        painSize = (int) (stickerDraft.getPainWidth() * mPrintData.getScale());
                    }
                    DrawableSticker sticker = new DrawableSticker(stickerDraft.getType(), stickerDraft.is_fill(), painSize, radius);
                    // Drafts with scale 0 keep their matrices and radius unscaled.
                    if (draft.getScale() == 0) {
                        sticker = new DrawableSticker(stickerDraft.getType(), stickerDraft.is_fill(), painSize, stickerDraft.getRadius());
                        sticker.getMatrix().setValues(stickerDraft.getMartixValues());
                    } else {
                        sticker.getMatrix().setValues(MatrixUtils.matrixToscale(stickerDraft.getMartixValues(), mPrintData.getScale()));
                    }
                    if (stickerDraft.isVertical()) {
                        sticker.setVertical(stickerDraft.isVertical());
                    }
                    mExSticker.addDraftSticker(sticker);

                } else {
                    Timber.d("DraftSticker~~~~~666");
                    // Text and time stickers take their styling from the draft.
                    TextSticker sticker = new TextSticker(getApplicationContext(), stickerDraft.getType());
                    if (stickerDraft.getType() == Sticker.ELE_TIME && !TextUtils.isEmpty(stickerDraft.getTimeFormat())) {
                        sticker.setTimeFormat(stickerDraft.getTimeFormat());
                    }

                    // Placeholder labels are replaced: product name, spec, trademark and price
                    // from the scan; origin becomes "无".
                    if (scanGoodsInfo != null) {
                        if (stickerDraft.getEditContent().equals("商品名称")) {
                            sticker.setText(scanGoodsInfo.getGoodsName());
                        } else if (stickerDraft.getEditContent().equals("产地")) {
                            sticker.setText("无");
                        } else if (stickerDraft.getEditContent().equals("规格")) {
                            sticker.setText(scanGoodsInfo.getSpec());
                        } else if (stickerDraft.getEditContent().equals("商标/品牌名称")) {
                            sticker.setText(scanGoodsInfo.getTrademark());
                        } else if (stickerDraft.getEditContent().equals("售价")) {
                            sticker.setText(scanGoodsInfo.getPrice());
                        } else {
                            sticker.setText(stickerDraft.getEditContent());
                        }
                    } else {
                        sticker.setText(stickerDraft.getEditContent());
                    }
                    // Stored text size is already in pixels.
                    sticker.setMaxTextSize(stickerDraft.getTextSize());
                    sticker.setFontBold(stickerDraft.isTextBold());
                    sticker.setTextAlign(stickerDraft.getTextGravity());
                    // Wrapping width is the stored width plus 5 dp.
                    sticker.setScaleTextWidth(stickerDraft.getWidth() + DisplayUtil.dip2px(StickerActivity.this, 5.0f));
                    sticker.setFontUnderline(stickerDraft.isTextUnderline());
                    // −0.5 marks italic, as in the text panel.
                    if (stickerDraft.getTextItalic() == -0.5f) {
                        sticker.setFontItalic(true);
                    }
                    sticker.setLetterSpacing(stickerDraft.getLetter_spacing());
                    sticker.setLineSpacing(0.0f,stickerDraft.getLine_spacing());
                    if(stickerDraft.isIs_seq()){
                        sticker.setIs_seq(true);
                        sticker.setSeq_num(stickerDraft.getSeq_num());
                    }
                    // A font is restored only when its file exists.
                    if (!TextUtils.isEmpty(stickerDraft.getTextTypefacePath()) && new File(stickerDraft.getTextTypefacePath()).exists()) {

                        Typeface tf = Typeface.createFromFile(stickerDraft.getTextTypefacePath());
                        sticker.setTextTypefacePath(stickerDraft.getTextTypefacePath());
                        sticker.setTextTypefaceId(stickerDraft.getTextTypefaceId());
                        sticker.setTextTypefaceUrl(stickerDraft.getTextTypefaceUrl());
                        sticker.setTypeface(tf);

                    }
                    // Matrices are scaled unless the draft's scale is 0.
                    if (draft.getScale() == 0) {
                        sticker.getMatrix().setValues(stickerDraft.getMartixValues());
                    } else {
                        sticker.getMatrix().setValues(MatrixUtils.matrixToscale(stickerDraft.getMartixValues(), mPrintData.getScale()));
                    }
                    sticker.resizeText();
                    mExSticker.addDraftSticker(sticker);
                }
            }
        }
    }

    /**
     * Adds an image or code sticker from a draft, copying its matrix and code details.
     */
    private void showDraft(DrawableSticker sticker, DraftSticker stickerDraft, LabelDraft draft) {
        // An original width of -1 sets the sticker's scale to the draft ratio.
        if (sticker.getOriginalWidth() == -1) {
            sticker.setScale(mPrintData.getScale());
        }
        if (draft.getScale() == 0) {
            sticker.getMatrix().setValues(stickerDraft.getMartixValues());
        } else {
            sticker.getMatrix().setValues(MatrixUtils.matrixToscale(stickerDraft.getMartixValues(), mPrintData.getScale()));
        }

        // Codes get their type, text, text position and sequence state.
        if (stickerDraft.getType() == Sticker.ELE_QRCODE
                || stickerDraft.getType() == Sticker.ELE_BARCODE) {
            sticker.setTyep(stickerDraft.getType());
            // With scan data, barcodes take the scanned code.
            if (scanGoodsInfo != null && !TextUtils.isEmpty(scanGoodsInfo.getCode()) && stickerDraft.getType() == Sticker.ELE_BARCODE) {
                sticker.setCode(scanGoodsInfo.getCode());
            } else {
                sticker.setCode(stickerDraft.getCode());
            }
            sticker.setCode_type(stickerDraft.getCode_type());
            sticker.setCode_location(stickerDraft.getCode_location());
            if(stickerDraft.isIs_seq()){
                sticker.setIs_seq(true);
                sticker.setSeq_num(stickerDraft.getSeq_num());
            }
        }
        mExSticker.addDraftSticker(sticker);
    }

    /**
     * 准备打印按钮
     */
    @SuppressLint("StaticFieldLeak")
    public void prePrint() {
        // Disabled until onResume or the unsupported-model check enables it.
        btnPrint.setEnabled(false);
        // Without a printer, the device list opens instead.
        if (!PrinterConnectManager.isPrinterConnected()) {
            toast("请连接打印机！");
            Intent intent = new Intent(StickerActivity.this, DeviceListActivity.class);
            jumpToOtherActivity(intent, false);
            return;
        }
        // Multi-column labels need a printer that supports them.
        if (multiColumnPrintConfig != null && PrinterConnectManager.isCurrentPrinterNotSupportMultiColumn()) {
            toast("暂不支持该机型");
            btnPrint.setEnabled(true);
            return;
        }
        // Builds a print draft in the background, renders the canvas, and LABEL_DRAFT_PRE opens
        // the preview.
        new AsyncTask<Integer, Integer, LabelDraft>() {
            @Override
            protected void onPreExecute() {
                hideSelectView();
                hideToolsView();
                showLoading("加载中...");
            }

            @SuppressLint("WrongThread")
            protected LabelDraft doInBackground(Integer... params) {
                // Draft from the canvas in layer order, converted as in saveToDraft for old-net
                // drafts.
                LabelDraft labelDraft = new LabelDraft(sticker_width, sticker_height, sticker_name);
                for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                    Sticker sticker = mExSticker.getStickers().get(i);
                    if (sticker instanceof DrawableSticker) {
                        DrawableDraftSticker drawableDraftSticker = new DrawableDraftSticker(labelDraft, sticker);
                        // Time plus index ids.
                        drawableDraftSticker.setSticker_id((System.currentTimeMillis() + i) + "");
                        if (mPrintData.isOldNet()) {
                            drawableDraftSticker.setMartixValues(MatrixUtils.matrixToscaleTwo(drawableDraftSticker.getMartixValues(), mPrintData.getScale()));
                            Timber.d("mPrintData.isOldNet()PainWidth");
                            drawableDraftSticker.setPainWidth((int) (drawableDraftSticker.getPainWidth() / mPrintData.getScale()));
                            drawableDraftSticker.setRadius((int) (drawableDraftSticker.getRadius() / mPrintData.getScale()));
                        }
                        labelDraft.getDraftStickers().add(drawableDraftSticker);
                    } else if (sticker instanceof TextSticker) {
                        TextDraftSticker textDraftSticker = new TextDraftSticker(labelDraft, sticker);
                        if (mPrintData.isOldNet()) {
                            textDraftSticker.setMartixValues(MatrixUtils.matrixToscaleTwo(textDraftSticker.getMartixValues(), mPrintData.getScale()));
                        }
                        labelDraft.getDraftStickers().add(textDraftSticker);
                    }
                }
                // Background id from the current time.
                labelDraft.setBackgroud_id(String.valueOf(System.currentTimeMillis()));

                // mm-per-pixel scale, replaced by oldScale for old-net drafts.
                labelDraft.setScale(sticker_width / screen_width);
                labelDraft.setBackURL(mExSticker.getBackRUL());
                labelDraft.setSort_id(sort_id);
                labelDraft.setType_id(to_id);
                labelDraft.setNew_lable("1");  //新版标签传 1
                if (nowDraft != null && nowDraft.getIs_print_bg() != null) {//如果之前有保存数据，那么就把保存数据中的打印底板状态更新到预览标签中
                    labelDraft.setIs_print_bg(nowDraft.getIs_print_bg());
                }
                if (mPrintData.isOldTemplate()) {//旧模板：不带分类 id，按旧格式处理
                    labelDraft.setSort_id(null);
                    labelDraft.setOldNet(true);
                }
                // Old-net drafts keep their stored scale.
                if (mPrintData.isOldNet()) {
                    labelDraft.setOldNet(true);
                    labelDraft.setScale(oldScale);
                }
                if (mPagertype != -1) {
                    labelDraft.setPrintType(mPagertype);
                    labelDraft.setBlackFlagHeight(blackHeight);
                }
                return labelDraft;
            }

            // Multi-column settings come from the edited draft when there is one.
            protected void onPostExecute(LabelDraft labelDraft) {
                dismissLoading();
                if (nowDraft != null) {
                    labelDraft.setMultiColumnPrintConfig(nowDraft.getMultiColumnPrintConfig());
                } else {
                    labelDraft.setMultiColumnPrintConfig(multiColumnPrintConfig);
                }
                // Kept for the preview event.
                preDraft = labelDraft;
                File file = FileUtil.getLabelDraftFile(labelDraft.getTime());
                mExSticker.save(file, lableBack, mExSticker.getBackRUL(), "LABEL_DRAFT_PRE", true);
            }
        }.execute();
    }

    /**
     * Asks whether to save before leaving: save finishes after saving, don't save closes at once.
     */
    public void saveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("模板保存");
        builder.setMessage("您确定不保存模板?");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saving needs a login.
                if (LoginUtils.isNoLogin(StickerActivity.this)) return;
                getLabelType(false, true);
            }
        });
        builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Refreshes OSS credentials, then saves directly for non-history edits or shows the group
     * dialog.
     */
    private void selectSortDialog(boolean istem, boolean isback) {
        getSts();
        // Edited drafts that are not history skip group choice.
        if (isEdit && !nowDraft.isHistory()) {
            saveToDraft(istem, isback);
            return;
        }
        // Dialog with a save page and an add-group page.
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
        // Spinner shows group names in list order.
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

                // The chosen group's id is used for saving.
                if (mLabelTypeList != null && mLabelTypeList.size() > 0) {
                    to_id = mLabelTypeList.get(i).getId() + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Selects the first entry, the local "未分组" group.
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
                // Saves with the selected group.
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
                // A group name is required.
                if (TextUtils.isEmpty(eidt_name.getText().toString())) {
                    toast("请输入分组名称");
                    return;
                }
                // More than 20 entries, including "未分组", refuse a new group.
                if (mLabelTypeList.size() > 20) {
                    ToastUtils.showToast("分组数目已达上限");
                    return;
                }
                if (mAdddialog != null) {
                    mAdddialog.dismiss();
                }
                // The new group is created, then saved with.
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
        // Same client setup as the two-argument initSTS, taking credentials from
        // MainActivity.mSts.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(MainActivity.mSts.getAccessKeyId(), MainActivity.mSts.getAccessKeySecret(), MainActivity.mSts.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        MainActivity.oss = new OSSClient(getApplicationContext(), EndPoint, credentialProvider, conf);
    }

    /**
     * 获取阿里云上传用的 STS 凭证
     */
    private void getSts() {
        // Requests fresh STS credentials; failures are ignored.
        HashMap<String, Object> params = new HashMap<>();
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.get_sts_info, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean code, String msg, String json) {
                // Credentials, bucket name, client and cache are updated.
                if (code) {
                    MainActivity.mSts = JSON.parseObject(json, StsBO.class);
                    // Bucket name used by uploads.
                    Contants.OSS_NAME = MainActivity.mSts.getBucket();//获取阿里云上传bucket名字
                    initSTS(MainActivity.mSts.getEndpoint());//配置阿里云
                    ACache.get(StickerActivity.this).put("OSS_STS", MainActivity.mSts);//缓存 STS 信息
                }
            }
        });
    }

    /**
     * Loads label groups then opens the save dialog with the given flags.
     */
    public void getLabelType(boolean istem, boolean isback) {
        // Not logged in: nothing happens.
        if (UserManager.getUser() == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // First page of 50 groups for platform "1".
        params.put("page", 1);
        params.put("pageSize", 50);
        params.put("plat", "1");
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.getCloudLabelTypeList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean code, String msg, String json) {
                if (code) {
                    // Parses the list using the Gson TypeToken type.
                    List<MemberLabelGroup> mLabelTypeListTemp = JSON.parseObject(json, new TypeToken<List<MemberLabelGroup>>() {
                    }.getType());
                    // Each group is stamped with the user id.
                    for (MemberLabelGroup labelGroup : mLabelTypeListTemp) {
                        labelGroup.setUserId(UserManager.getUser().getId());
                    }
                    mLabelTypeList.clear();
                    // Local "未分组" group with id 2 comes first.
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

    /**
     * Creates a group on the server, stores it locally, selects it and saves.
     */
    private void addLabelTypeNet(String mLabeltypeName, boolean istem, boolean isback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", mLabeltypeName);
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.addCloudLabelType, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean code, String msg, String json) {
                if (code) {
                    if (json != null) {
                        // The group is stored in the local database.
                        MemberLabelGroup groupNew = JSON.parseObject(json, MemberLabelGroup.class);
                        groupNew.setUserId(UserManager.getUser().getId());
                        EntityManagerFactory.getMemberLabelTypeManager().addDraftFolder(groupNew);
                        // New group goes right after "未分组".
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
        // Saved labels close at once.
        if (hava_save) {
            finish();
        } else {
            // While SaveTempletService runs, back shows a wait toast.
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

        /**
         * Font grid adapter using item_typeface.
         */
        public TypefaceAdapter(@Nullable List<TextFontBO> data) {
            super(R.layout.item_typeface, data);
        }

        /**
         * Selected fonts use the highlighted background; built-ins show text; others show a
         * preview and a download icon when their file is missing.
         */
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
            // The font-store entry shows only its name.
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
                // Downloadable fonts show their preview image.
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                Glide.with(mContext.getApplicationContext())
                        .load(item.getImg_url()).asBitmap().error(R.drawable.ic_bitmap).placeholder(R.drawable.ic_bitmap)
                        .into(imageView);

                // Download icon shows when the TTF file is missing.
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
        // Rotation angle is truncated, e.g. 45.7 shows "旋转45°".
        tvCurrentRotation.setVisibility(View.VISIBLE);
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
         * 0 left, 1 up, 2 right, 3 down.
         */
        int orientation = 0;

        public LongClickTask(int i) {
            orientation = i;
        }

        /**
         * Runs on the Timer thread and posts the move to the UI thread.
         */
        @Override
        public void run() {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Moves by 4 px only while a sticker is selected.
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
                // Errors are only logged.
                Timber.d("LongClickTask:" + e.getMessage());
            }
        }
    }
}
