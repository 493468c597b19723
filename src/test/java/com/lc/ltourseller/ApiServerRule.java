package com.lc.ltourseller;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import apiserver.ApiServer;

/**
 * A fresh API server stand-in around each test, with the app pointed at it; loggedIn() also leaves
 * the app as a login of 13800000001 (user id 1, client id 1001) leaves it.
 */
public class ApiServerRule extends ExternalResource {

    private final boolean loggedIn;
    private ApiServer server;
    private String proxyPort;
    private ServerSocket hangUp;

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
        // One server per test; after() stops it.
        server = ApiServer.startAsProxy();
        if (loggedIn) {
            // Only preferences are written here; no login request is made.
            BaseApplication.BasePreferences.saveIsGuide(true);
            BaseApplication.BasePreferences.putUserId("1");
            BaseApplication.BasePreferences.putJmsId("1001");
        }
    }

    @Override
    protected void after() {
        // Stopped first. The hang-up socket is closed afterwards whether or not online() ran.
        server.stop();
        try {
            // Null unless offline() ran.
            if (hangUp != null) {
                hangUp.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /** The app's API requests meet a proxy that hangs up at once, as with no network, until online(). */
    public void offline() throws IOException {
        // Port 0 takes any free port, on loopback only; 50 is the backlog.
        hangUp = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    // Loops until the socket is closed, at which point accept throws and ends the
                    // thread.
                    hangUp.accept().close();
                }
            } catch (IOException e) {
                // closed by online()
            }
        });
        // A daemon thread, so a socket still open does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        // setProperty returns the previous port, which online() puts back.
        proxyPort = System.setProperty("https.proxyPort", String.valueOf(hangUp.getLocalPort()));
    }

    public void online() throws IOException {
        // Call only after offline(), which saved the port and opened hangUp.
        System.setProperty("https.proxyPort", proxyPort);
        hangUp.close();
    }

    public String lastSmsCode(String phone) {
        // The code last sent to that phone, as the server recorded it.
        return server.lastSmsCode(phone);
    }
}
