/*
 * Test helpers around one AdServer for the whole JVM run. server() starts it once on a free
 * loopback port and sets the mast.base_url property, so it must run before the app first reads
 * Api.BASE_URL. signIn stores a number as sign-in would; down and held put a failing or a delaying
 * server at the AdServer's address for the length of some steps, and await pumps the main looper
 * until a condition holds. down and held always start the AdServer again at its first address in
 * finally, so every later test reaches the same URL.
 */
package com.raltevio.mast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.raltevio.mast.stub.AdServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The stand-in server for the whole test run, with the steps a signed-in user's device takes. */
final class StandIn {

    /**
     * Null until the first server() call and never reset, so its records pile up across tests.
     */
    private static AdServer server;

    /** Starts the stand-in on a loopback port and points Api.BASE_URL at it, before Api is read. */
    static synchronized AdServer server() {
        if (server == null) {
            try {
                server = new AdServer(Paths.get("stubs/records.json"));
                // Port 0 lets the system choose a free port, which address() then reports.
                server.start(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            InetSocketAddress address = server.address();
            // Ends in a slash because Retrofit rejects a base URL whose path doesn't.
            System.setProperty("mast.base_url", "http://" + address.getHostString() + ":" + address.getPort() + "/");
        }
        return server;
    }

    /** Stores the number as sign-in would. */
    static void signIn(String mobileNo) {
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .edit().putString("username", mobileNo).commit();
    }

    interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps with the stand-in stopped and, for a status above 0, a server in its place that
     * answers every request with that status; then starts the stand-in again.
     */
    static void down(int status, Steps steps) throws Exception {
        InetSocketAddress address = server().address();
        server().stop();
        // Created unbound: for status 0 it never listens, so connections to the address are
        // refused.
        HttpServer failing = HttpServer.create();
        failing.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        if (status > 0) {
            // Takes the address the AdServer has just freed.
            failing.bind(address, 0);
            failing.start();
        }
        try {
            steps.run();
        } finally {
            if (status > 0) {
                failing.stop(0);
            }
            server().start(address);
        }
    }

    /**
     * Runs the steps while a server at the stand-in's address holds each request. Then it passes
     * them on to the stand-in when answer is true, else drops them, and runs the main looper.
     */
    static void held(boolean answer, Steps steps) throws Exception {
        InetSocketAddress address = server().address();
        server().stop();
        // The AdServer moves to a new free port so the gate can take its old address.
        server().start(new InetSocketAddress(address.getAddress(), 0));
        String standIn = "http://" + address.getHostString() + ":" + server().address().getPort();
        CountDownLatch release = new CountDownLatch(1);
        HttpServer gate = HttpServer.create(address, 0);
        gate.createContext("/", exchange -> {
            try {
                // Every request waits here until the steps have finished and the latch is
                // released.
                release.await();
                if (answer) {
                    HttpResponse<byte[]> reply = HttpClient.newHttpClient().send(HttpRequest
                            .newBuilder(URI.create(standIn + exchange.getRequestURI()))
                            .method(exchange.getRequestMethod(),
                                    HttpRequest.BodyPublishers.ofByteArray(exchange.getRequestBody().readAllBytes()))
                            .build(), HttpResponse.BodyHandlers.ofByteArray());
                    // Only the status and body are copied back; the AdServer's reply headers are
                    // not.
                    exchange.sendResponseHeaders(reply.statusCode(), reply.body().length);
                    exchange.getResponseBody().write(reply.body());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        // A cached pool lets several requests wait at once; on the default executor one held
        // request would block every later one.
        gate.setExecutor(Executors.newCachedThreadPool());
        gate.start();
        try {
            steps.run();
        } finally {
            release.countDown();
            // Gives released requests time to be forwarded or dropped before the gate stops;
            // stop(1) waits at most one second more for open exchanges.
            Thread.sleep(300);
            gate.stop(1);
            server().stop();
            server().start(address);
        }
        // Runs the callbacks that replies and failures posted, so a test can check that destroyed
        // screens showed nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until done or 10 seconds pass. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second limit; each pass runs posted callbacks, then sleeps 20 ms so HTTP threads can
        // post more.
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
