package com.lc.ltourseller;

import org.junit.rules.ExternalResource;

import apiserver.ApiServer;

/**
 * A fresh API server stand-in around each test, with the app pointed at it; loggedIn() also leaves
 * the app as a login of 13800000001 (user id 1, client id 1001) leaves it.
 */
public class ApiServerRule extends ExternalResource {

    private final boolean loggedIn;
    private ApiServer server;

    private ApiServerRule(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public static ApiServerRule started() {
        return new ApiServerRule(false);
    }

    public static ApiServerRule loggedIn() {
        return new ApiServerRule(true);
    }

    @Override
    protected void before() throws Throwable {
        server = ApiServer.startAsProxy();
        if (loggedIn) {
            BaseApplication.BasePreferences.saveIsGuide(true);
            BaseApplication.BasePreferences.putUserId("1");
            BaseApplication.BasePreferences.putJmsId("1001");
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    public String lastSmsCode(String phone) {
        return server.lastSmsCode(phone);
    }
}
