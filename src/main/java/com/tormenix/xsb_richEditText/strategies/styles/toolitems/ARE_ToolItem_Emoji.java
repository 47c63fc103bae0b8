/*
 * Toggles the toolbar's emoji panel. When the panel is not showing, the panel is rebuilt as an
 * 8-column grid from the JSON string list saved under RequestUtil.EmojiJsonKey and then opened;
 * otherwise it is only closed. A tapped cell's text replaces the editor's selection, or goes in at
 * the cursor.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;
import com.tormenix.xsb_richEditText.utils.RequestUtil;

import java.util.List;

/**
 * Opens or closes the emoji panel: a grid of the forum's emoji (the list RequestUtil.getEmojiJson
 * stored); a tapped one is typed at the cursor.
 */
public class ARE_ToolItem_Emoji extends ARE_ABS_ToolItem {
    public ARE_ToolItem_Emoji(ARE_ToolbarDefault toolbar) {
        super("表情");
        // The toolbar is set here because onClick reads toolbar directly, without going through
        // editor().
        this.toolbar = toolbar;
    }

    @Override
    protected void onClick(Context context) {
        // isShown is also false while an ancestor view is hidden, and then the panel is rebuilt
        // and opened.
        boolean open = !toolbar.getEmojiPanel().isShown();
        if (open) {
            toolbar.getEmojiPanel().removeAllViews();
            String json = SPUtil_MMKV.get().getString(RequestUtil.EmojiJsonKey, null);
            // If no list is saved, the grid is built empty.
            List<String> emoji = json == null ? null : JSON.parseArray(json, String.class);
            GridView grid = new GridView(context);
            grid.setNumColumns(8);
            grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emoji == null ? new String[0] : emoji.toArray(new String[0])));
            grid.setOnItemClickListener((parent, view, position, id) -> {
                AREditText editor = editor();
                if (editor == null) return;
                // A cursor of -1 is clamped to 0, and end is kept at least start.
                int start = Math.max(0, editor.getSelectionStart()), end = Math.max(start, editor.getSelectionEnd());
                editor.getEditableText().replace(start, end, (String) parent.getItemAtPosition(position));
            });
            toolbar.getEmojiPanel().addView(grid);
        }
        toolbar.openOrCloseEmojiPanel(open);
    }
}
