// Stand-in for the app's API server: its in-memory state (accounts, sessions, codes, posts, comments, messages, places, topics, files).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {
    /** One hot step: a net up vote counts as two steps, a reply as one. */
    static final long HOT_STEP = 1800L * 1000000000L;

    static final class User {
        String id, phone = "", salt = "", passwordHash = "", openid = "", name = "", pic = "", cid = "";
        boolean male;
        String campPlaceId = "";
        long logoutTime;
    }

    static final class Group {
        String id, name, description;
        long random;
        final List<Place> places = new ArrayList<>();
        final Set<String> visitors = new HashSet<>();
    }

    static final class Place {
        String id, name;
        Group group;
        double[][] ring;
        double[] centre;
        long random;
    }

    static final class Topic {
        String id, content;
        int type;
    }

    static final class Post {
        String id, userId, sourceId, sourceName, url, urlContent, urlPic, content, figure;
        int sourceType, type, reply;
        boolean anonymous;
        long created, updated, hotTime;
        double[] coord;
        List<String> pics;
        /** user id to true for an up vote, false for a down vote */
        final Map<String, Boolean> votes = new HashMap<>();
    }

    static final class Comment {
        String id, postId, userId, content, pic, refId, refUserId, secretTo;
        boolean anonymous;
        long created;
        final Map<String, Boolean> votes = new HashMap<>();
    }

    /** A comment on someone's post, or a reply to someone's comment, as seen by that someone. */
    static final class Msg {
        String id, ownerId, commentId;
        long timestamp;
    }

    static final class Code {
        String code;
        long expires;
    }

    /** A WeChat user of the server's own, handed out by wxlogin for a code. */
    static final class WxUser {
        String openid, name, pic;
        boolean male;
    }

    static final class Blob {
        byte[] data;
        String type;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, WxUser> wechat = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final List<Topic> topics = new ArrayList<>();
    int dailyCount = 3;
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<String[]> reports = new ArrayList<>();
    final Map<String, Long> uploadTokens = new HashMap<>();
    final Map<String, Blob> files = new HashMap<>();
    final List<JsonObject> tableRows = new ArrayList<>();
    /** The one placeholder picture served for every anonymous_icon_<n>.png. */
    final Blob anonymousIcon = new Blob();
    final SecureRandom random = new SecureRandom();
    private long lastTime;
    private int nextId;

    Store() throws IOException {
        load();
    }

    /** Reads data.json and anonymous_icon.png from the class path, else from stubs/server/ under the working directory. */
    private void load() throws IOException {
        InputStream in = Store.class.getResourceAsStream("data.json");
        InputStream icon = Store.class.getResourceAsStream("anonymous_icon.png");
        if (in == null) {
            File file = new File(System.getProperty("heyo.server.data", "stubs/server/data.json"));
            if (!file.isFile()) {
                throw new IOException("data.json is neither on the class path (server/data.json) nor at " + file.getAbsolutePath()
                        + "; run from the project directory or set -Dheyo.server.data=<path>");
            }
            in = new FileInputStream(file);
            icon = new FileInputStream(new File(file.getAbsoluteFile().getParentFile(), "anonymous_icon.png"));
        }
        try (InputStream picture = icon) {
            anonymousIcon.data = ApiServer.readAll(picture);
            anonymousIcon.type = "image/png";
        }
        JsonObject root;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Seeded, so the Random fields stay the same from run to run.
        Random seeded = new Random(20160101L);
        for (JsonElement ge : root.getAsJsonArray("groups")) {
            JsonObject go = ge.getAsJsonObject();
            Group g = new Group();
            g.id = go.get("id").getAsString();
            g.name = go.get("name").getAsString();
            g.description = go.has("description") ? go.get("description").getAsString() : "";
            g.random = seeded.nextLong() & Long.MAX_VALUE;
            for (JsonElement pe : go.getAsJsonArray("places")) {
                JsonObject po = pe.getAsJsonObject();
                Place p = new Place();
                p.id = po.get("id").getAsString();
                p.name = po.get("name").getAsString();
                p.group = g;
                JsonArray ring = po.getAsJsonArray("ring");
                p.ring = new double[ring.size()][];
                double lng = 0, lat = 0;
                for (int i = 0; i < ring.size(); i++) {
                    JsonArray pt = ring.get(i).getAsJsonArray();
                    p.ring[i] = new double[]{pt.get(0).getAsDouble(), pt.get(1).getAsDouble()};
                    // the closing point repeats the first and stays out of the centre
                    if (i < ring.size() - 1) {
                        lng += p.ring[i][0];
                        lat += p.ring[i][1];
                    }
                }
                p.centre = new double[]{lng / (ring.size() - 1), lat / (ring.size() - 1)};
                p.random = seeded.nextLong() & Long.MAX_VALUE;
                g.places.add(p);
                places.put(p.id, p);
            }
            groups.put(g.id, g);
        }
        for (JsonElement te : root.getAsJsonArray("topics")) {
            JsonObject to = te.getAsJsonObject();
            Topic t = new Topic();
            t.id = to.get("id").getAsString();
            t.type = to.get("type").getAsInt();
            t.content = to.get("content").getAsString();
            topics.add(t);
        }
        if (root.has("dailyCount")) {
            dailyCount = root.get("dailyCount").getAsInt();
        }
    }

    /** Unix nanoseconds, strictly increasing so time cursors never tie. */
    long now() {
        lastTime = Math.max(System.currentTimeMillis() * 1000000L, lastTime + 1);
        return lastTime;
    }

    String newId(String prefix) {
        return prefix + (++nextId);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(User u, String password) {
        u.salt = randomHex(8);
        u.passwordHash = hex(digest("SHA-256", (u.salt + password).getBytes(StandardCharsets.UTF_8)));
    }

    static boolean checkPassword(User u, String password) {
        return !u.passwordHash.isEmpty()
                && u.passwordHash.equals(hex(digest("SHA-256", (u.salt + password).getBytes(StandardCharsets.UTF_8))));
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User byOpenid(String openid) {
        for (User u : users.values()) {
            if (!openid.isEmpty() && openid.equals(u.openid)) {
                return u;
            }
        }
        return null;
    }

    User byName(String name) {
        for (User u : users.values()) {
            if (name.equals(u.name)) {
                return u;
            }
        }
        return null;
    }

    /** Ends every session of the user. */
    void endSessions(User u) {
        sessions.values().removeIf(u.id::equals);
    }

    static int count(Map<String, Boolean> votes, boolean up) {
        int n = 0;
        for (Boolean v : votes.values()) {
            if (v == up) {
                n++;
            }
        }
        return n;
    }

    /** A second vote the same way takes the vote back; a vote the other way replaces it. */
    static void vote(Map<String, Boolean> votes, String uid, boolean up) {
        Boolean old = votes.get(uid);
        if (old != null && old == up) {
            votes.remove(uid);
        } else {
            votes.put(uid, up);
        }
    }

    static void rehot(Post p) {
        int net = count(p.votes, true) - count(p.votes, false);
        p.hotTime = p.created + (2L * net + p.reply) * HOT_STEP;
    }

    /** Net votes on all the user's posts and comments. */
    int score(String uid) {
        int score = 0;
        for (Post p : posts.values()) {
            if (p.userId.equals(uid)) {
                score += count(p.votes, true) - count(p.votes, false);
            }
        }
        for (Comment c : comments.values()) {
            if (c.userId.equals(uid)) {
                score += count(c.votes, true) - count(c.votes, false);
            }
        }
        return score;
    }

    /** Ray casting over a closed [longitude, latitude] ring. */
    static boolean contains(double[][] ring, double lng, double lat) {
        boolean inside = false;
        for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
            double xi = ring[i][0], yi = ring[i][1], xj = ring[j][0], yj = ring[j][1];
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    Place placeAt(double[] coord) {
        if (coord == null) {
            return null;
        }
        for (Place p : places.values()) {
            if (contains(p.ring, coord[0], coord[1])) {
                return p;
            }
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double distance(double[] a, double[] b) {
        double r = 6371000.0;
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    static double distance(Group g, double[] coord) {
        double best = Double.MAX_VALUE;
        for (Place p : g.places) {
            best = Math.min(best, distance(p.centre, coord));
        }
        return best;
    }
}
