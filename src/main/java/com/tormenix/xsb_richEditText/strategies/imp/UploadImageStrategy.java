package com.tormenix.xsb_richEditText.strategies.imp;

import android.net.Uri;

import com.tormenix.xsb_richEditText.strategies.ImageStrategy;

/**
 * The publish screen's image strategy: a picked image that is already on the web stays at its URL;
 * a local one goes in as a local file and is uploaded with the post (MediaUploader).
 */
public class UploadImageStrategy implements ImageStrategy {
    @Override
    public String getUrl(Uri uri) {
        String scheme = uri.getScheme();
        // Only http and https count as web, so content: and file: URIs return null and go in as
        // local paths.
        return "http".equals(scheme) || "https".equals(scheme) ? uri.toString() : null;
    }
}
