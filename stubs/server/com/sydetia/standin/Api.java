package com.sydetia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The REST paths of in.sydetia.api.ApiService under /api/v1/, answered from the catalog (the
 * data folder) and the user state (what the app sent before). Every request must carry
 * X-API-KEY (403 without). Errors answer {"status": "fail", "message": ...} with 400 (bad or
 * missing body or parameter), 401 (no live session, unknown install key or social token), 404
 * (unknown path or id); an app version under settings.json's min_version answers 307, or 421
 * when force is set, with {"status": "update", "message": ...}.
 */
final class Api implements HttpHandler {
    static final String PREFIX = "/api/v1/";
    private static final Set<String> MOVIE_SECTIONS = new HashSet<>(Arrays.asList(
            "summary", "videos", "albums", "credits", "ratings", "news", "reviews", "episodes", "seasons"));
    private static final Set<String> PERSON_SECTIONS = new HashSet<>(Arrays.asList(
            "summary", "videos", "albums", "filmography"));

    /** An answer other than 200; its message goes into the JSON error body. */
    static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        Failure(int status, String message) {
            super(message);
            this.status = status;
            this.body = new JsonObject();
            body.addProperty("status", "fail");
            body.addProperty("message", message);
        }

        Failure(int status, JsonObject body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** One request as the routes see it. */
    private static final class Call {
        String method;
        List<String> path;
        Map<String, String> query;
        UserState.Session session;
        byte[] body;
        /** Set when the answer should carry a new token (login, logout, prefs). */
        UserState.Session newSession;
    }

    private final Catalog catalog;
    private final UserState state;
    private final String base;

    Api(Catalog catalog, UserState state, String base) {
        this.catalog = catalog;
        this.state = state;
        this.base = base;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        Call call = new Call();
        try {
            String key = exchange.getRequestHeaders().getFirst("X-API-KEY");
            Set<String> keys = catalog.apiKeys();
            if (key == null || key.isEmpty() || (!keys.isEmpty() && !keys.contains(key))) {
                throw new Failure(403, "a valid X-API-KEY header is required");
            }
            call.method = exchange.getRequestMethod();
            call.path = segments(exchange.getRequestURI().getRawPath().substring(PREFIX.length()));
            call.query = query(exchange.getRequestURI().getRawQuery());
            call.session = state.session(exchange.getRequestHeaders().getFirst("Authorization"));
            call.body = readAll(exchange.getRequestBody());
            // One request at a time reads or changes the user state.
            synchronized (state) {
                answer = "POST".equals(call.method) ? post(call) : get(call);
            }
        } catch (Failure failure) {
            status = failure.status;
            answer = failure.body;
        } catch (RuntimeException e) {
            status = 500;
            answer = new Failure(500, "stand-in error: " + e).body;
        }
        if (call.newSession != null) {
            exchange.getResponseHeaders().set("Set-Authorization", state.authorization(call.newSession));
        }
        ApiStandIn.log(exchange, status);
        sendJson(exchange, status, absolutes(base, answer));
    }

    // ---- GET -----------------------------------------------------------------------------

    private JsonElement get(Call call) throws Failure {
        List<String> p = call.path;
        String first = p.isEmpty() ? "" : p.get(0);
        String tstyle = call.query.get("tstyle");
        if (is(p, "p13n", "ig")) {
            return following(need(call));
        }
        if (is(p, "p13n", "reviews")) {
            UserState.User user = need(call).user;
            List<UserState.Review> reviews = new ArrayList<>(user.reviews.values());
            JsonArray answer = new JsonArray();
            for (int i = reviews.size() - 1; i >= 0; i--) {
                answer.add(review(user, reviews.get(i)));
            }
            return answer;
        }
        if (p.size() == 3 && is(p.subList(0, 2), "p13n", "review")) {
            UserState.User user = need(call).user;
            String slug = title(p.get(2)).get("slug").getAsString();
            UserState.Review review = user.reviews.get(slug);
            JsonObject answer = new JsonObject();
            answer.addProperty("movie", slug);
            answer.addProperty("rating", review != null ? String.valueOf(review.rating) : "0");
            answer.addProperty("title", review != null ? review.title : null);
            answer.addProperty("blurb", review != null ? review.blurb : null);
            return answer;
        }
        if (is(p, "feeds", "latest", "inflated")) {
            return Catalog.array(paged(call, catalog.feed()));
        }
        if (first.equals("videos") && p.size() == 1) {
            return Catalog.array(paged(call, catalog.videoList(call.query.get("type"))));
        }
        if (first.equals("videos") && p.size() == 2) {
            return catalog.video(found(catalog.videos, p.get(1), "video"));
        }
        if (first.equals("albums") && p.size() == 1) {
            return Catalog.array(paged(call, catalog.albumList(tstyle)));
        }
        if (first.equals("albums") && p.size() == 2) {
            return Catalog.array(paged(call, catalog.albumPhotos(found(catalog.albums, p.get(1), "album"))));
        }
        if (first.equals("albums") && p.size() == 3 && p.get(2).equals("related")) {
            return Catalog.array(catalog.relatedAlbums(found(catalog.albums, p.get(1), "album")));
        }
        if (is(p, "boxoffice")) {
            return Catalog.array(catalog.boxOffice(tstyle, call.query.get("type")));
        }
        if (p.size() <= 3 && is(p.subList(0, Math.min(2, p.size())), "search", "movies")) {
            return Catalog.array(paged(call, catalog.searchMovies(p.size() == 3 ? p.get(2) : "")));
        }
        if (p.size() <= 3 && is(p.subList(0, Math.min(2, p.size())), "search", "persons")) {
            return Catalog.array(paged(call, catalog.searchPersons(p.size() == 3 ? p.get(2) : "")));
        }
        if (p.size() == 4 && first.equals("movies") && p.get(2).equals("batch")) {
            return movieBatch(call, title(p.get(1)), p.get(3), tstyle);
        }
        if (p.size() == 4 && first.equals("persons") && p.get(2).equals("batch")) {
            return personBatch(found(catalog.persons, p.get(1), "person"), p.get(3), tstyle);
        }
        if (first.equals("news") && p.size() == 2) {
            return catalog.newsItem(found(catalog.news, p.get(1), "news item"));
        }
        if (first.equals("collections") && p.size() == 2) {
            return catalog.collection(found(catalog.collections, p.get(1), "collection"));
        }
        if (p.size() == 3 && p.get(2).equals("ig")) {
            return entityInfo(call, first, p.get(1));
        }
        if (p.size() == 3 && first.equals("movies") && p.get(2).equals("igx")) {
            JsonObject title = title(p.get(1));
            Set<String> skip = new HashSet<>();
            if (call.session != null) {
                for (String follow : call.session.user.follows) {
                    if (follow.startsWith("movie:")) {
                        skip.add(follow.substring("movie:".length()));
                    }
                }
            }
            return Catalog.array(catalog.similar(title, skip));
        }
        if (p.size() == 3 && first.equals("movies") && p.get(2).equals("reviews")) {
            return Catalog.array(reviews(title(p.get(1))));
        }
        throw new Failure(404, "no such path: GET " + String.join("/", p));
    }

    /** MovieFullDetail or WebseriesFullDetail: the sections that the path names. */
    private JsonObject movieBatch(Call call, JsonObject title, String sections, String tstyle) throws Failure {
        String slug = title.get("slug").getAsString();
        JsonObject answer = new JsonObject();
        for (String section : sections.split(",")) {
            switch (check(section, MOVIE_SECTIONS)) {
                case "summary":
                    answer.add("summary", catalog.movie(title, tstyle));
                    break;
                case "videos":
                    answer.add("videos", Catalog.array(catalog.videosTagged(slug)));
                    break;
                case "albums":
                    answer.add("albums", Catalog.array(catalog.albumsTagged(slug, tstyle)));
                    break;
                case "credits":
                    answer.add("credits", catalog.credits(title));
                    break;
                case "ratings":
                    answer.add("ratings", ratings(title));
                    break;
                case "news":
                    answer.add("news", Catalog.array(catalog.newsTagged(slug)));
                    break;
                case "reviews":
                    answer.add("reviews", Catalog.array(reviews(title)));
                    break;
                case "episodes":
                    answer.add("episodes", Catalog.array(catalog.episodes(title)));
                    break;
                default:
                    answer.add("seasons", Catalog.array(catalog.seasons(title)));
                    break;
            }
        }
        return answer;
    }

    /** PersonFullDetail: the sections that the path names. */
    private JsonObject personBatch(JsonObject person, String sections, String tstyle) throws Failure {
        String slug = person.get("slug").getAsString();
        JsonObject answer = new JsonObject();
        for (String section : sections.split(",")) {
            switch (check(section, PERSON_SECTIONS)) {
                case "summary":
                    answer.add("summary", catalog.person(person));
                    break;
                case "videos":
                    answer.add("videos", Catalog.array(catalog.videosTagged(slug)));
                    break;
                case "albums":
                    answer.add("albums", Catalog.array(catalog.albumsTagged(slug, tstyle)));
                    break;
                default:
                    answer.add("filmography", Catalog.array(catalog.filmography(slug)));
                    break;
            }
        }
        return answer;
    }

    private static String check(String section, Set<String> known) throws Failure {
        if (!known.contains(section)) {
            throw new Failure(400, "unknown batch section: " + section);
        }
        return section;
    }

    /** The users' reviews kept by the stand-in (newest first), then those of the data. */
    private List<JsonObject> reviews(JsonObject title) {
        List<JsonObject> answer = new ArrayList<>();
        for (Object[] pair : state.reviewsOf(title.get("slug").getAsString())) {
            answer.add(review((UserState.User) pair[0], (UserState.Review) pair[1]));
        }
        answer.addAll(catalog.dataReviews(title));
        return answer;
    }

    /** A kept review as a ReviewItem: no publication (so the app counts it as a user's). */
    private static JsonObject review(UserState.User user, UserState.Review review) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", review.id);
        answer.addProperty("uri", review.movie);
        answer.addProperty("title", review.title);
        answer.addProperty("reviewer", user.account != null ? Catalog.str(user.account, "name") : "Guest");
        answer.addProperty("rating", String.valueOf(review.rating));
        answer.addProperty("rating_base", "10");
        answer.addProperty("blurb", review.blurb);
        answer.addProperty("image_url", user.account != null ? Catalog.str(user.account, "image_url") : null);
        return answer;
    }

    /** {critics: {rating, count}, users: {rating, count}}, critics being reviews with a publication. */
    private JsonObject ratings(JsonObject title) {
        List<JsonObject> critics = new ArrayList<>();
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject review : reviews(title)) {
            (Catalog.str(review, "publication") != null ? critics : users).add(review);
        }
        JsonObject answer = new JsonObject();
        answer.add("critics", Catalog.average(critics));
        answer.add("users", Catalog.average(users));
        return answer;
    }

    /** EntityIGInfo: {follow | like: the user's state, count: data base count + users}. */
    private JsonObject entityInfo(Call call, String kind, String id) throws Failure {
        JsonObject answer = new JsonObject();
        UserState.User user = call.session != null ? call.session.user : null;
        if (kind.equals("movies") || kind.equals("persons")) {
            JsonObject entity = kind.equals("movies") ? title(id) : found(catalog.persons, id, "person");
            String key = (kind.equals("movies") ? "movie:" : "person:") + entity.get("slug").getAsString();
            answer.addProperty("follow", user != null && user.follows.contains(key));
            answer.addProperty("count", base(entity, "followers") + state.followers(key));
        } else if (kind.equals("images")) {
            JsonObject photo = found(catalog.photos, id, "image");
            answer.addProperty("like", user != null && user.likes.contains(id));
            answer.addProperty("count", base(photo, "likes") + state.likers(id));
        } else {
            throw new Failure(404, "no such path: " + kind + "/" + id + "/ig");
        }
        return answer;
    }

    private static int base(JsonObject entity, String field) {
        JsonElement value = entity.get(field);
        return value != null && value.isJsonPrimitive() ? value.getAsInt() : 0;
    }

    /** The user's follows and likes as FollowResults (item_type movie, person or picture). */
    private JsonArray following(UserState.Session session) {
        JsonArray answer = new JsonArray();
        for (String follow : new ArrayList<>(session.user.follows)) {
            JsonObject result = new JsonObject();
            JsonObject item = new JsonObject();
            String slug = follow.substring(follow.indexOf(':') + 1);
            if (follow.startsWith("movie:")) {
                JsonObject title = catalog.titles.get(slug);
                item.addProperty("slug", slug);
                item.addProperty("title", Catalog.str(title, "title"));
                item.addProperty("thumbnail", Catalog.str(title, "poster"));
                result.addProperty("item_type", "movie");
            } else {
                JsonObject person = catalog.persons.get(slug);
                item.addProperty("slug", slug);
                item.addProperty("name", Catalog.str(person, "name"));
                item.addProperty("photo", Catalog.str(person, "photo"));
                result.addProperty("item_type", "person");
            }
            result.add("item", item);
            answer.add(result);
        }
        for (String like : new ArrayList<>(session.user.likes)) {
            JsonObject result = new JsonObject();
            result.addProperty("item_type", "picture");
            result.add("item", Catalog.pick(catalog.photos.get(like), Catalog.PHOTO_FIELDS));
            answer.add(result);
        }
        return answer;
    }

    // ---- POST ----------------------------------------------------------------------------

    private JsonElement post(Call call) throws Failure {
        List<String> p = call.path;
        if (is(p, "p13n", "install")) {
            return install(call, body(call));
        }
        if (is(p, "p13n", "login")) {
            return login(call, body(call));
        }
        if (is(p, "p13n", "logout")) {
            UserState.Session session = need(call);
            call.newSession = state.logout(session);
            return ok();
        }
        if (is(p, "p13n", "prefs")) {
            return prefs(call, body(call));
        }
        if (is(p, "p13n", "reviews")) {
            UserState.Session session = need(call);
            JsonObject body = body(call);
            String slug = title(required(body, "movie")).get("slug").getAsString();
            int rating;
            try {
                rating = Integer.parseInt(required(body, "rating"));
            } catch (NumberFormatException e) {
                throw new Failure(400, "rating must be a whole number");
            }
            if (rating < 1 || rating > 10) {
                throw new Failure(400, "rating must be from 1 to 10");
            }
            state.rate(session.user, slug, rating, Catalog.str(body, "title"), Catalog.str(body, "blurb"));
            return ok();
        }
        if (is(p, "p13n", "ig")) {
            return userIg(need(call), body(call));
        }
        throw new Failure(404, "no such path: POST " + String.join("/", p));
    }

    /** A new install key, or (with install_key, key_name and token) a push token kept for it. */
    private JsonObject install(Call call, JsonObject body) throws Failure {
        checkVersion(body);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        String key = Catalog.str(body, "install_key");
        if (key == null) {
            answer.addProperty("install_key", state.newInstall().key);
            return answer;
        }
        UserState.Install install = state.install(key);
        if (install == null) {
            throw new Failure(404, "unknown install key");
        }
        state.keepPushToken(install, required(body, "key_name"), required(body, "token"));
        answer.addProperty("install_key", install.key);
        return answer;
    }

    /** A session for an install key, or for the account that a social token belongs to. */
    private JsonObject login(Call call, JsonObject body) throws Failure {
        checkVersion(body);
        String key = Catalog.str(body, "install_key");
        UserState.Install install = state.install(key);
        if (key != null && install == null) {
            throw new Failure(401, "unknown install key");
        }
        String token = Catalog.str(body, "token");
        if (token != null) {
            JsonObject account = catalog.account(token, Catalog.str(body, "provider"));
            if (account == null) {
                throw new Failure(401, "unknown social token");
            }
            call.newSession = state.socialLogin(account, install);
        } else if (install != null) {
            call.newSession = state.login(install);
        } else {
            throw new Failure(400, "install_key or token is required");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("session_key", call.newSession.id);
        return answer;
    }

    /** Keeps languages and/or notification types; the answer's token carries them. */
    private JsonObject prefs(Call call, JsonObject body) throws Failure {
        UserState.Session session = need(call);
        if (!body.has("languages") && !body.has("notifications")) {
            throw new Failure(400, "languages or notifications is required");
        }
        JsonObject answer = ok();
        if (body.has("languages")) {
            session.user.languages = list(body.get("languages"));
        }
        if (body.has("notifications")) {
            session.user.notifications = list(body.get("notifications"));
        }
        if (session.user.languages != null) {
            answer.add("languages", strings(session.user.languages));
        }
        if (session.user.notifications != null) {
            answer.add("notifications", strings(session.user.notifications));
        }
        call.newSession = session;
        return answer;
    }

    /** follow / -follow a movie or person, like / -like an image. */
    private JsonObject userIg(UserState.Session session, JsonObject body) throws Failure {
        String type = required(body, "entity_type").toLowerCase();
        String id = required(body, "entity_id");
        String action = required(body, "action").toLowerCase();
        boolean undo = action.startsWith("-");
        String verb = undo ? action.substring(1) : action;
        if (!verb.equals("follow") && !verb.equals("like")) {
            throw new Failure(400, "unknown action: " + action);
        }
        Set<String> target;
        String key;
        if (type.equals("movie") || type.equals("person")) {
            if (!verb.equals("follow")) {
                throw new Failure(400, "a " + type + " is followed, not liked");
            }
            JsonObject entity = type.equals("movie") ? title(id) : found(catalog.persons, id, "person");
            key = type + ":" + entity.get("slug").getAsString();
            target = session.user.follows;
        } else if (type.equals("image")) {
            if (!verb.equals("like")) {
                throw new Failure(400, "an image is liked, not followed");
            }
            found(catalog.photos, id, "image");
            key = id;
            target = session.user.likes;
        } else {
            throw new Failure(400, "unknown entity_type: " + type);
        }
        if (undo) {
            target.remove(key);
        } else {
            target.add(key);
        }
        return ok();
    }

    /** 307 (or 421 when forced) for an app version under the data's min_version. */
    private void checkVersion(JsonObject body) throws Failure {
        JsonElement version = body.get("version");
        if (version != null && version.isJsonPrimitive() && version.getAsLong() < catalog.minVersion()) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "update");
            answer.addProperty("message", catalog.updateMessage());
            throw new Failure(catalog.forceUpdate() ? 421 : 307, answer);
        }
    }

    // ---- helpers -------------------------------------------------------------------------

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        return answer;
    }

    private static UserState.Session need(Call call) throws Failure {
        if (call.session == null) {
            throw new Failure(401, "no live session: log in first");
        }
        return call.session;
    }

    private JsonObject title(String slug) throws Failure {
        return found(catalog.titles, slug, "movie");
    }

    private static JsonObject found(Map<String, JsonObject> map, String id, String what) throws Failure {
        JsonObject entry = map.get(id);
        if (entry == null) {
            throw new Failure(404, "no such " + what + ": " + id);
        }
        return entry;
    }

    private static JsonObject body(Call call) throws Failure {
        if (call.body.length == 0) {
            throw new Failure(400, "a JSON body is required");
        }
        try {
            JsonElement json = new JsonParser().parse(new String(call.body, StandardCharsets.UTF_8));
            if (!json.isJsonObject()) {
                throw new Failure(400, "the body must be a JSON object");
            }
            return json.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Failure(400, "the body is not JSON: " + e.getMessage());
        }
    }

    private static String required(JsonObject body, String field) throws Failure {
        String value = Catalog.str(body, field);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, field + " is required");
        }
        return value;
    }

    /** A list of codes sent as a JSON array, as the text of one, or comma-separated. */
    private static List<String> list(JsonElement value) throws Failure {
        JsonElement array = value;
        if (value.isJsonPrimitive()) {
            String text = value.getAsString().trim();
            if (text.startsWith("[")) {
                try {
                    array = new JsonParser().parse(text);
                } catch (JsonParseException e) {
                    throw new Failure(400, "not a JSON array: " + text);
                }
            } else {
                JsonArray parts = new JsonArray();
                for (String part : text.split(",")) {
                    parts.add(part);
                }
                array = parts;
            }
        }
        if (!array.isJsonArray()) {
            throw new Failure(400, "expected a list");
        }
        List<String> result = new ArrayList<>();
        for (JsonElement element : array.getAsJsonArray()) {
            String code = element.isJsonPrimitive() ? element.getAsString().trim() : "";
            if (!code.isEmpty() && !result.contains(code)) {
                result.add(code);
            }
        }
        return result;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static <T> List<T> paged(Call call, List<T> items) throws Failure {
        int limit = number(call, "limit", 10);
        int offset = number(call, "offset", 0);
        if (limit < 0 || offset < 0) {
            throw new Failure(400, "limit and offset must not be negative");
        }
        return Catalog.page(items, limit, offset);
    }

    private static int number(Call call, String name, int fallback) throws Failure {
        String value = call.query.get(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Failure(400, name + " must be a number");
        }
    }

    private static boolean is(List<String> path, String... expected) {
        return path.equals(Arrays.asList(expected));
    }

    /** The decoded segments of a raw path, without empty ones (so a trailing slash is optional). */
    static List<String> segments(String rawPath) {
        List<String> result = new ArrayList<>();
        for (String part : rawPath.split("/")) {
            if (!part.isEmpty()) {
                result.add(percentDecode(part));
            }
        }
        return result;
    }

    /** Percent-decoding of a path segment, where '+' stays a plus. */
    static String percentDecode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** The query parameters of a raw query (form encoding: '+' is a space); first one wins. */
    static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                result.putIfAbsent(name, value);
            }
        }
        return result;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** An image path of the data ("/images/...") made absolute against the stand-in's address. */
    static String absolute(String base, String value) {
        return value != null && value.startsWith("/images/") ? base + value : value;
    }

    /** The answer with every "/images/..." string made absolute. */
    static JsonElement absolutes(String base, JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(absolutes(base, entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolutes(base, array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(absolute(base, element.getAsString()));
        }
        return element;
    }

    static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
