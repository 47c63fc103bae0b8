package com.tormenix.xsb_richEditText.strategies;

import android.net.Uri;

/**
 * How a picked video gets into the editor.
 */
public interface VideoStrategy {
    /** Like ImageStrategy.getUrl: the URL for the picked video, or null to put its local path. */
    String getUrl(Uri uri);

    /** The poster picture (path or URL) shown for the video at path, or null to take a frame of the file. */
    String getPoster(String path);
}
