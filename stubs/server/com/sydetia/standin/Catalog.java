package com.sydetia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * The content of the data folder, read once at start, and the answers built from it in the
 * shapes of the app's models (in.sydetia.model). An entry is shown as written, less the keys that
 * only the stand-in reads ({@link #PRIVATE}); Api makes the image paths absolute.
 *
 * Files (each optional; JSON arrays, settings.json an object): settings.json, feed.json,
 * movies.json, webseries.json, persons.json, videos.json, albums.json, news.json,
 * collections.json, accounts.json.
 */
final class Catalog {
    private static final Set<String> PRIVATE = Set.of("tags", "category", "spotlight", "posters", "covers",
            "photos", "credits", "reviews", "seasons", "followers", "likes", "items", "trailer");

    final JsonObject settings;
    final JsonArray accounts;
    private final JsonArray feed;
    final Map<String, JsonObject> titles;
    final Map<String, JsonObject> persons;
    final Map<String, JsonObject> videos;
    final Map<String, JsonObject> albums;
    final Map<String, JsonObject> photos = new LinkedHashMap<>();
    final Map<String, JsonObject> news;
    final Map<String, JsonObject> collections;

    Catalog(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            throw new IOException("not a data folder: " + dir);
        }
        settings = read(dir, "settings.json", new JsonObject()).getAsJsonObject();
        accounts = list(dir, "accounts.json");
        feed = list(dir, "feed.json");
        titles = byKey(list(dir, "movies.json"), "slug");
        titles.putAll(byKey(list(dir, "webseries.json"), "slug"));
        persons = byKey(list(dir, "persons.json"), "slug");
        videos = byKey(list(dir, "videos.json"), "id");
        albums = byKey(list(dir, "albums.json"), "id");
        for (JsonObject album : albums.values()) {
            photos.putAll(byKey(array(album, "photos"), "id"));
        }
        news = byKey(list(dir, "news.json"), "id");
        collections = byKey(list(dir, "collections.json"), "id");
    }

    // ---- reading -------------------------------------------------------------------------

    /** A JSON file of the folder, or the fallback when there is no such file. */
    private static JsonElement read(Path dir, String name, JsonElement fallback) throws IOException {
        Path file = dir.resolve(name);
        if (!Files.isRegularFile(file)) {
            return fallback;
        }
        try {
            return new JsonParser().parse(Files.readString(file));
        } catch (JsonParseException e) {
            throw new IOException(name + ": " + e.getMessage(), e);
        }
    }

    private static JsonArray list(Path dir, String name) throws IOException {
        return read(dir, name, new JsonArray()).getAsJsonArray();
    }

    private static Map<String, JsonObject> byKey(JsonArray entries, String key) {
        Map<String, JsonObject> result = new LinkedHashMap<>();
        for (JsonElement entry : entries) {
            result.put(str(entry.getAsJsonObject(), key), entry.getAsJsonObject());
        }
        return result;
    }

    static String str(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    static boolean flag(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && value.getAsBoolean();
    }

    /** An array field of an entry; empty when there is none. */
    static JsonArray array(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    static JsonObject pick(JsonObject source, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (source.has(field)) {
                copy.add(field, source.get(field));
            }
        }
        return copy;
    }

    /** An entry as the app's model reads it: as written, less the keys that only the stand-in reads. */
    static JsonObject shown(JsonObject entry) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
            if (!PRIVATE.contains(field.getKey())) {
                copy.add(field.getKey(), field.getValue());
            }
        }
        return copy;
    }

    /** The entries that these ids name, shown, in the ids' order; an id with no entry is left out. */
    static JsonArray shownByIds(JsonArray ids, Map<String, JsonObject> entries) {
        JsonArray result = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject entry = entries.get(id.getAsString());
            if (entry != null) {
                result.add(shown(entry));
            }
        }
        return result;
    }

    /** The entries that score above 0, built, the highest score first (equal ones in data order). */
    static JsonArray select(Iterable<? extends JsonElement> entries, ToIntFunction<JsonObject> score,
            Function<JsonObject, JsonElement> build) {
        List<Map.Entry<JsonObject, Integer>> kept = new ArrayList<>();
        for (JsonElement entry : entries) {
            int points = score.applyAsInt(entry.getAsJsonObject());
            if (points > 0) {
                kept.add(Map.entry(entry.getAsJsonObject(), points));
            }
        }
        kept.sort(Map.Entry.<JsonObject, Integer>comparingByValue().reversed());
        JsonArray result = new JsonArray();
        for (Map.Entry<JsonObject, Integer> entry : kept) {
            result.add(build.apply(entry.getKey()));
        }
        return result;
    }

    /** Every entry, built. */
    static JsonArray each(Iterable<? extends JsonElement> entries, Function<JsonObject, JsonElement> build) {
        return select(entries, entry -> 1, build);
    }

    /** The entries whose tags hold this slug, built. */
    static JsonArray tagged(Map<String, JsonObject> entries, String slug, Function<JsonObject, JsonElement> build) {
        return select(entries.values(), entry -> strings(array(entry, "tags")).contains(slug) ? 1 : 0, build);
    }

    private static List<String> strings(JsonArray array) {
        List<String> result = new ArrayList<>();
        for (JsonElement element : array) {
            result.add(element.getAsString());
        }
        return result;
    }

    /** How many of the values the other list holds. */
    private static int shared(List<String> values, List<String> other) {
        return (int) values.stream().filter(other::contains).count();
    }

    /**
     * Puts the image of the asked thumbnail style in place: the entry's styles map (posters for
     * movies, covers for albums) keyed by or/sq/po/la overrides field when it has that style.
     */
    private static void style(JsonObject answer, JsonObject source, String field, String styles, String tstyle) {
        JsonObject map = source.getAsJsonObject(styles);
        if (map != null && map.has(tstyle)) {
            answer.add(field, map.get(tstyle));
        }
    }

    // ---- movies, web series and persons --------------------------------------------------

    /** The summary section: a Movie with its poster in the asked style and its trailer's Video, or a PersonOverview. */
    JsonObject summary(JsonObject entry, String tstyle) {
        JsonObject answer = shown(entry);
        style(answer, entry, "poster", "posters", tstyle);
        JsonObject trailer = videos.get(str(entry, "trailer"));
        if (trailer != null) {
            answer.add("trailer", shown(trailer));
        }
        return answer;
    }

    /** A title as a search result or a followed movie. */
    static JsonObject movieItem(JsonObject title) {
        JsonObject item = pick(title, "slug", "title", "rating");
        item.add("thumbnail", title.get("poster"));
        return item;
    }

    /** The box office: titles now running, then the others with a bo_status; or the spotlight ones. */
    JsonArray boxOffice(String tstyle, String type) {
        return select(titles.values(), title -> {
            if ("spotlight".equals(type)) {
                return flag(title, "spotlight") ? 1 : 0;
            }
            return "now_running".equals(str(title, "bo_status")) ? 2 : title.has("bo_status") ? 1 : 0;
        }, title -> summary(title, tstyle));
    }

    /** The cast's and crew's credits of a title. */
    private static List<JsonObject> creditsOf(JsonObject title) {
        List<JsonObject> result = new ArrayList<>();
        for (String part : new String[] {"cast", "crew"}) {
            for (JsonElement credit : array(title.getAsJsonObject("credits"), part)) {
                result.add(credit.getAsJsonObject());
            }
        }
        return result;
    }

    /** CastCrew: the title's credits with each person's name and photo filled in. */
    JsonObject credits(JsonObject title) {
        JsonObject answer = new JsonObject();
        for (String part : new String[] {"cast", "crew"}) {
            answer.add(part, each(array(title.getAsJsonObject("credits"), part), credit -> {
                JsonObject person = persons.get(str(credit, "person"));
                JsonObject entry = shown(credit);
                entry.add("slug", credit.get("person"));
                entry.addProperty("person", str(person, "name"));
                entry.addProperty("photo", str(person, "photo"));
                return entry;
            }));
        }
        return answer;
    }

    /** Slugs of the persons credited on a title. */
    private static List<String> people(JsonObject title) {
        List<String> result = new ArrayList<>();
        for (JsonObject credit : creditsOf(title)) {
            result.add(str(credit, "person"));
        }
        return result;
    }

    /** The seasons of a web series: [{summary: Movie, episodes: [Video]}]. */
    JsonArray seasons(JsonObject title) {
        return each(array(title, "seasons"), season -> {
            JsonObject entry = new JsonObject();
            entry.add("summary", season.get("summary"));
            entry.add("episodes", shownByIds(array(season, "episodes"), videos));
            return entry;
        });
    }

    /** Every season's episodes, in order. */
    JsonArray episodes(JsonObject title) {
        JsonArray result = new JsonArray();
        for (JsonElement season : seasons(title)) {
            result.addAll(season.getAsJsonObject().getAsJsonArray("episodes"));
        }
        return result;
    }

    /** A PersonFilmography entry for a title, with the person's credit on it when given. */
    private static JsonObject filmographyEntry(JsonObject title, JsonObject credit) {
        JsonObject entry = shown(title);
        entry.add("movie", title.get("title"));
        if (credit != null) {
            entry.add("role", credit.get("role"));
            entry.add("credit_type", credit.get("credit_type"));
        }
        return entry;
    }

    private static JsonObject credit(JsonObject title, String person) {
        for (JsonObject credit : creditsOf(title)) {
            if (person.equals(str(credit, "person"))) {
                return credit;
            }
        }
        return null;
    }

    /** The titles a person is credited on, newest (by year_of_release) first. */
    JsonArray filmography(String person) {
        return select(titles.values(),
                title -> credit(title, person) != null ? Integer.parseInt(str(title, "year_of_release")) : 0,
                title -> filmographyEntry(title, credit(title, person)));
    }

    /**
     * Titles like the given one, best first: two points per shared person, one per shared genre
     * and one for the same language; the title itself and those skip names are left out.
     */
    JsonArray similar(JsonObject title, Predicate<String> skip) {
        List<String> people = people(title);
        List<String> genres = strings(array(title, "genres"));
        String language = str(title, "language");
        return select(titles.values(), other -> {
            if (other == title || skip.test(str(other, "slug"))) {
                return 0;
            }
            return 2 * shared(people(other), people) + shared(strings(array(other, "genres")), genres)
                    + (language != null && language.equals(str(other, "language")) ? 1 : 0);
        }, other -> filmographyEntry(other, null));
    }

    // ---- videos, albums, news, collections, feed -----------------------------------------

    /** The videos of a list type: their category, else their video_type + "s"; all when no type is given. */
    JsonArray videoList(String type) {
        return select(videos.values(), video -> {
            String category = video.has("category") ? str(video, "category") : str(video, "video_type") + "s";
            return type == null || type.equals(category) ? 1 : 0;
        }, Catalog::shown);
    }

    static JsonObject album(JsonObject album, String tstyle) {
        JsonObject answer = shown(album);
        style(answer, album, "cover", "covers", tstyle);
        return answer;
    }

    static JsonArray albumPhotos(JsonObject album) {
        return each(array(album, "photos"), Catalog::shown);
    }

    /** Other albums sharing tags with this one, those sharing the most first. */
    JsonArray relatedAlbums(JsonObject album) {
        List<String> tags = strings(array(album, "tags"));
        return select(albums.values(), other -> other == album ? 0 : shared(strings(array(other, "tags")), tags),
                other -> album(other, null));
    }

    /** A collection as a NewsItem whose items (FeedCollectionItems) are the movies, persons or videos it lists. */
    JsonObject collection(JsonObject collection) {
        JsonObject answer = shown(collection);
        String type = str(collection, "collection_type");
        Map<String, JsonObject> source = "movie".equals(type) ? titles : "person".equals(type) ? persons : videos;
        answer.add("items", shownByIds(array(collection, "items"), source));
        return answer;
    }

    /**
     * The feed: each entry of feed.json with the content (a NewsItem), title and cover of the news
     * item, video, album, movie or collection that its subject {type, pk} names.
     */
    JsonArray feed() {
        Map<String, Map<String, JsonObject>> kinds = Map.of("news", news, "videos", videos, "albums", albums,
                "movies", titles, "collections", collections);
        return each(feed, written -> {
            JsonObject answer = shown(written);
            JsonObject subject = written.getAsJsonObject("subject");
            String type = str(subject, "type");
            JsonObject source = kinds.containsKey(type) ? kinds.get(type).get(str(subject, "pk")) : null;
            if (source != null) {
                JsonObject content = type.equals("collections") ? collection(source) : shown(source);
                if (type.equals("albums")) {
                    content.add("images", albumPhotos(source));
                }
                answer.add("content", content);
                answer.addProperty("title", str(source, "title"));
                answer.addProperty("cover", str(source, type.equals("movies") ? "poster" : "cover"));
            }
            return answer;
        });
    }

    // ---- search and accounts -------------------------------------------------------------

    private static List<String> words(String text) {
        List<String> result = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                result.add(word);
            }
        }
        return result;
    }

    /** 1 when the query has words and each starts a word of the texts, else 0. */
    private static int matches(String query, String... texts) {
        List<String> words = new ArrayList<>();
        for (String text : texts) {
            if (text != null) {
                words.addAll(words(text));
            }
        }
        List<String> wanted = words(query);
        boolean all = wanted.stream().allMatch(part -> words.stream().anyMatch(word -> word.startsWith(part)));
        return !wanted.isEmpty() && all ? 1 : 0;
    }

    /** Movies and web series whose title and year have the words of the query. */
    JsonArray searchMovies(String query) {
        return select(titles.values(), title -> matches(query, str(title, "title"), str(title, "year_of_release")),
                Catalog::movieItem);
    }

    /** Persons whose name, full name and alias have the words of the query. */
    JsonArray searchPersons(String query) {
        return select(persons.values(), person -> matches(query, str(person, "name"), str(person, "full_name"),
                str(person, "alias")), Catalog::shown);
    }

    /** The account of accounts.json holding this social token for this network (any when none is given), or null. */
    JsonObject account(String token, String network) {
        for (JsonElement each : accounts) {
            JsonObject account = each.getAsJsonObject();
            if (token.equals(str(account, "token")) && (network == null || network.equals(str(account, "sn")))) {
                return account;
            }
        }
        return null;
    }
}
