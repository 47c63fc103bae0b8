package com.tormenix.xsb_richEditText.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.style.ImageSpan;

import java.io.File;

/**
 * A video in the editor, shown by its poster (or a frame of the local file): src is a local path
 * (to be uploaded) or a URL; mediaId and poster are the server's once it is uploaded.
 */
public class AreVideoSpan extends ImageSpan {
    public String mediaId;
    public String poster;

    public AreVideoSpan(Context context, String src, String poster) {
        super(picture(context, src, poster), src);
        this.poster = poster;
    }

    private static Drawable picture(Context context, String src, String poster) {
        // A frame is taken only when there is no poster and src is a local file.
        if (poster == null && src != null && new File(src).isFile()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(src);
                Bitmap frame = retriever.getFrameAtTime();
                if (frame != null) {
                    return AreImageSpan.fit(new BitmapDrawable(context.getResources(), frame), AreImageSpan.maxWidth(context));
                }
            } catch (RuntimeException ignored) {
                // not a video the platform can read: the placeholder below
            } finally {
                // Release runs even after a failed read; its own exceptions are ignored.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // A poster URL is not a local file, so it gets the dark placeholder too.
        return AreImageSpan.picture(context, poster, 0xFF333333);
    }
}
