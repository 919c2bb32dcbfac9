/*
 * Downloads one URL's body and parses it as a single JSONObject. The method is package-private and
 * static, keeps no state and blocks on the network, so callers must run it off the main thread.
 * Any failure comes back as an empty object instead of an exception.
 */
package info.project.datapotal.viewpager.product.adapter;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a JSON object from the certification API.
 */
public class DB_Json {

    /**
     * GETs url and reads the body as UTF-8. Non-ASCII characters in url are sent percent-encoded,
     * escapes already in it stay as they are. On a network or parse failure the error is logged and
     * an empty object is returned, so the caller finds no content.
     */
    static JSONObject getJURL(String url) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new URL(new URI(url).toASCIIString()).openStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            // readLine drops the line breaks, so the lines are joined without them; valid JSON
            // survives this because a break can only sit between tokens.
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
            // A body that is not a JSON object, such as an array, throws here and falls into the
            // catch like a network error.
            return new JSONObject(body.toString());
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e));
            return new JSONObject();
        }
    }
}
