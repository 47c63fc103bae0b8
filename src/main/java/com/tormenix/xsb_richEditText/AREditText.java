/*
 * Extends AppCompatEditText with a two-way toolbar link, stored image and video strategies, HTML
 * loading and saving through inner.Html, media insertion on a line of its own, and tap detection
 * on ImageSpans. The path-removal methods only act after setToolbar, because they walk the
 * toolbar's items.
 */
package com.tormenix.xsb_richEditText;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.tormenix.xsb_richEditText.inner.Html;
import com.tormenix.xsb_richEditText.strategies.ImageStrategy;
import com.tormenix.xsb_richEditText.strategies.VideoStrategy;
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Image;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Video;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.IARE_ToolItem;

import java.util.Collections;

/**
 * The rich editor: styled text with pictures, videos and voice clips, read and written as HTML
 * (inner.Html). Its toolbar's items style it and insert media; a tap on a media span goes to the
 * span listener with the span and the media spans around the tap.
 */
public class AREditText extends AppCompatEditText {
    /**
     * onTouchEvent passes the tapped ImageSpan, plus every ImageSpan within one character of the
     * touch offset, the tapped one included.
     */
    public interface SpanListener {
        void onSpanClick(Object span, Object[] spans);
    }

    private ARE_ToolbarDefault toolbar;
    private ImageStrategy imageStrategy;
    private VideoStrategy videoStrategy;
    private SpanListener spanListener;

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToolbar(ARE_ToolbarDefault toolbar) {
        // toolbar must not be null, since it is given this editor right away.
        this.toolbar = toolbar;
        toolbar.setEditText(this);
    }

    public void setImageStrategy(ImageStrategy imageStrategy) {
        this.imageStrategy = imageStrategy;
    }

    public ImageStrategy getImageStrategy() {
        return imageStrategy;
    }

    public void setVideoStrategy(VideoStrategy videoStrategy) {
        this.videoStrategy = videoStrategy;
    }

    public VideoStrategy getVideoStrategy() {
        return videoStrategy;
    }

    public void setSpanListener(SpanListener spanListener) {
        this.spanListener = spanListener;
    }

    public String getHtml() {
        return Html.toHtml(getEditableText());
    }

    public void fromHtml(String html) {
        // These static fields stay set after the call, so they hold whichever editor loaded HTML
        // last.
        Html.editorContext = getContext();
        Html.editText = this;
        setText(Html.fromHtml(html, getContext()));
        setSelection(length());
    }

    /** Drops a picture's local path from the toolbar's upload list. */
    public void removeImgPath(String path) {
        // A null toolbar makes this a no-op; otherwise every image tool item drops the path.
        for (IARE_ToolItem item : toolbar == null ? Collections.<IARE_ToolItem>emptyList() : toolbar.getToolItems()) {
            if (item instanceof ARE_ToolItem_Image) ((ARE_ToolItem_Image) item).getPaths().remove(path);
        }
    }

    /** Drops a video's local path from the toolbar's upload list. */
    public void removeVideoPath(String path) {
        for (IARE_ToolItem item : toolbar == null ? Collections.<IARE_ToolItem>emptyList() : toolbar.getToolItems()) {
            if (item instanceof ARE_ToolItem_Video) ((ARE_ToolItem_Video) item).getPaths().remove(path);
        }
    }

    /** Puts a media span on a line of its own in place of the selection. */
    public void insertMedia(Object span) {
        Editable text = getEditableText();
        // A negative start (no cursor) becomes 0, and end is kept at or after start.
        int start = Math.max(0, getSelectionStart()), end = Math.max(start, getSelectionEnd());
        SpannableStringBuilder piece = new SpannableStringBuilder();
        // Prefixes a line break unless inserting at the start of the text or right after a line
        // break.
        if (start > 0 && text.charAt(start - 1) != '\n') piece.append('\n');
        int at = piece.length();
        piece.append('\uFFFC');
        piece.setSpan(span, at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A line break that already follows is reused rather than doubled.
        boolean lineFollows = end < text.length() && text.charAt(end) == '\n';
        if (!lineFollows) piece.append('\n');
        text.replace(start, end, piece);
        // Example: ab|cd with the cursor at 2 gets a piece of newline, object, newline (3 chars),
        // and the cursor lands at 5, the start of cd. With a newline already at 2 (ab, newline,
        // cd), the piece is 2 chars and the added 1 steps over that newline, again landing at 5.
        setSelection(Math.min(text.length(), start + piece.length() + (lineFollows ? 1 : 0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && spanListener != null && getLayout() != null) {
            // Converts view coordinates to layout coordinates: a touch at x 120 with 16 of left
            // padding and no scroll gives 104.
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            Editable text = getEditableText();
            // Takes spans one character either side, clamped to the text, since the nearest offset
            // may fall before or after the object character.
            ImageSpan[] near = text.getSpans(Math.max(0, offset - 1), Math.min(text.length(), offset + 1), ImageSpan.class);
            for (ImageSpan span : near) {
                int start = text.getSpanStart(span);
                Rect bounds = span.getDrawable().getBounds();
                float left = layout.getPrimaryHorizontal(start);
                // A span counts as tapped only if it starts on the touched line and x lies within
                // its drawable's width from its left edge.
                if (layout.getLineForOffset(start) == line && x >= left && x <= left + bounds.width()) {
                    spanListener.onSpanClick(span, near);
                    // Returning true consumes the release, so the default EditText handling of it
                    // is skipped.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
