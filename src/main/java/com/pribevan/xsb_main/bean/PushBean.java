package com.pribevan.xsb_main.bean;

import java.io.Serializable;

/**
 * A push message the user tapped: url is its target (a route path or a full URL).
 */
public class PushBean implements Serializable {
    /**
     * Handed unchanged to JumpUtils.activityJump by Utils.onPushClick.
     */
    public String url;
}
