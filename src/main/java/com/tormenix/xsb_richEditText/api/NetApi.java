package com.tormenix.xsb_richEditText.api;

/**
 * The forum's XSB server API: each method (named as its callers call it) carries its api path as
 * @GET/@POST (com.core.network.api) and returns BaseTask<RT<reply>>; CreateTaskFactory.createService
 * implements it.
 */
public interface NetApi {
}
