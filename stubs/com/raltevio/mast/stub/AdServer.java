// Stand-in for the advertising server behind Api.BASE_URL, which can't be had here: it serves
// insert and Api on this machine from the records it loads from a JSON file and those insert adds.
package com.raltevio.mast.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdServer {

    private static final Gson GSON = new Gson();
    private static final String[] FORM_FIELDS = {"vehicle_type", "radio_auto", "radio_taxi", "owner_name",
            "motor_no", "location_root", "whatsapp_no", "google_pay_no"};
    private static final String[] INFO_FIELDS = {"owner_name", "motor_no", "date_str", "date_st", "date_ed",
            "advertise_status"};

    /** The server's tables: each record maps column names to values. */
    static class Records {
        List<Map<String, String>> advertisements = new ArrayList<>();
        List<Map<String, String>> bookings = new ArrayList<>();
    }

    private final Records records;
    private HttpServer server;

    public AdServer(Path recordsFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(recordsFile)) {
            records = GSON.fromJson(reader, Records.class);
        }
    }

    /** Serves on the address; the records stay across a stop and a new start. */
    public void start(InetSocketAddress address) throws IOException {
        server = HttpServer.create(address, 0);
        server.createContext("/insert", exchange -> answer(exchange,
                insert(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
        server.createContext("/Api", exchange -> answer(exchange, bookings(form(exchange.getRequestURI().getRawQuery()))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public InetSocketAddress address() {
        return server.getAddress();
    }

    public synchronized List<Map<String, String>> advertisements() {
        return new ArrayList<>(records.advertisements);
    }

    private synchronized Map<String, Object> insert(Map<String, String> form) {
        Map<String, String> advertisement = new LinkedHashMap<>();
        advertisement.put("advertise_id", String.valueOf(records.advertisements.size() + 1));
        for (String field : FORM_FIELDS) {
            advertisement.put(field, form.getOrDefault(field, ""));
        }
        advertisement.put("advertise_status", "Pending");
        advertisement.put("date_str", LocalDate.now().toString());
        advertisement.put("date_st", "");
        advertisement.put("date_ed", "");
        records.advertisements.add(advertisement);
        return reply(true, "Vehicle " + advertisement.get("motor_no") + " is registered, advertisement no. "
                + advertisement.get("advertise_id"), null);
    }

    private synchronized Map<String, Object> bookings(Map<String, String> query) {
        String mobileNo = query.getOrDefault("booking_mobile_no", "");
        Map<String, String> advertisement = null;
        for (Map<String, String> each : records.advertisements) {
            if (mobileNo.equals(each.get("whatsapp_no"))) {
                advertisement = each;
            }
        }
        Map<String, String> info = new LinkedHashMap<>();
        List<Map<String, String>> bookingList = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info_data", info);
        data.put("booking_list", bookingList);
        if (advertisement == null) {
            return reply(false, "No vehicle is registered with " + mobileNo, data);
        }
        for (String field : INFO_FIELDS) {
            info.put(field, advertisement.get(field));
        }
        for (Map<String, String> booking : records.bookings) {
            if (mobileNo.equals(booking.get("booking_mobile_no"))) {
                bookingList.add(booking);
            }
        }
        return reply(true, bookingList.size() + " bookings", data);
    }

    private static Map<String, Object> reply(boolean status, String message, Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("response_msg", message);
        if (data != null) {
            reply.put("response_data", data);
        }
        return reply;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, Map<String, Object> reply) throws IOException {
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
