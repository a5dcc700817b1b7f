/*
 * Hosts an editing canvas: it inflates a layout whose scroll container wraps a sticker canvas, a
 * theme image, a graffiti layer and five guide-line views, then wires touch handling and sticker
 * callbacks onto them. Sticker operations reported by the StickerView are forwarded to three
 * optional listener interfaces, and at the same time the guide lines are resized, translated and
 * rotated to follow the current sticker's mapped bound. Layering, locking, zoom, rotation and copy
 * calls on the current sticker are delegated to the StickerView. The save overloads snapshot the
 * canvas root on the UI thread, crop it to a target rectangle, optionally composite a background
 * image file and rotate, then write the file and post an EventBus event from a background thread.
 * The last posted path and event id are shared across saves, and the guide-line length is computed
 * once and then reused.
 */
package flying.exsticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Model.ViewDataBO;
import com.xiaopo.flying.sticker.R;

import flying.graffiti.GraffitiView;
import flying.sticker.BitmapStickerIcon;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.StickerUtils;
import flying.sticker.StickerView;
import flying.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * All three constructors funnel into init, so every instance has its children looked up and its
 * touch and sticker listeners installed before any public method can run.
 */
public class NewExSticker extends FrameLayout {

    //region 监听器
    public interface OnStickerClickLisener {
        /**
         * Fired for every touch the scroll container receives while the canvas is unlocked, after
         * the double-click check for that event.
         */
        void onTouch();//触摸

        /**
         * Invoked on add, on click, and on delete (with the deleted sticker, just before
         * onStickerDelete), so implementations cannot tell these cases apart from this call alone.
         */
        void onStickerClick(Sticker stickerView);//图片

        /**
         * Reached both when a drag ends and when a zoom ends, after the rotation listener's end
         * callback.
         */
        void onStickerDragFinished();//拖拽结束

        /**
         * Shared by plain drags, rotate-drags and zoom-drags, so it may arrive many times per
         * gesture.
         */
        void onStickerDrag(Sticker stickerView);//拖拽

        /**
         * Follows onStickerClick for the same deletion, so both callbacks run once per deleted
         * sticker.
         */
        void onStickerDelete();//删除

        /**
         * Fired on a tap on empty canvas, after the bubble listener's cancel.
         */
        void onCancelClick();//取消选择

        /**
         * Fired when two ACTION_DOWN events reach the scroll container less than 500 ms apart.
         */
        void onDoubleClick();//双击
    }

    /**
     * Bubble callbacks are separate from the click listener: a double-tap on a sticker goes only
     * here, while an empty-area tap reaches both this cancel and onCancelClick.
     */
    public interface OnBubbleClickLisener {
        void onBubbleClick(Sticker stickerView);

        void onBubbleCancel();
    }

    /**
     * onStickerRotation carries the angle reported during a rotate-drag; onStickerRotationEnd is
     * raised on delete, drag finish and zoom finish.
     */
    public interface OnStickerRotationLisener {
        void onStickerRotation(float rotation);//开始旋转

        void onStickerRotationManual(float rotation);//手动开始旋转

        void onStickerRotationEnd();//旋转结束
    }
    //endregion

    //region 常量
    private static final int MAX_DRAWABLE_SIZE = 48;//画布中最大能添加多个少图片类型的元素
    //endregion

    //region 成员变量
    private Context mContext;

    private ScrollView mScrollView;//包裹画布的滚动容器
    public int headDp, tailDp;//头尾占位符

    private StickerView mStickerView;//画布
    private FrameLayout mFlCanvas;//画布根布局
    private FrameLayout mFlSticker;//画布贴纸
    private ImageView mIvTheme;//画布背景


    private GraffitiView mGraffitiView;//画笔

    /**
     * mVLine is the one line that is widened and rotated; mVLineT and mVLineL are sized from the
     * sticker bound; mVLineH and mVLineV are only shown and hidden.
     */
    private View mVLine, mVLineH, mVLineV, mVLineL, mVLineT;

    /**
     * Holds the last height passed to setViewHeight.
     */
    private int viewHeight;

    /**
     * Latch for sizeGuideLines: mLineWidth keeps its initial 1000 until the first sizing call
     * computes it, and is never recomputed after that.
     */
    private boolean isLineWidth = false;
    private double mLineWidth = 1000;

    /**
     * Filled once, after the scroll container's first layout pass.
     */
    private int scrollHeight;

    /**
     * Holds the path given to setBackURL, or an empty string once it is cleared.
     */
    private String backUrl;


    private OnStickerClickLisener onStickerClickLisener;
    private OnStickerRotationLisener onStickerRotationLisener;
    private OnBubbleClickLisener onBubbleClickLisener;

    public String themePath;
    private String oldPath;
    private String oldEventId;

    /**
     * Timestamps of the previous and latest ACTION_DOWN on the scroll container, compared to
     * detect a double click.
     */
    private long mLastTime;
    private long mCurTime;

    private String typefacePath, typefaceUrl, typefaceId;
    //endregion

    //region 构造函数
    public NewExSticker(final Context context) {
        this(context, null);
    }

    public NewExSticker(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewExSticker(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the constructor, so subclasses and callers never see null child
        // references.
        init(context);
    }
    //endregion

    //region 详细监听器
    public OnStickerClickLisener getOnStickerClickLisener() {
        return onStickerClickLisener;
    }

    public void setOnStickerClickLisener(OnStickerClickLisener onStickerClickLisener) {
        this.onStickerClickLisener = onStickerClickLisener;
    }

    public OnBubbleClickLisener getOnBubbleClickLisener() {
        return onBubbleClickLisener;
    }

    public void setOnBubbleClickLisener(OnBubbleClickLisener onBubbleClickLisener) {
        this.onBubbleClickLisener = onBubbleClickLisener;
    }

    public OnStickerRotationLisener getOnStickerRotationLisener() {
        return onStickerRotationLisener;
    }

    public void setOnStickerRotationLisener(OnStickerRotationLisener onStickerRotationLisener) {
        this.onStickerRotationLisener = onStickerRotationLisener;
    }
    //endregion

    public void init(Context context) {
        mContext = context;
        LayoutInflater common_layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below can resolve them.
        common_layoutInflater.inflate(R.layout.view_exsticker, this, true);

        mScrollView = findViewById(R.id.scrollView);

        mStickerView = findViewById(R.id.sticker_view);

        mIvTheme = findViewById(R.id.iv_theme);

        mFlCanvas = findViewById(R.id.fl_canvas);
        mFlSticker = findViewById(R.id.fl_sticker);

        mVLine = findViewById(R.id.v_line);
        mVLineL = findViewById(R.id.v_line_l);
        mVLineT = findViewById(R.id.v_line_t);
        mVLineH = findViewById(R.id.v_line_h);
        mVLineV = findViewById(R.id.v_line_v);


        mGraffitiView = findViewById(R.id.graffiti_view);

        // Measured height is only valid after layout, so the listener waits for the first global
        // layout and then unregisters itself so scrollHeight is recorded once.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获取scrollview高度
                scrollHeight = mScrollView.getMeasuredHeight();
            }
        });

        mStickerView.setConstrained(false);//贴纸能够超过画布

        // 监听画布的触摸事件
        mScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                // Returning early while locked also skips the double-click bookkeeping, so taps
                // made while locked never count toward a double click.
                if (isLocked()) {
                    Log.e("isLocked", "true");
                    return false;
                }
                //双击事件
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mLastTime = mCurTime;
                    mCurTime = System.currentTimeMillis();
                    if (mCurTime - mLastTime < 500) {
                        if (onStickerClickLisener != null)
                            onStickerClickLisener.onDoubleClick();
                    }
                }
                if (onStickerClickLisener != null) {
                    onStickerClickLisener.onTouch();
                }

                // Returning true consumes the event, so in graffiti mode or with a sticker
                // selected the scroll container's own scrolling does not run.
                return mGraffitiView.isGraffitiable() || mStickerView.isSelect();
            }
        });

        // While a sticker is selected or graffiti is enabled, the scroll container is asked not to
        // intercept, so finger movement edits the canvas instead of scrolling; lifting the finger
        // releases that request.
        mStickerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {//手指抬起
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {//不是抬起
                    if (mStickerView.isSelect()) {//选中画布中的贴纸
                        mScrollView.requestDisallowInterceptTouchEvent(true);
                    } else if (mGraffitiView.isGraffitiable()) {//涂鸦模式
                        mScrollView.requestDisallowInterceptTouchEvent(true);
                    } else if (!mStickerView.isSelect()) {
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    } else if (!mGraffitiView.isGraffitiable()) {
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        mScrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Returning false lets the StickerView still handle the event itself after the
                // intercept decision has been made.
                return false;
            }
        });

        // 监听贴纸的操作
        mStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                if (onStickerClickLisener != null)
                    onStickerClickLisener.onStickerClick(sticker);
            }

            //单击
            @Override
            public void onStickerClicked(@NonNull Sticker sticker, float rotation) {
                Timber.d("stickerClicked RectF:" + sticker.getMappedBound().toString());
                // Sizing comes before the listener call and the translation, so the lines already
                // match the sticker when the listener runs and when they move.
                sizeGuideLines(sticker);
                if (onStickerClickLisener != null) {
                    onStickerClickLisener.onStickerClick(sticker);
                }
                transLine(sticker);
                allLineRotation(rotation);
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // The lines are hidden first because the deleted sticker no longer has a bound for
                // them to follow.
                setGuideLinesVisibility(View.GONE);
                if (onStickerClickLisener != null) {
                    onStickerClickLisener.onStickerClick(sticker);
                    onStickerClickLisener.onStickerDelete();
                }
                if (onStickerRotationLisener != null) {
                    onStickerRotationLisener.onStickerRotationEnd();
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Timber.d("onStickerDragFinished");

                // Lines are resized and re-centred even though they are hidden, so they are
                // already in place the next time a drag shows them.
                sizeGuideLines(sticker);
                setGuideLinesVisibility(View.GONE);
                transLine(sticker);
                if (onStickerRotationLisener != null) {
                    onStickerRotationLisener.onStickerRotationEnd();
                }
                if (onStickerClickLisener != null) {
                    onStickerClickLisener.onStickerDragFinished();
                }
            }

            @Override
            public void onStickerDrag(@NonNull Sticker sticker) {
                Timber.d("onStickerDrag");
                // A drag shows all five lines and moves them to the sticker's new centre on each
                // callback.
                sizeGuideLines(sticker);
                setGuideLinesVisibility(View.VISIBLE);
                transLine(sticker);
                if (onStickerClickLisener != null) {
                    onStickerClickLisener.onStickerDrag(sticker);
                }
            }

            @Override
            public void onStickerDragRotate(@NonNull Sticker sticker, float rotation) {
                Timber.d("onStickerDragRotate");
                // Unlike drag and zoom, the lines are not re-translated here; only their size is
                // updated and mVLine is turned to the reported angle.
                sizeGuideLines(sticker);
                setGuideLinesVisibility(View.VISIBLE);
                allLineRotation(rotation);
                if (onStickerRotationLisener != null) {
                    onStickerRotationLisener.onStickerRotation(rotation);//开始旋转
                }
                if (onStickerClickLisener != null) {
                    onStickerClickLisener.onStickerDrag(sticker);
                }
            }

            @Override
            public void onStickerDragZoom(@NonNull Sticker sticker) {
                Timber.d("onStickerDragZoom");
                // Zooming changes the bound, so the lines are resized and re-centred on each step.
                sizeGuideLines(sticker);
                setGuideLinesVisibility(View.VISIBLE);
                transLine(sticker);
                if (onStickerClickLisener != null) {
                    onStickerClickLisener.onStickerDrag(sticker);
                }
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker, float rotation) {
                Timber.d("onStickerTouchedDown");
                // Only the rotation is synced on touch-down, so mVLine already has the sticker's
                // angle when a later drag makes the lines visible.
                allLineRotation(rotation);
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Timber.d("onStickerZoomFinished");
                // Zoom end reports through the generic drag-finished callback; there is no
                // zoom-specific notification.
                setGuideLinesVisibility(View.GONE);
                if (onStickerRotationLisener != null) {
                    onStickerRotationLisener.onStickerRotationEnd();
                }
                if (onStickerClickLisener != null) {
                    onStickerClickLisener.onStickerDragFinished();
                }
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Timber.d("onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // A double-tap goes only to the bubble listener; the click listener is not told.
                if (onBubbleClickLisener != null) {
                    onBubbleClickLisener.onBubbleClick(sticker);
                }
            }

            @Override
            public void update() {
                Timber.d("update");
            }

            @Override
            public void onStickerCancel(@NonNull Sticker sticker) {
                Timber.d("点击了空白地方,");
                // Hides the guide lines, then notifies the bubble cancel before the click
                // listener's cancel.
                setGuideLinesVisibility(View.GONE);
                if (onBubbleClickLisener != null) {
                    onBubbleClickLisener.onBubbleCancel();
                }
                if (onStickerClickLisener != null) {
                    onStickerClickLisener.onCancelClick();
                }
            }
        });

    }

    /**
     * Sets the canvas root to the full height and the StickerView to that height minus the sticker
     * frame's vertical padding. Example: height 1200 with 20 px top and 20 px bottom padding gives
     * a 1160 px StickerView. The casts require the canvas root to sit in a LinearLayout and the
     * StickerView in a FrameLayout.
     */
    public void setViewHeight(int height) {
        viewHeight = height;
        LinearLayout.LayoutParams flm = (LinearLayout.LayoutParams) mFlCanvas.getLayoutParams();
        flm.height = height;
        mFlCanvas.setLayoutParams(flm);//画布根布局的高

        LayoutParams stickerLm = (LayoutParams) mStickerView.getLayoutParams();
        stickerLm.height = height - mFlSticker.getPaddingTop() - mFlSticker.getPaddingBottom();
        mStickerView.setLayoutParams(stickerLm);
    }

    public boolean getStickerSelectStatus() {
        return mStickerView.isSelect();
    }

    public void setIcons(@NonNull List<BitmapStickerIcon> icons) {
        mStickerView.setIcons(icons);
    }

    public StickerView getStickerView() {
        return mStickerView;
    }


    public FrameLayout getFlSticker() {
        return mFlSticker;
    }

    /**
     * The context must be an Activity because the work is posted with runOnUiThread; onPreExecute
     * then captures the views on the UI thread and doInBackground only writes the file.
     */
    public void save(@NonNull final File file, View view, String backurl, String eventId, boolean framePrint) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bitmap field carries the rendered image from onPreExecute to doInBackground,
                // so the snapshot happens before the background step starts.
                final AsyncTask<Object, Object, Bitmap> executeTask = new AsyncTask<Object, Object, Bitmap>() {
                    Bitmap bitmap;

                    @Override
                    protected void onPreExecute() {
                        // With a frame background and framePrint, the canvas is made transparent
                        // so the frame image shows through the snapshot; otherwise it is rendered
                        // on white.
                        if (!TextUtils.isEmpty(backurl) && framePrint) {
                            Log.e("framePrint", "true");
                            mFlCanvas.setBackgroundColor(Color.parseColor("#00000000"));
                        } else {
                            Log.e("framePrint", "false");
                            mFlCanvas.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        // Snapshots the whole canvas root at its current on-screen size; the crop
                        // below picks the target region out of it.
                        bitmap = BitmapUtil.createBitmap(mFlCanvas, mFlCanvas.getWidth(), mFlCanvas.getHeight());//背景
                        int x = view.getLeft();
                        int y = view.getTop();
                        // Negative offsets are clamped to 0 so the crop never starts outside the
                        // snapshot.
                        x = x < 0 ? 0 : x;
                        y = y < 0 ? 0 : y;
                        // If the view is taller than the snapshot, the crop height falls back to
                        // the snapshot height below the top offset.
                        if (view.getHeight() > bitmap.getHeight()) {
                            bitmap = Bitmap.createBitmap(bitmap, x, y, view.getWidth(), bitmap.getHeight() - y);//背景,x,y起始座标,
                        } else {
                            // x plus the view width must fit inside the snapshot width and y plus
                            // the view height inside its height, or Bitmap.createBitmap throws.
                            bitmap = Bitmap.createBitmap(bitmap, x, y, view.getWidth(), view.getHeight());//背景,x,y起始座标,
                        }
                        if (!TextUtils.isEmpty(backurl) && framePrint) {
                            // Scales the decoded frame to exactly the cropped size before
                            // combining. Example: a 300x400 frame and a 600x800 crop give sx = 2
                            // and sy = 2.
                            Bitmap back_Bitmap = BitmapFactory.decodeFile(backurl);
                            int old_Height = back_Bitmap.getHeight();
                            int old_Width = back_Bitmap.getWidth();
                            int new_Width = bitmap.getWidth();  //新图片的宽
                            int new_Height = bitmap.getHeight();
                            // Float.valueOf forces float division; with ints alone, 600 / 400
                            // would truncate to 1.
                            float sx = Float.valueOf(new_Width) / old_Width;
                            float sy = Float.valueOf(new_Height) / old_Height;
                            Matrix matrix = new Matrix();
                            matrix.postScale(sx, sy);
                            back_Bitmap = Bitmap.createBitmap(back_Bitmap, 0, 0, old_Width, old_Height, matrix, true);//获取缩放后的背景
                            bitmap = BitmapUtil.combineBitmap(back_Bitmap, bitmap);
                        }
                        // The canvas is always returned to transparent after the snapshot,
                        // whichever colour was used for rendering.
                        mFlCanvas.setBackgroundColor(Color.parseColor("#00000000"));
                    }

                    @Override
                    protected Bitmap doInBackground(Object... params) {
                        Timber.d("打印线程" + Thread.currentThread().getName());
                        Timber.d("doInBackground");
                        // On failure the file is deleted and an event is still posted with the
                        // same id and file, so subscribers hear back either way; oldPath and
                        // oldEventId are left unchanged.
                        if (bitmap == null) {
                            //存储到本地失败
                            file.delete();
                            EventBus.getDefault().post(new EventBusEntity(eventId, file));
                            return null;
                        }
                        // The file write happens off the UI thread, and only after it is done is
                        // the event posted below.
                        StickerUtils.saveImageToGallery(file, bitmap);
                        Timber.d("~path:" + file.getPath() + ",oldPath" + oldPath);
                        // A save to the same path under the same event id as the last posted one
                        // writes the file but posts no event. oldPath and oldEventId change only
                        // after a post, and both save overloads share them.
                        if (oldPath != null && oldPath.equals(file.getPath()) && eventId.equals(oldEventId)) {
                            Timber.d("~~path:" + file.getPath() + ",oldPath" + oldPath);
                            return null;
                        }
                        EventBus.getDefault().post(new EventBusEntity(eventId, file));
                        oldPath = file.getPath();
                        oldEventId = eventId;
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Bitmap result) {
                        // This variant only logs here and does not recycle the bitmap, unlike the
                        // ViewDataBO overload.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            Timber.d("onPostExecute");
                        }
                    }
                };
                executeTask.execute();
            }
        });
    }

    public void save(@NonNull final File file, final ViewDataBO view, final String backurl, final String eventId, final boolean
            framePrint) {
        // Delegates with angle 0, so no rotation step is applied.
        this.save(file, view, backurl, eventId, 0, framePrint);
    }


    /**
     * 保存打印
     */
    public void save(@NonNull final File file, final ViewDataBO view, final String backurl, final String eventId, final int angle, final boolean
            framePrint) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same pipeline as the View overload, except that a ViewDataBO supplies the crop
                // rectangle, the tall-view crop differs, an optional rotation follows compositing,
                // and the bitmap is recycled afterward.
                final AsyncTask<Object, Object, Bitmap> executeTask = new AsyncTask<Object, Object, Bitmap>() {
                    Bitmap bitmap;

                    @Override
                    protected void onPreExecute() {
                        if (!TextUtils.isEmpty(backurl) && framePrint) {
                            Log.e("framePrint", "true");
                            mFlCanvas.setBackgroundColor(Color.parseColor("#00000000"));
                        } else {
                            Log.e("framePrint", "false");
                            mFlCanvas.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        bitmap = BitmapUtil.createBitmap(mFlCanvas, mFlCanvas.getWidth(), mFlCanvas.getHeight());//背景
                        int x = view.getLeft();
                        int y = view.getTop();
                        x = x < 0 ? 0 : x;
                        y = y < 0 ? 0 : y;
                        // Example for the tall case: a 1000 px snapshot with y = 4 gives a crop
                        // height of 990 (the View overload would give 996); with y = 30 it gives
                        // 970.
                        if (view.getHeight() > bitmap.getHeight()) {
                            // When the view is taller than the snapshot, this variant crops 10 px,
                            // or the top offset when larger, less than the snapshot height.
                            bitmap = Bitmap.createBitmap(bitmap, x, y, view.getWidth(), bitmap.getHeight() - Math.max(y, 10));//背景,x,y起始座标,
                        } else {
                            bitmap = Bitmap.createBitmap(bitmap, x, y, view.getWidth(), view.getHeight());//背景,x,y起始座标,
                        }
                        if (!TextUtils.isEmpty(backurl) && framePrint) {
                            Bitmap back_Bitmap = BitmapFactory.decodeFile(backurl);
                            int old_Height = back_Bitmap.getHeight();
                            int old_Width = back_Bitmap.getWidth();
                            int new_Width = bitmap.getWidth();  //新图片的宽
                            int new_Height = bitmap.getHeight();
                            float sx = Float.valueOf(new_Width) / old_Width;
                            float sy = Float.valueOf(new_Height) / old_Height;
                            Matrix matrix = new Matrix();
                            matrix.postScale(sx, sy);
                            back_Bitmap = Bitmap.createBitmap(back_Bitmap, 0, 0, old_Width, old_Height, matrix, true);//获取缩放后的背景
                            bitmap = BitmapUtil.combineBitmap(back_Bitmap, bitmap);
                        }
                        // Rotation comes after compositing, so the frame image turns together with
                        // the content; BitmapUtil.rotateBmp receives the negated angle, for
                        // example -90 for an angle of 90.
                        if (angle != 0) {
                            bitmap = BitmapUtil.rotateBmp(bitmap, -angle);
                        }
                        Log.e("angle", angle + "");
                        Log.e("new", bitmap.getWidth() + "," + bitmap.getHeight());

                        mFlCanvas.setBackgroundColor(Color.parseColor("#00000000"));
                    }

                    @Override
                    protected Bitmap doInBackground(Object... params) {
                        Timber.d("打印线程" + Thread.currentThread().getName());
                        Timber.d("doInBackground");
                        // The failure branch falls through to the shared return, and its event
                        // does not update oldPath or oldEventId.
                        if (bitmap == null) {
                            //存储到本地失败
                            file.delete();
                            EventBus.getDefault().post(new EventBusEntity(eventId, file));
                        } else {
                            StickerUtils.saveImageToGallery(file, bitmap);
                            Timber.d("~path:" + file.getPath() + ",oldPath" + oldPath);
                            if (oldPath != null && oldPath.equals(file.getPath()) && eventId.equals(oldEventId)) {
                                Timber.d("~~path:" + file.getPath() + ",oldPath" + oldPath);
                                return null;
                            }
                            EventBus.getDefault().post(new EventBusEntity(eventId, file));
                            oldPath = file.getPath();
                            oldEventId = eventId;
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Bitmap result) {
                        // onPostExecute runs after doInBackground has finished writing, so the
                        // bitmap is no longer needed and is recycled and dropped; System.gc is
                        // only a hint to the runtime.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            Timber.d("onPostExecute");
                            bitmap.recycle();
                            bitmap = null;
                        }

                        System.gc();
                    }
                };
                executeTask.execute();
            }
        });
    }


    /**
     * A null or empty path stores an empty string and applies a fixed drawable; otherwise the file
     * is decoded and set as the given view's background. In both cases getBackRUL returns a
     * non-null value afterward.
     */
    public void setBackURL(String backURL, View view) {
        if (TextUtils.isEmpty(backURL)) {
            this.backUrl = "";
            view.setBackgroundResource(com.mideno.deliprint.deliprint.R.drawable.bg_label_two);
        } else {
            this.backUrl = backURL;
            Bitmap bitmap = BitmapFactory.decodeFile(backURL);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            view.setBackground(bitmapDrawable);
        }
    }

    public String getBackRUL() {
        return backUrl;
    }

    /**
     * Add {@link Sticker} to {@link StickerView} at {@link StickerView#POSITION_TOP} and scroll to
     * the bottom.
     *
     * @param sticker the sticker ready to be added.
     * @see #addSticker(Sticker, int)
     */
    @NonNull
    public void addSticker(@NonNull final Sticker sticker) {
        // Adds the sticker at the top position before scrolling, so the scroll target includes it.
        mStickerView.addSticker(sticker, StickerView.POSITION_TOP);

        // Posting delays the scroll until the add has been processed; new Handler() binds to the
        // calling thread's looper, so this must be called from a looper thread such as the UI
        // thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public void addDraftSticker(Sticker sticker) {
        // Draft stickers go through a separate StickerView entry point that does not trigger the
        // scroll to the bottom.
        mStickerView.addDraftSticker(sticker);
    }

    /**
     * Add {@link Sticker} to {@link StickerView} at the given position.
     *
     * @param sticker  the sticker ready to be added.
     * @param position the position to add the sticker.
     */
    public void addSticker(@NonNull final Sticker sticker, final int position) {
        mStickerView.addSticker(sticker, position);
    }

    public void scaleSticker(@NonNull final float scale) {
        // Scales the StickerView's current sticker by the given factor.
        mStickerView.scaleSticker(scale);
    }


    /**
     * @param toSticker the new sticker, which will replace the old one.
     * @return <code>true</code> if replace successfully
     */
    public boolean replace(@Nullable final Sticker toSticker) {
        // Replacement is decided entirely by the StickerView; the result is passed through
        // unchanged.
        return mStickerView.replace(toSticker);
    }

    @NonNull
    public StickerView setLocked(final boolean locked) {
        // Returns the StickerView so calls can be chained; the lock state also gates the scroll
        // container's touch listener.
        return mStickerView.setLocked(locked);
    }

    public boolean isLocked() {
        return mStickerView.isLocked();
    }

    public boolean removeCurrentSticker() {
        // Removal goes through the StickerView, which decides whether its operation listener
        // reports a deletion.
        return mStickerView.removeCurrentSticker();
    }

    public void removeAllStickers() {
        mStickerView.removeAllStickers();
    }

    /**
     * Later list positions are treated as higher layers: the current sticker moves one step toward
     * the end. Example: [A, B, C] with A current gives index 0, removal leaves [B, C], and
     * inserting at 1 yields [B, A, C].
     */
    public void moveUpSticker() {
        Sticker sticker = mStickerView.getCurrentSticker();
        if (sticker == null) {
            return;
        }
        List<Sticker> stickers = mStickerView.getStickers();
        int index = stickers.indexOf(sticker);
        if (index == stickers.size() - 1) {
            return;
        }
        stickers.remove(sticker);
        stickers.add(index + 1, sticker);
        // The list is reordered in place, so a redraw is requested to paint the new order.
        mStickerView.invalidate();
    }

    /**
     * Mirrors the bound check in moveUpSticker but also requires a selection, so a caller can use
     * it to decide whether to offer the action.
     */
    public boolean canMoveUp() {
        if (!mStickerView.isSelect()) {
            return false;
        }
        Sticker sticker = mStickerView.getCurrentSticker();
        if (sticker == null) {
            return false;
        }
        List<Sticker> stickers = mStickerView.getStickers();
        int index = stickers.indexOf(sticker);
        if (index < stickers.size() - 1) {
            return true;
        }
        return false;
    }

    /**
     * True only for a selected sticker that is not already at index 0, the lowest layer.
     */
    public boolean canMoveDown() {
        if (!mStickerView.isSelect()) {
            return false;
        }
        Sticker sticker = mStickerView.getCurrentSticker();
        if (sticker == null) {
            return false;
        }
        List<Sticker> stickers = mStickerView.getStickers();
        int index = stickers.indexOf(sticker);
        if (index > 0) {
            return true;
        }
        return false;
    }

    /**
     * Example: [A, B, C] with C current gives index 2, removal leaves [A, B], and inserting at 1
     * yields [A, C, B].
     */
    public void moveDownSticker() {
        Sticker sticker = mStickerView.getCurrentSticker();
        if (sticker == null) {
            return;
        }
        List<Sticker> stickers = mStickerView.getStickers();
        int index = stickers.indexOf(sticker);
        if (index == 0) {
            return;
        }
        stickers.remove(sticker);
        stickers.add(index - 1, sticker);
        mStickerView.invalidate();
    }

    public ArrayList<Sticker> getStickers() {
        // Returns the StickerView's list as is; the move methods rely on reordering this same
        // list.
        return mStickerView.getStickers();
    }

    /**
     * Counts by class (DrawableSticker), whereas getImageStickersSize counts by the type field, so
     * the two totals can differ.
     */
    public int getDrawableStickerCount() {
        List<Sticker> stickers = mStickerView.getStickers();
        int count = 0;
        for (Sticker sticker : stickers) {
            if (sticker instanceof DrawableSticker) {
                count++;
            }
        }
        return count;
    }

    public Sticker getCurrentSticker() {
        return mStickerView.getCurrentSticker();
    }

    public void setSelect(boolean isShow) {
        // Forwards the selection flag, which the touch listeners read to decide whether the scroll
        // container may intercept.
        mStickerView.setSelect(isShow);
    }

    public void refresh() {
        // Requests a redraw of the canvas only; guide lines are not updated.
        mStickerView.invalidate();
    }


    /**
     * Only mVLine is rotated; the other four lines keep their orientation.
     */
    private void allLineRotation(float rotation) {
        mVLine.setRotation(rotation);
    }

    public void setGuideLinesVisibility(int visibility) {
        // The same visibility is applied to all five lines together, so they are always shown or
        // hidden as a group.
        mVLine.setVisibility(visibility);
        mVLineH.setVisibility(visibility);
        mVLineV.setVisibility(visibility);
        mVLineL.setVisibility(visibility);
        mVLineT.setVisibility(visibility);
    }

    /**
     * On the first call the line length is set to the diagonal of a box three times the canvas
     * size. Example: a 400x300 canvas gives sqrt(1200² + 900²) = 1500. If this first call happens
     * before layout, both sizes are 0 and the length stays 0.
     */
    private void sizeGuideLines(Sticker sticker) {
        if (!isLineWidth) {
            int measuredHeight = mStickerView.getHeight();
            int measuredWidth = mStickerView.getWidth();
            //求绝对值距离
            mLineWidth = Math.sqrt(Math.pow(measuredWidth * 3f, 2) + Math.pow(measuredHeight * 3f, 2));
            Timber.d("measuredWidth:" + measuredWidth + ",measuredHeight:" + measuredHeight + ",mLineWidth:" + mLineWidth);
            LayoutParams layoutParams = (LayoutParams) mVLine.getLayoutParams();
            layoutParams.width = (int) mLineWidth;
            mVLine.setLayoutParams(layoutParams);

            isLineWidth = true;
        }


        // The mapped bound is in StickerView coordinates, matching the centre used by transLine.
        RectF mappedBound = sticker.getMappedBound();//相对位置
        float left = mappedBound.left;
        float right = mappedBound.right;
        float top = mappedBound.top;
        float bottom = mappedBound.bottom;

        // mVLineT spans the long line length horizontally and the sticker's height vertically,
        // forming a band through the sticker; the int cast truncates fractions.
        LayoutParams layoutParamsT = (LayoutParams) mVLineT.getLayoutParams();
        layoutParamsT.width = (int) mLineWidth;
        layoutParamsT.height = (int) (bottom - top);
        mVLineT.setLayoutParams(layoutParamsT);

        // mVLineL is the transposed band: sticker width across, long line length down.
        LayoutParams layoutParamsL = (LayoutParams) mVLineL.getLayoutParams();
        layoutParamsL.width = (int) (right - left);
        layoutParamsL.height = (int) mLineWidth;
        mVLineL.setLayoutParams(layoutParamsL);
    }


    /**
     * y方向缩放
     */
    public void zoomLineStickerY(@NonNull final float zoon) {
        // Applies a vertical zoom to whichever sticker is current at call time.
        mStickerView.zoomLineStickerY(mStickerView.getCurrentSticker(), zoon);
    }

    /**
     * x方向缩放
     */
    public void zoomLineStickerX(@NonNull final float zoon) {
        // Applies a horizontal zoom to whichever sticker is current at call time.
        mStickerView.zoomLineStickerX(mStickerView.getCurrentSticker(), zoon);
    }


    public int getLineStickerWidth() {
        // Width and height are read for the current sticker, computed by the StickerView.
        return mStickerView.getLineStickerWidth(mStickerView.getCurrentSticker());
    }

    public int getLineStickerHeight() {
        return mStickerView.getLineStickerHeight(mStickerView.getCurrentSticker());
    }

    /**
     * 旋转当前贴纸
     */
    public void setRotatAngle() {

        // Rotation of the current sticker is done by the StickerView; the guide lines are not
        // updated here.
        Sticker currentSticker = mStickerView.getCurrentSticker();
        mStickerView.rotateRoundSticker(currentSticker);
    }

    public void setRotatAngle90() {
        Sticker currentSticker = mStickerView.getCurrentSticker();
        // Same as setRotatAngle but through the StickerView's 90-degree rotation.
        mStickerView.rotateRoundSticker90(currentSticker);
    }

    /**
     * 复制一份
     */
    public void copySticker() {
        Sticker currentSticker = mStickerView.getCurrentSticker();
        // The copy is made by the StickerView from the current sticker.
        mStickerView.copySticker(currentSticker);
    }

    /**
     * 移动
     */
    public void moveSticker(int disX, int disY) {
        // Moves the current sticker by the given pixel offsets and then re-centres the guide
        // lines; their sizes are not recalculated.
        Sticker currentSticker = mStickerView.getCurrentSticker();
        mStickerView.moveTextSticker(currentSticker, disX, disY);
        transLine(currentSticker);
    }

    /**
     * Example: 47 image-type stickers give false; 48 or more give true.
     */
    public boolean isImageStickerSizeOverlap() {
        int imageStickerSize = getImageStickersSize();
        if (imageStickerSize >= MAX_DRAWABLE_SIZE) {
            return true;
        }
        return false;
    }

    /**
     * Counts stickers whose type is image, logo, QR code or barcode.
     */
    public int getImageStickersSize() {
        List<Sticker> stickers = mStickerView.getStickers();
        int count = 0;
        for (Sticker sticker : stickers) {
            if (sticker.type == Sticker.ELE_IMG || sticker.type == Sticker.ELE_LOGO
                    || sticker.type == Sticker.ELE_QRCODE || sticker.type == Sticker.ELE_BARCODE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Uses the same four types as getImageStickersSize, so the two agree on what counts as an
     * image.
     */
    public boolean isCurrentStickerTypeOfImage() {
        Sticker currentSticker = getCurrentSticker();
        int type = currentSticker.type;
        if (type == Sticker.ELE_BARCODE || type == Sticker.ELE_QRCODE
                || type == Sticker.ELE_LOGO || type == Sticker.ELE_IMG) {
            return true;
        }
        return false;
    }

    /**
     * Both branches of each axis reduce to the same value: tranX = centerX - width / 2 and tranY =
     * centerY - height / 2. Example: a 600 px wide canvas with the sticker centre at 450 gives
     * 150, and at 100 gives -200.
     */
    private void transLine(@NonNull final Sticker sticker) {
        RectF mappedBound = sticker.getMappedBound();//相对位置
        float x = mappedBound.centerX();
        float y = mappedBound.centerY();
        int width = mStickerView.getWidth();
        int height = mStickerView.getHeight();
        float x1 = width / 2f;
        float tranX;
        if (x > x1) {
            tranX = -(x1 - x);
        } else {
            tranX = x - x1;
        }
        float y1 = height / 2f;
        float tranY;
        if (y < y1) {
            tranY = -(y1 - y);
        } else {
            tranY = y - y1;
        }
        Timber.d("点击了view,拖拽，" + sticker.type + ",tranX:" + tranX + ",tranY:" + tranY + ",centerX:" + x + ",centerY:" + y + ",width1:" + width + ",height1" +
                ":" + height);
        // Only mVLine, mVLineL and mVLineT are translated; mVLineH and mVLineV stay where the
        // layout put them.
        mVLine.setTranslationX(tranX);
        mVLine.setTranslationY(tranY);
        mVLineL.setTranslationX(tranX);
        mVLineL.setTranslationY(tranY);

        mVLineT.setTranslationX(tranX);
        mVLineT.setTranslationY(tranY);
    }

    /**
     * Plain accessors for the typeface path, URL and id; setting them does not change any sticker
     * by itself.
     */
    public String getTypefacePath() {
        return typefacePath;
    }

    public void setTypefacePath(String typefacePath) {
        this.typefacePath = typefacePath;
    }

    public String getTypefaceUrl() {
        return typefaceUrl;
    }

    public void setTypefaceUrl(String typefaceUrl) {
        this.typefaceUrl = typefaceUrl;
    }

    public String getTypefaceId() {
        return typefaceId;
    }

    public void setTypefaceId(String typefaceId) {
        this.typefaceId = typefaceId;
    }
}
