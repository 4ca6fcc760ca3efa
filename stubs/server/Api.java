// Stand-in for the app's API server: the /v1/ paths, each doing its work on the Store and answering the app's models.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Api {
    static final String COOKIE = "heyo_sid";
    static final String CLEAR_COOKIE = COOKIE + "=; Path=/; Max-Age=0";
    static final int PAGE = 20;

    /** One request: what it carries in, and the cookie it sets on the way out. */
    static final class Call {
        String method, path, token, uid, remote, setCookie;
        String[] seg, args;
        JsonObject body;
    }

    /** An application error: answered as HTTP 200 with `error` set (and `data` when given). */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private final Store s;
    private final int port;

    Api(Store store, int port) {
        this.s = store;
        this.port = port;
    }

    Object handle(Call c) {
        c.uid = c.token == null ? null : s.sessions.get(c.token);
        String rest = c.path.substring("/v1/".length());
        // The WeChat code is put into the path as it is, so it is taken whole.
        if (rest.startsWith("auth/wxlogin/")) {
            return wxLogin(c, rest.substring("auth/wxlogin/".length()));
        }
        List<String> seg = new ArrayList<>();
        for (String part : rest.split("/")) {
            if (!part.isEmpty()) {
                seg.add(part);
            }
        }
        c.seg = seg.toArray(new String[0]);
        boolean delete = "DELETE".equals(c.method);
        if (route(c, "auth/getphoneverifycode")) return sendCode(c);
        if (route(c, "auth/checkphoneverifycode")) return checkCode(c);
        if (route(c, "auth/login")) return login(c);
        if (route(c, "auth/register")) return register(c);
        if (route(c, "auth/wxreg")) return wxRegister(c);
        if (route(c, "auth/logout")) return logout(c);
        if (route(c, "user/forgotpwd")) return forgotPassword(c);
        if (route(c, "user/changepwd")) return changePassword(c);
        if (route(c, "user/changephone")) return changePhone(c);
        if (route(c, "user/myinfo")) return myInfo(c);
        if (route(c, "user/changeinfo")) return changeInfo(c);
        if (route(c, "user/syncnotify")) return syncNotify(c);
        if (route(c, "user/setbasecamp")) return setBaseCamp(c);
        if (route(c, "user/otheruserinfo")) return otherUserInfo(c);
        if (route(c, "user/otheruserpost")) return page(otherUserPosts(c), (int) num(c.body, "page"));
        if (route(c, "user/msglist/*")) return messages(c, arg(c, 0));
        if (route(c, "sys/cliversion/*")) return version();
        if (route(c, "file/qiniu/uploadauth")) return uploadAuth();
        if (route(c, "post/new")) return newPost(c);
        if (route(c, "post/updown")) return votePost(c);
        if (delete && route(c, "post/*")) return deletePost(c, c.args[0]);
        if (route(c, "post/worldhot/*")) return worldHot(c, arg(c, 0));
        if (route(c, "post/topic/*/*")) return topicPosts(c, c.args[0], arg(c, 1));
        if (route(c, "post/list/place")) return nearbyPlace(c);
        if (route(c, "post/list/place/basecamp/*")) return baseCampPlace(c, arg(c, 0));
        if (route(c, "post/list/grpid/time")) return groupPostsByTime(c, group(str(c.body, "grpid")), num(c.body, "timestamp"));
        if (route(c, "post/list/grpid/hot")) return groupPostsHot(c);
        if (route(c, "post/list/userid/*")) return myPosts(c, (int) arg(c, 0));
        if (route(c, "post/list/usercommented/*")) return myCommented(c, (int) arg(c, 0));
        if (route(c, "comment/new")) return newComment(c);
        if (route(c, "comment/updown")) return voteComment(c);
        if (delete && route(c, "comment/*")) return deleteComment(c, c.args[0]);
        if (route(c, "comment/list/time/*/*/*")) return commentsByTime(c, c.args[0], arg(c, 1), "true".equals(c.args[2]));
        if (route(c, "comment/list/hot/*/*")) return commentsHot(c, c.args[0], (int) arg(c, 1));
        if (route(c, "comment/list/msg/*")) return messageDetail(c, c.args[0]);
        if (route(c, "report/*/*")) return report(c, (int) arg(c, 0), c.args[1]);
        if (route(c, "topic/daily")) return dailyTopics();
        if (route(c, "place/near")) return nearGroups(c);
        if (route(c, "place/near/grpid")) return nearPlaceInGroup(c);
        if (route(c, "place/placegrp/list/*")) return groupPlaces(c.args[0]);
        if (route(c, "place/random")) return randomPlace();
        throw new Fail(404, "no such path: " + c.path);
    }

    private static boolean route(Call c, String pattern) {
        String[] pat = pattern.split("/");
        if (pat.length != c.seg.length) {
            return false;
        }
        List<String> args = new ArrayList<>();
        for (int i = 0; i < pat.length; i++) {
            if (pat[i].equals("*")) {
                args.add(c.seg[i]);
            } else if (!pat[i].equals(c.seg[i])) {
                return false;
            }
        }
        c.args = args.toArray(new String[0]);
        return true;
    }

    // ---------- accounts

    private Object sendCode(Call c) {
        String phone = required(c.body, "phone");
        int type = (int) num(c.body, "type");
        boolean known = s.byPhone(phone) != null;
        if (type == 1 && !known) {
            throw new Fail(404, "phone not registered");
        }
        if ((type == 0 || type == 2) && known) {
            throw new Fail(409, "phone already registered");
        }
        if (type < 0 || type > 2) {
            throw new Fail(400, "unknown code type " + type);
        }
        Store.Code code = new Store.Code();
        code.code = String.format("%06d", s.random.nextInt(1000000));
        code.expires = System.currentTimeMillis() + 10 * 60 * 1000L;
        s.codes.put(type + ":" + phone, code);
        s.lastCodes.put(phone, code.code);
        // The SMS gateway of this stand-in is this log line.
        System.out.println("[sms] to " + phone + ": code " + code.code + " (type " + type + ")");
        return null;
    }

    private Object checkCode(Call c) {
        verify(required(c.body, "phone"), (int) num(c.body, "type"), str(c.body, "code"), false);
        return null;
    }

    private void verify(String phone, int type, String code, boolean use) {
        Store.Code k = s.codes.get(type + ":" + phone);
        if (k == null || k.expires < System.currentTimeMillis() || !k.code.equals(code)) {
            throw new Fail(410, "wrong or expired verification code");
        }
        if (use) {
            s.codes.remove(type + ":" + phone);
        }
    }

    private Object login(Call c) {
        Store.User u = s.byPhone(str(c.body, "phone"));
        if (u == null || !Store.checkPassword(u, str(c.body, "password"))) {
            throw new Fail(411, "wrong phone or password");
        }
        return startSession(c, u);
    }

    private static final String WX_PIC = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPQWpeOFTEMLQkAGllPwYt1bvQAAAAASUVORK5CYII=";

    private Object wxLogin(Call c, String code) {
        if (code.isEmpty()) {
            throw new Fail(400, "wechat code required");
        }
        // A code maps to a WeChat user of this server's own. The stand-in WeChat app numbers its codes
        // <account>-<n>, so all codes of one WeChat account are one user, as WeChat's openid is.
        String account = code.replaceFirst("-\\d+$", "");
        // No code is sent to WeChat, so every non-empty code yields an openid here, whereas
        // WeChat's code exchange rejects codes it did not issue.
        String openid = "wx" + Store.hex(Store.digest("SHA-256", account.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
        Store.WxUser w = s.wechat.get(openid);
        if (w == null) {
            w = new Store.WxUser();
            w.openid = openid;
            w.name = "wx_" + openid.substring(2, 6);
            // WeChat's profile picture: a small green square, served as WeChat serves it (a full URL).
            Store.Blob blob = new Store.Blob();
            blob.data = Base64.getDecoder().decode(WX_PIC);
            blob.type = "image/png";
            s.files.put("wx_" + openid, blob);
            w.pic = "http://127.0.0.1:" + port + "/pics/wx_" + openid;
            w.male = true;
            s.wechat.put(openid, w);
        }
        Store.User u = s.byOpenid(openid);
        if (u == null) {
            throw new Fail(412, "wechat user not registered",
                    map("Openid", w.openid, "UserName", w.name, "Male", w.male, "Pic", w.pic));
        }
        return startSession(c, u);
    }

    private Object register(Call c) {
        String name = required(c.body, "username");
        String phone = required(c.body, "phone");
        String password = required(c.body, "password");
        if (s.byPhone(phone) != null) {
            throw new Fail(409, "phone already registered");
        }
        if (s.byName(name) != null) {
            throw new Fail(409, "nickname already taken");
        }
        verify(phone, 0, str(c.body, "code"), true);
        Store.User u = newUser(name, bool(c.body, "male"), picOf(c.body));
        u.phone = phone;
        u.cid = str(c.body, "cid");
        s.setPassword(u, password);
        return startSession(c, u);
    }

    private Object wxRegister(Call c) {
        String openid = required(c.body, "openid");
        String name = required(c.body, "username");
        if (!s.wechat.containsKey(openid)) {
            throw new Fail(404, "unknown wechat openid");
        }
        if (s.byOpenid(openid) != null) {
            throw new Fail(409, "wechat user already registered");
        }
        if (s.byName(name) != null) {
            throw new Fail(409, "nickname already taken");
        }
        Store.User u = newUser(name, bool(c.body, "male"), picOf(c.body));
        u.openid = openid;
        return startSession(c, u);
    }

    private Store.User newUser(String name, boolean male, String pic) {
        Store.User u = new Store.User();
        u.id = s.newId("user");
        u.name = name;
        u.male = male;
        u.pic = pic;
        s.users.put(u.id, u);
        return u;
    }

    /** The client sends the text "null" for no picture. */
    private static String picOf(JsonObject body) {
        String pic = str(body, "pic");
        return "null".equals(pic) ? "" : pic;
    }

    private Object startSession(Call c, Store.User u) {
        String token = s.randomHex(16);
        s.sessions.put(token, u.id);
        c.setCookie = COOKIE + "=" + token + "; Path=/; HttpOnly";
        return loginRsp(u);
    }

    private Object logout(Call c) {
        if (c.uid != null) {
            s.users.get(c.uid).logoutTime = s.now();
            s.sessions.remove(c.token);
        }
        c.setCookie = CLEAR_COOKIE;
        return null;
    }

    private Object forgotPassword(Call c) {
        String phone = required(c.body, "phone");
        String password = required(c.body, "password");
        Store.User u = s.byPhone(phone);
        if (u == null) {
            throw new Fail(404, "phone not registered");
        }
        verify(phone, 1, str(c.body, "code"), true);
        s.setPassword(u, password);
        endAll(c, u);
        return null;
    }

    private Object changePassword(Call c) {
        Store.User u = me(c);
        if (!Store.checkPassword(u, str(c.body, "oldpwd"))) {
            throw new Fail(411, "wrong password");
        }
        s.setPassword(u, required(c.body, "newpwd"));
        endAll(c, u);
        return null;
    }

    private Object changePhone(Call c) {
        Store.User u = me(c);
        String phone = required(c.body, "phone");
        Store.User other = s.byPhone(phone);
        if (other != null && other != u) {
            throw new Fail(409, "phone already registered");
        }
        verify(phone, 2, str(c.body, "code"), true);
        u.phone = phone;
        endAll(c, u);
        return null;
    }

    /** After a password or phone change the user logs in again, as the client expects. */
    private void endAll(Call c, Store.User u) {
        s.endSessions(u);
        u.logoutTime = s.now();
        c.setCookie = CLEAR_COOKIE;
    }

    private Store.User me(Call c) {
        if (c.uid == null) {
            throw new Fail(401, "not logged in");
        }
        return s.users.get(c.uid);
    }

    private Object myInfo(Call c) {
        Store.User u = me(c);
        return map("Name", u.name, "Male", u.male, "Pic", u.pic, "Score", s.score(u.id));
    }

    private Object changeInfo(Call c) {
        Store.User u = me(c);
        // Empty fields are left as they are: the client sends "" for what did not change.
        String name = str(c.body, "name");
        if (!name.isEmpty() && !name.equals(u.name)) {
            if (s.byName(name) != null) {
                throw new Fail(409, "nickname already taken");
            }
            u.name = name;
        }
        String pic = picOf(c.body);
        if (!pic.isEmpty()) {
            u.pic = pic;
        }
        if (c.body.has("male")) {
            u.male = bool(c.body, "male");
        }
        return null;
    }

    private Object syncNotify(Call c) {
        Store.User u = c.uid == null ? null : s.users.get(c.uid);
        Store.Place camp = u == null ? null : s.places.get(u.campPlaceId);
        long campTime = 0, worldTime = 0, topicTime = 0, msgTime = 0;
        for (Store.Post p : s.posts.values()) {
            worldTime = Math.max(worldTime, p.hotTime);
            if (p.sourceType == 2) {
                topicTime = Math.max(topicTime, p.created);
            }
            if (camp != null && p.sourceType == 1 && p.sourceId.equals(camp.group.id)) {
                campTime = Math.max(campTime, p.created);
            }
        }
        for (Store.Msg m : s.msgs) {
            if (u != null && m.ownerId.equals(u.id)) {
                msgTime = Math.max(msgTime, m.timestamp);
            }
        }
        return map("BaseCampTimestamp", campTime, "WorldHotTimestamp", worldTime, "TopicTimestamp", topicTime,
                "MessageTimestamp", msgTime, "LogoutTimestamp", u == null ? 0L : u.logoutTime);
    }

    private Object setBaseCamp(Call c) {
        Store.User u = me(c);
        Store.Place place = s.placeAt(coord(c.body.get("coord")));
        if (place == null) {
            throw new Fail(404, "no place at this point");
        }
        u.campPlaceId = place.id;
        return loginRsp(u);
    }

    private Object otherUserInfo(Call c) {
        Store.User u = user(str(c.body, "userid"));
        int type = (int) num(c.body, "categorytype");
        String id = str(c.body, "categoryid");
        String name = "";
        if (type == 1 && s.groups.containsKey(id)) {
            name = s.groups.get(id).name;
        } else if (type == 2 && topic(id, false) != null) {
            name = topic(id, false).content;
        }
        List<Map<String, Object>> all = otherUserPosts(c);
        return map("Name", u.name, "Male", u.male, "Pic", u.pic, "Score", (long) s.score(u.id),
                "CategoryType", type, "CategoryName", name, "CategoryId", id, "PostCnt", (long) all.size(),
                "PostList", page(all, (int) num(c.body, "page")));
    }

    /** The user's named posts in the category (1 place group, 2 topic; anything else: all). */
    private List<Map<String, Object>> otherUserPosts(Call c) {
        Store.User u = user(str(c.body, "userid"));
        int type = (int) num(c.body, "categorytype");
        String id = str(c.body, "categoryid");
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.posts.values()) {
            if (p.userId.equals(u.id) && !p.anonymous && (type != 1 && type != 2 || p.sourceType == type && p.sourceId.equals(id))) {
                list.add(p);
            }
        }
        list.sort(NEWEST);
        return postViews(list, c.uid);
    }

    private Object messages(Call c, long before) {
        Store.User u = me(c);
        List<Store.Msg> list = new ArrayList<>();
        for (Store.Msg m : s.msgs) {
            if (m.ownerId.equals(u.id) && (before == 0 || m.timestamp < before)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
        List<Object> out = new ArrayList<>();
        for (Store.Msg m : list.subList(0, Math.min(PAGE, list.size()))) {
            out.add(msgInfo(m, u));
        }
        return out;
    }

    private Object version() {
        return map("Version", System.getProperty("heyo.server.version", "1.0.0"),
                "Desc", "Heyo " + System.getProperty("heyo.server.version", "1.0.0"),
                "LowVersion", System.getProperty("heyo.server.lowversion", "1.0.0"),
                "PackagePath", "http://127.0.0.1:" + port + "/files/heyo.apk");
    }

    /** A key and a token in Qiniu's shape (access key, signature, url-safe Base64 policy with scope and deadline). */
    private Object uploadAuth() {
        String key = s.newId("img") + s.randomHex(4);
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"heyo:" + key + "\",\"deadline\":" + deadline + "}";
        // The middle part is random hex, not the HMAC-SHA1 signature of the encoded policy that
        // Qiniu expects, so only this server accepts the token and Qiniu itself would reject it.
        String token = "heyo:" + s.randomHex(10) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        s.uploadTokens.put(token, deadline);
        return map("Key", key, "Token", token);
    }

    // ---------- posts

    private static final Comparator<Store.Post> NEWEST = (a, b) -> Long.compare(b.created, a.created);
    private static final Comparator<Store.Post> HOTTEST = (a, b) -> Long.compare(b.hotTime, a.hotTime);

    private Object newPost(Call c) {
        Store.User u = me(c);
        Store.Post p = new Store.Post();
        p.sourceType = (int) num(c.body, "sourcetype");
        p.sourceId = str(c.body, "sourceid");
        if (p.sourceType == 1) {
            p.sourceName = group(p.sourceId).name;
        } else if (p.sourceType == 2) {
            Store.Topic t = topic(p.sourceId, true);
            if (t.type == 3) {
                throw new Fail(403, "this topic takes no posts");
            }
            p.sourceName = t.content;
        } else if (p.sourceType == 3) {
            p.sourceName = "";
        } else {
            throw new Fail(400, "unknown source type " + p.sourceType);
        }
        p.type = (int) num(c.body, "type");
        p.content = str(c.body, "content");
        p.url = str(c.body, "url");
        p.urlContent = str(c.body, "urlcontent");
        p.urlPic = str(c.body, "urlpic");
        p.figure = str(c.body, "figure");
        p.anonymous = bool(c.body, "anonymous");
        p.coord = coord(c.body.get("coord"));
        if (p.coord == null) {
            p.coord = new double[]{0, 0};
        }
        p.pics = new ArrayList<>();
        JsonElement pics = c.body.get("pics");
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement e : pics.getAsJsonArray()) {
                if (!e.isJsonNull() && !e.getAsString().isEmpty()) {
                    p.pics.add(e.getAsString());
                }
            }
        }
        if (p.content.trim().isEmpty() && p.pics.isEmpty() && p.url.isEmpty()) {
            throw new Fail(400, "empty post");
        }
        p.id = s.newId("post");
        p.userId = u.id;
        p.created = s.now();
        p.updated = p.created;
        Store.rehot(p);
        s.posts.put(p.id, p);
        return postNews(p, c.uid);
    }

    private Object deletePost(Call c, String id) {
        Store.User u = me(c);
        Store.Post p = post(id);
        if (!p.userId.equals(u.id)) {
            throw new Fail(403, "not your post");
        }
        s.posts.remove(id);
        return null;
    }

    private Object votePost(Call c) {
        Store.User u = me(c);
        Store.Post p = post(str(c.body, "postid"));
        Store.vote(p.votes, u.id, bool(c.body, "up"));
        Store.rehot(p);
        return null;
    }

    private Object worldHot(Call c, long before) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.posts.values()) {
            if (before == 0 || p.hotTime < before) {
                list.add(p);
            }
        }
        list.sort(HOTTEST);
        return page(postViews(list, c.uid), 0);
    }

    private Object topicPosts(Call c, String topicId, long before) {
        topic(topicId, true);
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.posts.values()) {
            if (p.sourceType == 2 && p.sourceId.equals(topicId) && (before == 0 || p.created < before)) {
                list.add(p);
            }
        }
        list.sort(NEWEST);
        return page(postViews(list, c.uid), 0);
    }

    private List<Store.Post> groupPosts(Store.Group g) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.posts.values()) {
            if (p.sourceType == 1 && p.sourceId.equals(g.id)) {
                list.add(p);
            }
        }
        return list;
    }

    private List<Map<String, Object>> groupPostsByTime(Call c, Store.Group g, long before) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : groupPosts(g)) {
            if (before == 0 || p.created < before) {
                list.add(p);
            }
        }
        list.sort(NEWEST);
        return page(postViews(list, c.uid), 0);
    }

    private Object groupPostsHot(Call c) {
        List<Store.Post> list = groupPosts(group(str(c.body, "grpid")));
        list.sort(HOTTEST);
        return page(postViews(list, c.uid), (int) num(c.body, "page"));
    }

    /** The place holding the centre (the first point sent), else one holding another point of the area sent. */
    private Object nearbyPlace(Call c) {
        List<double[]> points = new ArrayList<>();
        JsonElement coord = c.body.get("coord");
        if (coord != null && coord.isJsonArray()) {
            for (JsonElement e : coord.getAsJsonArray()) {
                double[] pt = coord(e);
                if (pt != null) {
                    points.add(pt);
                }
            }
        }
        if (points.isEmpty()) {
            throw new Fail(400, "coord required");
        }
        Store.Place place = null;
        for (double[] pt : points) {
            place = s.placeAt(pt);
            if (place != null) {
                break;
            }
        }
        if (place == null) {
            throw new Fail(404, "not in any place");
        }
        visit(c, place.group);
        return placePosts(c, place, points.get(0), num(c.body, "timestamp"));
    }

    private Object baseCampPlace(Call c, long before) {
        Store.Place place = s.places.get(me(c).campPlaceId);
        if (place == null) {
            throw new Fail(404, "no base camp");
        }
        return placePosts(c, place, place.centre, before);
    }

    private Object placePosts(Call c, Store.Place place, double[] centre, long before) {
        return map("PlaceGrp", grpShort(place.group), "Place", placeView(place), "Coord", centre,
                "PostList", groupPostsByTime(c, place.group, before));
    }

    private Object myPosts(Call c, int page) {
        Store.User u = me(c);
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.posts.values()) {
            if (p.userId.equals(u.id)) {
                list.add(p);
            }
        }
        list.sort(NEWEST);
        return page(postViews(list, c.uid), page);
    }

    /** Posts the user commented on, the latest commented first. */
    private Object myCommented(Call c, int page) {
        Store.User u = me(c);
        List<Store.Comment> mine = new ArrayList<>();
        for (Store.Comment cm : s.comments.values()) {
            if (cm.userId.equals(u.id)) {
                mine.add(cm);
            }
        }
        mine.sort((a, b) -> Long.compare(b.created, a.created));
        Set<Store.Post> posts = new LinkedHashSet<>();
        for (Store.Comment cm : mine) {
            Store.Post p = s.posts.get(cm.postId);
            if (p != null) {
                posts.add(p);
            }
        }
        return page(postViews(new ArrayList<>(posts), c.uid), page);
    }

    // ---------- comments and messages

    private Object newComment(Call c) {
        Store.User u = me(c);
        String refId = str(c.body, "refcomid");
        Store.Comment ref = refId.isEmpty() ? null : comment(refId);
        String postId = str(c.body, "postid");
        // Replies may come without a post id: the referenced comment names the post.
        if (postId.isEmpty() && ref != null) {
            postId = ref.postId;
        }
        if (ref != null && !ref.postId.equals(postId)) {
            throw new Fail(400, "the referenced comment is not on this post");
        }
        Store.Post p = post(postId);
        Store.Comment cm = new Store.Comment();
        cm.content = str(c.body, "content");
        cm.pic = picOf(c.body);
        if (cm.content.trim().isEmpty() && cm.pic.isEmpty()) {
            throw new Fail(400, "empty comment");
        }
        cm.id = s.newId("cmt");
        cm.postId = p.id;
        cm.userId = u.id;
        cm.refId = ref == null ? "" : ref.id;
        cm.refUserId = ref == null ? "" : ref.userId;
        cm.secretTo = ref != null && bool(c.body, "secret") ? ref.userId : "";
        cm.anonymous = bool(c.body, "anonymous");
        cm.created = s.now();
        s.comments.put(cm.id, cm);
        p.reply++;
        p.updated = cm.created;
        Store.rehot(p);
        if (ref != null && !ref.userId.equals(u.id)) {
            message(ref.userId, cm);
        }
        if (!p.userId.equals(u.id) && (ref == null || !ref.userId.equals(p.userId))) {
            message(p.userId, cm);
        }
        return commentInfo(cm, c.uid);
    }

    private void message(String ownerId, Store.Comment cm) {
        Store.Msg m = new Store.Msg();
        m.id = s.newId("msg");
        m.ownerId = ownerId;
        m.commentId = cm.id;
        m.timestamp = cm.created;
        s.msgs.add(m);
    }

    private Object deleteComment(Call c, String id) {
        Store.User u = me(c);
        Store.Comment cm = comment(id);
        if (!cm.userId.equals(u.id)) {
            throw new Fail(403, "not your comment");
        }
        s.comments.remove(id);
        s.msgs.removeIf(m -> m.commentId.equals(id));
        Store.Post p = s.posts.get(cm.postId);
        if (p != null) {
            p.reply--;
            Store.rehot(p);
        }
        return null;
    }

    private Object voteComment(Call c) {
        Store.User u = me(c);
        Store.vote(comment(str(c.body, "commentid")).votes, u.id, bool(c.body, "up"));
        return null;
    }

    private List<Store.Comment> commentsOf(Store.Post p) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment cm : s.comments.values()) {
            if (cm.postId.equals(p.id)) {
                list.add(cm);
            }
        }
        return list;
    }

    /** Oldest first after the cursor when asc, else newest first before it; 0 starts. */
    private Object commentsByTime(Call c, String postId, long cursor, boolean asc) {
        Store.Post p = post(postId);
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment cm : commentsOf(p)) {
            if (cursor == 0 || (asc ? cm.created > cursor : cm.created < cursor)) {
                list.add(cm);
            }
        }
        list.sort((a, b) -> asc ? Long.compare(a.created, b.created) : Long.compare(b.created, a.created));
        return commentList(c, p, list, 0);
    }

    private Object commentsHot(Call c, String postId, int page) {
        Store.Post p = post(postId);
        List<Store.Comment> list = commentsOf(p);
        // most net up votes first, then newest first
        list.sort((a, b) -> net(a.votes) != net(b.votes) ? Integer.compare(net(b.votes), net(a.votes))
                : Long.compare(b.created, a.created));
        return commentList(c, p, list, page);
    }

    private Object commentList(Call c, Store.Post p, List<Store.Comment> list, int page) {
        List<Object> out = new ArrayList<>();
        for (Store.Comment cm : page(list, page)) {
            out.add(commentInfo(cm, c.uid));
        }
        boolean replied = false;
        for (Store.Comment cm : commentsOf(p)) {
            replied |= cm.userId.equals(c.uid);
        }
        return map("Comments", out, "PostInfo", postNews(p, c.uid), "Replied", replied);
    }

    /** The message by its MsgId (or its Timestamp): its post, the comment and the one it replies to. */
    private Object messageDetail(Call c, String id) {
        Store.User u = me(c);
        Store.Msg msg = null;
        for (Store.Msg m : s.msgs) {
            if (m.ownerId.equals(u.id) && (m.id.equals(id) || String.valueOf(m.timestamp).equals(id))) {
                msg = m;
            }
        }
        if (msg == null) {
            throw new Fail(404, "no such message");
        }
        Store.Comment cm = comment(msg.commentId);
        Store.Post p = post(cm.postId);
        List<Object> list = new ArrayList<>();
        Store.Comment ref = s.comments.get(cm.refId);
        if (ref != null) {
            list.add(commentInfo(ref, c.uid));
        }
        list.add(commentInfo(cm, c.uid));
        return map("Post", postNews(p, c.uid), "CommList", list, "ReplyCommID", cm.id);
    }

    private Object report(Call c, int type, String id) {
        if (type == 1) {
            post(id);
        } else if (type == 2) {
            comment(id);
        } else {
            throw new Fail(400, "unknown report type " + type);
        }
        s.reports.add(new String[]{String.valueOf(type), id, c.uid == null ? "" : c.uid, String.valueOf(s.now())});
        System.out.println("[report] type " + type + " id " + id + " by " + (c.uid == null ? "-" : c.uid));
        return null;
    }

    // ---------- topics and places

    /** Today's topics: the next dailyCount of the list, turning by day; open until midnight. */
    private Object dailyTopics() {
        LocalDate today = LocalDate.now();
        long deadline = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() * 1000000L;
        int n = s.topics.size();
        int count = Math.min(s.dailyCount, n);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Store.Topic t = s.topics.get((int) ((today.toEpochDay() * count + i) % n));
            Set<String> posters = new HashSet<>();
            long posts = 0;
            for (Store.Post p : s.posts.values()) {
                if (p.sourceType == 2 && p.sourceId.equals(t.id)) {
                    posters.add(p.userId);
                    posts++;
                }
            }
            list.add(map("Id", t.id, "TopicType", t.type, "Content", t.content, "Partin", (long) posters.size(),
                    "Selected", posts, "Deadline", deadline));
        }
        return map("TopicList", list);
    }

    private Object nearGroups(Call c) {
        double[] at = coord(c.body.get("coord"));
        if (at == null) {
            throw new Fail(400, "coord required");
        }
        List<Store.Group> list = new ArrayList<>(s.groups.values());
        list.sort(Comparator.comparingDouble(g -> Store.distance(g, at)));
        // The app pages places by 10 (ExploreAdapter.getPageCount).
        int from = Math.max(0, (int) num(c.body, "page")) * 10;
        List<Object> out = new ArrayList<>();
        for (Store.Group g : list.subList(Math.min(from, list.size()), Math.min(from + 10, list.size()))) {
            out.add(map("PlaceGrp", grpLong(g)));
        }
        return out;
    }

    /** The place of the group holding the point, else its nearest place. */
    private Object nearPlaceInGroup(Call c) {
        Store.Group g = group(str(c.body, "grpid"));
        double[] at = coord(c.body.get("coord"));
        Store.Place best = g.places.get(0);
        if (at != null) {
            for (Store.Place p : g.places) {
                if (Store.contains(p.ring, at[0], at[1])) {
                    best = p;
                    break;
                }
                if (Store.distance(p.centre, at) < Store.distance(best.centre, at)) {
                    best = p;
                }
            }
        }
        visit(c, g);
        return placeView(best);
    }

    private Object groupPlaces(String id) {
        List<Object> out = new ArrayList<>();
        for (Store.Place p : group(id).places) {
            out.add(placeView(p));
        }
        return out;
    }

    private Object randomPlace() {
        List<Store.Place> all = new ArrayList<>(s.places.values());
        Store.Place p = all.get(s.random.nextInt(all.size()));
        return map("Place", placeView(p), "PlaceGrp", grpShort(p.group));
    }

    private void visit(Call c, Store.Group g) {
        g.visitors.add(c.uid != null ? c.uid : "anon:" + c.remote);
    }

    // ---------- views in the app's models (PascalCase keys, no null strings)

    private Map<String, Object> loginRsp(Store.User u) {
        Store.Place camp = s.places.get(u.campPlaceId);
        return map("Id", u.id, "Name", u.name, "Male", u.male, "Pic", u.pic, "Score", s.score(u.id), "CID", u.cid,
                "BaseCampPlaceId", camp == null ? "" : camp.id, "BaseCampPlaceName", camp == null ? "" : camp.name,
                "BaseCampGrpId", camp == null ? "" : camp.group.id, "BaseCampGrpName", camp == null ? "" : camp.group.name,
                "Area", camp == null ? Collections.emptyList() : Collections.singletonList(camp.ring));
    }

    private Map<String, Object> postNews(Store.Post p, String viewer) {
        Store.User u = s.users.get(p.userId);
        Boolean v = viewer == null ? null : p.votes.get(viewer);
        Map<String, Object> info = map("Id", p.id, "UserId", p.userId, "SourceId", p.sourceId, "SourceName", p.sourceName,
                "SourceType", p.sourceType, "Type", p.type, "Title", "", "Url", p.url, "UrlContent", p.urlContent,
                "UrlPic", p.urlPic, "Content", p.content, "Anonymous", p.anonymous, "Created", p.created,
                "Updated", p.updated, "HotTime", p.hotTime, "Up", Store.count(p.votes, true),
                "Down", Store.count(p.votes, false), "Reply", p.reply, "Coord", p.coord, "Pics", p.pics,
                "Figure", p.figure, "IsShowInTopic", p.sourceType == 2);
        return map("Post", info, "IUp", Boolean.TRUE.equals(v), "IDown", Boolean.FALSE.equals(v),
                "UserName", u == null ? "" : u.name, "UserPic", u == null ? "" : u.pic);
    }

    private List<Map<String, Object>> postViews(List<Store.Post> list, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Post p : list) {
            out.add(postNews(p, viewer));
        }
        return out;
    }

    private Map<String, Object> commentInfo(Store.Comment cm, String viewer) {
        Store.User u = s.users.get(cm.userId);
        Store.Comment ref = s.comments.get(cm.refId);
        Store.User refUser = s.users.get(cm.refUserId);
        // The client reads the literal name "anonymous" as an anonymous referenced user.
        String refName = cm.refUserId.isEmpty() ? "" : ref != null && ref.anonymous ? "anonymous"
                : refUser == null ? "" : refUser.name;
        Boolean v = viewer == null ? null : cm.votes.get(viewer);
        return map("Id", cm.id, "Content", cm.content, "PostId", cm.postId, "UserId", cm.userId,
                "UserName", u == null ? "" : u.name, "UserPic", u == null ? "" : u.pic, "Created", cm.created,
                "Score", net(cm.votes), "Pic", cm.pic, "RefId", cm.refId, "RefUserId", cm.refUserId,
                "RefUserName", refName, "RefContent", ref == null ? "" : ref.content, "RefPic", ref == null ? "" : ref.pic,
                "SecretTo", cm.secretTo, "Anonymous", cm.anonymous, "IUp", Boolean.TRUE.equals(v),
                "IDown", Boolean.FALSE.equals(v));
    }

    private Map<String, Object> msgInfo(Store.Msg m, Store.User owner) {
        Store.Comment cm = s.comments.get(m.commentId);
        Store.User from = s.users.get(cm.userId);
        Store.Post p = s.posts.get(cm.postId);
        Store.Comment ref = s.comments.get(cm.refId);
        // A reply to the owner's comment names the owner; a comment on the owner's post names no one.
        boolean toComment = owner.id.equals(cm.refUserId);
        boolean replied = false;
        for (Store.Comment other : s.comments.values()) {
            replied |= other.userId.equals(owner.id) && other.refId.equals(cm.id);
        }
        Map<String, Object> comm = map("Content", cm.content, "Id", cm.id, "UserId", cm.userId, "Created", cm.created,
                "Score", net(cm.votes), "RefId", cm.refId, "PostId", cm.postId, "SecretTo", cm.secretTo,
                "Anonymous", cm.anonymous, "Pic", cm.pic);
        return map("UserName", from == null ? "" : from.name, "UserPic", from == null ? "" : from.pic,
                "RefUserId", toComment ? owner.id : "", "RefUserName", toComment ? owner.name : "",
                "RefContent", toComment && ref != null ? ref.content : "", "Replied", replied, "MsgId", m.id,
                "Timestamp", m.timestamp, "PostContent", p == null ? "" : p.content, "Comm", comm);
    }

    private Map<String, Object> placeView(Store.Place p) {
        int users = 0, posts = 0;
        for (Store.User u : s.users.values()) {
            if (u.campPlaceId.equals(p.id)) {
                users++;
            }
        }
        for (Store.Post post : s.posts.values()) {
            if (Store.contains(p.ring, post.coord[0], post.coord[1])) {
                posts++;
            }
        }
        return map("Id", p.id, "GrpId", p.group.id,
                "Area", map("Coordinates", Collections.singletonList(p.ring), "Type", "Polygon"),
                "UserCnt", users, "PostsCnt", posts, "PlaceName", p.name, "Random", p.random);
    }

    private Map<String, Object> grpShort(Store.Group g) {
        int up = 0, down = 0;
        for (Store.Post p : groupPosts(g)) {
            up += Store.count(p.votes, true);
            down += Store.count(p.votes, false);
        }
        return map("Id", g.id, "GrpName", g.name, "GrpVisited", g.visitors.size(), "TotalUp", up, "TotalDown", down,
                "Description", g.description);
    }

    private Map<String, Object> grpLong(Store.Group g) {
        List<double[]> centres = new ArrayList<>();
        for (Store.Place p : g.places) {
            centres.add(p.centre);
        }
        return map("Id", g.id, "GrpName", g.name, "VisitedCnt", g.visitors.size(), "PostsCnt", groupPosts(g).size(),
                "Description", g.description, "Random", g.random, "Geo", map("Coordinates", centres, "Type", "MultiPoint"));
    }

    // ---------- lookups and request helpers

    private Store.User user(String id) {
        Store.User u = s.users.get(id);
        if (u == null) {
            throw new Fail(404, "no such user");
        }
        return u;
    }

    private Store.Post post(String id) {
        Store.Post p = s.posts.get(id);
        if (p == null) {
            throw new Fail(404, "no such post");
        }
        return p;
    }

    private Store.Comment comment(String id) {
        Store.Comment cm = s.comments.get(id);
        if (cm == null) {
            throw new Fail(404, "no such comment");
        }
        return cm;
    }

    private Store.Group group(String id) {
        Store.Group g = s.groups.get(id);
        if (g == null) {
            throw new Fail(404, "no such place group");
        }
        return g;
    }

    private Store.Topic topic(String id, boolean required) {
        for (Store.Topic t : s.topics) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        if (required) {
            throw new Fail(404, "no such topic");
        }
        return null;
    }

    private static int net(Map<String, Boolean> votes) {
        return Store.count(votes, true) - Store.count(votes, false);
    }

    static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, page) * PAGE;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(JsonObject o, String key) {
        String v = str(o, key).trim();
        if (v.isEmpty()) {
            throw new Fail(400, key + " required");
        }
        return v;
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive()
                && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsBigDecimal().longValue();
        } catch (RuntimeException x) {
            throw new Fail(400, "bad number: " + key);
        }
    }

    private static long arg(Call c, int i) {
        try {
            return Long.parseLong(c.args[i]);
        } catch (NumberFormatException x) {
            throw new Fail(400, "bad number in path: " + c.args[i]);
        }
    }

    /** [longitude, latitude]. */
    static double[] coord(JsonElement e) {
        try {
            if (e != null && e.isJsonArray() && e.getAsJsonArray().size() >= 2) {
                JsonArray a = e.getAsJsonArray();
                return new double[]{a.get(0).getAsDouble(), a.get(1).getAsDouble()};
            }
        } catch (RuntimeException x) {
            throw new Fail(400, "bad coord");
        }
        return null;
    }

    static Map<String, Object> error(Fail f) {
        return map("Code", f.code, "Message", f.getMessage(), "Detail", "");
    }
}
