/*
 * Data-binding adapters for layout attributes: two load an image URL with Glide, showing the same
 * drawable as placeholder and on error, and three set width, height or a ConstraintLayout
 * dimension ratio from bound values.
 */
package com.mideno.deliprint.deliprint.bind;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mideno.deliprint.deliprint.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    @BindingAdapter("imageUrl")
    public static void bindImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .error(R.drawable.ic_bitmap)
                .placeholder(R.drawable.ic_bitmap)
                .into(imageView);
    }

    @BindingAdapter("imageUrlRound")
    public static void bindImageRound(ImageView imageView, String url) {
        // Works like imageUrl, but crops the image to fill the view and rounds every corner with
        // radius 3 and no margin.
        Glide.with(imageView.getContext())
                .load(url)
                .error(R.drawable.ic_bitmap)
                .placeholder(R.drawable.ic_bitmap)
                .fitCenter()
                .bitmapTransform(new CenterCrop(imageView.getContext()), new RoundedCornersTransformation(imageView.getContext(), 3, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }


    @BindingAdapter("android:layout_width")
    public static void setLayoutWidth(View view, int length) {
        // The view must already have layout params; the bound int is used as pixels, and
        // setLayoutParams requests a new layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = length;
        view.setLayoutParams(params);
    }

    @BindingAdapter("android:layout_height")
    public static void setLayoutHeight(View view, int length) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = length;
        view.setLayoutParams(params);
    }

    @BindingAdapter("layout_constraintDimensionRatio_bind")
    public static void setLayoutConstraintDimensionRatio(View view, float height) {
        // The cast needs ConstraintLayout params on the view; the float becomes text, so 1.5 turns
        // into "1.5", which ConstraintLayout reads as width divided by height.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.dimensionRatio = String.valueOf(height);
        view.setLayoutParams(params);
    }
}
