/*
 * Video button. onClick asks for any video with REQUEST_PICK_VIDEO, passing the host's videoLength
 * as EXTRA_DURATION_LIMIT. The result must reach onActivityResult, which takes a url from the
 * editor's video strategy or else a local copy from localPath. Local copies are recorded in paths.
 * The source goes in as a video span, with a poster from the strategy or null when there is no
 * strategy.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.activities.PublishImageTextForumActivity;
import com.tormenix.xsb_richEditText.spans.AreVideoSpan;
import com.tormenix.xsb_richEditText.strategies.VideoStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a video (no longer than the publish screen's videoLength, in seconds) and puts it in the editor;
 * k() lists the local files put in (to be uploaded).
 */
public class ARE_ToolItem_Video extends ARE_ABS_ToolItem {
    public static final int REQUEST_PICK_VIDEO = 7102;
    private final List<String> paths = new ArrayList<>();

    public ARE_ToolItem_Video() {
        super("视频");
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    protected void onClick(Context context) {
        Activity activity = toolbar.getActivity();
        if (activity != null) {
            // The host activity must be a PublishImageTextForumActivity, because of the cast.
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").putExtra(
                    MediaStore.EXTRA_DURATION_LIMIT, ((PublishImageTextForumActivity) activity).videoLength), REQUEST_PICK_VIDEO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AREditText editor = editor();
        // Results with other request codes, cancelled picks and empty data are ignored.
        if (requestCode != REQUEST_PICK_VIDEO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null || editor == null) {
            return;
        }
        VideoStrategy strategy = editor.getVideoStrategy();
        String url = strategy == null ? null : strategy.getUrl(data.getData());
        String src = url != null ? url : localPath(editor.getContext(), data.getData());
        if (src == null) return;
        // Only local copies are recorded; a strategy url is not.
        if (url == null) paths.add(src);
        // The poster is asked for the final source, whether that is a url or a local path.
        editor.insertMedia(new AreVideoSpan(editor.getContext(), src, strategy == null ? null : strategy.getPoster(src)));
    }
}
