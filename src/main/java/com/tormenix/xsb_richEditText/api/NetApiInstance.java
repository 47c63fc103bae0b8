package com.tormenix.xsb_richEditText.api;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Hands out the forum's NetApi (Kotlin: NetApiInstance.netApi or getNetApi(); Java: INSTANCE.getNetApi()).
 */
public final class NetApiInstance {
    public static final NetApiInstance INSTANCE = new NetApiInstance();
    public static final NetApi netApi = CreateTaskFactory.createService(NetApi.class);

    private NetApiInstance() {
    }

    public static NetApi getNetApi() {
        return netApi;
    }
}
