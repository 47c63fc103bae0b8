/*
 * Shows a voice clip in the editor as a blue rounded bubble with its length, and plays it on
 * demand. The constructor hands the path to AreImageSpan as the span's source, so getSource
 * returns it, and a drawn bubble as the drawable in place of a picture. togglePlay keeps at most
 * one MediaPlayer in player: a call while one exists releases it, otherwise a new one is prepared
 * asynchronously and started once ready.
 */
package com.tormenix.xsb_richEditText.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import java.util.Locale;

/**
 * A voice clip in the editor, drawn as a bubble with its length: path is its local path (to be
 * uploaded) or URL, lengthMs its length in milliseconds; togglePlay() plays it or stops it.
 */
public class AreVoiceImageSpan extends AreImageSpan {
    public String path;
    public long lengthMs;
    private MediaPlayer player;

    public AreVoiceImageSpan(Context context, String path, long lengthMs) {
        super(path, bubble(context, lengthMs));
        this.path = path;
        this.lengthMs = lengthMs;
    }

    /** Plays the clip, or stops it when it is playing. */
    public void togglePlay() {
        // Stopping releases the player rather than pausing it, so the next call starts from the
        // beginning.
        if (player != null) {
            player.release();
            player = null;
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnCompletionListener(done -> {
                done.release();
                // The field is cleared only if it still holds this player, so a finished clip
                // cannot drop a newer one.
                if (player == done) player = null;
            });
            mp.prepareAsync();
            player = mp;
        } catch (Exception e) {
            // If the data source cannot be set, the player is released and player stays null, so
            // nothing plays.
            mp.release();
        }
    }

    private static Drawable bubble(Context context, long lengthMs) {
        float density = context.getResources().getDisplayMetrics().density;
        int w = (int) (140 * density), h = (int) (36 * density);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#3D8BFF"));
        canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2f, h / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        // Seconds are rounded with a minimum of 1: 2400 ms shows 2, 0 ms shows 1; the text starts
        // half the bubble's height from its left edge.
        canvas.drawText(String.format(Locale.CHINA, "▶ %d\"", Math.max(1, Math.round(lengthMs / 1000f))),
                h / 2f, h / 2f + 5 * density, paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }
}
