// Stand-in for Weex's BasicComponentData (uni-MP runtime): what a page says about one component.
package com.taobao.weex.ui.action;

public class BasicComponentData {

    public final String ref;
    public final String componentType;
    public final float width;
    public final float height;

    public BasicComponentData(String ref, String componentType, float width, float height) {
        this.ref = ref;
        this.componentType = componentType;
        this.width = width;
        this.height = height;
    }
}
