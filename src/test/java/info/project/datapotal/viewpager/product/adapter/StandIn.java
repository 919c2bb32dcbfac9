/*
 * Helpers shared by the list tests. start runs the server from stubs and routes the JVM's HTTP
 * through it. awaitList polls until the screen shows a new adapter, and text reads a TextView
 * inside a row.
 */
package info.project.datapotal.viewpager.product.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import ibtk.ConfirmServer;

import java.io.IOException;
import java.nio.file.Paths;

/**
 * Starts the certification API's stand-in from stubs/ and points the JVM's HTTP proxy at it, and
 * waits for the list screen's loads.
 */
final class StandIn {

    static HttpServer start() throws IOException {
        // Port 0 lets the system pick a free port; the real port is read back from the address for
        // the proxy setting.
        HttpServer server = ConfirmServer.start(0, Paths.get(ConfirmServer.DATA));
        // These system properties are JVM-wide, so every later plain HTTP connection in this
        // process goes through the server.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Runs the main looper until the list screen shows an adapter other than previous. */
    static DB_List_Nation_Adapter awaitList(DB_List_Nation_Main_Activity activity, ListAdapter previous)
            throws InterruptedException {
        // Ten seconds at most, so a load that never finishes fails the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 10000;
        while (activity.listview == null || activity.listview.getAdapter() == previous) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the list did not load");
            }
            // sleep gives other threads time to work, and idle then runs whatever they posted to
            // the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.adapter;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
