/*
 * Lays out the editor's toolbar vertically: a horizontally scrolling row of item views, then the
 * emoji panel, then the voice panel, both hidden at first. addToolbarItem registers each item and
 * gives it a reference back to the toolbar, through which it reaches the editor, the panels and
 * the activity. Opening one panel closes the other and the soft keyboard. Activity and permission
 * results are passed to the registered items in the order they were added.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.IARE_ToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's toolbar: a row of item buttons, and below it the emoji and voice panels (one open
 * at a time, each as tall as the keyboard once that is known). Activity and permission results
 * go to every item.
 */
public class ARE_ToolbarDefault extends LinearLayout {
    /**
     * Kept in step with the row's child views: addToolbarItem adds to both and
     * removeContainerChild clears both.
     */
    private final List<IARE_ToolItem> items = new ArrayList<>();
    private final LinearLayout container;
    private final FrameLayout emojiPanel;
    private final FrameLayout voicePanel;
    /**
     * Null until setEditText is called; the toolbar never sets it itself.
     */
    private AREditText editText;

    public ARE_ToolbarDefault(Context context) {
        this(context, null);
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        container = new LinearLayout(context);
        scroll.addView(container);
        // The row is added before panel() runs, so both panels sit below it in the vertical
        // layout.
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emojiPanel = panel();
        voicePanel = panel();
    }

    private FrameLayout panel() {
        FrameLayout panel = new FrameLayout(getContext());
        panel.setVisibility(GONE);
        // Each panel starts hidden at 260dp; initEmojiPanelHeight and initVoicePanelHeight replace
        // that height.
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (260 * getResources().getDisplayMetrics().density)));
        return panel;
    }

    /** Focuses editText and asks for the soft keyboard once it is on screen. */
    public static void showKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The soft-input request is posted so it runs after the focus request has been handled; a
        // null manager skips it.
        editText.post(() -> {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the toolbar's window, whichever view holds focus in it.
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setEditText(AREditText editText) {
        this.editText = editText;
    }

    public AREditText getEditText() {
        return editText;
    }

    public List<IARE_ToolItem> getToolItems() {
        return items;
    }

    public FrameLayout getEmojiPanel() {
        return emojiPanel;
    }

    public FrameLayout getVoicePanel() {
        return voicePanel;
    }

    /** The activity the toolbar is shown in (items start pickers and ask permissions from it). */
    public Activity getActivity() {
        Context context = getContext();
        // Unwraps context wrappers until an Activity is found; a chain ending in another context,
        // such as the application, gives null, so callers must check.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void addToolbarItem(IARE_ToolItem item) {
        items.add(item);
        // The item gets its toolbar before getView is called, so its view can already use it.
        item.setToolbar(this);
        container.addView(item.getView(getContext()));
    }

    /** Removes every item and empties the panels. */
    public void removeContainerChild() {
        items.clear();
        container.removeAllViews();
        emojiPanel.removeAllViews();
        voicePanel.removeAllViews();
        // Closing both panels only hides them; the keyboard is not brought back.
        openOrCloseEmojiPanel(false);
        openOrCloseVoicePanel(false);
    }

    public void openOrCloseEmojiPanel(boolean open) {
        openOrClose(emojiPanel, voicePanel, open);
    }

    public void openOrCloseVoicePanel(boolean open) {
        openOrClose(voicePanel, emojiPanel, open);
    }

    private void openOrClose(View panel, View other, boolean open) {
        // Opening hides the other panel and the keyboard first, so at most one panel is open;
        // closing hides only this panel.
        if (open) {
            other.setVisibility(GONE);
            hideKeyboard();
        }
        panel.setVisibility(open ? VISIBLE : GONE);
    }

    public void initEmojiPanelHeight(int height) {
        // The layout params exist because panel() added the panel with its own; requestLayout
        // applies the new height.
        emojiPanel.getLayoutParams().height = height;
        emojiPanel.requestLayout();
    }

    public void initVoicePanelHeight(int height) {
        voicePanel.getLayoutParams().height = height;
        voicePanel.requestLayout();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Loops over a copy, so an item may add or remove toolbar items inside its callback
        // without breaking the loop.
        for (IARE_ToolItem item : new ArrayList<>(items)) item.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IARE_ToolItem item : new ArrayList<>(items)) item.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
