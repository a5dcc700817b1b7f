package com.mideno.deliprint.deliprint.View.edit;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.CustomSeekBar;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.Utils.HookClickListenerUtils;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.View.customerService.QuestionDetailActivity;
import com.mideno.deliprint.deliprint.data.FeedbackHelpModel;
import com.mideno.deliprint.deliprint.data.PrintData;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.greendao.bean.MemberLabelGroup;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.glidebitmappool.GlideBitmapPool;
import com.google.android.material.tabs.TabLayout;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import timber.log.Timber;

public class StickerActivity
		extends BaseActivity
		implements
		NewExSticker.OnBubbleClickLisener,
		NewExSticker.OnStickerClickLisener,
		NewExSticker.OnStickerRotationLisener, View.OnClickListener {

	private FrameLayout parentLy;
	private TextView btnTempletLy;//模板
	private ImageView btnPost, btnPrint;
	private TextView btnSave, backgroudName, lockName, tableName, excelName;
	private RelativeLayout titleLy, rlTool;
	private LinearLayout bottomLy, bgLy, lockLy, tableLy, excelLy, llFont, scanLy;
	private ScrollView llAlign;
	private ImageView imgBackgroud, imgTable, comfirm, imgExcel, imgLock, imgDev,
			ivEdit, ivDq, ivZt, ivBold, ivUnderline, ivItalic, ivFontAdd, ivFontReduce, imgBack,
			icStickerUp, icStickerDown, imageView2, excelDown;
	private View lableBack, line1, line2;
	private LinearLayout addImg, addText, addCode, addTime;
	private TextView lablePagertype, lableName, lableSpec;
	private LinearLayout texteditLy;
	private NewExSticker mExSticker;
	private ImageView ivAlignLeft, ivAlignCenter, ivAlignRight;
	private CustomSeekBar mSbFont;
	private TextView title;
	private Spinner spinner;

	public static final int REQUEST_CODE_PICK_IMAGE = 400;
	private static final int REQUEST_CODE_CHOOSE = 111;
	private static final int UPLOAD_REQUEST_CODE = 18;

	//二维码
	private LinearLayout userActionLy;
	TextView contentTv;
	AlertDialog qrCodeDialog;
	private AlertDialog.Builder qrcodeDialogBuild;
	AlertDialog barCodeDialog;
	private AlertDialog.Builder barcodeDialogBuild;
	DisplayMetrics dm;
	Resources resources;
	PrintSetBO info;
	private AlertDialog sizeDialog;
	private AppCompatImageView ivLeft, ivRight, ivUpward, ivMoveUp, ivRotate, ivMoveDown, ivDown, ivTool, ivCopy;
	private AlertDialog.Builder sizeDialogBuild;
	private int height;
	private int width_space;
	MaterialDialog mAdddialog;
	ACache mCache;
	private boolean is_lock;
	private boolean is_net;
	private NewExSticker exsticker;
	TimePickerView timePickerView;
	/**
	 * Flags for year, month, day, hour, minute and second. Only the date parts are on, matching
	 * dateFormatStr.
	 */
	boolean[] chooseTimeStyle = {true, true, true, false, false, false};
	String dateFormatStr = "yyyy年MM月dd日";
	private TabLayout listTab, lineTab;
	List<String> line_tablist = new ArrayList<>();
	List<String> list_tablist = new ArrayList<>();
	private EditText textEdit;
	private List<MemberLabelGroup> mLabelTypeList = new ArrayList<>();

	private PopupWindow imgPop;
	AlertDialog textDialog;
	int textDialogType = 0;
	private long clickTime = 0;

	int maxWidth = 0, maxHeight = 0;
	DrawableSticker finalDrawsticker;
	TextSticker finalsticker;
	private double screen_width = 0.0;
	private double screen_height = 0.0;
	private int sticker_width = 0;
	private int sticker_height = 0;
	private String saveEventId;
	private int maxStickerSize = 100;
	Long save_id;
	private String sort_id = "1";
	private String to_id = "1";
	private boolean hava_save;
	/**
	 * -1 means no value has been set.
	 */
	private volatile long hisTimeToDelete = -1;
	private Timer mTimer;
	private LongClickTask longClickTask;
	private PrintData mPrintData;
	private boolean isCopy = false;
	private boolean isEdit = false;
	private boolean toolShow = false;

	private boolean hasShowToastEachSave = false;

	private int mPagertype = -1;
	private MultiColumnPrintConfig multiColumnPrintConfig;
	private int blackHeight = 0;


	/**
	 * The * lets an empty string match as well.
	 */
	public static String FILTER_NUMBER = "^[0-9]*$";
	public static int INPUT_EXCEL = 1400;
	public static int INPUT_LOGO = 1237;
	public static int SET_TEXT_SIZE = 1234;
	public static int SET_TEXT_SPACING = 1235;
	public static int SCAN_CODE = 1236;
	public static int SET_TEXT_FONT = 1238;
	private static String FILTER_CODE128 = "^[A-Z|0-9|\\x00-\\x7f]*$";
	private static String FILTER_CODE128_FEI = "[^A-Z|0-9|\\x00-\\x7f]+";
	/**
	 * The _FEI patterns match the characters outside the allowed set, so they can be used to strip
	 * invalid input.
	 */
	private static String FILTER_NUMBER_FEI = "[^0-9]";
	private static String FILTER_CODE39 = "^[A-Z|0-9|+*%$./\\s-]*$";
	private static String FILTER_CODE39_FEI = "[^A-Z|0-9|+*%$./\\s-]+";

	private ScanGoodsBO scanGoodsInfo;
	private ScanGoodsBO scanResultBO;
	private LinearLayout stickerMoveUpLy;
	private RelativeLayout seqLy;
	private CheckBox seqPrint;
	private AppCompatTextView tvCurrentRotation;
	private AppCompatTextView tvCurrentMoveTips;
	private EditText seqEdit;
	private TextView seqNotice;
	private LabelDraft preDraft;
	private RecyclerView rvTypeface;
	TypefaceAdapter ttfAdapter;
	List<TextFontBO> ttfs = new ArrayList<>();
	private int tts_position;
	private LinearLayout lyTextedit;
	private double oldScale;
	private View line3;
	private TextView textView3;
	private TextView textView2;
	private boolean input_img;
	private LinearLayout lyExcelPreview;
	boolean excel_listname_show;
	List<String[]> excel_data_list;
	List<BindBO> excel_title_list;

	AlertDialog ragtanleDialog;
	private AlertDialog.Builder ragtanleDialogBuild;
	private AlertDialog.Builder timeDialogBuild;
	AlertDialog timeDialog;
	TextView now_time;
	String day_time;
	private LabelDraft post_draft;
	private LabelDraft nowDraft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker);

		//绑定视图
		initBindView();
		HookClickListenerUtils.hockViewGroup(getWindow().getDecorView());

		resources = getResources();
		dm = resources.getDisplayMetrics();
		height = DensityUtil.dip2px(this, 300);
		width_space = DensityUtil.dip2px(this, 26);
		mCache = ACache.get(this);
		GlideBitmapPool.clearMemory();
		initData();
		initView();
		// Type "2" users get the post and background controls instead of the print button.
		if (UserManager.getUser() != null && UserManager.getUser().getType().equals("2")) {
			btnPost.setVisibility(View.VISIBLE);
			bgLy.setVisibility(View.VISIBLE);
			btnPrint.setVisibility(View.GONE);
		}

		//判断一下问题中心的是否有barcode数据
		FeedbackHelpModel feedbackHelpModel = (FeedbackHelpModel) SharedPreferencesUtils.getObject(this, "key_barcode");
		// Fetched only when nothing is cached under "key_barcode". With isClick false, this fetch
		// shows no loading, no toast and no detail page. It only fills the cache.
		if (feedbackHelpModel == null) {
			getBarCode(false);
		}

		// Runs after initView so that the sticker view's id is available to pass to the hook.
		this.hookListeners();


		// The OSS client is shared through MainActivity.oss. A new one is built only when none
		// exists, and it needs STS credentials cached under "OSS_STS".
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
	 * Builds an OSS client from temporary STS credentials and stores it in MainActivity.oss for
	 * later uploads.
	 */
	private void initSTS(String endpoint, StsBO stsBO) {
		OSSStsTokenCredentialProvider credentialDbProvider = new OSSStsTokenCredentialProvider(stsBO.getAccessKeyId(), stsBO.getAccessKeySecret(), stsBO.getSecurityToken());
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时
		conf.setSocketTimeout(15 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialDbProvider);
		MainActivity.oss = oss;
	}

	private void getExcelData() {
		// Both lists must be present. If either is missing, no Excel data is loaded.
		if (this.getIntent().getSerializableExtra("excel_title_list") == null ||
				this.getIntent().getSerializableExtra("excel_data_list") == null
		) {
			return;
		}
		this.excel_title_list = (List<BindBO>) this.getIntent().getSerializableExtra("excel_title_list");
		this.excel_data_list = (List<String[]>) this.getIntent().getSerializableExtra("excel_data_list");
		// Whether to show the column names defaults to false when the extra is absent.
		this.excel_listname_show = this.getIntent().getBooleanExtra("excel_listname_show", false);
		this.inputExcelData();
	}

	@SuppressLint("MissingPermission")
	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume and cleared only in onDestroy, so it stays true while the activity
		// sits paused in the background.
		MyApplication.mStickerInit = true;

		btnPrint.setEnabled(true);
		btnSave.setEnabled(true);
		// Reloaded on every resume so that print settings changed on another screen apply when the
		// user returns.
		info = (PrintSetBO) mCache.getAsObject("print_set");

		// The linked icon needs both Bluetooth on and a connected printer. Either one missing
		// shows the error icon.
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


	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.mStickerInit = false;
	}

	/**
	 * Must run before initView, which reads sticker_width/height, mPagertype and
	 * multiColumnPrintConfig to build the header text.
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
		// A draft brings its own paper type, column config and black-flag height, so the
		// black-flag height is subtracted from sticker_height only for a new label built from
		// intent extras.
		if (nowDraft == null) {
			multiColumnPrintConfig = (MultiColumnPrintConfig) getIntent().getSerializableExtra("multiColumnsPrintConfig");
			// -1 means no paper type was passed. initView then shows it as ordinary label paper.
			mPagertype = getIntent().getIntExtra("paper_type", -1);
			blackHeight = getIntent().getIntExtra("black_flag_height", 0);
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
		// getStringExtra overwrites the "1" field default with null when no sort_id was passed.
		// That case marks the print data as an old template and then restores "1".
		if (sort_id == null) {
			mPrintData.setOldTemplate(true);
			sort_id = "1";
		}

		Timber.d("sort_id:" + sort_id + ",mPrintData.isOldTemplate():" + mPrintData.isOldTemplate());
		onLongTouchListener();
	}

	private void initView() {
		mExSticker.setOnBubbleClickLisener(this);
		mExSticker.setOnStickerClickLisener(this);
		mExSticker.setOnStickerRotationLisener(this);

		lableBack.setBackground(getResources().getDrawable(R.drawable.bg_label_two));
		mExSticker.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		//多列打印的列数
		String columnText = "";
		if (multiColumnPrintConfig != null) {
			// Any column count other than 2 is shown as three columns.
			if (multiColumnPrintConfig.getColumns() == 2) {
				columnText = "两列 ";
			} else {
				columnText = "三列 ";
			}
		}

		if (mPagertype == PaperType.BLACK_FLAG_PAPER.getCode()) {
			lablePagertype.setText("黑标纸");
		} else if (mPagertype == PaperType.SERIAL_PAPER.getCode()) {
			lablePagertype.setText("连续纸");
		} else {
			lablePagertype.setText("标签纸");
		}
		// For example, two columns on a 40 by 30 label reads "两列 40*30mm". Without a multi-column
		// config there is no prefix.
		lableSpec.setText(columnText + sticker_width + "*" + sticker_height + "mm");
		lableName.setText(sticker_name);
		setLabelSize();

		if (is_net) {
			showDraftNet(this.nowDraft);
		} else {
			if (this.nowDraft != null) {
				showDraftNet(this.nowDraft);
			}
		}

	}


	/**
	 * Adds one text sticker for each of five scan fields (code, name, spec, trademark, price) in
	 * that order. Requires scanResultBO to be non-null.
	 */
	private void setScanGoodsData() {

		List<String> scanGoods = new ArrayList<>();
		scanGoods.add(scanResultBO.getCode());
		scanGoods.add(scanResultBO.getGoodsName());
		scanGoods.add(scanResultBO.getSpec());
		scanGoods.add(scanResultBO.getTrademark());
		scanGoods.add(scanResultBO.getPrice());

		for (int i = 0; i < scanGoods.size(); i++) {
			String content = "";
			// An empty or null field still gets a sticker with "无", so the five positions always
			// stay filled.
			if (TextUtils.isEmpty(scanGoods.get(i))) {
				content = "无";
			} else {
				content = scanGoods.get(i);
			}
			TextSticker textSticker = new TextSticker(getApplicationContext(), Sticker.ELE_TEXT);
			textSticker.setIs_excel(true);
			textSticker.setText(content);
			textSticker.setMaxTextSize(30 * dm.density);
			textSticker.resizeText();
			mExSticker.addSticker(textSticker);
			//偶数项放左列，奇数项放右列，超出高度时回到顶部
			if (i % 2 == 0) {
				if (i / 2 * 100 > (mExSticker.getHeight() - 80)) {
					// The offset goes to getCurrentSticker(), so this relies on addSticker leaving
					// the newly added sticker as the current one.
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


	private void hookListeners() {
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(mExSticker.getId());
		HookClickListenerUtils.hockViewGroup(getWindow().getDecorView(), ids);
	}

	/**
	 * 获取问题帮助的barcode数据
	 */

	private void getBarCode(boolean isClick) {
		// With isClick true, the user sees loading and then either the help page or the error
		// message. The result is cached in both cases.
		if (isClick) {
			showLoading("加载中..");
		}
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

	private List<String> preview_excel_files = new ArrayList<>();
	private int preview_excel_position = 1;
	public String sticker_name = "";

}
