/*
 * Voice button. onClick closes the voice panel if it is showing, opens it if microphone permission
 * is granted, and otherwise requests the permission. The host must forward the answer to
 * onRequestPermissionsResult, which opens the panel on a grant. In the panel, pressing the button
 * calls start and releasing it calls stop. recorder, clip and startedAt are shared between those
 * two calls. A clip that records is inserted as a voice span; a failed one is deleted.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.spans.AreVoiceImageSpan;
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;

import java.io.File;
import java.io.IOException;

/**
 * Opens or closes the voice panel (asking for the microphone first): holding its button records a
 * clip into the cache, letting go puts the clip in the editor as a voice span.
 */
public class ARE_ToolItem_Voice extends ARE_ABS_ToolItem {
    public static final int REQUEST_RECORD_AUDIO = 7103;
    /**
     * Non-null only while a recording is running, so stop can tell whether start succeeded.
     */
    private MediaRecorder recorder;
    private File clip;
    private long startedAt;

    public ARE_ToolItem_Voice(ARE_ToolbarDefault toolbar) {
        super("语音");
        this.toolbar = toolbar;
    }

    @Override
    protected void onClick(Context context) {
        if (toolbar.getVoicePanel().isShown()) {
            toolbar.openOrCloseVoicePanel(false);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            openPanel(context);
        } else if (toolbar.getActivity() != null) {
            // When there is no activity, the click does nothing.
            ActivityCompat.requestPermissions(toolbar.getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, since only one permission is requested.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPanel(toolbar.getContext());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void openPanel(Context context) {
        // Old views are cleared so that reopening the panel does not stack more buttons.
        toolbar.getVoicePanel().removeAllViews();
        TextView hold = new TextView(context);
        hold.setGravity(Gravity.CENTER);
        hold.setText("按住 说话");
        // Returning true takes the whole gesture, so UP or CANCEL reaches this listener as well.
        hold.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hold.setText(start(context) ? "松开 结束" : "无法录音");
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                hold.setText("按住 说话");
                stop();
            }
            return true;
        });
        toolbar.getVoicePanel().addView(hold);
        toolbar.openOrCloseVoicePanel(true);
    }

    private boolean start(Context context) {
        File dir = new File(context.getCacheDir(), "are_voice");
        // The name carries the current milliseconds, such as voice_1700000000000.m4a.
        clip = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            // createNewFile returns false if the file already exists, and that counts as a
            // failure.
            if (!(dir.isDirectory() || dir.mkdirs()) || !clip.createNewFile()) throw new IOException("no room for " + clip);
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(clip.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.uptimeMillis();
            return true;
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            return false;
        }
    }

    private void stop() {
        if (recorder == null) return;
        // Length in milliseconds: started at 10000 and stopped at 13500 gives 3500.
        long length = SystemClock.uptimeMillis() - startedAt;
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            recorded = false; // stopped before any sound was taken
        }
        recorder.release();
        recorder = null;
        AREditText editor = editor();
        if (recorded && editor != null) {
            editor.insertMedia(new AreVoiceImageSpan(editor.getContext(), clip.getAbsolutePath(), length));
        } else {
            // A failed recording, or one with no editor, leaves no file in the cache.
            clip.delete();
        }
    }
}
