// Stand-in for the app's server, which is not available here: the endpoints of Http/ServiceInterface as
// Http/MidenoService posts them, the Aliyun OSS object uploads (get_sts_info points the SDK here), the goods
// lookup of View/label/ScanResultActivity and the business enquiry of MidenoService.postZs. It answers on
// this machine from the seed data in AppServer.json and from what earlier calls stored (records in memory,
// uploaded files under its folder), and writes the SMS codes it makes to its log.
package com.mideno.deliprint.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Answers the app's form posts and OSS object requests from a JSON store kept in memory and files
 * under its folder, serving one request at a time. Unlike Aliyun OSS, which checks each request's
 * Authorization signature, it takes any PUT or GET without reading that header.
 */
public class AppServer implements HttpHandler {

    /** The signing keys of Http/ParamUtil (APP_KEY, APP_KEY_ZS). */
    static final String APP_KEY = "APP_KEY_PLACEHOLDER";
    static final String APP_KEY_ZS = "APP_KEY_ZS_PLACEHOLDER";
    static final String BUCKET = "labels";
    static final String[] USER_DATA = {"labels", "removed", "groups", "files", "feedback", "devices"};

    private final File folder;
    private final String root;
    private final JSONObject db;
    private final Random random = new Random();
    private static AppServer last;

    /**
     * Starts the server on a free port of this machine's loopback, keeping its files under folder.
     * Returns its base URL: the app's BASE_URL is that plus "/index".
     */
    public static String start(File folder) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AppServer server = new AppServer(folder, "http://127.0.0.1:" + http.getAddress().getPort());
        http.createContext("/", server);
        http.start();
        last = server;
        return server.root;
    }

    /** The data of the server started last: what the app stored, for a test to read back (and change as the staff would). */
    public static JSONObject data() {
        return last.db;
    }

    /** What the server started last answers under: a test that holds it keeps every answer back until it lets go. */
    public static Object lock() {
        return last;
    }

    AppServer(File folder, String root) throws IOException {
        this.folder = folder;
        this.root = root;
        folder.mkdirs();
        try (InputStream in = AppServer.class.getResourceAsStream("AppServer.json")) {
            db = JSON.parseObject(new String(read(in), StandardCharsets.UTF_8));
        }
        log("started at " + root + ", files in " + folder.getAbsolutePath());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        try {
            // Any bucket and key in the path are written, even a bucket other than BUCKET, and the
            // Authorization header is never checked. Aliyun OSS answers NoSuchBucket for a bucket
            // that does not exist and rejects a request whose signature does not match.
            if ("PUT".equals(ex.getRequestMethod())) {
                // an OSS PutObject: /<bucket>/<key>
                byte[] body = read(ex.getRequestBody());
                File file = new File(folder, path);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), body);
                ex.getResponseHeaders().add("ETag", "\"" + md5(body).toUpperCase() + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                log("PUT " + path + " (" + body.length + " bytes)");
                send(ex, 200, new byte[0], null);
            } else if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = file(path);
                // A missing object gives a 404 with an empty body here, where Aliyun OSS sends an
                // XML error body with the NoSuchKey code.
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, null);
            } else {
                Map<String, Object> form = form(ex);
                Object reply = path.equals("66-22") ? goods(text(form.get("code"))) : envelope(path, form, session(ex, form));
                send(ex, 200, json(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            log("failed on " + path + ": " + e);
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    /** The ResultBO envelope {code, msg, data} of one endpoint: "index/<Model>/<action>" or "business/business". */
    private JSONObject envelope(String path, Map<String, Object> form, String sessid) throws Exception {
        String action = path.substring(path.lastIndexOf('/') + 1);
        String input = text(form.get("input"));
        JSONObject reply = new JSONObject(true);
        try {
            if (!md5(((path.startsWith("business/") ? APP_KEY_ZS : APP_KEY) + input).getBytes(StandardCharsets.UTF_8)).equals(form.get("sig"))) {
                throw new Fail(0, "签名错误");
            }
            JSONObject in = decode(input);
            log("POST " + path + " " + in);
            Object data = call(action, in, form, sessid);
            reply.put("code", 1);
            reply.put("msg", "ok");
            reply.put("data", data);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
        }
        return reply;
    }

    private Object call(String action, JSONObject in, Map<String, Object> form, String sessid) throws Exception {
        String owner = db.getJSONObject("sessions").getString(sessid);
        JSONObject user = owner == null ? null : find("users", "id", owner);
        switch (action) {
            // accounts and sessions
            case "send_code":
            case "send_code_new": {
                String code = String.format("%06d", random.nextInt(1000000));
                db.getJSONObject("codes").put(in.getString("telephone"), code);
                log("SMS to " + in.getString("telephone") + ": verification code " + code);
                return null;
            }
            case "member_register_new": {
                verify(in.getString("telephone"), in.getString("verify"));
                if (find("users", "account", in.getString("telephone")) != null) throw new Fail(0, "该手机号已注册");
                return new JSONObject().fluentPut("userid", newUser(in.getString("telephone")).getString("id"));
            }
            case "member_init_pwd":
                Optional.ofNullable(find("users", "id", in.getString("userid"))).orElseThrow(() -> new Fail(0, "用户不存在"))
                        .put("password", in.getString("password"));
                return null;
            case "member_login": {
                JSONObject u = find("users", "account", in.getString("account"));
                if (u == null || !String.valueOf(u.getString("password")).equals(in.getString("password"))) throw new Fail(0, "账号或密码错误");
                if (!strong(in.getString("password"))) throw new Fail(3000, "密码强度不足，请修改密码");
                return login(u);
            }
            case "member_verify_new": {
                verify(in.getString("telephone"), in.getString("verify"));
                JSONObject u = find("users", "account", in.getString("telephone"));
                return login(u != null ? u : newUser(in.getString("telephone")));
            }
            case "set_pwd":
            case "set_pwd_new": {
                String phone = first(in, "mobile", "telephone");
                verify(phone, first(in, "veri_code", "verify"));
                Optional.ofNullable(find("users", "account", phone)).orElseThrow(() -> new Fail(0, "该手机号未注册"))
                        .put("password", first(in, "passwd", "password"));
                return null;
            }
            case "change_message": {
                JSONObject u = signedIn(user);
                for (String key : new String[]{"name", "sex", "birth", "avator"}) {
                    if (in.containsKey(key)) u.put(key, in.getString(key));
                }
                return userBO(u, sessid);
            }
            case "member_destory": {
                JSONObject u = signedIn(user);
                verify(u.getString("account"), in.getString("veri_code"));
                list("users").remove(u);
                db.getJSONObject("sessions").values().removeIf(owner::equals);
                for (String key : USER_DATA) list(key).removeIf(o -> owner.equals(((JSONObject) o).getString("user_id")));
                return null;
            }
            case "get_new_agreement_notify": {
                JSONObject u = signedIn(user);
                int isNew = u.getIntValue("agreement") < db.getIntValue("agreement") ? 1 : 0;
                u.put("agreement", db.getIntValue("agreement"));
                return new JSONObject().fluentPut("is_new", isNew);
            }
            // labels and their groups
            case "save_lable_new":
            case "edit_lable_new":
                return saveLabel(signedIn(user), in);
            case "change_lable_new": {
                JSONObject label = mine(signedIn(user), "labels").filter(l -> l.getString("update_time").equals(in.getString("time")))
                        .findFirst().orElseThrow(() -> new Fail(0, "标签不存在"));
                label.put("lable_name", in.getString("lable_name"));
                label.put("data", label.getJSONObject("data").fluentPut("lable_name", in.getString("lable_name")).toJSONString());
                return null;
            }
            case "del_member_cloud_lable": {
                List<String> ids = Arrays.asList(in.getString("lable_ids").split(","));
                removeLabels(signedIn(user), l -> ids.contains(l.getString("id")));
                return null;
            }
            case "get_member_cloud_lable_type_list": {
                List<JSONObject> labels = mine(signedIn(user), "labels").collect(Collectors.toList());
                return mine(user, "groups").map(g -> g.clone().fluentPut("count",
                        labels.stream().filter(l -> g.getString("id").equals(l.getString("group_id"))).count())).collect(Collectors.toList());
            }
            case "add_member_cloud_lable_type":
                return record("groups", signedIn(user)).fluentPut("name", in.getString("name")).fluentPut("status", 1)
                        .fluentPut("count", 0).fluentPut("update_time", System.currentTimeMillis());
            case "edit_member_cloud_lable_type":
                return mine(signedIn(user), "groups").filter(g -> g.getString("id").equals(in.getString("id"))).findFirst()
                        .orElseThrow(() -> new Fail(0, "分组不存在"))
                        .fluentPut("name", in.getString("name")).fluentPut("update_time", System.currentTimeMillis());
            case "del_member_cloud_lable_type":
                list("groups").removeIf(g -> in.getString("id").equals(((JSONObject) g).getString("id")));
                removeLabels(signedIn(user), l -> in.getString("id").equals(l.getString("group_id")));
                return null;
            case "move_member_cloud_lable": {
                List<String> ids = Arrays.asList(in.getString("lable_ids").split(","));
                mine(signedIn(user), "labels").filter(l -> ids.contains(l.getString("id"))).forEach(l -> l.put("group_id", group(in.getString("tid"))));
                return null;
            }
            case "get_member_cloud_lable_list":
                return page(mine(signedIn(user), "labels")
                        .filter(l -> "3".equals(in.getString("type")) ? in.getString("id").equals(l.getString("group_id")) : l.get("group_id") == null)
                        .sorted((a, b) -> Long.compare(b.getLongValue("update_time"), a.getLongValue("update_time")))
                        .map(this::template), in, "page_size");
            case "get_cloud_lable_umark_new":
                return new JSONObject()
                        .fluentPut("marklist", mine(signedIn(user), "labels").map(l -> new JSONObject().fluentPut("id", l.getString("id"))
                                .fluentPut("timestamp", l.getString("time"))).collect(Collectors.toList()))
                        .fluentPut("oldlist", mine(user, "removed").collect(Collectors.toList()));
            case "search_lable_list_new": {
                String name = String.valueOf(in.getString("name"));
                return new JSONObject()
                        .fluentPut("personal", page((user == null ? Stream.<JSONObject>empty() : mine(user, "labels"))
                                .filter(l -> String.valueOf(l.getString("lable_name")).contains(name)).map(this::template), in, "page_size"))
                        .fluentPut("communal", page(list("templates").stream().map(o -> (JSONObject) o)
                                .filter(t -> t.getString("lable_name").contains(name)).map(this::template), in, "page_size"));
            }
            case "get_cloud_lable_list_new":
                return publicTemplates(in);
            case "checkEc":
                record("checks", signedIn(user)).fluentPut("lable_id", in.getString("lable_id")).fluentPut("ec_os", in.getString("ec_os"))
                        .fluentPut("ec_mac", in.getString("ec_mac"));
                return null;
            // content
            case "get_icon_list": {
                String type = in.containsKey("type_name") ? in.getString("type_name") : list("icon_types").getJSONObject(0).getString("type_name");
                return new JSONObject().fluentPut("typelist", list("icon_types"))
                        .fluentPut("datalist", list("icons").stream().map(o -> (JSONObject) o).filter(i -> type.equals(i.getString("type_name")))
                                .map(i -> i.clone().fluentPut("picture", url(i.getString("picture")))).collect(Collectors.toList()));
            }
            case "get_font_list":
                return list("fonts").stream().map(o -> (JSONObject) o)
                        .map(f -> f.clone().fluentPut("font_url", url("font/" + f.getString("file")))).collect(Collectors.toList());
            case "get_banner_list":
                return list("banners").stream().map(o -> (JSONObject) o)
                        .map(b -> b.clone().fluentPut("banner_img", url(b.getString("banner_img")))).collect(Collectors.toList());
            case "get_config_list":
                return db.getJSONObject("config");
            case "get_ques_list":
                return list("questions");
            case "get_ques_info":
                return list("questions").stream().map(o -> (JSONObject) o)
                        .filter(q -> in.containsKey("id") ? in.getString("id").equals(q.getString("id")) : String.valueOf(in.getString("type")).equals(q.getString("type")))
                        .findFirst().orElseThrow(() -> new Fail(0, "问题不存在"));
            case "notify_new":
                return db.getJSONObject("notify");
            case "getServiceImg":
                return new JSONObject().fluentPut("service_img", url(db.getString("service_img")));
            case "getnewversion": {
                JSONObject version = db.getJSONObject("version").clone();
                return new JSONObject().fluentPut("android", version.fluentPut("url", url(version.getString("apk"))));
            }
            case "get_device_list":
            case "get_paper_list": {
                JSONArray rows = list("get_device_list".equals(action) ? "mall_devices" : "papers");
                return new JSONObject().fluentPut("total", rows.size()).fluentPut("rows", page(rows.stream().map(o -> (JSONObject) o)
                        .map(r -> r.clone().fluentPut("img_url", url(r.getString("img_url")))), in, "page_size"));
            }
            case "add_device":
                if (mine(signedIn(user), "devices").noneMatch(d -> d.getString("device_code").equals(in.getString("device_code")))) {
                    record("devices", user).fluentPut("device_code", in.getString("device_code")).fluentPut("create_time", now());
                }
                return null;
            case "get_sts_info":
                return new JSONObject().fluentPut("accessKeyId", "STS.standin").fluentPut("accessKeySecret", UUID.randomUUID().toString())
                        .fluentPut("securityToken", UUID.randomUUID().toString()).fluentPut("endpoint", root).fluentPut("bucket", BUCKET);
            // feedback
            case "feeback":
            case "feeback_new": {
                JSONObject u = signedIn(user);
                String urls = in.containsKey("urls") ? in.getString("urls") : "";
                record("feedback", u).fluentPut("title", in.containsKey("title") ? in.getString("title") : in.getString("content"))
                        .fluentPut("content", in.getString("content")).fluentPut("sn", in.getString("sn")).fluentPut("status", "0")
                        .fluentPut("reply", "").fluentPut("create_time", now()).fluentPut("telephone", u.getString("account"))
                        .fluentPut("image_url", Stream.of(urls.split(",")).filter(s -> !s.isEmpty()).map(this::url).collect(Collectors.toList()));
                return null;
            }
            case "get_feeback_list_new":
                return page(mine(signedIn(user), "feedback").filter(f -> f.getString("status").equals(String.valueOf(in.getString("status")))), in, "page_size");
            case "get_feeback_detail_new":
                return mine(signedIn(user), "feedback").filter(f -> f.getString("id").equals(in.getString("id"))).findFirst()
                        .orElseThrow(() -> new Fail(0, "反馈不存在"));
            case "upload_feed_back": {
                signedIn(user);
                JSONArray urls = new JSONArray();
                for (Map.Entry<String, Object> part : form.entrySet()) {
                    if (!(part.getValue() instanceof byte[])) continue;
                    String key = "feedback/" + nextId() + "_" + form.get(part.getKey() + "_name");
                    store(new File(folder, BUCKET + "/" + key), (byte[]) part.getValue());
                    urls.add(url(key));
                }
                return new JSONObject().fluentPut("img_url", urls);
            }
            // Excel files
            case "upload_file": {
                JSONObject u = signedIn(user);
                if (!(form.get("file") instanceof byte[])) throw new Fail(0, "没有文件");
                JSONObject file = record("files", u).fluentPut("file_name", form.get("file_name")).fluentPut("create_time", now());
                store(excel(file), (byte[]) form.get("file"));
                return null;
            }
            case "get_my_file_list":
                return mine(signedIn(user), "files").collect(Collectors.toList());
            case "batch_del_file": {
                List<String> ids = Arrays.asList(in.getString("ids").split(","));
                mine(signedIn(user), "files").filter(f -> ids.contains(f.getString("id"))).forEach(f -> {
                    excel(f).delete();
                    list("files").remove(f);
                });
                return null;
            }
            case "get_file_detail": {
                JSONObject file = mine(signedIn(user), "files").filter(f -> f.getString("id").equals(in.getString("id"))).findFirst()
                        .orElseThrow(() -> new Fail(0, "文件不存在"));
                JSONArray rows = new JSONArray();
                DataFormatter format = new DataFormatter();
                try (Workbook book = WorkbookFactory.create(excel(file), null, true)) {
                    for (Row row : book.getSheetAt(0)) {
                        JSONArray cells = new JSONArray();
                        for (int i = 0; i < row.getLastCellNum(); i++) cells.add(format.formatCellValue(row.getCell(i)));
                        rows.add(cells);
                    }
                }
                return rows;
            }
            // the business enquiry (postZs)
            case "business":
                record("business", new JSONObject()).fluentPut("name", in.getString("name")).fluentPut("phone", in.getString("phone"))
                        .fluentPut("msg", in.getString("msg")).fluentPut("create_time", now());
                return null;
            default:
                throw new Fail(0, "未知接口 " + action);
        }
    }

    /** Public templates: by scene tag (type 1, the tags in typelist), by goods use (temp_type) or by size (type 3, the sizes in figurelist). */
    private JSONObject publicTemplates(JSONObject in) {
        Predicate<JSONObject> pick;
        if ("3".equals(in.getString("type"))) {
            JSONObject size = list("sizes").getJSONObject(0);
            String width = in.containsKey("width") ? in.getString("width") : size.getString("lable_width");
            String height = in.containsKey("height") ? in.getString("height") : size.getString("lable_height");
            pick = t -> width.equals(t.getString("lable_width")) && height.equals(t.getString("lable_height"));
        } else if (in.containsKey("temp_type")) {
            pick = t -> in.getString("temp_type").equals(t.getString("temp_type"));
        } else {
            String type = in.containsKey("type_id") ? in.getString("type_id") : list("scenes").getJSONObject(0).getString("id");
            pick = t -> type.equals(t.getString("type_id"));
        }
        return new JSONObject().fluentPut("typelist", list("scenes")).fluentPut("figurelist", list("sizes"))
                .fluentPut("datalist", list("templates").stream().map(o -> (JSONObject) o).filter(pick).map(this::template).collect(Collectors.toList()));
    }

    /** save_lable_new / edit_lable_new: the label under the id the app sends (a new one without), its images on this server. */
    private JSONObject saveLabel(JSONObject user, JSONObject in) {
        JSONObject draft = JSON.parseObject(in.getString("data"));
        String id = in.getString("id");
        JSONObject label = id == null ? null : mine(user, "labels").filter(l -> l.getString("id").equals(id)).findFirst().orElse(null);
        if (label == null) {
            label = record("labels", user);
            if (id != null) label.put("id", Long.valueOf(id));
        }
        // the stickers' images, uploaded to OSS as dataimg1..imgcount in the order of the stickers that have one
        JSONArray stickers = draft.getJSONArray("draftStickers");
        int image = 1;
        for (int i = 0; stickers != null && i < stickers.size(); i++) {
            JSONObject sticker = stickers.getJSONObject(i);
            if (sticker.getString("path") != null && !sticker.getString("path").isEmpty() && in.containsKey("dataimg" + image)) {
                sticker.put("path", url(in.getString("dataimg" + image++)));
            }
        }
        if (in.containsKey("backurl")) draft.put("backURL", url(in.getString("backurl")));
        long updated = draft.getLongValue("updateTime");
        label.fluentPut("type_id", in.getString("type_id")).fluentPut("group_id", group(in.getString("to_id")))
                .fluentPut("lable_name", draft.getString("lable_name")).fluentPut("lable_width", draft.getString("lable_width"))
                .fluentPut("lable_height", draft.getString("lable_height")).fluentPut("lable_cover", in.getString("lable_cover"))
                .fluentPut("new_lable", draft.getString("new_lable")).fluentPut("is_print_bg", draft.getString("is_print_bg"))
                .fluentPut("time", draft.getString("time")).fluentPut("update_time", updated > 0 ? updated : System.currentTimeMillis());
        draft.put("id", label.getLongValue("id"));
        draft.put("lable_cover", url(in.getString("lable_cover")));
        label.put("data", draft.toJSONString());
        return draft;
    }

    private void removeLabels(JSONObject user, Predicate<JSONObject> which) {
        mine(user, "labels").filter(which).collect(Collectors.toList()).forEach(l -> {
            list("labels").remove(l);
            list("removed").add(new JSONObject().fluentPut("id", l.getString("id")).fluentPut("timestamp", l.getString("time"))
                    .fluentPut("user_id", user.getString("id")));
        });
    }

    /** A label record as TemContentBO reads it. */
    private JSONObject template(JSONObject label) {
        JSONObject out = label.clone();
        out.remove("user_id");
        out.put("lable_cover", url(label.getString("lable_cover")));
        return out;
    }

    /** Labels without a group: the app's "未分组" is 2 and a move to it is sent as 0. */
    private static String group(String id) {
        return id == null || id.isEmpty() || "0".equals(id) || "2".equals(id) ? null : id;
    }

    private JSONObject newUser(String phone) {
        JSONObject user = record("users", new JSONObject()).fluentPut("account", phone)
                .fluentPut("name", "用户" + phone.substring(Math.max(0, phone.length() - 4))).fluentPut("sex", "1").fluentPut("birth", "")
                .fluentPut("avator", "").fluentPut("type", "1").fluentPut("agreement", db.getIntValue("agreement"));
        user.remove("user_id");
        return user;
    }

    private JSONObject login(JSONObject user) {
        String sessid = UUID.randomUUID().toString().replace("-", "");
        db.getJSONObject("sessions").put(sessid, user.getString("id"));
        return userBO(user, sessid);
    }

    /** The user as UserBO reads it. */
    private JSONObject userBO(JSONObject user, String sessid) {
        JSONObject out = user.clone();
        out.remove("password");
        out.remove("agreement");
        return out.fluentPut("sessid", sessid).fluentPut("avator", url(user.getString("avator")));
    }

    /** The rule the app's password screens state: 10-30 characters, three of upper case, lower case, digits and symbols. */
    private static boolean strong(String password) {
        int kinds = 0;
        for (String kind : new String[]{"[A-Z]", "[a-z]", "[0-9]", "[^A-Za-z0-9]"}) {
            if (Pattern.compile(kind).matcher(password).find()) kinds++;
        }
        return password.length() >= 10 && password.length() <= 30 && kinds >= 3;
    }

    private void verify(String phone, String code) {
        if (code == null || !code.trim().equals(db.getJSONObject("codes").getString(phone))) throw new Fail(0, "验证码错误");
        db.getJSONObject("codes").remove(phone);
    }

    private static JSONObject signedIn(JSONObject user) {
        if (user == null) throw new Fail(-1, "登录已过期，请重新登录");
        return user;
    }

    /** The session: the PHPSESSID cookie MidenoService sends, or the access_token of a behavior parameter. */
    private static String session(HttpExchange ex, Map<String, Object> form) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = Pattern.compile("PHPSESSID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
        if (m.find()) return m.group(1);
        return form.containsKey("behavior") ? decode(text(form.get("behavior"))).getString("access_token") : null;
    }

    private JSONArray list(String key) {
        if (!db.containsKey(key)) db.put(key, new JSONArray());
        return db.getJSONArray(key);
    }

    private JSONObject find(String key, String field, String value) {
        return list(key).stream().map(o -> (JSONObject) o).filter(o -> o.getString(field).equals(value)).findFirst().orElse(null);
    }

    private Stream<JSONObject> mine(JSONObject user, String key) {
        return list(key).stream().map(o -> (JSONObject) o).filter(o -> user.getString("id").equals(o.getString("user_id")));
    }

    private JSONObject record(String key, JSONObject user) {
        JSONObject record = new JSONObject(true).fluentPut("id", nextId()).fluentPut("user_id", user.getString("id"));
        list(key).add(record);
        return record;
    }

    private long nextId() {
        long id = db.getLongValue("next_id");
        db.put("next_id", id + 1);
        return id;
    }

    private static List<JSONObject> page(Stream<JSONObject> items, JSONObject in, String sizeKey) {
        int page = Math.max(1, in.getIntValue("page"));
        int size = in.getIntValue(sizeKey) > 0 ? in.getIntValue(sizeKey) : 20;
        return items.skip((long) (page - 1) * size).limit(size).collect(Collectors.toList());
    }

    private static String first(JSONObject in, String... keys) {
        for (String key : keys) if (in.containsKey(key)) return in.getString(key);
        return null;
    }

    /** Where a key of the OSS bucket is served; a full URL stays as it is. */
    private String url(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : root + "/" + BUCKET + "/" + key;
    }

    private File excel(JSONObject file) {
        return new File(folder, "excel/" + file.getString("id") + "_" + file.getString("file_name"));
    }

    /** The goods lookup's reply (showapi's fields) for a barcode. */
    private JSONObject goods(String code) {
        JSONObject goods = find("goods", "code", code);
        JSONObject body = goods == null ? new JSONObject().fluentPut("ret_code", "-1").fluentPut("flag", "false").fluentPut("remark", "查询不到该商品")
                : goods.clone().fluentPut("ret_code", "0").fluentPut("flag", "true");
        log("goods lookup " + code + ": " + body);
        return new JSONObject(true).fluentPut("showapi_res_code", 0).fluentPut("showapi_res_error", "").fluentPut("showapi_res_body", body);
    }

    /** A stored file, else the seed's art (a solid placeholder), fonts (a copy of the machine's font of that name) and APK. */
    private byte[] file(String path) throws IOException {
        File file = new File(folder, path);
        if (file.isFile()) return Files.readAllBytes(file.toPath());
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 160, 120);
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
            g.fillRoundRect(16, 12, 128, 96, 24, 24);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        }
        if (name.endsWith(".ttf")) {
            try (Stream<Path> fonts = Files.walk(Paths.get(System.getProperty("deliprint.fonts", "/usr/share/fonts")))) {
                Optional<Path> font = fonts.filter(p -> p.getFileName().toString().equals(name)).findFirst();
                return font.isPresent() ? Files.readAllBytes(font.get()) : null;
            }
        }
        if (name.endsWith(".apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest versionName=\"" + db.getJSONObject("version").getString("version_name") + "\"/>").getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        }
        return null;
    }

    /** The parameters of a form post, urlencoded or multipart (a file part as bytes, its file name under "<name>_name"). */
    private static Map<String, Object> form(HttpExchange ex) throws IOException {
        Map<String, Object> form = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(read(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !name.find()) continue;
                byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                if (file.find()) {
                    form.put(name.group(1), content);
                    form.put(name.group(1) + "_name", new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** ParamUtil.do64Encode read back: URL-encoded Base64 of a JSON object. */
    private static JSONObject decode(String input) throws IOException {
        if (input.isEmpty()) return new JSONObject();
        return JSON.parseObject(new String(Base64.getMimeDecoder().decode(URLDecoder.decode(input, "UTF-8")), StandardCharsets.UTF_8));
    }

    /**
     * The reply as JSON with every character past ASCII escaped, which ParamUtil.unicodeToChinese turns back;
     * spaces too, which it would trim off the text before an escape.
     */
    private static String json(Object reply) {
        StringBuilder out = new StringBuilder();
        for (char c : JSON.toJSONString(reply).toCharArray()) {
            if (c > 0x7e || c == ' ') out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.toString();
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void store(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void log(String line) {
        System.out.println("[AppServer] " + line);
        try {
            Files.write(new File(folder, "server.log").toPath(), (now() + " " + line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.out.println("[AppServer] cannot write its log: " + e);
        }
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
