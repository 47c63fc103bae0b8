package com.pribevan.xsb_news_common.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading of the news lists.
 */
public class GlideAppUtils {

    /** Shows url cut to a circle in imageView; placeholder while it loads and when it fails or is empty. */
    public static void disCirclePlay(String url, ImageView imageView, int placeholder) {
        // circleCrop applies only to the loaded image. The placeholder drawable shows uncropped.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).fallback(placeholder)
                .circleCrop().into(imageView);
    }
}
