/*
 * Public serializable fields; while signed in, CreateTaskFactory sends id with each request as
 * X-MEMBER-ID.
 */
package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * The signed-in user's account.
 */
public class Account implements Serializable {
    public String id;
    public String mobile;
    public String realname;
    public String nick_name;
    public String image_url;
}
