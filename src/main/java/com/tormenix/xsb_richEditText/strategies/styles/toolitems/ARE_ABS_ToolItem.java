/*
 * Base for the toolbar's buttons. getView builds one centred text button per item, and a click on
 * it calls the subclass's onClick with the view's context. setToolbar, or a subclass constructor,
 * must set toolbar first, because editor() returns null without it and the callers then do
 * nothing. align and clear rewrite spans in the editor's Editable: align widens the selection to
 * whole lines and replaces their alignment, using clear to trim any spans that overlap. localPath
 * turns a picked uri into a file path. The activity-result and permission callbacks are empty here
 * for subclasses to override.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Function;

/**
 * What the toolbar items share: a text button that calls onClick, the editor of the toolbar, and
 * the span and file helpers.
 */
public abstract class ARE_ABS_ToolItem implements IARE_ToolItem {
    protected ARE_ToolbarDefault toolbar;
    private final String label;
    private View button;

    protected ARE_ABS_ToolItem(String label) {
        this.label = label;
    }

    protected abstract void onClick(Context context);

    @Override
    public View getView(Context context) {
        // The view is built once and cached, so later calls return the same view even when they
        // pass another context.
        if (button == null) {
            TextView view = new TextView(context);
            // 12dp of padding converted to pixels: at density 2.0, pad is 24.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(16);
            view.setText(label);
            view.setOnClickListener(v -> onClick(v.getContext()));
            button = view;
        }
        return button;
    }

    @Override
    public void setToolbar(ARE_ToolbarDefault toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    protected AREditText editor() {
        return toolbar == null ? null : toolbar.getEditText();
    }

    /** Takes spans of kind out of [start, end); the parts of them outside it stay (as copies). */
    protected static <T> void clear(Editable text, Class<T> kind, int start, int end, Function<T, Object> copy) {
        // getSpans returns every span of kind that overlaps the range. Each one is removed, and up
        // to two fresh copies stand in for its parts outside the range. The part before start is
        // EXCLUSIVE_EXCLUSIVE, so typing at start does not extend it; the part after end is
        // EXCLUSIVE_INCLUSIVE. Example: a span on [2,10), cleared over [4,6), leaves copies on
        // [2,4) and [6,10). copy must return a new object, since one span object holds only one
        // range.
        for (T span : text.getSpans(start, end, kind)) {
            int s = text.getSpanStart(span), e = text.getSpanEnd(span);
            text.removeSpan(span);
            if (s < start) text.setSpan(copy.apply(span), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (e > end) text.setSpan(copy.apply(span), end, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /** Aligns the lines that the editor's selection touches. */
    protected void align(Layout.Alignment alignment) {
        AREditText editor = editor();
        if (editor == null) return;
        Editable text = editor.getEditableText();
        // A selection of -1 (no cursor) is clamped to 0, and end is kept at least start.
        int start = Math.max(0, editor.getSelectionStart()), end = Math.max(start, editor.getSelectionEnd());
        // The line begins just after the last newline before start. With "ab\ncd" and start 4, the
        // newline is at 2, so lineStart is 3. If no newline is found, -1 + 1 gives 0.
        int lineStart = start == 0 ? 0 : TextUtils.lastIndexOf(text, '\n', start - 1) + 1;
        // The line ends at the first newline at or after end, which stays outside the span. With
        // "ab\ncd" and end 4, none is found, so lineEnd becomes the length, 5.
        int lineEnd = TextUtils.indexOf(text, '\n', end);
        if (lineEnd < 0) lineEnd = text.length();
        clear(text, AlignmentSpan.class, lineStart, lineEnd, old -> new AlignmentSpan.Standard(old.getAlignment()));
        // An empty line gets INCLUSIVE at both ends, so text typed into it takes the new
        // alignment.
        text.setSpan(new AlignmentSpan.Standard(alignment), lineStart, lineEnd,
                lineEnd > lineStart ? Spanned.SPAN_EXCLUSIVE_INCLUSIVE : Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /** A local file for a picked uri: a file uri's path, other content copied into the cache. */
    public static String localPath(Context context, Uri uri) {
        // A uri with no scheme or the file scheme gives its path as it is, with no copy.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        // Every character other than a word character or a dot becomes "_", so "IMG 01.jpg"
        // becomes "IMG_01.jpg". A null last segment becomes "media". The millisecond prefix keeps
        // later picks from overwriting earlier copies.
        String name = uri.getLastPathSegment() == null ? "media" : uri.getLastPathSegment().replaceAll("[^\\w.]", "_");
        File dir = new File(context.getCacheDir(), "are_media");
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A null stream, or a cache folder that cannot be made, gives null. The stream is
            // still closed by the try-with-resources.
            if (in == null || !(dir.isDirectory() || dir.mkdirs())) return null;
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
