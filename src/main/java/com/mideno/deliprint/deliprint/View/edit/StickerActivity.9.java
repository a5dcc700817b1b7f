package com.mideno.deliprint.deliprint.View.edit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Model.ScanGoodsBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.Utils.PolygonDrawUtil;
import com.mideno.deliprint.deliprint.View.label.LogoListActivity;
import com.mideno.deliprint.deliprint.data.PrintData;
import com.mideno.deliprint.deliprint.framework.util.CommonFunction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Label editor screen that places shapes, lines, images and logos as stickers on a NewExSticker
 * canvas and receives its click and rotation callbacks.
 */
public class StickerActivity extends BaseActivity implements
		NewExSticker.OnBubbleClickLisener,
		NewExSticker.OnStickerClickLisener,
		NewExSticker.OnStickerRotationLisener, View.OnClickListener {

	private PopupWindow imgPop;
	int maxWidth = 0;
	int maxHeight = 0;
	private NewExSticker mExSticker;
	private RelativeLayout canvasLy;


	private AlertDialog.Builder ragtanleDialogBuild;
	AlertDialog ragtanleDialog;
	private View lableBack;
	private int sticker_width = 0, sticker_height;
	private double  screen_width = 0, screen_height;
	private int width_space;

	private int height;

	private FrameLayout parentLy;
	private ImageView comfirm;

	private boolean input_img;

	private ScanGoodsBO scanResultBO;

	private PrintData mPrintData;

	/**
	 * Builds the property dialog for one shape sticker. The sticker is cast to DrawableSticker, so
	 * any other Sticker subtype throws here. Rounded rectangles get a radius field, solid and
	 * dashed lines get length, thickness and gap fields, and every other type gets thickness only.
	 */
	public void initRagtanleDialog(Sticker sticker) {
		int type = sticker.type;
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
		// The gap field cannot go below 2 and opens at 6 until a dashed line fills it from its own
		// gap.
		space_step_view.setMin(2f);
		space_step_view.setStep(6f);
		if (drawableSticker.is_fill()) {
			seq_fill.setChecked(true);
		} else {
			seq_fill.setChecked(false);
		}
		// By default the fields accept two digits. Lines raise this to four digits so values up to
		// 1500 fit.
		stoke_step_view.setMaxLength(2);
		height_step.setMaxLength(2);
		radius_step_view.setMaxLength(2);
		if (type == Sticker.ELE_OVAL_RAGTANGLE) {
			stoke_step_view.setMaxLength(2);
			radius_step_view.setMaxLength(2);
			radiu_ly.setVisibility(View.VISIBLE);
			radius_step_view.setStep(drawableSticker.getRadius());
			stoke_step_view.setStep(drawableSticker.getPaintWidth());
		} else if (type == Sticker.ELE_LINE || type == Sticker.ELE_DASHED_LINE) {
            if (drawableSticker.isVertical()) {
				tv_title_width.setText("线条粗细：");
				tv_title_height.setText("线条高度：");
            }
			stoke_step_view.setMaxLength(4);
			height_step.setMaxLength(4);
			stoke_step_view.setMax(1500f);
			height_step.setMax(1500f);
			height_ly.setVisibility(View.VISIBLE);
			seq_fill.setVisibility(View.GONE);
			dashanline_rv.setVisibility(View.VISIBLE);
			// The length field allows at most 1500. A longer line opens clamped, so a 2000 line
			// shows 1500.
			if (mExSticker.getLineStickerWidth() < 1500) {
				height_step.setStep(mExSticker.getLineStickerWidth());
			}else {
				height_step.setStep(1500f);
			}
			// If typed input is rejected, the field is reset to the 1500 maximum and a toast
			// explains the limit.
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
			if (drawableSticker.getPaintWidth() < 1500) {
				stoke_step_view.setStep(mExSticker.getLineStickerHeight());
			}else {
				stoke_step_view.setStep(1500f);
			}
			// Dashed lines keep their gap in the radius field, so the gap field is filled from
			// getRadius.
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
		comfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The thickness check applies to every type. Each early return leaves the dialog
				// open, and only a full pass reaches dismiss.
				if (TextUtils.isEmpty(stoke_step_view.stepEt.getText())) {
					toast("请输入线条粗细");
					return;
				}
				if (type == Sticker.ELE_LINE||type == Sticker.ELE_DASHED_LINE) {
					if (seq_space.isChecked()){
						if (TextUtils.isEmpty(space_step_view.stepEt.getText())) {
							toast("请输入线条间隔");
							return;
						}
						// The gap box decides the line type on confirm, whatever the type was when
						// the dialog opened. A checked box turns the sticker into a dashed line,
						// and the gap is stored in the radius field.
						int space=space_step_view.getStep();
						drawableSticker.setTyep(Sticker.ELE_DASHED_LINE);
						mExSticker.replace(drawableSticker);
						// The thickness field drives the Y zoom and the length field drives the X
						// zoom. For a vertical line the titles are swapped to match, but the
						// fields are not.
						mExSticker.zoomLineStickerY(stoke_step_view.getStep());
						mExSticker.zoomLineStickerX(height_step.getStep());
						Timber.d("space："+space);
                        // An empty or zero gap falls back to 2, which matches the minimum set on
                        // the gap field.
                        if (space<=0){
                            space = 2;
                        }
						drawableSticker.setRadius(space);
						mExSticker.replace(drawableSticker);
					}else {
						// A solid line is filled and its radius (the dash gap) is reset to 0, so
						// no gap from an earlier dashed state carries over.
						drawableSticker.setTyep(Sticker.ELE_LINE);
						drawableSticker.setFill(true);
						drawableSticker.setRadius(0);
						mExSticker.zoomLineStickerY(stoke_step_view.getStep());
						mExSticker.zoomLineStickerX(height_step.getStep());
						mExSticker.replace(drawableSticker);
					}
				}else {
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
		// Listeners reference ragtanleDialog, which is only set here. They can only fire after
		// show, so it is never null inside them.
		ragtanleDialog = ragtanleDialogBuild.show();
	}
	// region 生成不同样式图形
	@SuppressLint("CheckResult")
	private void showImgPop() {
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

		img_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the size check fails, the popup stays open and nothing is requested.
				if (isImageSizeOverlap()) return;
				imgPop.dismiss();
				// On Android 13 and later, gallery access uses READ_MEDIA_IMAGES instead of the
				// external storage permissions. If any permission is missing, the explanation
				// dialog is shown first. Otherwise the RxPermissions request emits granted and the
				// gallery opens.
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
											// already true when result code 400 returns.
											input_img = true;
											Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
											intentFromGallery.setType("vnd.android.cursor.dir/image");
											startActivityForResult(intentFromGallery, 400);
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
											startActivityForResult(intentFromGallery, 400);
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
				Drawable drawable = PolygonDrawUtil.drawRagtangle(40, 40, false);
				addShape(drawable, Sticker.ELE_RAGTANGLE);

			}
		});
		//圆角矩形
		ovel_ragtangle_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable = PolygonDrawUtil.drawRagtangle(40, 40, 2, false);
				addShape(drawable, Sticker.ELE_OVAL_RAGTANGLE);

			}
		});
		//圆形
		circle_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable = PolygonDrawUtil.drawCircle(40, false);
				addShape(drawable, Sticker.ELE_CIRCLE);

			}
		});
		//椭圆
		ovel_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable = PolygonDrawUtil.drawOval(60, 30, false);
				addShape(drawable, Sticker.ELE_OVAL);
			}
		});
		//Logo
		add_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isImageSizeOverlap()) return;
				Intent intent_logo = new Intent(StickerActivity.this, LogoListActivity.class);
				// Result code 0 carries the logo chosen in LogoListActivity.
				startActivityForResult(intent_logo, 0);
				imgPop.dismiss();
			}
		});
		//横线
		line_h_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lines are scaled for both old templates and old network data, while addShape
				// scales only for old network data.
				boolean isScale=(mPrintData.isOldTemplate()||mPrintData.isOldNet());
				mExSticker.addSticker(new DrawableSticker(4, PolygonDrawUtil.drawRagtangle(180, 1, 0, true), Sticker.ELE_LINE,isScale));
				imgPop.dismiss();
			}
		});
		//竖线
		line_v_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isScale=(mPrintData.isOldTemplate()||mPrintData.isOldNet());
				// A vertical line uses the same 180 by 1 horizontal drawable, flagged as vertical,
				// and is then rotated 90 degrees.
				mExSticker.addSticker(new DrawableSticker(4, PolygonDrawUtil.drawRagtangle(180, 1, 0, true), Sticker.ELE_LINE,isScale,true));
				mExSticker.setRotatAngle90();
				imgPop.dismiss();
			}
		});
	}
	//添加形状
	private void addShape(Drawable drawable,int type){
		// The default stroke is 10. For old network data it is scaled, so a scale of 1.5 gives a
		// stroke of 15.
		int width = 10;
		boolean isScale=(mPrintData.isOldNet());
		if (isScale){
			width= (int) (10*mPrintData.getScale());
		}
		DrawableSticker newDrawable=new DrawableSticker(height, drawable, type,width);
		// The radius matches the seed drawable: 40 for the 40 circle, and 20 for the rounded
		// rectangle.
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
	 * A screen_width of 0 means the canvas has not been measured yet. The listener waits for the
	 * first layout and removes itself, so the sizing runs once. Example: a 1080 px wide display
	 * with width_space 40 and paddings of 20 each gives 1000. The height keeps the display height
	 * minus 300 dp for the rest of the screen.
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
							screen_width = dm.widthPixels - width_space - mExSticker.getPaddingLeft()
									- mExSticker.getPaddingRight();
							screen_height = dm.heightPixels - DensityUtil.dip2px(StickerActivity.this,300f);
							maxHeight = canvasLy.getHeight();
							maxWidth = canvasLy.getWidth();
							notifyLabelView();

						}
					});
		} else {
			notifyLabelView();
		}

	}

	//根据标签的大小显示控件大小
	public void notifyLabelView() {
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
		mExSticker.setViewHeight((int) screen_height);
		setRadius();
		// Both tasks are delayed past layout. The sheet data runs at 300 ms and scan data at 500
		// ms, so scan data is applied last. Each call ends by hiding the selection.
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
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getExcelData();
				hideSelectView();
			}
		},300);
	}
}
