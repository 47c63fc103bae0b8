/*
 * Converts the editor's spanned text to HTML and back. toHtml walks the text one newline-separated
 * paragraph at a time. It splits each paragraph at character-span boundaries and writes every run
 * either as one media tag or as escaped text wrapped in b, colour span and a tags. fromHtml parses
 * with Jsoup and walks the tree recursively, appending text and setting a span over whatever each
 * element added, with a one-character placeholder for each media element. A picture element with a
 * web address also starts a Glide fetch that later swaps that placeholder's drawable inside the
 * editor held in the static editText.
 */
package com.tormenix.xsb_richEditText.inner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tormenix.xsb_richEditText.spans.AreImageSpan;
import com.tormenix.xsb_richEditText.spans.AreVideoSpan;
import com.tormenix.xsb_richEditText.spans.AreVoiceImageSpan;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The editor's HTML: one &lt;p&gt; per line (text-align from its alignment), &lt;b&gt;, colour
 * &lt;span&gt;, &lt;a&gt;, and the media &lt;img&gt;, &lt;video&gt; and &lt;audio&gt; with their
 * source in a quoted src attribute (the publish screen swaps quoted local paths for uploaded URLs).
 * editorContext is the context and editText the editor that HTML is being read into; web pictures
 * refresh editText when they arrive. Both are cleared by the screen that set them.
 */
public class Html {
    /**
     * Static and shared by every call, so only one editor at a time can receive web pictures;
     * loadWebPicture checks both before fetching and reads editText again when the bitmap arrives.
     */
    public static Context editorContext;
    public static EditText editText;

    /**
     * Takes the first text-align value that is left, center or right; any other value leaves the
     * paragraph without an alignment span.
     */
    private static final Pattern TEXT_ALIGN = Pattern.compile("text-align\\s*:\\s*(left|center|right)");
    /**
     * The property must follow the start, a semicolon or whitespace, so background-color never
     * matches: "background-color:#000000;color:#FF0000" yields #FF0000.
     */
    private static final Pattern COLOR = Pattern.compile("(?:^|;|\\s)color\\s*:\\s*(#[0-9a-fA-F]{6})");

    public static String toHtml(Spanned text) {
        StringBuilder out = new StringBuilder();
        int len = text.length();
        // Each pass handles the paragraph from start up to the next '\n' or the text's end; the
        // '\n' itself is never written, and empty text gives an empty string.
        for (int start = 0; start < len; ) {
            int end = TextUtils.indexOf(text, '\n', start);
            if (end < 0) end = len;
            out.append("<p").append(align(text, start)).append('>');
            // An empty paragraph gets a lone br; fromHtml skips a br that is its parent's only
            // child, so reading it back yields only the newline that the p itself adds.
            if (start == end) out.append("<br>");
            withinParagraph(out, text, start, end);
            out.append("</p>");
            start = end + 1;
            // A text ending in '\n' has an empty last line that the loop never visits, so it is
            // written here: "ab\n" becomes p ab, then p br, which fromHtml turns back into "ab\n".
            if (start == len) out.append("<p><br></p>");
        }
        return out.toString();
    }

    /**
     * Only the first AlignmentSpan at the paragraph's first character counts; ALIGN_OPPOSITE is
     * written as right, ALIGN_NORMAL or any other value as left, and a paragraph without one gets
     * no style.
     */
    private static String align(Spanned text, int start) {
        for (AlignmentSpan span : text.getSpans(start, start, AlignmentSpan.class)) {
            Layout.Alignment a = span.getAlignment();
            if (a == Layout.Alignment.ALIGN_CENTER) return " style=\"text-align:center;\"";
            if (a == Layout.Alignment.ALIGN_OPPOSITE) return " style=\"text-align:right;\"";
            return " style=\"text-align:left;\"";
        }
        return "";
    }

    /**
     * Splits the paragraph into runs over which the set of character styles is constant; each
     * run's tags are closed right after its text, so a bold word inside a link gives separate a
     * tags around each run.
     */
    private static void withinParagraph(StringBuilder out, Spanned text, int start, int end) {
        for (int i = start; i < end; ) {
            int next = text.nextSpanTransition(i, end, CharacterStyle.class);
            CharacterStyle[] styles = text.getSpans(i, next, CharacterStyle.class);
            // A run carrying a media span writes only the media tag; its text, the placeholder
            // character, is skipped.
            if (media(out, styles)) {
                i = next;
                continue;
            }
            // Closing tags are prepended, so they come out in reverse of the opening order: b then
            // span opens as b, span and closes span first, then b.
            StringBuilder close = new StringBuilder();
            for (CharacterStyle style : styles) {
                if (style instanceof URLSpan) {
                    out.append("<a href=\"").append(attr(((URLSpan) style).getURL())).append("\">");
                    close.insert(0, "</a>");
                } else if (style instanceof StyleSpan && ((StyleSpan) style).getStyle() == Typeface.BOLD) {
                    out.append("<b>");
                    close.insert(0, "</b>");
                } else if (style instanceof ForegroundColorSpan) {
                    // The alpha byte is masked off: 0xFF3D8BFF is written as #3D8BFF, and fromHtml
                    // reads six digits back as fully opaque.
                    out.append(String.format("<span style=\"color:#%06X;\">", 0xFFFFFF & ((ForegroundColorSpan) style).getForegroundColor()));
                    close.insert(0, "</span>");
                }
            }
            // Leftover object-replacement characters are dropped and the rest HTML-escaped;
            // character styles other than links, bold and foreground colour add no tag, but their
            // text is still written.
            out.append(TextUtils.htmlEncode(text.subSequence(i, next).toString().replace("\uFFFC", "")));
            out.append(close);
            i = next;
        }
    }

    /**
     * Writes the tag for the first media span in styles and reports whether there was one; the
     * voice check must come before the image check, since AreVoiceImageSpan extends AreImageSpan
     * and would otherwise be written as img.
     */
    private static boolean media(StringBuilder out, CharacterStyle[] styles) {
        for (CharacterStyle style : styles) {
            if (style instanceof AreVoiceImageSpan) {
                AreVoiceImageSpan voice = (AreVoiceImageSpan) style;
                // data-duration carries the length in milliseconds, read back by fromHtml's audio
                // case.
                out.append("<audio src=\"").append(attr(voice.path)).append("\" data-duration=\"").append(voice.lengthMs).append("\"></audio>");
            } else if (style instanceof AreImageSpan) {
                AreImageSpan image = (AreImageSpan) style;
                out.append("<img src=\"").append(attr(image.getSource())).append('"').append(mediaId(image.mediaId)).append('>');
            } else if (style instanceof AreVideoSpan) {
                AreVideoSpan video = (AreVideoSpan) style;
                out.append("<video src=\"").append(attr(video.getSource())).append("\" controls=\"controls\"").append(mediaId(video.mediaId));
                if (video.poster != null) out.append(" poster=\"").append(attr(video.poster)).append('"');
                // The source goes both into the video's src and into a nested source element;
                // fromHtml reads the video's own src.
                out.append("><source src=\"").append(attr(video.getSource())).append("\"></video>");
            } else {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Without a media id the attribute is left out entirely, so fromHtml reads it back as null
     * rather than an empty string.
     */
    private static String mediaId(String id) {
        return id == null ? "" : " data-forum-media-id=\"" + attr(id) + "\"";
    }

    /**
     * Each double quote becomes the quote entity so the value cannot end its quoted attribute;
     * other characters are written unchanged, and null gives an empty value.
     */
    private static String attr(String value) {
        return value == null ? "" : value.replace("\"", "&quot;");
    }

    /** The text with spans that html describes (see toHtml), for the editor (Html.editText) in context Html.editorContext. */
    public static Spanned fromHtml(String html, Context context) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        // Null HTML gives empty text; Jsoup wraps the fragment in a body whose children are
        // walked.
        if (html != null) walk(Jsoup.parseBodyFragment(html).body(), out, context);
        return out;
    }

    /**
     * Appends depth-first; each case records where the element's text starts, so the span set
     * after the recursive walk covers exactly what the element added. Nodes that are neither text
     * nor elements, such as comments, add nothing.
     */
    private static void walk(Node parent, SpannableStringBuilder out, Context context) {
        for (Node node : parent.childNodes()) {
            if (node instanceof TextNode) {
                out.append(((TextNode) node).text());
                continue;
            }
            if (!(node instanceof Element)) continue;
            Element e = (Element) node;
            String tag = e.normalName();
            int start = out.length();
            switch (tag) {
                case "p":
                case "div":
                    // A block starts a new line only when text came before it, so the first
                    // paragraph adds no leading newline and paragraphs a and b read back as
                    // "a\nb".
                    if (start > 0) out.append('\n');
                    // start is taken after the newline so the alignment span covers the
                    // paragraph's text but not the newline before it.
                    start = out.length();
                    walk(e, out, context);
                    Matcher m = TEXT_ALIGN.matcher(e.attr("style"));
                    if (m.find()) {
                        Layout.Alignment a = "center".equals(m.group(1)) ? Layout.Alignment.ALIGN_CENTER
                                : "right".equals(m.group(1)) ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
                        style(out, new AlignmentSpan.Standard(a), start);
                    }
                    break;
                case "br":
                    // A br that is its parent's only child marks an empty paragraph and adds
                    // nothing, since the enclosing p already added its newline; a br among other
                    // nodes, or without a parent, is a line break.
                    if (e.parent() == null || e.parent().childNodeSize() > 1) out.append('\n');
                    break;
                case "b":
                case "strong":
                    walk(e, out, context);
                    style(out, new StyleSpan(Typeface.BOLD), start);
                    break;
                case "a":
                    walk(e, out, context);
                    // A missing href gives an empty URL.
                    style(out, new URLSpan(e.attr("href")), start);
                    break;
                case "img":
                    // A src naming a local file is decoded now; any other src shows a grey
                    // placeholder until loadWebPicture replaces it.
                    AreImageSpan image = new AreImageSpan(context, e.attr("src"));
                    image.mediaId = mediaIdOf(e);
                    media(out, image);
                    loadWebPicture(image, e.attr("src"));
                    break;
                case "video":
                    Element source = e.selectFirst("source");
                    // The poster comes from the video element when it has one or has no source
                    // child, otherwise from the source child; an empty result becomes null, so a
                    // local video then shows a frame of its file.
                    String poster = e.hasAttr("poster") || source == null ? e.attr("poster") : source.attr("poster");
                    AreVideoSpan video = new AreVideoSpan(context, e.attr("src"), poster.isEmpty() ? null : poster);
                    // The media id is likewise looked for on the video first, then on its source
                    // child.
                    video.mediaId = mediaIdOf(e) != null ? mediaIdOf(e) : source == null ? null : mediaIdOf(source);
                    media(out, video);
                    break;
                case "audio":
                    long length = 0;
                    try {
                        // A missing or non-numeric duration leaves the length at 0, which the
                        // voice bubble shows as 1 second.
                        length = Long.parseLong(e.attr("data-duration"));
                    } catch (NumberFormatException ignored) {
                    }
                    media(out, new AreVoiceImageSpan(context, e.attr("src"), length));
                    break;
                default:
                    walk(e, out, context);
                    // Any other element (span, font, i and so on) keeps its text; the colour comes
                    // from a color property in style, else from a color attribute, and only a
                    // six-digit hex value produces a span.
                    Matcher color = COLOR.matcher(e.attr("style"));
                    String c = color.find() ? color.group(1) : e.attr("color");
                    if (c.matches("#[0-9a-fA-F]{6}")) {
                        style(out, new ForegroundColorSpan(Color.parseColor(c)), start);
                    }
            }
        }
    }

    /** Spans the text added since start (exclusive ends, so text added later stays outside). */
    private static void style(SpannableStringBuilder out, Object span, int start) {
        // Elements that added no text, such as an empty b, get no span.
        if (out.length() > start) out.setSpan(span, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static String mediaIdOf(Element e) {
        return e.hasAttr("data-forum-media-id") ? e.attr("data-forum-media-id") : null;
    }

    /**
     * Each media item is one object-replacement character carrying its span; toHtml skips that
     * character and writes the tag instead.
     */
    private static void media(SpannableStringBuilder out, Object span) {
        int start = out.length();
        out.append('\uFFFC');
        out.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** A web picture is fetched and put in place of its placeholder in the editor editText. */
    private static void loadWebPicture(AreImageSpan span, String url) {
        // Runs only while an editor is set and for addresses starting with http, which covers
        // https; local paths were already decoded when the span was made.
        if (editorContext == null || editText == null || !url.startsWith("http")) return;
        // Loading goes through the application context, so the request is tied to the
        // application's lifecycle rather than the screen's.
        Glide.with(editorContext.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The static is read again on arrival, since the screen may have cleared or
                // replaced it while the picture loaded.
                EditText editor = editText;
                if (editor == null) return;
                Editable text = editor.getEditableText();
                int start = text.getSpanStart(span);
                // A span not found in the editor's text, because it was deleted or the loaded text
                // was never set into this editor, is left as it is and the bitmap goes unused.
                if (start < 0) return;
                span.setBitmap(editor.getContext(), bitmap);
                int end = text.getSpanEnd(span), flags = text.getSpanFlags(span);
                // Removing and re-adding the span with its old range and flags makes the editor
                // lay the line out again at the new drawable's height.
                text.removeSpan(span);
                text.setSpan(span, start, end, flags);
            }

            // Nothing to drop here: the span keeps the bitmap it was given.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
