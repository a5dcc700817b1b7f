/*
 * A black, initially hidden FrameLayout stacks a ViewPager, a top index label and an optional
 * action label at the bottom end. show copies the Uri list, rebuilds the pager adapter, selects
 * the clicked picture and starts a 200 ms alpha animation to 1. hide, back handling and the action
 * label run the reverse animation to 0, after which the view becomes GONE. Pictures are loaded by
 * the Loader, and each animation frame and each completed animation are reported to
 * OnStateChangedListener with the position and Uri captured when that animation started.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of pictures, with "n/total" on top and, when a setting item is
 * set, a delete action at the bottom. It fades in on show and out on hide.
 */
public class ImageWatcher extends FrameLayout {

    /**
     * Action flags passed to onStateChangeUpdate and onStateChanged; they tell the enter animation
     * from the exit one.
     */
    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;

    public interface Loader {
        void load(Context context, Uri uri, ImageView target);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos);
    }

    public interface OnStateChangedListener {
        /**
         * The setting item was tapped on picture pos; flag is the item set with
         * setDefaultItemProvider, type tells whether the picture is a local file.
         */
        void onItemSettingClickListener(ImageWatcher iw, int pos, Uri pictureUri, int flag, Boolean type);

        /**
         * animatedValue is the overlay's alpha for this frame, moving toward 1 while entering and
         * toward 0 while hiding.
         */
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionFlag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionFlag);
    }

    private final ViewPager pager;
    private final TextView indexView;
    private final TextView itemView;
    /**
     * A private copy of the caller's list, refilled by show; the adapter, the index label and the
     * action label all index into it.
     */
    private final List<Uri> urls = new ArrayList<>();
    private Loader loader;
    private OnPictureLongPressListener longPressListener;
    private OnStateChangedListener stateChangedListener;
    /**
     * Handed back unchanged in onItemSettingClickListener; stays 0 until setDefaultItemProvider
     * sets it.
     */
    private int itemFlag;
    /**
     * The thumbnail the viewer was opened from; it is passed to each animation-frame callback.
     */
    private ImageView clicked;
    /**
     * True from show until hide starts. It is cleared when the exit animation starts, not when it
     * ends, so a second hide or back press during the fade does nothing.
     */
    private boolean showing;
    private ValueAnimator animator;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        // A clickable overlay consumes taps, so they do not reach the views underneath.
        setClickable(true);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(indexView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        itemView = new TextView(context);
        itemView.setText("删除");
        itemView.setTextColor(Color.WHITE);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 16 dp converted to pixels with the display density, e.g. 48 px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        itemView.setPadding(pad, pad, pad, pad);
        itemView.setVisibility(GONE);
        addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager's current page indexes urls, so the callback gets the Uri on screen;
                // the last argument is true only for a file-scheme Uri.
                int pos = pager.getCurrentItem();
                Uri uri = urls.get(pos);
                if (stateChangedListener != null) {
                    stateChangedListener.onItemSettingClickListener(ImageWatcher.this, pos, uri, itemFlag, "file".equals(uri.getScheme()));
                }
                // The list the caller holds has changed, so the viewer closes.
                hide();
            }
        });
        // Keeps the n/total label in step with swipes; show also calls updateIndex directly, so
        // the label is right even when the selected page does not change.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    /**
     * Shows the delete item; a tap on it reports flag.
     */
    public void setDefaultItemProvider(int flag) {
        itemFlag = flag;
        // Nothing in this class hides the label again, so it stays visible for later shows.
        itemView.setVisibility(VISIBLE);
    }

    /**
     * Pushes the index label down by statusBarHeight pixels so it clears a status bar drawn over
     * the content; requestLayout applies the new margin.
     */
    public void setTranslucentStatus(int statusBarHeight) {
        ((LayoutParams) indexView.getLayoutParams()).topMargin = statusBarHeight;
        indexView.requestLayout();
    }

    /**
     * Opens on the picture of clicked. imageGroup holds one view per picture, in urlList's order.
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        this.clicked = clicked;
        urls.clear();
        urls.addAll(urlList);
        pager.setAdapter(new PicturesAdapter());
        // indexOfValue finds the clicked view by identity and gives -1 when it is absent; the
        // clamp keeps the page in 0..size-1. Example: an absent view with 4 pictures gives max(0,
        // min(-1, 3)) = 0, and index 6 with 4 pictures gives 3. With an empty list, size-1 is -1
        // and the result is 0.
        pager.setCurrentItem(Math.max(0, Math.min(imageGroup.indexOfValue(clicked), urls.size() - 1)), false);
        updateIndex();
        // showing is set before the animation starts, so a back press during the fade-in closes
        // the viewer.
        showing = true;
        setVisibility(VISIBLE);
        animateTo(1f, STATE_ENTER_DISPLAYING);
    }

    public void hide() {
        // Prevents a second exit animation while the viewer is already hidden or hiding.
        if (!showing) {
            return;
        }
        showing = false;
        animateTo(0f, STATE_EXIT_HIDING);
    }

    /**
     * Closes the viewer if it is showing; true when it did.
     */
    public boolean handleBackPressed() {
        if (!showing) {
            return false;
        }
        hide();
        return true;
    }

    private void updateIndex() {
        // 1-based for display: page index 2 of 5 shows 3/5, and an empty list shows 1/0.
        indexView.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
    }

    private void animateTo(float alpha, final int actionFlag) {
        // Position and Uri are captured once, so every frame and the end callback report the
        // picture that was current when the animation began, even if the pager moves meanwhile.
        final int position = pager.getCurrentItem();
        final Uri uri = urls.isEmpty() ? null : urls.get(position);
        // Cancelling the running animation lets show and hide interrupt each other; the cancelled
        // animation's listener then skips its end work.
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current alpha, so an interrupted fade continues from where it stopped;
        // when alpha already equals the target, it starts from the opposite end. Example: the
        // first show at the default alpha 1 runs 0 to 1, and a hide during a fade-in at 0.4 runs
        // 0.4 to 0.
        animator = ValueAnimator.ofFloat(getAlpha() == alpha ? 1f - alpha : getAlpha(), alpha);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setAlpha(value);
                if (stateChangedListener != null) {
                    stateChangedListener.onStateChangeUpdate(ImageWatcher.this, clicked, position, uri, value, actionFlag);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animation has its own flag. A cancelled animator still gets onAnimationEnd, and
            // this flag stops it from hiding the view or reporting a finished state.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // Only the exit animation makes the view GONE; show already made it VISIBLE before
                // the enter animation.
                if (actionFlag == STATE_EXIT_HIDING) {
                    setVisibility(GONE);
                }
                if (stateChangedListener != null) {
                    stateChangedListener.onStateChanged(ImageWatcher.this, position, uri, actionFlag);
                }
            }
        });
        animator.start();
    }

    /**
     * Builds one ImageView per page on demand and removes it when the pager drops the page; the
     * page view itself is the key object, which isViewFromObject checks by identity.
     */
    private class PicturesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView picture = new ImageView(container.getContext());
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(picture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a Loader the page stays an empty ImageView.
            if (loader != null) {
                loader.load(container.getContext(), urls.get(position), picture);
            }
            picture.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressListener != null) {
                        longPressListener.onPictureLongPress(picture, urls.get(position), position);
                    }
                    // Returning true consumes the long press even when no listener is set.
                    return true;
                }
            });
            return picture;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
