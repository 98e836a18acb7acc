/*
 * Stand-in for the outside HTTP servers the farm back end calls; all of them are reached through settings in
 * application.yml that point here (http://127.0.0.1:18080). Run from the repository root: java stubs/OutsideServers.java
 * (bin/services does). Only the paths the code calls are served, every answer is computed from the request:
 * - farm server (/farm_server/...) and county server (/nx/..., /farm_county/...), the paths of FarmServerEnum:
 *   records of that path in stubs/farm-records.json whose fields equal the parameters sent (query string; form body for
 *   POST, i.e. /nx/nxChinaApplePricePrediction) as {"code":0,"query":<raw query or null>,"data":[...]};
 *   /nx/nxMonthlyWeather answers the bare array.
 * - farm platform: POST /api/farm_server/view/temp/querySystemData (JSON companyId, case{pageNo,pageSize}) -> that
 *   company's records of the same file, paged: {"resData":{"data":[...]}}.
 * - pest trap cloud: GET /niukang/openapi/getCountByGateway?username&password&deviceId&start&end -> one count per day
 *   from start to end, derived from deviceId and date; credentials other than "<username>"/"<password>" give state 0.
 * - SNY sensor cloud: POST /sny/login (form username=farm, password=farm123) issues a token; POST /sny/getData (header
 *   token, form id) answers the device's registers from stubs/sny-readings.json as a Modbus RTU reply (CRC16).
 * - GPS trace store: POST /gps/machineTrace keeps the posted points in memory; GET /farm_es/gps/trace/{machineNo}
 *   ?startTime&endTime (epoch seconds) returns that machine's points with t in range.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Routes every request through one root context to handle, which picks a reply by exact path, then
 * by the GPS trace prefix, and finally by the paths of the records file; an exception from any
 * handler becomes a 500 JSON reply carrying its text. Both JSON data files are read from disk
 * again on each request, so edits apply without a restart. The SNY tokens and the posted GPS
 * points are held only in memory and are shared by the pooled request threads.
 */
@SuppressWarnings("unchecked")
public class OutsideServers {
    static final String[] PESTS = {"玉米螟", "草地贪夜蛾", "黏虫", "桃小食心虫"};
    static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    static final List<Map<String, Object>> points = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 50);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                reply(ex, 500, Map.of("code", 500, "msg", String.valueOf(e)));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("outside servers stand-in on 127.0.0.1:18080");
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), rawQuery = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> query = form(rawQuery), form = post && !body.startsWith("{") && !body.startsWith("[") ? form(body) : Map.of();
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " body: " + body.replaceAll("\\s+", " ")));
        switch (path) {
            case "/":
                reply(ex, 200, Map.of("msg", "outside servers stand-in"));
                return;
            case "/api/farm_server/view/temp/querySystemData": {
                Map<String, Object> req = (Map<String, Object>) new Json(body).value();
                Map<String, Object> page = (Map<String, Object>) req.getOrDefault("case", Map.of());
                int no = num(page.get("pageNo"), 1), size = num(page.get("pageSize"), 10);
                List<Map<String, Object>> recs = matching(records(path), Map.of("companyId", String.valueOf(req.get("companyId"))));
                int from = Math.min(Math.max(no - 1, 0) * size, recs.size());
                reply(ex, 200, Map.of("resData", Map.of("data", recs.subList(from, Math.min(from + size, recs.size())))));
                return;
            }
            case "/niukang/openapi/getCountByGateway": {
                if (!"<username>".equals(query.get("username")) || !"<password>".equals(query.get("password"))) {
                    reply(ex, 200, Map.of("state", 0, "msg", "用户名或密码错误"));
                    return;
                }
                String device = query.get("deviceId");
                Map<String, Object> days = new LinkedHashMap<>();
                LocalDate end = LocalDate.parse(query.get("end").substring(0, 10));
                for (LocalDate d = LocalDate.parse(query.get("start").substring(0, 10)); !d.isAfter(end); d = d.plusDays(1)) {
                    days.put(d.toString(), Math.floorMod((device + d).hashCode(), 20));
                }
                String pest = PESTS[Math.floorMod(device.hashCode(), PESTS.length)];
                reply(ex, 200, Map.of("state", 1, "result", List.of(Map.of("trapper_name", pest, "day_count", days))));
                return;
            }
            case "/sny/login": {
                boolean ok = "farm".equals(form.get("username")) && "farm123".equals(form.get("password"));
                String token = UUID.randomUUID().toString().replace("-", "");
                if (ok) tokens.add(token);
                reply(ex, 200, ok ? Map.of("code", 0, "msg", "ok", "token", token) : Map.of("code", 1, "msg", "用户名或密码错误"));
                return;
            }
            case "/sny/getData": {
                Map<String, Object> device = (Map<String, Object>) ((Map<String, Object>) new Json(read("sny-readings.json")).value()).get(form.get("id"));
                if (!tokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("token"))) || device == null) {
                    reply(ex, 200, Map.of("code", 1, "msg", device == null ? "设备不存在" : "token无效"));
                    return;
                }
                reply(ex, 200, Map.of("name", device.get("name"), "data", modbus((List<Object>) device.get("registers"))));
                return;
            }
            case "/gps/machineTrace":
                for (Object p : (List<Object>) new Json(body).value()) points.add((Map<String, Object>) p);
                reply(ex, 200, Map.of("resCode", 0));
                return;
        }
        if (path.startsWith("/farm_es/gps/trace/")) {
            String machine = path.substring("/farm_es/gps/trace/".length());
            long start = Long.parseLong(query.get("startTime")), end = Long.parseLong(query.get("endTime"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : points) {
                long t = new BigDecimal(String.valueOf(p.get("t"))).longValue();
                if (machine.equals(String.valueOf(p.get("m"))) && t >= start && t <= end) list.add(p);
            }
            reply(ex, 200, Map.of("resData", Map.of("list", list)));
            return;
        }
        List<Map<String, Object>> recs = records(path);
        if (recs == null) {
            reply(ex, 404, Map.of("code", 404, "msg", "no such path: " + path));
            return;
        }
        List<Map<String, Object>> data = matching(recs, post ? form : query);
        if ("/nx/nxMonthlyWeather".equals(path)) {
            reply(ex, 200, data);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("query", rawQuery);
        answer.put("data", data);
        reply(ex, 200, answer);
    }

    static String read(String name) throws IOException {
        return Files.readString(Path.of("stubs", name));
    }

    static List<Map<String, Object>> records(String path) throws IOException {
        return (List<Map<String, Object>>) ((Map<String, Object>) new Json(read("farm-records.json")).value()).get(path);
    }

    /** Records whose fields equal every parameter they have (parameters naming no field of a record do not filter). */
    static List<Map<String, Object>> matching(List<Map<String, Object>> recs, Map<String, String> params) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : recs) {
            if (params.entrySet().stream().allMatch(p -> !r.containsKey(p.getKey()) || String.valueOf(r.get(p.getKey())).equals(p.getValue()))) out.add(r);
        }
        return out;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    static int num(Object o, int dflt) {
        return o == null ? dflt : new BigDecimal(o.toString()).intValue();
    }

    /** Modbus RTU read reply: address 01, function 03, byte count, the registers, CRC16 (low byte first); tokens joined by two spaces. */
    static String modbus(List<Object> registers) {
        List<Integer> b = new ArrayList<>(List.of(1, 3, registers.size() * 2));
        for (Object r : registers) {
            int v = Integer.parseInt(r.toString(), 16);
            b.add(v >> 8);
            b.add(v & 0xFF);
        }
        int crc = 0xFFFF;
        for (int x : b) {
            crc ^= x;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
        }
        b.add(crc & 0xFF);
        b.add(crc >> 8);
        StringJoiner j = new StringJoiner("  ");
        for (int x : b) j.add(String.format("%02X", x));
        return j.toString();
    }

    static void reply(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = json(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String json(Object o) {
        if (o instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            ((Map<?, ?>) o).forEach((k, v) -> j.add(json(String.valueOf(k)) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof Collection) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object v : (Collection<?>) o) j.add(json(v));
            return j.toString();
        }
        if (!(o instanceof String)) return String.valueOf(o);
        StringBuilder b = new StringBuilder("\"");
        for (char c : ((String) o).toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }

    /** Minimal JSON reader: objects, arrays, strings, numbers (BigDecimal), true/false/null. */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                if (empty('}')) return m;
                do {
                    ws();
                    String k = str();
                    ws();
                    i++;
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                if (empty(']')) return l;
                do {
                    l.add(value());
                    ws();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') return str();
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(start, i);
            return "true".equals(w) ? Boolean.TRUE : "false".equals(w) ? Boolean.FALSE : "null".equals(w) ? null : new BigDecimal(w);
        }

        boolean empty(char close) {
            i++;
            ws();
            if (s.charAt(i) != close) return false;
            i++;
            return true;
        }

        String str() {
            StringBuilder b = new StringBuilder();
            i++;
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f'
                            : c == 'u' ? (char) Integer.parseInt(s.substring(i, i += 4), 16) : c;
                }
                b.append(c);
            }
            return b.toString();
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
