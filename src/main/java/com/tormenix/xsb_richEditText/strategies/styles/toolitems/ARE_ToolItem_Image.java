/*
 * Image button. onClick asks the toolbar's activity to pick any image with REQUEST_PICK_IMAGE, and
 * that activity must pass the result to onActivityResult. There the editor's image strategy is
 * asked for a url; without one, localPath copies the file, its path is added to paths (read
 * through getPaths), and the source goes into the editor as an image span.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.spans.AreImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a picture and puts it in the editor; m() lists the local files put in (to be uploaded).
 */
public class ARE_ToolItem_Image extends ARE_ABS_ToolItem {
    public static final int REQUEST_PICK_IMAGE = 7101;
    /**
     * Holds only local paths, in the order they were inserted. getPaths returns this same list.
     */
    private final List<String> paths = new ArrayList<>();

    public ARE_ToolItem_Image() {
        super("图片");
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    protected void onClick(Context context) {
        Activity activity = toolbar.getActivity();
        if (activity != null) {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AREditText editor = editor();
        // Results with other request codes, cancelled picks and empty data are ignored, so the
        // host can hand every result to every item.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null || editor == null) {
            return;
        }
        String url = editor.getImageStrategy() == null ? null : editor.getImageStrategy().getUrl(data.getData());
        String src = url != null ? url : localPath(editor.getContext(), data.getData());
        if (src == null) return;
        // A url from the strategy is not recorded; only local files are.
        if (url == null) paths.add(src);
        editor.insertMedia(new AreImageSpan(editor.getContext(), src));
    }
}
