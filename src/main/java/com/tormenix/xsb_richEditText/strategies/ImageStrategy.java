package com.tormenix.xsb_richEditText.strategies;

import android.net.Uri;

/**
 * How a picked image gets into the editor.
 */
public interface ImageStrategy {
    /**
     * The address to put in the editor for the picked image: a URL when the strategy uploads it
     * right away, or null to put the picked file's local path (uploaded when the post is sent).
     */
    String getUrl(Uri uri);
}
