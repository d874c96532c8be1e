package com.sydetia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The REST paths of in.sydetia.api.ApiService under /api/v1/, answered from the catalog (the
 * data folder) and the user state (what the app sent before). A request whose X-API-KEY is not
 * one of settings.json's api_keys (when it lists some) gets 403. Errors answer {"status": "fail",
 * "message": ...} with 400 (bad or missing body or parameter), 401 (no live session, unknown
 * install key or social token), 404 (unknown path or id); an app version under settings.json's
 * min_version gets 421 with its message when force is set, else 307 with it once the install or
 * login is done (an optional update may be skipped), the session in Set-Authorization.
 */
final class Api implements HttpHandler {
    static final String PREFIX = "/api/v1/";
    /** The path segments that an id follows (the id of a movie, album, ..., or the batch's sections). */
    private static final Set<String> BEFORE_ID = Set.of("videos", "albums", "movies", "persons", "news",
            "collections", "images", "review", "batch");

    /** An answer other than 200; its message goes into the JSON error body. */
    static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }

        JsonObject body() {
            JsonObject body = new JsonObject();
            body.addProperty("status", "fail");
            body.addProperty("message", getMessage());
            return body;
        }
    }

    /** One request as the routes see it. */
    private static final class Call {
        /** The path with each id (see BEFORE_ID) as "*". */
        String route;
        final List<String> ids = new ArrayList<>();
        Map<String, String> query;
        UserState.Session session;
        byte[] body;
        /** Set when the answer should carry a new token (login, logout, prefs). */
        UserState.Session newSession;
    }

    private final Catalog catalog;
    private final UserState state;
    private final String base;

    /** base is the stand-in's own address, which image paths of the data are taken against. */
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
            JsonArray keys = Catalog.array(catalog.settings, "api_keys");
            if (keys.size() > 0 && (key == null || !keys.contains(new JsonPrimitive(key)))) {
                throw new Failure(403, "a valid X-API-KEY header is required");
            }
            List<String> route = new ArrayList<>();
            String before = "";
            for (String part : exchange.getRequestURI().getRawPath().substring(PREFIX.length()).split("/")) {
                // Percent-decoded, where '+' stays a plus.
                String segment = URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8);
                if (BEFORE_ID.contains(before)) {
                    call.ids.add(segment);
                    route.add("*");
                } else {
                    route.add(segment);
                }
                before = segment;
            }
            call.route = String.join("/", route);
            call.query = query(exchange.getRequestURI().getRawQuery());
            call.body = exchange.getRequestBody().readAllBytes();
            // One request at a time reads or changes the user state.
            synchronized (state) {
                call.session = state.session(exchange.getRequestHeaders().getFirst("Authorization"));
                try {
                    answer = "POST".equals(exchange.getRequestMethod()) ? post(call) : get(call);
                } finally {
                    if (call.newSession != null) {
                        exchange.getResponseHeaders().set("Set-Authorization", state.authorization(call.newSession, base));
                    }
                }
            }
        } catch (Failure failure) {
            status = failure.status;
            answer = failure.body();
        } catch (RuntimeException e) {
            status = 500;
            answer = new Failure(500, "stand-in error: " + e).body();
        }
        sendJson(exchange, status, absolutes(base, answer));
    }

    // ---- GET -----------------------------------------------------------------------------

    private JsonElement get(Call call) throws Failure {
        String id = call.ids.isEmpty() ? null : call.ids.get(0);
        String tstyle = call.query.get("tstyle");
        switch (call.route) {
            case "p13n/ig":
                return following(need(call).user);
            case "p13n/reviews":
                return state.reviews(need(call).user.uuid, null);
            case "p13n/review/*": {
                JsonObject review = state.reviews.get(UserState.reviewKey(need(call).user.uuid, slug(title(id))));
                JsonObject answer = new JsonObject();
                answer.add("rating", review != null ? review.get("rating") : new JsonPrimitive("0"));
                return answer;
            }
            case "feeds/latest/inflated":
                return paged(call, catalog.feed());
            case "videos":
                return paged(call, catalog.videoList(call.query.get("type")));
            case "videos/*":
                return Catalog.shown(found(catalog.videos, id, "video"));
            case "albums":
                return paged(call, Catalog.each(catalog.albums.values(), album -> Catalog.album(album, tstyle)));
            case "albums/*":
                return paged(call, Catalog.albumPhotos(found(catalog.albums, id, "album")));
            case "albums/*/related":
                return catalog.relatedAlbums(found(catalog.albums, id, "album"));
            case "boxoffice":
                return catalog.boxOffice(tstyle, call.query.get("type"));
            case "search/movies/*":
                return paged(call, catalog.searchMovies(id));
            case "search/persons/*":
                return paged(call, catalog.searchPersons(id));
            case "movies/*/batch/*":
                return batch(title(id), call.ids.get(1), tstyle);
            case "persons/*/batch/*":
                return batch(found(catalog.persons, id, "person"), call.ids.get(1), tstyle);
            case "news/*":
                return Catalog.shown(found(catalog.news, id, "news item"));
            case "collections/*":
                return catalog.collection(found(catalog.collections, id, "collection"));
            case "movies/*/ig":
            case "persons/*/ig":
            case "images/*/ig":
                // The entity type: movie, person or image.
                return entityInfo(call, call.route.substring(0, call.route.indexOf('/') - 1), id);
            case "movies/*/igx": {
                Set<String> marks = call.session != null ? call.session.user.marks : Set.of();
                return catalog.similar(title(id), slug -> marks.contains("movie:" + slug));
            }
            case "movies/*/reviews":
                return reviews(title(id));
            default:
                throw new Failure(404, "no such path: GET " + call.route);
        }
    }

    /** MovieFullDetail, WebseriesFullDetail or PersonFullDetail: the sections that the path names. */
    private JsonObject batch(JsonObject entry, String sections, String tstyle) throws Failure {
        String slug = slug(entry);
        JsonObject answer = new JsonObject();
        for (String section : sections.split(",")) {
            answer.add(section, section(entry, slug, section, tstyle));
        }
        return answer;
    }

    private JsonElement section(JsonObject entry, String slug, String section, String tstyle) throws Failure {
        switch (section) {
            case "summary":
                return catalog.summary(entry, tstyle);
            case "videos":
                return Catalog.tagged(catalog.videos, slug, Catalog::shown);
            case "albums":
                return Catalog.tagged(catalog.albums, slug, album -> Catalog.album(album, tstyle));
            case "news":
                return Catalog.tagged(catalog.news, slug, Catalog::shown);
            case "credits":
                return catalog.credits(entry);
            case "ratings":
                return ratings(entry);
            case "reviews":
                return reviews(entry);
            case "seasons":
                return catalog.seasons(entry);
            case "episodes":
                return catalog.episodes(entry);
            case "filmography":
                return catalog.filmography(slug);
            default:
                throw new Failure(400, "unknown batch section: " + section);
        }
    }

    /** A title's reviews: the users' kept ones (newest first), then those of the data. */
    private JsonArray reviews(JsonObject title) {
        JsonArray answer = state.reviews(null, slug(title));
        answer.addAll(Catalog.array(title, "reviews"));
        return answer;
    }

    /** {critics: {rating, count}, users: {rating, count}}, critics being reviews with a publication. */
    private JsonObject ratings(JsonObject title) {
        JsonArray critics = new JsonArray();
        JsonArray users = new JsonArray();
        for (JsonElement review : reviews(title)) {
            (review.getAsJsonObject().has("publication") ? critics : users).add(review);
        }
        JsonObject answer = new JsonObject();
        answer.add("critics", average(critics));
        answer.add("users", average(users));
        return answer;
    }

    /**
     * {rating, count} of the reviews that have a number, on the scale of 10 (a rating_base is a
     * review's own scale); rating "NA" when none has.
     */
    private static JsonObject average(JsonArray reviews) {
        double sum = 0;
        int count = 0;
        for (JsonElement each : reviews) {
            JsonObject review = each.getAsJsonObject();
            try {
                String scale = Catalog.str(review, "rating_base");
                sum += Double.parseDouble(Catalog.str(review, "rating")) * 10
                        / (scale != null ? Double.parseDouble(scale) : 10);
                count++;
            } catch (RuntimeException e) {
                // A review without a number counts for nothing.
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("rating", count == 0 ? "NA" : String.format(Locale.ROOT, "%.1f", sum / count));
        answer.addProperty("count", String.valueOf(count));
        return answer;
    }

    /** The movie, person or image (photo) that an ig path or a UserIgRequest names. */
    private JsonObject entity(String type, String id) throws Failure {
        switch (type) {
            case "movie":
                return title(id);
            case "person":
                return found(catalog.persons, id, "person");
            case "image":
                return found(catalog.photos, id, "image");
            default:
                throw new Failure(400, "unknown entity_type: " + type);
        }
    }

    /**
     * EntityIGInfo: follow (a movie, person) or like (an image), the user's; count, the data's
     * count plus the users'.
     */
    private JsonObject entityInfo(Call call, String type, String id) throws Failure {
        JsonElement count = entity(type, id).get(type.equals("image") ? "likes" : "followers");
        String mark = type + ":" + id;
        boolean marked = call.session != null && call.session.user.marks.contains(mark);
        JsonObject answer = new JsonObject();
        answer.addProperty(type.equals("image") ? "like" : "follow", marked);
        answer.addProperty("count", (count != null ? count.getAsInt() : 0) + state.marked(mark));
        return answer;
    }

    /** The user's follows and likes as FollowResults (item_type movie, person or picture). */
    private JsonArray following(UserState.User user) {
        JsonArray answer = new JsonArray();
        for (String mark : user.marks) {
            String type = mark.substring(0, mark.indexOf(':'));
            String id = mark.substring(type.length() + 1);
            JsonObject result = new JsonObject();
            result.addProperty("item_type", type.equals("image") ? "picture" : type);
            result.add("item", type.equals("movie") ? Catalog.movieItem(catalog.titles.get(id))
                    : Catalog.shown(type.equals("person") ? catalog.persons.get(id) : catalog.photos.get(id)));
            answer.add(result);
        }
        return answer;
    }

    // ---- POST ----------------------------------------------------------------------------

    private JsonElement post(Call call) throws Failure {
        switch (call.route) {
            case "p13n/install":
                return install(call, body(call));
            case "p13n/login":
                return login(call, body(call));
            case "p13n/logout":
                call.newSession = state.logout(need(call));
                return ok();
            case "p13n/prefs":
                return prefs(call, body(call));
            case "p13n/reviews":
                return rate(need(call).user, body(call));
            case "p13n/ig":
                return userIg(need(call).user, body(call));
            default:
                throw new Failure(404, "no such path: POST " + call.route);
        }
    }

    /**
     * A new install key, or (with install_key, key_name and token) a push token kept for it. The
     * optional update's 307 carries no key, so it comes with the install's session instead.
     */
    private JsonObject install(Call call, JsonObject body) throws Failure {
        boolean outdated = outdated(body);
        String key = Catalog.str(body, "install_key");
        UserState.Install install = key == null ? state.newInstall() : state.installs.get(key);
        if (install == null) {
            throw new Failure(404, "unknown install key");
        }
        if (key != null) {
            install.pushTokens.put(required(body, "key_name"), required(body, "token"));
        }
        if (outdated) {
            call.newSession = state.login(install);
            throw optionalUpdate();
        }
        JsonObject answer = ok();
        answer.addProperty("install_key", install.key);
        return answer;
    }

    /** A session for an install key, or for the account that a social token belongs to. */
    private JsonObject login(Call call, JsonObject body) throws Failure {
        boolean outdated = outdated(body);
        String key = Catalog.str(body, "install_key");
        UserState.Install install = state.installs.get(key);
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
        if (outdated) {
            throw optionalUpdate();
        }
        JsonObject answer = ok();
        answer.addProperty("session_key", call.newSession.id);
        return answer;
    }

    /**
     * Keeps the languages and/or notification types (each the text of a JSON array); the
     * answer's token carries them.
     */
    private JsonObject prefs(Call call, JsonObject body) throws Failure {
        UserState.Session session = need(call);
        try {
            if (body.has("languages")) {
                session.user.languages = new JsonParser().parse(required(body, "languages")).getAsJsonArray();
            }
            if (body.has("notifications")) {
                session.user.notifications = new JsonParser().parse(required(body, "notifications")).getAsJsonArray();
            }
        } catch (JsonParseException | IllegalStateException e) {
            throw new Failure(400, "languages and notifications are JSON arrays");
        }
        call.newSession = session;
        return ok();
    }

    /** Keeps the user's rating and review of a movie as a ReviewItem (no publication: a user's). */
    private JsonObject rate(UserState.User user, JsonObject body) throws Failure {
        String movie = slug(title(required(body, "movie")));
        JsonObject review = new JsonObject();
        review.addProperty("title", Catalog.str(body, "title"));
        review.addProperty("reviewer", user.account != null ? Catalog.str(user.account, "name") : "Guest");
        review.addProperty("rating", required(body, "rating"));
        review.addProperty("rating_base", "10");
        review.addProperty("blurb", Catalog.str(body, "blurb"));
        review.addProperty("image_url", Catalog.str(user.account, "image_url"));
        String key = UserState.reviewKey(user.uuid, movie);
        state.reviews.remove(key);
        state.reviews.put(key, review);
        return ok();
    }

    /** follow / -follow a movie or person, like / -like an image. */
    private JsonObject userIg(UserState.User user, JsonObject body) throws Failure {
        String type = required(body, "entity_type");
        String id = required(body, "entity_id");
        String action = required(body, "action");
        entity(type, id);
        if (action.equals("follow") || action.equals("like")) {
            user.marks.add(type + ":" + id);
        } else if (action.equals("-follow") || action.equals("-like")) {
            user.marks.remove(type + ":" + id);
        } else {
            throw new Failure(400, "unknown action: " + action);
        }
        return ok();
    }

    /** Whether the app version is under the data's min_version; a forced update fails at once with 421. */
    private boolean outdated(JsonObject body) throws Failure {
        JsonElement version = body.get("version");
        JsonElement min = catalog.settings.get("min_version");
        if (version == null || min == null || version.getAsLong() >= min.getAsLong()) {
            return false;
        }
        if (Catalog.flag(catalog.settings, "force")) {
            throw new Failure(421, Catalog.str(catalog.settings, "message"));
        }
        return true;
    }

    /** The optional update's answer (307), given once the call's work is done. */
    private Failure optionalUpdate() {
        return new Failure(307, Catalog.str(catalog.settings, "message"));
    }

    // ---- helpers -------------------------------------------------------------------------

    static JsonObject ok() {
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

    private static String slug(JsonObject entry) {
        return Catalog.str(entry, "slug");
    }

    private static JsonObject found(Map<String, JsonObject> map, String id, String what) throws Failure {
        JsonObject entry = map.get(id);
        if (entry == null) {
            throw new Failure(404, "no such " + what + ": " + id);
        }
        return entry;
    }

    private static JsonObject body(Call call) throws Failure {
        try {
            return new JsonParser().parse(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Failure(400, "a JSON object body is required");
        }
    }

    private static String required(JsonObject body, String field) throws Failure {
        String value = Catalog.str(body, field);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, field + " is required");
        }
        return value;
    }

    /** The part of a list that the limit and offset parameters ask for. */
    private static JsonArray paged(Call call, JsonArray items) throws Failure {
        JsonArray page = new JsonArray();
        try {
            int offset = Integer.parseInt(call.query.get("offset"));
            int end = Math.min(items.size(), offset + Integer.parseInt(call.query.get("limit")));
            for (int i = offset; i < end; i++) {
                page.add(items.get(i));
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            throw new Failure(400, "limit and offset must be numbers from 0");
        }
        return page;
    }

    /** The query parameters of a raw query (form encoding: '+' is a space); the first one wins. */
    static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                result.putIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }

    /** A copy of the answer with every image path of the data ("/images/...") made absolute. */
    static JsonElement absolutes(String base, JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolutes(base, entry.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement entry : element.getAsJsonArray()) {
                copy.add(absolutes(base, entry));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsString().startsWith("/images/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
