package com.zenbefen.android.factory;

import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;

import stubserver.ApiServer;

/**
 * Base of the tests that talk to the API server replacement: one server per test run, started
 * in-process on a free port, with the app's API host pointed at it.
 */
public abstract class ServerTest {

    protected static ApiServer server;

    protected static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(Paths.get("stubs/server"));
            host = server.start(0);
            System.setProperty(ConfigureUtils.API_HOST_PROPERTY, host);
        }
    }

    /** The server's answer to api/key?query, read directly. */
    protected static String fetch(String key, String query) throws Exception {
        InputStream in = new URL(host + "api/" + key + "?" + query).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
