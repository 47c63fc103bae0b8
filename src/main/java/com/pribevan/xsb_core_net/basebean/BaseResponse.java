package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * Base of the server's reply beans.
 */
public class BaseResponse implements Serializable {
}
