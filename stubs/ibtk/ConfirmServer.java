/*
 * Stand-in for the certification API at http://www.ibtk.kr/api_confirm_detail/<key>, which can't be
 * reached here. It serves the same address from a made-up TSV file (header: the field names) and
 * answers requests sent to it as an HTTP proxy, so the app reaches it through the JVM's
 * http.proxyHost and http.proxyPort.
 *
 * GET /api_confirm_detail/<any key>?model_query={'<field>':{'$regex':'<pattern>'}}
 *     &model_query_pageable={'pageSize':N}
 * keeps the rows whose field contains a match of the pattern, then the first N, and answers
 * {"content":[...]}, each row an object of its fields as strings; an empty cell is left out.
 *
 * Run alone: java stubs/ibtk/ConfirmServer.java [port] [data file]
 */
package ibtk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfirmServer {
    public static final String DATA = "stubs/ibtk/confirm.tsv";

    private static final Pattern QUERY = Pattern.compile("\\{'([^']*)':\\{'\\$regex':'(.*)'\\}\\}");
    private static final Pattern PAGEABLE = Pattern.compile("\\{'pageSize':(\\d+)\\}");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get(args.length > 1 ? args[1] : DATA));
        System.out.println("ConfirmServer on port " + port);
    }

    /** Starts serving the rows of data on port (0 takes a free one). */
    public static HttpServer start(int port, Path data) throws IOException {
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        List<String> fields = Arrays.asList(lines.get(0).split("\t"));
        List<String> rows = lines.subList(1, lines.size());
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api_confirm_detail/", exchange -> answer(exchange, fields, rows));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String> fields, List<String> rows) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        Matcher where = QUERY.matcher(params.getOrDefault("model_query", ""));
        Matcher page = PAGEABLE.matcher(params.getOrDefault("model_query_pageable", ""));
        int column = where.matches() ? fields.indexOf(where.group(1)) : -1;
        Pattern pattern = where.matches() ? Pattern.compile(where.group(2)) : null;
        int pageSize = page.matches() ? Integer.parseInt(page.group(1)) : Integer.MAX_VALUE;

        StringBuilder body = new StringBuilder("{\"content\":[");
        int kept = 0;
        for (String row : rows) {
            if (kept == pageSize) {
                break;
            }
            String[] cells = row.split("\t", -1);
            if (pattern != null && (column < 0 || !pattern.matcher(cells[column]).find())) {
                continue;
            }
            body.append(kept++ == 0 ? "{" : ",{");
            String separator = "";
            for (int i = 0; i < fields.size(); i++) {
                if (i < cells.length && !cells[i].isEmpty()) {
                    body.append(separator).append(quote(fields.get(i))).append(':').append(quote(cells[i]));
                    separator = ",";
                }
            }
            body.append('}');
        }
        byte[] bytes = body.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
