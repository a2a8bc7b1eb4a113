// Stand-in for the app's web service, the address that the Retrofit interfaces of the app's ApiClient call
// (co.prisator.datalayer.api, and its older twin in co.prisator.marcopolo.datalayer.api). The tests that need it and
// the run command start it on a free port of this machine; start() points the app at it through the system property
// api.base.url, which the code reads where it picks the address. It answers only the endpoints of the app's current
// Retrofit interfaces (ENDPOINTS), written from them and their request and response classes, and keeps what clients
// write: one JSON document a path, which GET answers; PUT replaces it, POST and PATCH merge into it. Until anything is
// written there, a read answers the plainest document that its response class accepts (PLAIN). A few writes land
// where the app reads them: a privacy setting in me/settings/privacy, a notification preference in
// me/notification-preferences, pro plan members in the plan's member list, seconds subscribers in their list (with
// the user's fields as a subscription held here names them), a new test drive under a new id; a Second created for an
// uploaded video answers with that video; a conversation's archive, unless written, tells whether the conversation
// is a group as the native core's stand-in holds it (NativeCore.isGroup); a message's share link and the pro plan's
// purchase page are addresses of its own that name the conversation and message, or the seats asked for. Pony's video
// route, which api.base.url points at it too, keeps a video's bytes: PATCH writes its body at the query's offset, GET
// answers what was written. What the native core sends itself is not part of it.
package apiserver;

import co.prisator.hbmx.standin.NativeCore;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    /** The system property that points the app's web services at another address. */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    /** The endpoints of the app's current Retrofit interfaces ("*": one path segment); PUT also stores data there. */
    private static final String[] ENDPOINTS = {
        // ConversationApi
        "GET conversations/hidden", "GET conversations/*/members/share-preferences",
        // NotificationPreferencesCenterApi
        "GET me/notification-preferences", "PATCH me/notification-preferences",
        // ProMembershipApi
        "PATCH me/pro-setup", "GET me/pro-membership", "POST me/pro-membership", "PATCH me/pro-membership",
        "DELETE me/pro-plan", "GET subscriptions/pro/purchase", "POST subscriptions/pro/purchase",
        "GET conversations/*/ai-recap", "POST conversations/*/ai-recap",
        "POST conversations/*/messages/*/label", "POST conversations/*/messages/*/share",
        // SecondsApi
        "GET seconds/subscriptions", "GET seconds/subscriptions/*", "PATCH seconds/subscriptions/*",
        "GET seconds/subscribers", "POST seconds/subscribers", "PATCH seconds/subscribers", "GET seconds/subscribers/*",
        "GET me/settings/seconds/privacy", "POST me/settings/seconds/privacy",
        "GET me/settings/seconds/notifications", "POST me/settings/seconds/notifications",
        "PUT seconds/seconds/*", "DELETE seconds/seconds/*", "PUT seconds/cards/*", "DELETE seconds/cards/*",
        "PUT videos/*/thumbnail", "GET seconds/sync/*", "GET seconds/sync/*/seconds/*",
        // PrivacySettingsApi
        "GET me/settings/privacy", "POST me/settings/activity-notifications", "PUT me/settings/share_preference",
        "PUT me/settings/share_restricted_users", "POST me/settings/transcript-disabled",
        "POST me/settings/data-sharing-opt-out", "POST me/settings/closed-captions", "POST me/settings/presence",
        // StorageHubApi
        "GET conversations/*/archive", "GET conversations/*/archive/*", "PUT conversations/*/archive/thaw",
        "POST conversations/*/bulk-export",
        // TestDriveApi
        "POST me/test-drive", "PATCH me/test-drive/*",
        // TranscriptApi (both)
        "GET videos/*/transcript-request", "GET videos/*/summary", "POST videos/*/summary",
        "POST videos/*/transcript/queries", "POST me/experiments/transcript-external-beta",
        // WhatsAppCountryConfigApi
        "GET bootstrap/countries/phone-configs",
        // HighlightedConversationsApi
        "GET me/highlighted-conversations", "DELETE me/highlighted-conversations/*",
        // PonyApi
        "GET videos/*/mp4/video", "PATCH videos/*/mp4/video",
    };

    /** The plainest document that each read's response class accepts ($1: the path's first "*"); any other is {}. */
    private static final String[][] PLAIN = {
        {"me/settings/privacy", "{'restricted_users':[],'exclude_from_activity_updates':false,"
            + "'restrict_everyone':false,'hide_active_times':false}"},
        {"me/notification-preferences", "{'account':{'emails_enabled':false,'no_disturb_until':0,"
            + "'transcript_in_push_enabled':false},'trash_reminders':{'in_app_enabled':false,'emails_enabled':false,"
            + "'push_notifications_enabled':false}}"},
        {"subscriptions/pro/purchase", "{'current_member_count':0,'price_info':{'interval':'','annual_amount':'',"
            + "'monthly_amount':'','discount_amount':''},'min_seats':0,'max_seats':0}"},
        {"conversations/*/ai-recap", "{'recap_id':'','message_count':0,'catchup_summary_points':[],'created_at':0}"},
        {"conversations/hidden", "{'conversation_ids':[]}"},
        {"conversations/*/members/share-preferences", "{'sharing_disabled':[],'sharing_enabled':[]}"},
        {"conversations/*/archive(/*)?", "{'conversation_id':'$1'}"},
        {"seconds/subscriptions/*", "{'user_id':'$1','added':0,'is_registered':false}"},
        {"seconds/subscribers/*", "{'user_id':'$1','is_registered':false}"},
        {"me/settings/seconds/privacy", "{'settings':{'album_privacy':'unknown'}}"},
        {"seconds/sync/*", "{'continue':{'newer_than':0}}"},
        {"seconds/sync/*/seconds/*", "{'second_id':'$2','added':0}"},
        {"videos/*/transcript-request", "{'text':'','words':[],'success':false}"},
        {"videos/*/summary", "{'summary':'','success':false}"},
        {"bootstrap/countries/phone-configs", "{'whatsapp_required_countries':[]}"},
    };

    /** Writes whose response class is not the document written: the plainest reply that it accepts ($base: here). */
    private static final String[][] REPLIES = {
        {"PATCH me/pro-membership", "{'result':'','add_skipped':[],'remove_skipped':[]}"},
        {"PATCH me/pro-setup", "{'status':''}"},
        {"DELETE me/pro-plan", "{'status':''}"},
        {"POST conversations/*/messages/*/label", "{'status':''}"},
        {"POST conversations/*/messages/*/share", "{'status':'','url':'$base/s/$1/$2'}"},
        {"POST subscriptions/pro/purchase", "{'redirect_url':'$base/checkout?seat_count=$seat_count'}"},
        {"PUT seconds/seconds/*", "{'status':'','digest':'','video':{'video_id':'','read_token':''}}"},
        {"PUT seconds/cards/*", "{'status':''}"},
        {"PUT videos/*/thumbnail", "{'video_id':'$1','created_at':0,'video_types':{'mp4':{'upload_complete':false,"
            + "'local_upload_complete':false,'video_url':''}},'user_id':'','upload_service':'','thumbnail_url':''}"},
        {"POST videos/*/transcript/queries", "{'result':'','success':false}"},
    };

    /** Reads that list the documents written one level below them, under this key. */
    private static final String[][] LISTS = {
        {"seconds/subscribers", "subscribers"},
        {"seconds/subscriptions", "subscriptions"},
        {"me/highlighted-conversations", "highlighted_conversations"},
    };

    /** Privacy writes: the body's key, and the key of me/settings/privacy that it sets ("!": to the opposite). */
    private static final String[][] PRIVACY = {
        {"me/settings/activity-notifications", "disable", "exclude_from_activity_updates"},
        {"me/settings/share_preference", "allow_sharing", "!restrict_everyone"},
        {"me/settings/presence", "disable", "hide_active_times"},
        {"me/settings/transcript-disabled", "disable", "transcript_disabled"},
        {"me/settings/data-sharing-opt-out", "opt_out", "data_sharing_opt_out"},
        {"me/settings/closed-captions", "enable", "closed_captions_enabled"},
        {"me/settings/share_restricted_users", "restricted_users", "restricted_users"},
    };

    /** The flat keys that PATCH me/notification-preferences takes, and the section and key of the document they set. */
    private static final String[][] NOTIFICATIONS = {
        {"account_emails_enabled", "account", "emails_enabled"},
        {"no_disturb_until", "account", "no_disturb_until"},
        {"transcript_in_push_enabled", "account", "transcript_in_push_enabled"},
        {"trash_reminders_in_app_enabled", "trash_reminders", "in_app_enabled"},
        {"trash_reminders_emails_enabled", "trash_reminders", "emails_enabled"},
        {"trash_reminders_push_enabled", "trash_reminders", "push_notifications_enabled"},
        {"marketing_push_notifications_enabled", "marketing", "push_notifications_enabled"},
    };

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    /** The documents by path (package-visible: the tests read what the app only writes). */
    final Map<String, Object> docs = new LinkedHashMap<>();
    /** The videos' bytes, by Pony's video path. */
    private final Map<String, byte[]> videos = new LinkedHashMap<>();
    private final HttpServer http;
    private int lastId;

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the server on a free port of this machine and points the app's web services at it. */
    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            System.setProperty(BASE_URL_PROPERTY, server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        System.clearProperty(BASE_URL_PROPERTY);
        http.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        byte[] in = exchange.getRequestBody().readAllBytes();
        byte[] out;
        String outType;
        if (path.endsWith("/mp4/video") && isEndpoint(method, path)) {
            out = video(method, path, query, in);
            outType = "video/mp4";
        } else {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Object body = in.length > 0 && type.contains("json") ? parse(new String(in, StandardCharsets.UTF_8)) : null;
            Object reply;
            synchronized (this) {
                reply = answer(method, path, query, body instanceof Map ? asMap(body) : new LinkedHashMap<>(), body);
            }
            out = reply == null ? null : JSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            outType = "application/json; charset=utf-8";
        }
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", outType);
            exchange.sendResponseHeaders(200, out.length > 0 ? out.length : -1);
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    /** Pony's video route: PATCH writes the body at the query's offset, GET answers the bytes written (null: none). */
    private synchronized byte[] video(String method, String path, String query, byte[] in) {
        if (!method.equals("PATCH")) {
            return videos.get(path);
        }
        Matcher offset = Pattern.compile("(^|&)offset=(\\d+)").matcher(query);
        int at = offset.find() ? Integer.parseInt(offset.group(2)) : 0;
        byte[] video = videos.getOrDefault(path, new byte[0]);
        video = Arrays.copyOf(video, Math.max(video.length, at + in.length));
        System.arraycopy(in, 0, video, at, in.length);
        videos.put(path, video);
        return new byte[0];
    }

    private Object answer(String method, String path, String query, Map<String, Object> patch, Object body) {
        if (!isEndpoint(method, path)) {
            return null;
        }
        String[] privacy = row(PRIVACY, path);
        if (privacy != null) {
            String key = privacy[2].replace("!", "");
            Object value = patch.get(privacy[1]);
            return write("me/settings/privacy", map(key, key.equals(privacy[2]) ? value : !Boolean.TRUE.equals(value)));
        }
        if (path.equals("me/notification-preferences") && method.equals("PATCH")) {
            Map<String, Object> nested = new LinkedHashMap<>();
            for (String[] key : NOTIFICATIONS) {
                if (patch.containsKey(key[0])) {
                    asMap(nested.computeIfAbsent(key[1], k -> new LinkedHashMap<>())).put(key[2], patch.get(key[0]));
                }
            }
            return write(path, nested);
        }
        if (path.equals("me/pro-membership") && method.equals("PATCH")) {
            List<Object> members = new ArrayList<>(asList(read(path).get("members")));
            List<Object> removed = asList(patch.get("removed_user_ids"));
            members.removeIf(member -> removed.contains(asMap(member).get("user_id")));
            for (Object added : asList(patch.get("added_user_ids"))) {
                members.removeIf(member -> added.equals(asMap(member).get("user_id")));
                members.add(map("user_id", added));
            }
            write(path, map("members", members));
            return plain(REPLIES, method + " " + path);
        }
        if (path.equals("seconds/subscribers") && !method.equals("GET")) {
            List<Object> added = new ArrayList<>(asList(patch.get("subscribers")));
            added.addAll(asList(patch.get("subscribe")));
            for (Object subscriber : added) {
                Object id = asMap(subscriber).get("user_id");
                Map<String, Object> user = read("seconds/subscriptions/" + id);
                user.keySet().retainAll(Arrays.asList("external_id", "first_name", "last_name", "is_registered",
                        "was_ever_registered"));
                write(path + "/" + id, user);
            }
            for (Object id : asList(patch.get("unsubscribe"))) {
                docs.remove(path + "/" + id);
            }
            return read(path);
        }
        if (path.equals("me/settings/seconds/privacy") && method.equals("POST")) {
            boolean keep = query.contains("only_update_unset=true") && docs.containsKey(path);
            return keep ? read(path) : write(path, map("settings", patch));
        }
        if (path.equals("me/test-drive")) {
            path += "/" + ++lastId;
            patch.put("test_drive_id", String.valueOf(lastId));
        }
        if (path.startsWith("me/test-drive/")) {
            return map("test_drive", write(path, patch));
        }
        Object written;
        switch (method) {
            case "GET":
                Map<String, Object> doc = read(path);
                Boolean group = path.matches("conversations/[^/]+/archive(/[^/]+)?") && !docs.containsKey(path)
                        ? NativeCore.isGroup(path.split("/")[1]) : null;
                if (group != null) {
                    doc.put("group", group); // the service holds the conversation as the core syncs it: a group is one
                }
                return doc;
            case "DELETE":
                docs.remove(path);
                written = null;
                break;
            case "PUT":
                written = body != null ? body : patch;
                docs.put(path, written);
                break;
            default:
                written = write(path, patch);
        }
        Map<String, Object> reply = plain(REPLIES, method + " " + path);
        reply.replaceAll((key, value) -> value instanceof String ? ((String) value).replace("$base/", baseUrl())
                .replace("$seat_count", String.valueOf(patch.get("seat_count"))) : value);
        if (method.equals("PUT") && path.startsWith("seconds/seconds/") && patch.get("video_id") != null) {
            asMap(reply.get("video")).put("video_id", patch.get("video_id"));
        }
        return reply.isEmpty() && written != null ? written : reply;
    }

    private static boolean isEndpoint(String method, String path) {
        for (String endpoint : ENDPOINTS) {
            String call = method.equals("PUT") ? "PUT " + endpoint.substring(endpoint.indexOf(' ') + 1) : endpoint;
            if (pattern(call).matcher(method + " " + path).matches()) {
                return true;
            }
        }
        return false;
    }

    /** The document at path (or the plainest one), with the documents below it for a list. */
    private Map<String, Object> read(String path) {
        Object stored = docs.get(path);
        Map<String, Object> doc = stored != null ? asMap(parse(JSON.toJson(stored))) : plain(PLAIN, path);
        String[] list = row(LISTS, path);
        if (list != null) {
            List<Object> children = new ArrayList<>();
            docs.forEach((key, child) -> {
                if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                    children.add(child);
                }
            });
            doc.put(list[1], children);
        }
        return doc;
    }

    /** Merges patch into the document at path (or into the plainest one), keeps it and answers it. */
    private Map<String, Object> write(String path, Map<String, Object> patch) {
        Map<String, Object> doc = docs.containsKey(path) ? asMap(docs.get(path)) : plain(PLAIN, path);
        merge(doc, patch);
        docs.put(path, doc);
        return doc;
    }

    private static void merge(Map<String, Object> doc, Map<String, Object> patch) {
        patch.forEach((key, value) -> {
            if (value instanceof Map && doc.get(key) instanceof Map) {
                merge(asMap(doc.get(key)), asMap(value));
            } else {
                doc.put(key, value);
            }
        });
    }

    /** The first row of table whose pattern matches key, or null. */
    private static String[] row(String[][] table, String key) {
        for (String[] row : table) {
            if (pattern(row[0]).matcher(key).matches()) {
                return row;
            }
        }
        return null;
    }

    /** The document of the row of table that matches key, its "$n" filled from the path, or {}. */
    private static Map<String, Object> plain(String[][] table, String key) {
        String[] row = row(table, key);
        if (row == null) {
            return new LinkedHashMap<>();
        }
        Matcher match = pattern(row[0]).matcher(key);
        match.matches();
        String doc = row[1];
        for (int group = 1; group <= match.groupCount(); group++) {
            doc = doc.replace("$" + group, String.valueOf(match.group(group)));
        }
        return asMap(parse(doc.replace('\'', '"')));
    }

    private static Pattern pattern(String template) {
        return Pattern.compile(template.replace("*", "([^/]+)"));
    }

    /** Parses JSON, keeping whole numbers whole (Moshi reads every number as a double). */
    private static Object parse(String json) {
        try {
            return whole(JSON.fromJson(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object whole(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && !((Double) value).isInfinite()) {
            return ((Double) value).longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            asMap(value).forEach((key, item) -> map.put(key, whole(item)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            asList(value).forEach(item -> list.add(whole(item)));
            return list;
        }
        return value;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }
}
