package com.tormenix.xsb_richEditText.api

import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * Hands out the forum's NetApi.
 */
object NetApiInstance {
    /**
     * Created once when NetApiInstance is first used, then shared.
     */
    val netApi: NetApi = CreateTaskFactory.createService(NetApi::class.java)
}
