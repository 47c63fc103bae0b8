/*
 * Toolbar button labelled 居中 whose click runs the shared align with ALIGN_CENTER on every line the
 * selection touches.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.content.Context;
import android.text.Layout;

/**
 * Centres the selected lines (居中).
 */
public class ARE_ToolItem_AlignmentCenter extends ARE_ABS_ToolItem {
    public ARE_ToolItem_AlignmentCenter() {
        super("居中");
    }

    @Override
    protected void onClick(Context context) {
        align(Layout.Alignment.ALIGN_CENTER);
    }
}
