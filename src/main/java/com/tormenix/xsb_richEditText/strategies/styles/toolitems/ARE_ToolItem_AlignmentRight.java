package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.content.Context;
import android.text.Layout;

/**
 * Aligns the selected lines to the right (右对齐).
 */
public class ARE_ToolItem_AlignmentRight extends ARE_ABS_ToolItem {
    public ARE_ToolItem_AlignmentRight() {
        super("右对齐");
    }

    @Override
    protected void onClick(Context context) {
        // ALIGN_OPPOSITE is the end side, so it is left in right-to-left text.
        align(Layout.Alignment.ALIGN_OPPOSITE);
    }
}
