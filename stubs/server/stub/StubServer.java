/*
 * Stand-in for the marketplace's own server, which can't be had here: a small working
 * replacement that answers the calls the app sends. It reads its records from a JSON data file
 * given when it starts (default: data.json beside this file), and filters, sorts, pages and
 * updates them for real. Sign-in is a plain stand-in that accepts the members of the data file.
 *
 * Run: java stub.StubServer [data file] [port]   (port 8089, as R.string.site names)
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    public static final int PORT = 8089;
    /** Parameters that steer a listing rather than match a record's field. */
    private static final List<String> STEERING = Arrays.asList("act", "page", "pagenum",
            "ordertype", "orderby", "appauth", "kw");

    private final HttpServer http;
    private final JSONObject data;

    private StubServer(int port, JSONObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new StubServer(port, JSON.parseObject(text));
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : "stubs/server/data.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        start(port, file);
        System.out.println("stub server on 127.0.0.1:" + port + " with " + file);
    }

    public void stop() {
        http.stop(0);
    }

    /** The records as they stand now, with what the calls have changed. */
    public JSONObject data() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        byte[] body = answer(params).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // One exchange a connection, so no client holds a connection to a stopped server.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    synchronized String answer(Map<String, String> p) {
        String act = p.getOrDefault("act", "");
        switch (act) {
            case "login":
                return login(p);
            case "ad":
                return array(data.getJSONObject("ad").getJSONArray(p.get("name"))).toJSONString();
            case "my_type":
            case "column":
            case "area":
            case "setting":
            case "brand":
            case "list_store":
                return listing(array(data.getJSONArray(act)), p).toJSONString();
            case "list":
                return listing(array(data.getJSONObject("list").getJSONArray(p.get("mid"))), p).toJSONString();
            case "favorite":
                return favorite(p);
            case "menu_set":
                return data.getJSONObject("menu_set").toJSONString();
            case "clike":
                return like(p.get("itemid"));
            case "member_index":
                return profile(p);
            case "addcart":
                return addcart(p);
            default:
                return status("0", "未知的请求: " + act);
        }
    }

    private static JSONArray array(JSONArray records) {
        return records == null ? new JSONArray() : records;
    }

    private static String status(String status, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("msg", msg);
        return reply.toJSONString();
    }

    private JSONObject member(String appauth) {
        for (Object m : array(data.getJSONArray("members"))) {
            JSONObject member = (JSONObject) m;
            if (appauth != null && !appauth.isEmpty() && appauth.equals(member.getString("appauth"))) {
                return member;
            }
        }
        return null;
    }

    private String login(Map<String, String> p) {
        for (Object m : array(data.getJSONArray("members"))) {
            JSONObject member = (JSONObject) m;
            if (member.getString("username").equals(p.get("username"))
                    && member.getString("password").equals(p.get("password"))) {
                JSONObject reply = JSON.parseObject(status("1", "登录成功"));
                reply.put("appauth", member.getString("appauth"));
                return reply.toJSONString();
            }
        }
        return status("0", "用户名或密码错误");
    }

    /** Counts one more like for the store whose userid is given. */
    private String like(String userid) {
        for (Object s : array(data.getJSONArray("list_store"))) {
            JSONObject store = (JSONObject) s;
            if (store.getString("userid").equals(userid)) {
                store.put("agree", String.valueOf(store.getIntValue("agree") + 1));
                return status("1", "点赞成功");
            }
        }
        return status("0", "没有这个店铺");
    }

    /** The member's own record, without its password and token; an unknown token gets none. */
    private String profile(Map<String, String> p) {
        JSONObject member = member(p.get("appauth"));
        if (member == null) {
            return status("0", "请先登录");
        }
        JSONObject reply = new JSONObject(new HashMap<>(member));
        reply.remove("password");
        reply.remove("appauth");
        return reply.toJSONString();
    }

    /** Filters by each matching field, by keyword in the title, sorts, then cuts out the page. */
    private JSONArray listing(JSONArray records, Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        String kw = p.getOrDefault("kw", "");
        for (Object r : records) {
            JSONObject row = new JSONObject(new HashMap<>((JSONObject) r));
            boolean keep = kw.isEmpty() || String.valueOf(row.get("title")).contains(kw);
            for (Map.Entry<String, String> e : p.entrySet()) {
                keep &= STEERING.contains(e.getKey()) || e.getValue().isEmpty() || matches(row, e.getKey(), e.getValue());
            }
            if (keep) {
                rows.add(row);
            }
        }
        if (p.containsKey("ordertype")) {
            String[] types = p.get("ordertype").split("\\|");
            String[] orders = p.getOrDefault("orderby", "").split("\\|");
            Comparator<JSONObject> order = (a, b) -> 0;
            for (int i = 0; i < types.length; i++) {
                final String field = types[i];
                Comparator<JSONObject> one = (a, b) -> compare(a.getString(field), b.getString(field));
                order = order.thenComparing(i < orders.length && orders[i].equals("asc") ? one : one.reversed());
            }
            rows.sort(order);
        }
        JSONObject member = member(p.get("appauth"));
        if (p.containsKey("appauth")) {
            for (JSONObject row : rows) {
                row.put("favorite", member != null && findFavorite(member, p.get("mid"), row.getString("itemid")) >= 0 ? 1 : 0);
            }
        }
        int pagenum = Integer.parseInt(p.getOrDefault("pagenum", String.valueOf(Math.max(rows.size(), 1))));
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * pagenum; i >= 0 && i < rows.size() && i < page * pagenum; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** Whether a row passes one filter: a time or age range, an area with its cities, or a field. */
    private boolean matches(JSONObject row, String key, String value) {
        switch (key) {
            case "fromtime":
                return row.getLongValue("addtime") >= Long.parseLong(value);
            case "totime":
                return row.getLongValue("addtime") <= Long.parseLong(value);
            case "minage":
                return !row.containsKey("maxage") || row.getIntValue("maxage") >= Integer.parseInt(value);
            case "maxage":
                return !row.containsKey("minage") || row.getIntValue("minage") <= Integer.parseInt(value);
            case "areaid":
                return !row.containsKey("areaid") || areaWithCities(value).contains(row.getString("areaid"));
            case "experience":
                // "0" is the picker's 不限.
                return value.equals("0") || !row.containsKey(key) || value.equals(row.getString(key));
            default:
                return !row.containsKey(key) || value.equals(row.getString(key));
        }
    }

    private List<String> areaWithCities(String areaid) {
        List<String> ids = new ArrayList<>();
        ids.add(areaid);
        for (Object a : array(data.getJSONArray("area"))) {
            JSONObject area = (JSONObject) a;
            if (areaid.equals(area.getString("areaid"))) {
                for (Object c : array(area.getJSONArray("childs"))) {
                    ids.add(((JSONObject) c).getString("areaid"));
                }
            }
        }
        return ids;
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (RuntimeException notNumbers) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    private int findFavorite(JSONObject member, String mid, String itemid) {
        JSONArray favorites = array(data.getJSONArray("favorite"));
        for (int i = 0; i < favorites.size(); i++) {
            JSONObject f = favorites.getJSONObject(i);
            if (member.getString("appauth").equals(f.getString("appauth")) && String.valueOf(mid).equals(f.getString("mid"))
                    && String.valueOf(itemid).equals(f.getString("itemid"))) {
                return i;
            }
        }
        return -1;
    }

    private String favorite(Map<String, String> p) {
        JSONObject member = member(p.get("appauth"));
        if (member == null) {
            return status("0", "请先登录");
        }
        if (!data.containsKey("favorite")) {
            data.put("favorite", new JSONArray());
        }
        int found = findFavorite(member, p.get("mid"), p.get("itemid"));
        if ("1".equals(p.get("del"))) {
            if (found >= 0) {
                data.getJSONArray("favorite").remove(found);
            }
            return status("4", "取消成功");
        }
        if (found < 0) {
            JSONObject f = new JSONObject();
            f.put("appauth", member.getString("appauth"));
            f.put("mid", p.get("mid"));
            f.put("itemid", p.get("itemid"));
            data.getJSONArray("favorite").add(f);
        }
        return status("1", "收藏成功");
    }

    private String addcart(Map<String, String> p) {
        JSONObject member = member(p.get("appauth"));
        if (member == null) {
            return status("0", "请先登录");
        }
        if (!data.containsKey("cart")) {
            data.put("cart", new JSONArray());
        }
        JSONObject line = new JSONObject(new HashMap<>(p));
        line.remove("act");
        data.getJSONArray("cart").add(line);
        return status("1", "已加入购物车");
    }
}
