package com.dalvitor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the course server, which can't be had here. It listens on this machine and answers
 * the JSON POST that APi.getPS_List sends, from a catalogue file of tab-separated lines: course
 * id, classify (SALON, MANICURE or MAKEUP), name and video URL.
 * <ul>
 * <li>cid "005": {"courseList":[{"courseid", "coursename"}]}, the catalogue's courses of the given
 * classify from the given start, at most count of them;</li>
 * <li>cid "006": {"detail":[{"video", "text"}]} for the given courseid.</li>
 * </ul>
 */
public class CourseServer {
    private final List<String[]> mCourses = new ArrayList<>();
    private final HttpServer mServer;

    /**
     * Starts the server on the given port (0 for any free one) with the courses of the catalogue.
     */
    public CourseServer(int port, Path catalogue) throws IOException {
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                mCourses.add(line.split("\t"));
            }
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/api", this::handle);
        mServer.start();
    }

    /**
     * The base URL that Constant.PS_URL takes to reach this server.
     */
    public String url() {
        return "http://localhost:" + mServer.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject answer = answer(JsonParser.parseString(body).getAsJsonObject());
        byte[] bytes = (answer == null ? "{\"error\":\"unknown cid\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(JsonObject request) {
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        String cid = request.get("cid").getAsString();
        if (cid.equals("005")) {
            String classify = request.get("classify").getAsString();
            int start = request.get("start").getAsInt();
            int count = request.get("count").getAsInt();
            int index = 0;
            for (String[] course : mCourses) {
                if (course[1].equals(classify) && index++ >= start && list.size() < count) {
                    JsonObject item = new JsonObject();
                    item.addProperty("courseid", Integer.parseInt(course[0]));
                    item.addProperty("coursename", course[2]);
                    list.add(item);
                }
            }
            answer.add("courseList", list);
        } else if (cid.equals("006")) {
            for (String[] course : mCourses) {
                if (course[0].equals(request.get("courseid").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("video", course[3]);
                    item.addProperty("text", course[2]);
                    list.add(item);
                }
            }
            answer.add("detail", list);
        } else {
            return null;
        }
        return answer;
    }
}
