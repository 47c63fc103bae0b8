/*
 * Downloads an image into the icons directory under the URL's last path segment. Once the download
 * reports success, it shows the saved file in the ImageView; failures leave the view unchanged.
 */
package app.hoo.util;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.hoo.api.HttpApi;
import app.hoo.storage.HooPaths;
import app.net.mapper.Mapper;

import com.zenbefen.hoonet.framework.NetworkCallback;

import java.io.File;

public class ImageLoader {

    public static void loadImage(final ImageView view, String url){
        final String fileName = getFileName(url);
        HttpApi.getInstance().download2(url, HooPaths.ICONS_DIR, fileName, new NetworkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    showLocalImage(view, fileName);
                }
            }

            @Override
            public void onFailure(@Nullable Boolean result) {

            }

            @NonNull
            @Override
            public Mapper<String, Boolean> getMapper() {
                return new Mapper<String, Boolean>() {
                    @Override
                    public Boolean map(String s) {
                        // The response text maps to true only when it reads "true", ignoring case;
                        // any other text means no image is shown.
                        return Boolean.valueOf(s);
                    }
                };
            }
        });
    }

    public static void showLocalImage(ImageView view, String fileName) {
        if (view == null || TextUtils.isEmpty(fileName)){
            return;
        }
        view.setImageURI(Uri.fromFile(new File(HooPaths.ICONS_DIR + fileName)));
    }

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int pos = url.lastIndexOf("/");
        return url.substring(pos + 1);
    }
}
