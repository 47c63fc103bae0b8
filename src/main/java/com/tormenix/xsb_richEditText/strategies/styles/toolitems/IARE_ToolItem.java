package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;

/**
 * One button of the editor's toolbar.
 */
public interface IARE_ToolItem {
    /** Its button (the same view on every call). */
    View getView(Context context);

    /**
     * Gives the item its toolbar, through which it reaches the editor and the panels.
     */
    void setToolbar(ARE_ToolbarDefault toolbar);

    /**
     * Implementations check requestCode themselves and ignore results that belong to other items.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
