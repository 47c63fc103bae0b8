package com.pribevan.xsb_core_net.basebean;

/**
 * The server's reply envelope: code 0 is success, data the reply's payload.
 */
public class RT<T> extends BaseResponse {
    public static final int SUCCESS = 0;

    public Integer code;
    public String message;
    public T data;

    public boolean isSuccess() {
        // A missing code counts as failure, not as success.
        return code != null && code == SUCCESS;
    }
}
