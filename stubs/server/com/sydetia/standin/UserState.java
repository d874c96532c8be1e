package com.sydetia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the app has sent, kept in memory for as long as the stand-in runs: installs (with their
 * push tokens), users (preferences, reviews, follows, likes), and sessions. A session is named by
 * a signed JWT (HS256, with a secret made at start) whose payload SessionManager reads: uuid,
 * preferences.languages, and oauth {id, sn, name, image_url} for a social login. The stand-in
 * sends it as "JWT &lt;token&gt;" in Set-Authorization; the app returns it in Authorization.
 */
final class UserState {

    static final class Install {
        final String key;
        final String uuid;
        final Map<String, String> pushTokens = new LinkedHashMap<>();

        Install(String key, String uuid) {
            this.key = key;
            this.uuid = uuid;
        }
    }

    static final class Review {
        final String movie;
        final int rating;
        final String title;
        final String blurb;
        final long id;

        Review(long id, String movie, int rating, String title, String blurb) {
            this.id = id;
            this.movie = movie;
            this.rating = rating;
            this.title = title;
            this.blurb = blurb;
        }
    }

    static final class User {
        final String uuid;
        /** The accounts.json entry of a social user, null for an install's own user. */
        JsonObject account;
        List<String> languages;
        List<String> notifications;
        final Map<String, Review> reviews = new LinkedHashMap<>();
        /** "movie:slug" and "person:slug", in the order followed. */
        final Set<String> follows = new LinkedHashSet<>();
        /** Photo ids, in the order liked. */
        final Set<String> likes = new LinkedHashSet<>();

        User(String uuid) {
            this.uuid = uuid;
        }
    }

    static final class Session {
        final String id;
        final User user;
        final String installKey;
        boolean ended;

        Session(String id, User user, String installKey) {
            this.id = id;
            this.user = user;
            this.installKey = installKey;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private final Map<String, Install> installs = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final String base;
    private long nextReviewId = 1;

    /** base is the stand-in's own address, which image paths of the data are taken against. */
    UserState(String base) {
        this.base = base;
        random.nextBytes(secret);
    }

    private String randomId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    synchronized Install newInstall() {
        User user = new User(UUID.randomUUID().toString());
        users.put(user.uuid, user);
        Install install = new Install(randomId(), user.uuid);
        installs.put(install.key, install);
        return install;
    }

    /** Every install key with the push tokens kept for it (key name to token). */
    synchronized Map<String, Map<String, String>> pushTokens() {
        Map<String, Map<String, String>> result = new LinkedHashMap<>();
        for (Install install : installs.values()) {
            result.put(install.key, new LinkedHashMap<>(install.pushTokens));
        }
        return result;
    }

    synchronized void keepPushToken(Install install, String keyName, String token) {
        install.pushTokens.put(keyName, token);
    }

    synchronized Install install(String key) {
        return key == null ? null : installs.get(key);
    }

    synchronized Session login(Install install) {
        return open(users.get(install.uuid), install.key);
    }

    /**
     * Signs in the account's user. A user met for the first time starts with the preferences
     * that the install's own user had chosen.
     */
    synchronized Session socialLogin(JsonObject account, Install install) {
        String uuid = Catalog.str(account, "uuid");
        if (uuid == null) {
            uuid = "acct-" + Catalog.str(account, "sn") + "-" + Catalog.str(account, "id");
        }
        User user = users.get(uuid);
        if (user == null) {
            user = new User(uuid);
            users.put(uuid, user);
            if (install != null) {
                User before = users.get(install.uuid);
                user.languages = before.languages;
                user.notifications = before.notifications;
            }
        }
        user.account = account;
        return open(user, install != null ? install.key : null);
    }

    private Session open(User user, String installKey) {
        Session session = new Session(randomId(), user, installKey);
        sessions.put(session.id, session);
        return session;
    }

    /** Ends the session; the install (if any) goes on with a fresh session of its own user. */
    synchronized Session logout(Session session) {
        session.ended = true;
        Install install = install(session.installKey);
        return install != null ? login(install) : null;
    }

    synchronized void rate(User user, String movie, int rating, String title, String blurb) {
        Review old = user.reviews.remove(movie);
        user.reviews.put(movie, new Review(old != null ? old.id : nextReviewId++, movie, rating, title, blurb));
    }

    /** Every user's review of a movie, newest first, with the user it belongs to. */
    synchronized List<Object[]> reviewsOf(String movie) {
        List<Object[]> result = new ArrayList<>();
        for (User user : users.values()) {
            Review review = user.reviews.get(movie);
            if (review != null) {
                result.add(new Object[] {user, review});
            }
        }
        result.sort((a, b) -> Long.compare(((Review) b[1]).id, ((Review) a[1]).id));
        return result;
    }

    /** How many users follow ("movie:slug", "person:slug") or like (a photo id) this. */
    synchronized int followers(String followKey) {
        int count = 0;
        for (User user : users.values()) {
            if (user.follows.contains(followKey)) {
                count++;
            }
        }
        return count;
    }

    synchronized int likers(String photoId) {
        int count = 0;
        for (User user : users.values()) {
            if (user.likes.contains(photoId)) {
                count++;
            }
        }
        return count;
    }

    // ---- tokens --------------------------------------------------------------------------

    /** The Set-Authorization value naming this session, with the user's current preferences. */
    synchronized String authorization(Session session) {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject payload = new JsonObject();
        payload.addProperty("uuid", session.user.uuid);
        payload.addProperty("sid", session.id);
        if (session.installKey != null) {
            payload.addProperty("install_key", session.installKey);
        }
        payload.addProperty("iat", System.currentTimeMillis() / 1000);
        JsonObject preferences = new JsonObject();
        if (session.user.languages != null) {
            preferences.add("languages", strings(session.user.languages));
        }
        if (session.user.notifications != null) {
            preferences.add("notifications", strings(session.user.notifications));
        }
        payload.add("preferences", preferences);
        JsonObject account = session.user.account;
        if (account != null) {
            JsonObject oauth = new JsonObject();
            oauth.addProperty("id", Catalog.str(account, "id"));
            oauth.addProperty("sn", Catalog.str(account, "sn"));
            oauth.addProperty("name", Catalog.str(account, "name"));
            oauth.addProperty("image_url", Api.absolute(base, Catalog.str(account, "image_url")));
            payload.add("oauth", oauth);
        }
        String unsigned = base64(header.toString()) + "." + base64(payload.toString());
        return "JWT " + unsigned + "." + sign(unsigned);
    }

    /**
     * The live session an Authorization value names, or null when there is none, the signature is
     * wrong or the session has ended. The scheme word ("JWT", "Bearer") is optional.
     */
    synchronized Session session(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim();
        int space = token.indexOf(' ');
        if (space > 0) {
            token = token.substring(space + 1).trim();
        }
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        byte[] expected = sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII);
        if (!MessageDigest.isEqual(expected, parts[2].getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        try {
            JsonObject payload = new JsonParser().parse(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            Session session = sessions.get(Catalog.str(payload, "sid"));
            return session == null || session.ended ? null : session;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
