package com.tormenix.xsb_richEditText.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * A picture in the editor: its source is a local file path (to be uploaded) or a URL; mediaId is
 * the server's media id once it is uploaded (data-forum-media-id in the HTML).
 */
public class AreImageSpan extends ImageSpan {
    public String mediaId;
    /**
     * The drawable actually drawn; setBitmap replaces it after construction.
     */
    private Drawable shown;

    public AreImageSpan(Context context, String src) {
        this(src, picture(context, src, 0xFFE8E8E8));
    }

    protected AreImageSpan(String src, Drawable drawable) {
        super(drawable, src);
        shown = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return shown;
    }

    /** Shows bitmap in place of the placeholder (e.g. a web picture that arrived). */
    public void setBitmap(Context context, Bitmap bitmap) {
        shown = fit(new BitmapDrawable(context.getResources(), bitmap), maxWidth(context));
    }

    /** The local picture at path scaled to the editor's width, or a placeholder of the given colour. */
    static Drawable picture(Context context, String path, int placeholder) {
        int width = maxWidth(context);
        if (path != null && new File(path).isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Decodes near the target width: 4000 px wide into 1000 gives inSampleSize 4. The
            // inner max avoids dividing by zero.
            options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, width));
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) return fit(new BitmapDrawable(context.getResources(), bitmap), width);
        }
        return fit(new ColorDrawable(placeholder), width);
    }

    static int maxWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen width less 32 dp, never below 1.
        return Math.max(1, dm.widthPixels - (int) (32 * dm.density));
    }

    /** Bounds for d: width wide, keeping its aspect (16:9 when it has none). */
    static Drawable fit(Drawable d, int width) {
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            w = width;
            // Drawables without a size (ColorDrawable) get 16:9, so width 1000 gives height 562.
            h = width * 9 / 16;
        }
        // Keeps the aspect ratio: 2000×1500 at width 1000 gives height 750, never below 1.
        d.setBounds(0, 0, width, Math.max(1, width * h / w));
        return d;
    }
}
