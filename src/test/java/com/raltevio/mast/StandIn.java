package com.raltevio.mast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.raltevio.mast.stub.AdServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The stand-in server for the whole test run, with the steps a signed-in user's device takes. */
final class StandIn {

    private static AdServer server;

    /** Starts the stand-in on a loopback port and points Api.BASE_URL at it, before Api is read. */
    static synchronized AdServer server() {
        if (server == null) {
            try {
                server = new AdServer(Paths.get("stubs/records.json"));
                server.start(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            InetSocketAddress address = server.address();
            System.setProperty("mast.base_url", "http://" + address.getHostString() + ":" + address.getPort() + "/");
        }
        return server;
    }

    /** Stores the number as sign-in would. */
    static void signIn(String mobileNo) {
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .edit().putString("username", mobileNo).commit();
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until done or 10 seconds pass. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no reply in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
