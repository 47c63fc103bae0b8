// Stand-in for the Alibaba face/OCR SDK (com.dtf.face, not served): the result codes the OCR screens finish with.
package com.dtf.face;

public final class ToygerConst {

    public static final class ZcodeConstants {
        public static final String NET_ERROR_CODE = "Z_NET_ERROR";
        public static final String USER_CANCEL_CODE = "Z_USER_CANCEL";
    }
}
