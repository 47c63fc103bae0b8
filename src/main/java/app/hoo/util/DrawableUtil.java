/*
 * Resolves drawables through the SDK's application context, substituting a default logo for id 0,
 * and places one above a TextView's text while keeping the view's other compound drawables.
 */
package app.hoo.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zenbefen.hoosdk.R;
import com.zenbefen.hoosdk.framework.HooSDK;

public class DrawableUtil {

    public static Drawable getDrawable(int id) {
        int resId= id==0?R.drawable.default_logo:id;
        return HooSDK.getInstance().getApplicationContext().getResources().getDrawable(resId);
    }

    /**
     * 给 TextView 上方设置图片
     */
    public static void setTopDrawable(Context context, TextView textView, int resId) {
        Drawable drawable = getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // 设置图片（这里一定要先进行setBounds设置，不然没有图片显示）
        Drawable[] drawables=textView.getCompoundDrawables();
        // Slots 0, 2 and 3 hold the existing left, right and bottom drawables, so only the top one
        // is replaced.
        textView.setCompoundDrawables(drawables[0],drawable,drawables[2],drawables[3]);
    }

}
