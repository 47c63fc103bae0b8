package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * The signed-in session; its id goes with every request.
 */
public class SessionId implements Serializable {
    private final String id;

    public SessionId(String id) {
        this.id = id;
    }

    /**
     * Sent as the Member-User-Authorization header with every request while signed in.
     */
    public String getId() {
        return id;
    }
}
