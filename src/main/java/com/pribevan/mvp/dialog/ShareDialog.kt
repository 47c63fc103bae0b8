package com.pribevan.mvp.dialog

import android.content.Context
import android.view.View
import com.pribevan.view.dialog.XSBBottomGridDialog

/** The share sheet: platforms on top, actions (copy link, the caller's) below. */
class ShareDialog(
    context: Context, platforms: List<GridItem>, actions: List<GridItem>,
    onItemClick: (View, GridItem, Int, XSBBottomGridDialog) -> Unit
) : XSBBottomGridDialog(context, platforms, actions, onItemClick)
