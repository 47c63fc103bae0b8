package com.pribevan.xsb_news_common.bean;

import java.io.Serializable;

/**
 * A medal (certification) of a user: its icon.
 */
public class UserMedalBean implements Serializable {
    /**
     * This is the only field: the image shown for the medal.
     */
    public String icon;
}
