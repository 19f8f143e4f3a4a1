/*
 * Displays images in ImageViews with Glide, using one of three preset request option sets: one for
 * station avatars, one for user avatars and one for feedback images. init stores a Context and
 * builds all three option sets, so it must run before any display method. Each display method
 * skips a null view, turns a null URL into an empty string, then loads the URL with its option
 * set. Exceptions are printed, not rethrown.
 */
package io.jhx.ttkc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.jhx.ttkc.R;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoaderUtil {
    /**
     * Set only by init and passed to Glide.with for every load.
     */
    private static Context sContext;
    private static RequestOptions sReqOptionsStationAvatar;
    private static RequestOptions sReqOptionsUserAvatar;
    private static RequestOptions sReqOptionsFeedback;

    public static void init(Context context){
        try{
            sContext = context;
            // Dimension resource read in pixels, then truncated to int by the cast below.
            float cornersRadius = sContext.getResources().getDimension(R.dimen.station_item_avatar_corners);
            // Crops to a square first, then rounds all corners with margin 0, so the rounding fits
            // the cropped square.
            sReqOptionsStationAvatar = RequestOptions.bitmapTransform(
                    new MultiTransformation<>(
                        new CropSquareTransformation(),
                        new RoundedCornersTransformation((int)cornersRadius, 0, RoundedCornersTransformation.CornerType.ALL)
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
            // All three option sets keep only the transformed result in the disk cache and skip
            // the memory cache.
            sReqOptionsUserAvatar = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
            sReqOptionsFeedback = RequestOptions.fitCenterTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
        }
        catch(Exception e){
            // If init fails here, the option fields stay null, so the display methods throw
            // NullPointerException and print it in their own catch.
            e.printStackTrace();
        }
    }

    public static void displayStationAvatar(ImageView view, String avatarUrl) {
        if (view == null) {
            return;
        }

        try {
            // Gives load a non-null String.
            if(avatarUrl == null) {
                avatarUrl = "";
            }

            Drawable placeHolder = view.getDrawable();
            sReqOptionsStationAvatar.placeholder(placeHolder);

            // Uses the Context stored by init, not the view's own Context.
            Glide.with(sContext).load(avatarUrl).apply(sReqOptionsStationAvatar).into(view);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayUserAvatar(ImageView view, String avatarUrl) {
        if (view == null) {
            return;
        }

        try {
            if(avatarUrl == null) {
                avatarUrl = "";
            }

            Drawable placeHolder = view.getDrawable();
            sReqOptionsUserAvatar.placeholder(placeHolder);

            Glide.with(sContext).load(avatarUrl).apply(sReqOptionsUserAvatar).into(view);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the avatar methods, but fit-center scales the image instead of cropping it.
     */
    public static void displayFeedbackImage(ImageView view, String imageUrl) {
        if (view == null) {
            return;
        }

        try {
            if(imageUrl == null) {
                imageUrl = "";
            }

            Drawable placeHolder = view.getDrawable();
            sReqOptionsFeedback.placeholder(placeHolder);

            Glide.with(sContext).load(imageUrl).apply(sReqOptionsFeedback).into(view);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
