package com.sydetia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * What the app has sent, kept in memory for as long as the stand-in runs: installs (with their
 * push tokens), users (preferences, follows, likes), their reviews, and sessions. Callers hold
 * this object's lock. A session is named by a JWT-shaped token, "JWT header.payload.ID", sent in
 * Set-Authorization and returned in Authorization: its payload carries what SessionManager reads
 * (uuid, preferences.languages, and oauth {id, sn, name, image_url} for a social login), and its
 * last part, where a signature would be, is the session's id.
 */
final class UserState {
    private static final String HEADER = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}");

    static final class Install {
        final String key = UUID.randomUUID().toString();
        final User user;
        final Map<String, String> pushTokens = new LinkedHashMap<>();
        /** The account user that the install signed in as, until it logs out; null for its own user. */
        User signedIn;

        Install(User user) {
            this.user = user;
        }
    }

    static final class User {
        final String uuid;
        /** The accounts.json entry of a social user, null for an install's own user. */
        JsonObject account;
        JsonArray languages;
        JsonArray notifications;
        /** Follows ("movie:slug", "person:slug") and likes ("image:id"), in the order made. */
        final Set<String> marks = new LinkedHashSet<>();

        User(String uuid) {
            this.uuid = uuid;
        }
    }

    static final class Session {
        final String id = UUID.randomUUID().toString();
        final User user;
        /** The install the session belongs to; null for a social login made without one. */
        final Install install;

        Session(User user, Install install) {
            this.user = user;
            this.install = install;
        }
    }

    final Map<String, Install> installs = new LinkedHashMap<>();
    /** The users' reviews (ReviewItems), keyed by {@link #reviewKey}, the newest last. */
    final Map<String, JsonObject> reviews = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();

    Install newInstall() {
        Install install = new Install(newUser(UUID.randomUUID().toString()));
        installs.put(install.key, install);
        return install;
    }

    /** Every install key with the push tokens kept for it (key name to token). */
    Map<String, Map<String, String>> pushTokens() {
        Map<String, Map<String, String>> result = new LinkedHashMap<>();
        installs.forEach((key, install) -> result.put(key, new LinkedHashMap<>(install.pushTokens)));
        return result;
    }

    /** A session of the user that the install is signed in as, else of its own user. */
    Session login(Install install) {
        return open(install.signedIn != null ? install.signedIn : install.user, install);
    }

    /**
     * Signs in the account's user. A user met for the first time starts with the preferences
     * that the install's own user had chosen. The install's later logins open sessions of this user.
     */
    Session socialLogin(JsonObject account, Install install) {
        String uuid = "acct-" + Catalog.str(account, "sn") + "-" + Catalog.str(account, "id");
        User user = users.get(uuid);
        if (user == null) {
            user = newUser(uuid);
            if (install != null) {
                user.languages = install.user.languages;
                user.notifications = install.user.notifications;
            }
        }
        user.account = account;
        if (install != null) {
            install.signedIn = user;
        }
        return open(user, install);
    }

    private User newUser(String uuid) {
        User user = new User(uuid);
        users.put(uuid, user);
        return user;
    }

    private Session open(User user, Install install) {
        Session session = new Session(user, install);
        sessions.put(session.id, session);
        return session;
    }

    /** Ends the session; the install (if any) goes on with a fresh session of its own user. */
    Session logout(Session session) {
        sessions.remove(session.id);
        if (session.install == null) {
            return null;
        }
        session.install.signedIn = null;
        return login(session.install);
    }

    /** How many users have made this mark (followed, liked). */
    int marked(String mark) {
        return (int) users.values().stream().filter(user -> user.marks.contains(mark)).count();
    }

    static String reviewKey(String uuid, String movie) {
        return uuid + " " + movie;
    }

    /** The kept reviews of a user (null: of every user) of a movie (null: of every movie), newest first. */
    JsonArray reviews(String uuid, String movie) {
        List<String> keys = new ArrayList<>(reviews.keySet());
        JsonArray result = new JsonArray();
        for (int i = keys.size() - 1; i >= 0; i--) {
            String[] owner = keys.get(i).split(" ");
            if ((uuid == null || uuid.equals(owner[0])) && (movie == null || movie.equals(owner[1]))) {
                result.add(reviews.get(keys.get(i)));
            }
        }
        return result;
    }

    /** The Set-Authorization value naming this session, with the user's current preferences. */
    String authorization(Session session, String base) {
        JsonObject payload = new JsonObject();
        payload.addProperty("uuid", session.user.uuid);
        if (session.install != null) {
            payload.addProperty("install_key", session.install.key);
        }
        JsonObject preferences = new JsonObject();
        if (session.user.languages != null) {
            preferences.add("languages", session.user.languages);
        }
        if (session.user.notifications != null) {
            preferences.add("notifications", session.user.notifications);
        }
        payload.add("preferences", preferences);
        if (session.user.account != null) {
            payload.add("oauth", Catalog.pick(session.user.account, "id", "sn", "name", "image_url"));
        }
        return "JWT " + HEADER + "." + base64(Api.absolutes(base, payload).toString()) + "." + session.id;
    }

    /** The live session that an Authorization value names, or null. */
    Session session(String authorization) {
        return authorization == null ? null : sessions.get(authorization.substring(authorization.lastIndexOf('.') + 1));
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
