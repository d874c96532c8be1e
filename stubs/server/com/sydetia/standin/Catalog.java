package com.sydetia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The content of the data folder, read once at start, and the answers built from it. Every
 * builder returns fresh copies in the shapes of the app's models (in.sydetia.model), leaving out
 * the keys that only the stand-in reads (tags, category, spotlight, posters, covers, photos,
 * credits, reviews, seasons, followers, likes).
 *
 * Files (each optional, a JSON array unless said otherwise): settings.json (object), feed.json,
 * movies.json, webseries.json, persons.json, videos.json, albums.json, news.json,
 * collections.json, accounts.json.
 */
final class Catalog {
    static final String[] MOVIE_FIELDS = {"slug", "title", "poster", "language", "rating",
            "year_of_release", "bo_status", "synopsis", "is_released", "certificate", "release_date",
            "running_length", "film_type", "genres"};
    static final String[] PERSON_FIELDS = {"slug", "name", "full_name", "alias", "biography",
            "birth_name", "birth_place", "date_of_birth", "gender", "photo"};
    static final String[] VIDEO_FIELDS = {"id", "title", "description", "uri", "cover", "duration",
            "video_type", "cta"};
    static final String[] ALBUM_FIELDS = {"id", "title", "cover"};
    static final String[] PHOTO_FIELDS = {"id", "title", "url", "thumbnail_url", "dl_url"};
    static final String[] REVIEW_FIELDS = {"id", "uri", "title", "reviewer", "publication", "rating",
            "rating_base", "blurb", "image_url"};
    /** Keys of news and collection entries that are the stand-in's own. */
    static final Set<String> NEWS_PRIVATE = Set.of("tags", "album", "items");

    final JsonObject settings;
    final List<JsonObject> feedEntries;
    final Map<String, JsonObject> titles = new LinkedHashMap<>();
    final Map<String, JsonObject> persons = new LinkedHashMap<>();
    final Map<String, JsonObject> videos = new LinkedHashMap<>();
    final Map<String, JsonObject> albums = new LinkedHashMap<>();
    final Map<String, JsonObject> photos = new LinkedHashMap<>();
    final Map<String, JsonObject> photoAlbums = new LinkedHashMap<>();
    final Map<String, JsonObject> news = new LinkedHashMap<>();
    final Map<String, JsonObject> collections = new LinkedHashMap<>();
    final List<JsonObject> accounts;

    Catalog(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            throw new IOException("not a data folder: " + dir);
        }
        JsonElement settingsJson = read(dir, "settings.json");
        settings = settingsJson.isJsonObject() ? settingsJson.getAsJsonObject() : new JsonObject();
        feedEntries = objects(dir, "feed.json");
        for (JsonObject movie : objects(dir, "movies.json")) {
            titles.put(key(movie, "slug", "movies.json"), movie);
        }
        for (JsonObject series : objects(dir, "webseries.json")) {
            series.addProperty("film_type", str(series, "film_type") == null ? "webseries" : str(series, "film_type"));
            titles.put(key(series, "slug", "webseries.json"), series);
        }
        for (JsonObject person : objects(dir, "persons.json")) {
            persons.put(key(person, "slug", "persons.json"), person);
        }
        for (JsonObject video : objects(dir, "videos.json")) {
            videos.put(key(video, "id", "videos.json"), video);
        }
        for (JsonObject album : objects(dir, "albums.json")) {
            albums.put(key(album, "id", "albums.json"), album);
            for (JsonObject photo : list(album, "photos")) {
                photos.put(key(photo, "id", "albums.json photos"), photo);
                photoAlbums.put(str(photo, "id"), album);
            }
        }
        for (JsonObject item : objects(dir, "news.json")) {
            news.put(key(item, "id", "news.json"), item);
        }
        for (JsonObject item : objects(dir, "collections.json")) {
            collections.put(key(item, "id", "collections.json"), item);
        }
        accounts = objects(dir, "accounts.json");
    }

    // ---- reading -------------------------------------------------------------------------

    private static JsonElement read(Path dir, String name) throws IOException {
        Path file = dir.resolve(name);
        if (!Files.isRegularFile(file)) {
            return new JsonArray();
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (JsonParseException e) {
            throw new IOException(name + ": " + e.getMessage(), e);
        }
    }

    private static List<JsonObject> objects(Path dir, String name) throws IOException {
        JsonElement json = read(dir, name);
        if (!json.isJsonArray()) {
            throw new IOException(name + ": expected a JSON array");
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                throw new IOException(name + ": every entry must be an object");
            }
            result.add(element.getAsJsonObject());
        }
        return result;
    }

    private static String key(JsonObject entry, String field, String where) throws IOException {
        String value = str(entry, field);
        if (value == null || value.isEmpty()) {
            throw new IOException(where + ": an entry has no " + field);
        }
        return value;
    }

    static String str(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    static boolean flag(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && value.isJsonPrimitive() && value.getAsString().equalsIgnoreCase("true");
    }

    static List<JsonObject> list(JsonObject object, String field) {
        List<JsonObject> result = new ArrayList<>();
        JsonElement value = object == null ? null : object.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                if (element.isJsonObject()) {
                    result.add(element.getAsJsonObject());
                }
            }
        }
        return result;
    }

    /** The entries of an array as strings (ids or slugs), objects skipped. */
    static List<String> keys(JsonObject object, String field) {
        List<String> result = new ArrayList<>();
        JsonElement value = object == null ? null : object.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                if (element.isJsonPrimitive()) {
                    result.add(element.getAsString());
                }
            }
        }
        return result;
    }

    static JsonObject pick(JsonObject source, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            JsonElement value = source.get(field);
            if (value != null) {
                copy.add(field, value.deepCopy());
            }
        }
        return copy;
    }

    static JsonArray array(Collection<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    /** The part of a list that limit and offset ask for. */
    static <T> List<T> page(List<T> items, int limit, int offset) {
        if (offset >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(offset, Math.min(items.size(), offset + limit)));
    }

    /**
     * Puts the image of the asked thumbnail style in place: the entry's styles map (posters for
     * movies, covers for albums) keyed by or/sq/po/la overrides field when it has that style.
     */
    private static void style(JsonObject answer, JsonObject source, String field, String styles, String tstyle) {
        if (tstyle == null) {
            return;
        }
        JsonElement map = source.get(styles);
        if (map != null && map.isJsonObject() && map.getAsJsonObject().has(tstyle)) {
            answer.add(field, map.getAsJsonObject().get(tstyle).deepCopy());
        }
    }

    static boolean hasTag(JsonObject entry, String tag) {
        for (String each : keys(entry, "tags")) {
            if (each.equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }

    // ---- movies and web series -----------------------------------------------------------

    boolean isWebseries(JsonObject title) {
        return "webseries".equalsIgnoreCase(str(title, "film_type"));
    }

    /** A Movie: the summary section, box-office and season entries. */
    JsonObject movie(JsonObject title, String tstyle) {
        JsonObject answer = pick(title, MOVIE_FIELDS);
        style(answer, title, "poster", "posters", tstyle);
        JsonElement trailer = title.get("trailer");
        if (trailer != null && trailer.isJsonPrimitive() && videos.containsKey(trailer.getAsString())) {
            answer.add("trailer", video(videos.get(trailer.getAsString())));
        } else if (trailer != null && trailer.isJsonObject()) {
            answer.add("trailer", pick(trailer.getAsJsonObject(), VIDEO_FIELDS));
        }
        return answer;
    }

    /** The box office: titles with a bo_status (now running first), or the spotlight ones. */
    List<JsonObject> boxOffice(String tstyle, String type) {
        List<JsonObject> running = new ArrayList<>();
        List<JsonObject> upcoming = new ArrayList<>();
        boolean spotlight = type != null && type.equalsIgnoreCase("spotlight");
        for (JsonObject title : titles.values()) {
            if (spotlight) {
                if (flag(title, "spotlight")) {
                    running.add(movie(title, tstyle));
                }
            } else if ("now_running".equalsIgnoreCase(str(title, "bo_status"))) {
                running.add(movie(title, tstyle));
            } else if (str(title, "bo_status") != null) {
                upcoming.add(movie(title, tstyle));
            }
        }
        running.addAll(upcoming);
        return running;
    }

    private static boolean isCast(JsonObject credit) {
        String type = str(credit, "credit_type");
        return type == null || type.toLowerCase(Locale.ROOT).startsWith("act");
    }

    /** CastCrew: the title's credits with each person's name and photo filled in. */
    JsonObject credits(JsonObject title) {
        JsonObject answer = new JsonObject();
        JsonArray cast = new JsonArray();
        JsonArray crew = new JsonArray();
        JsonElement credits = title.get("credits");
        List<JsonObject> all = new ArrayList<>();
        if (credits != null && credits.isJsonObject()) {
            all.addAll(list(credits.getAsJsonObject(), "cast"));
            all.addAll(list(credits.getAsJsonObject(), "crew"));
        }
        for (JsonObject credit : all) {
            JsonObject person = persons.get(str(credit, "person"));
            JsonObject entry = new JsonObject();
            entry.addProperty("person", person != null ? str(person, "name") : str(credit, "person"));
            entry.addProperty("slug", str(credit, "person"));
            entry.addProperty("photo", person != null ? str(person, "photo") : null);
            entry.addProperty("role", str(credit, "role"));
            entry.addProperty("credit_type", str(credit, "credit_type"));
            if (credit.has("order")) {
                entry.add("order", credit.get("order").deepCopy());
            }
            (isCast(credit) ? cast : crew).add(entry);
        }
        answer.add("cast", cast);
        answer.add("crew", crew);
        return answer;
    }

    /** Slugs of the persons credited on a title. */
    Set<String> people(JsonObject title) {
        Set<String> slugs = new HashSet<>();
        JsonElement credits = title.get("credits");
        if (credits != null && credits.isJsonObject()) {
            for (JsonObject credit : list(credits.getAsJsonObject(), "cast")) {
                slugs.add(str(credit, "person"));
            }
            for (JsonObject credit : list(credits.getAsJsonObject(), "crew")) {
                slugs.add(str(credit, "person"));
            }
        }
        return slugs;
    }

    /** The critic and user reviews written in the data, as ReviewItems. */
    List<JsonObject> dataReviews(JsonObject title) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject review : list(title, "reviews")) {
            result.add(pick(review, REVIEW_FIELDS));
        }
        return result;
    }

    /** A review's rating on the scale of 10 (rating_base, when given, is its own scale). */
    static Double outOfTen(JsonObject review) {
        try {
            double rating = Double.parseDouble(str(review, "rating"));
            String base = str(review, "rating_base");
            if (base != null && !base.isEmpty() && Double.parseDouble(base) > 0) {
                rating = rating * 10 / Double.parseDouble(base);
            }
            return rating;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** {rating, count} of the given reviews; rating "NA" when none has a number. */
    static JsonObject average(List<JsonObject> reviews) {
        double sum = 0;
        int count = 0;
        for (JsonObject review : reviews) {
            Double value = outOfTen(review);
            if (value != null) {
                sum += value;
                count++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("rating", count == 0 ? "NA" : String.format(Locale.ROOT, "%.1f", sum / count));
        answer.addProperty("count", String.valueOf(count));
        return answer;
    }

    List<JsonObject> videosTagged(String tag) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject video : videos.values()) {
            if (hasTag(video, tag)) {
                result.add(video(video));
            }
        }
        return result;
    }

    List<JsonObject> albumsTagged(String tag, String tstyle) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject album : albums.values()) {
            if (hasTag(album, tag)) {
                result.add(album(album, tstyle));
            }
        }
        return result;
    }

    List<JsonObject> newsTagged(String tag) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : news.values()) {
            if (hasTag(item, tag)) {
                result.add(newsItem(item));
            }
        }
        return result;
    }

    /** The seasons of a web series: [{summary: Movie, episodes: [Video]}]. */
    List<JsonObject> seasons(JsonObject title) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject season : list(title, "seasons")) {
            JsonObject entry = new JsonObject();
            JsonElement summary = season.get("summary");
            entry.add("summary", summary != null && summary.isJsonObject()
                    ? pick(summary.getAsJsonObject(), MOVIE_FIELDS) : new JsonObject());
            JsonArray episodes = new JsonArray();
            for (String id : keys(season, "episodes")) {
                if (videos.containsKey(id)) {
                    episodes.add(video(videos.get(id)));
                }
            }
            entry.add("episodes", episodes);
            result.add(entry);
        }
        return result;
    }

    /** Every season's episodes, in order. */
    List<JsonObject> episodes(JsonObject title) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject season : seasons(title)) {
            for (JsonElement episode : season.getAsJsonArray("episodes")) {
                result.add(episode.getAsJsonObject());
            }
        }
        return result;
    }

    /** A PersonFilmography entry for a title, with the person's credit on it when given. */
    JsonObject filmographyEntry(JsonObject title, JsonObject credit) {
        JsonObject entry = new JsonObject();
        entry.addProperty("slug", str(title, "slug"));
        entry.addProperty("title", str(title, "title"));
        entry.addProperty("movie", str(title, "title"));
        entry.addProperty("poster", str(title, "poster"));
        entry.addProperty("rating", str(title, "rating"));
        entry.addProperty("language", str(title, "language"));
        entry.addProperty("year_of_release", str(title, "year_of_release"));
        if (credit != null) {
            entry.addProperty("role", str(credit, "role"));
            entry.addProperty("credit_type", str(credit, "credit_type"));
        }
        return entry;
    }

    /** The titles a person is credited on, newest first. */
    List<JsonObject> filmography(String personSlug) {
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject title : titles.values()) {
            JsonElement credits = title.get("credits");
            if (credits == null || !credits.isJsonObject()) {
                continue;
            }
            List<JsonObject> all = new ArrayList<>(list(credits.getAsJsonObject(), "cast"));
            all.addAll(list(credits.getAsJsonObject(), "crew"));
            for (JsonObject credit : all) {
                if (personSlug.equals(str(credit, "person"))) {
                    found.add(new JsonObject[] {title, credit});
                    break;
                }
            }
        }
        found.sort(Comparator.comparing((JsonObject[] pair) -> String.valueOf(str(pair[0], "year_of_release"))).reversed());
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject[] pair : found) {
            result.add(filmographyEntry(pair[0], pair[1]));
        }
        return result;
    }

    /**
     * Titles like the given one, best first: two points per shared person, one per shared genre
     * and one for the same language; titles in skip are left out.
     */
    List<JsonObject> similar(JsonObject title, Set<String> skip) {
        Set<String> cast = people(title);
        Set<String> genres = new HashSet<>(lowered(keys(title, "genres")));
        List<Object[]> scored = new ArrayList<>();
        for (JsonObject other : titles.values()) {
            String slug = str(other, "slug");
            if (slug.equals(str(title, "slug")) || skip.contains(slug)) {
                continue;
            }
            int score = 0;
            for (String person : people(other)) {
                if (cast.contains(person)) {
                    score += 2;
                }
            }
            for (String genre : lowered(keys(other, "genres"))) {
                if (genres.contains(genre)) {
                    score++;
                }
            }
            String language = str(title, "language");
            if (language != null && language.equalsIgnoreCase(str(other, "language"))) {
                score++;
            }
            if (score > 0) {
                scored.add(new Object[] {score, other});
            }
        }
        scored.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
        List<JsonObject> result = new ArrayList<>();
        for (Object[] pair : scored) {
            result.add(filmographyEntry((JsonObject) pair[1], null));
        }
        return result;
    }

    private static List<String> lowered(List<String> values) {
        List<String> result = new ArrayList<>();
        for (String value : values) {
            result.add(value.toLowerCase(Locale.ROOT));
        }
        return result;
    }

    // ---- persons, videos, albums ---------------------------------------------------------

    JsonObject person(JsonObject person) {
        return pick(person, PERSON_FIELDS);
    }

    JsonObject video(JsonObject video) {
        return pick(video, VIDEO_FIELDS);
    }

    /** The category a video list's type parameter matches: category, else video_type + "s". */
    static String category(JsonObject video) {
        String category = str(video, "category");
        if (category == null && str(video, "video_type") != null) {
            category = str(video, "video_type") + "s";
        }
        return category;
    }

    List<JsonObject> videoList(String type) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject video : videos.values()) {
            if (type == null || type.equalsIgnoreCase(category(video))) {
                result.add(video(video));
            }
        }
        return result;
    }

    JsonObject album(JsonObject album, String tstyle) {
        JsonObject answer = pick(album, ALBUM_FIELDS);
        style(answer, album, "cover", "covers", tstyle);
        if (!answer.has("cover")) {
            List<JsonObject> photos = list(album, "photos");
            if (!photos.isEmpty()) {
                answer.addProperty("cover", str(photos.get(0), "thumbnail_url"));
            }
        }
        return answer;
    }

    List<JsonObject> albumList(String tstyle) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject album : albums.values()) {
            result.add(album(album, tstyle));
        }
        return result;
    }

    List<JsonObject> albumPhotos(JsonObject album) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject photo : list(album, "photos")) {
            result.add(pick(photo, PHOTO_FIELDS));
        }
        return result;
    }

    /** Other albums sharing a tag with this one, those sharing the most first. */
    List<JsonObject> relatedAlbums(JsonObject album) {
        List<String> tags = lowered(keys(album, "tags"));
        List<Object[]> scored = new ArrayList<>();
        for (JsonObject other : albums.values()) {
            if (other == album) {
                continue;
            }
            int shared = 0;
            for (String tag : lowered(keys(other, "tags"))) {
                if (tags.contains(tag)) {
                    shared++;
                }
            }
            if (shared > 0) {
                scored.add(new Object[] {shared, other});
            }
        }
        scored.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
        List<JsonObject> result = new ArrayList<>();
        for (Object[] pair : scored) {
            result.add(album((JsonObject) pair[1], null));
        }
        return result;
    }

    // ---- news, collections, feed ---------------------------------------------------------

    /**
     * A NewsItem as written, with an album reference (album: id) turned into its photos
     * (images) and the albums related to it (related).
     */
    JsonObject newsItem(JsonObject item) {
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
            if (!NEWS_PRIVATE.contains(entry.getKey())) {
                answer.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        JsonObject album = albums.get(str(item, "album"));
        if (album != null) {
            if (!answer.has("images")) {
                answer.add("images", array(albumPhotos(album)));
            }
            if (!answer.has("related")) {
                answer.add("related", array(relatedAlbums(album)));
            }
        }
        return answer;
    }

    /**
     * A collection as a NewsItem whose items (FeedCollectionItems) are built from the slugs or
     * ids listed in the data, after its collection_type (movie, person or video).
     */
    JsonObject collection(JsonObject item) {
        JsonObject answer = newsItem(item);
        String type = str(item, "collection_type");
        JsonArray entries = new JsonArray();
        JsonElement written = item.get("items");
        if (written != null && written.isJsonArray()) {
            for (JsonElement element : written.getAsJsonArray()) {
                if (element.isJsonObject()) {
                    entries.add(element.deepCopy());
                    continue;
                }
                String id = element.getAsString();
                if ("movie".equalsIgnoreCase(type) && titles.containsKey(id)) {
                    JsonObject title = titles.get(id);
                    JsonObject entry = pick(title, "slug", "title", "poster", "rating", "is_released");
                    entries.add(entry);
                } else if ("person".equalsIgnoreCase(type) && persons.containsKey(id)) {
                    entries.add(pick(persons.get(id), "slug", "name", "photo"));
                } else if (videos.containsKey(id)) {
                    entries.add(video(videos.get(id)));
                }
            }
        }
        answer.add("items", entries);
        return answer;
    }

    /**
     * A feed entry: subject {type, pk}, style, title, description, cover and content (a NewsItem),
     * where title, cover and content not written in feed.json come from the entry the subject
     * names (news, videos, albums, movies, persons or collections).
     */
    JsonObject feedItem(JsonObject written) {
        JsonObject answer = written.deepCopy();
        JsonObject subject = written.has("subject") && written.get("subject").isJsonObject()
                ? written.getAsJsonObject("subject") : new JsonObject();
        String type = String.valueOf(str(subject, "type")).toLowerCase(Locale.ROOT);
        String pk = str(subject, "pk");
        JsonObject content = null;
        String title = null;
        String cover = null;
        if (type.equals("news") && news.containsKey(pk)) {
            content = newsItem(news.get(pk));
            title = str(content, "title");
            cover = str(content, "cover");
        } else if (type.equals("collections") && collections.containsKey(pk)) {
            content = collection(collections.get(pk));
            title = str(content, "title");
            cover = str(content, "cover");
        } else if (type.equals("videos") && videos.containsKey(pk)) {
            content = video(videos.get(pk));
            content.addProperty("news_item_type", "video-news");
            title = str(content, "title");
            cover = str(content, "cover");
        } else if (type.equals("albums") && albums.containsKey(pk)) {
            JsonObject album = albums.get(pk);
            content = album(album, null);
            content.add("images", array(albumPhotos(album)));
            content.add("related", array(relatedAlbums(album)));
            title = str(album, "title");
            cover = str(content, "cover");
        } else if (type.equals("movies") && titles.containsKey(pk)) {
            JsonObject movie = titles.get(pk);
            content = new JsonObject();
            content.addProperty("slug", pk);
            content.addProperty("title", str(movie, "title"));
            content.addProperty("cover", str(movie, "poster"));
            content.addProperty("rating", str(movie, "rating"));
            title = str(movie, "title");
            cover = str(movie, "poster");
        } else if (type.equals("persons") && persons.containsKey(pk)) {
            JsonObject person = persons.get(pk);
            title = str(person, "name");
            cover = str(person, "photo");
        }
        if (!answer.has("content") && content != null) {
            answer.add("content", content);
        }
        if (!answer.has("title") && title != null) {
            answer.addProperty("title", title);
        }
        if (!answer.has("cover") && cover != null) {
            answer.addProperty("cover", cover);
        }
        return answer;
    }

    List<JsonObject> feed() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : feedEntries) {
            result.add(feedItem(item));
        }
        return result;
    }

    // ---- search --------------------------------------------------------------------------

    static List<String> words(String text) {
        List<String> result = new ArrayList<>();
        if (text != null) {
            for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    result.add(word);
                }
            }
        }
        return result;
    }

    /**
     * How well a text answers the query: 0 unless every query word starts a word of the text,
     * else 1 plus one per query word that is a whole word of the text.
     */
    static int score(List<String> query, String text) {
        List<String> words = words(text);
        int exact = 0;
        for (String wanted : query) {
            boolean found = false;
            for (String word : words) {
                if (word.startsWith(wanted)) {
                    found = true;
                    if (word.equals(wanted)) {
                        exact++;
                        break;
                    }
                }
            }
            if (!found) {
                return 0;
            }
        }
        return 1 + exact;
    }

    /** Movies and web series whose title (or year) has the words of the query, best first. */
    List<JsonObject> searchMovies(String query) {
        List<String> wanted = words(query);
        List<Object[]> scored = new ArrayList<>();
        for (JsonObject title : titles.values()) {
            int score = wanted.isEmpty() ? 0 : score(wanted, str(title, "title") + " " + Objects.toString(str(title, "year_of_release"), ""));
            if (score > 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("slug", str(title, "slug"));
                entry.addProperty("title", str(title, "title"));
                entry.addProperty("thumbnail", str(title, "poster"));
                entry.addProperty("rating", str(title, "rating"));
                scored.add(new Object[] {score, entry});
            }
        }
        return best(scored);
    }

    /** Persons whose name, full name or alias has the words of the query, best first. */
    List<JsonObject> searchPersons(String query) {
        List<String> wanted = words(query);
        List<Object[]> scored = new ArrayList<>();
        for (JsonObject person : persons.values()) {
            int score = 0;
            if (!wanted.isEmpty()) {
                for (String field : new String[] {"name", "full_name", "alias"}) {
                    score = Math.max(score, score(wanted, str(person, field)));
                }
            }
            if (score > 0) {
                scored.add(new Object[] {score, pick(person, "slug", "name", "photo")});
            }
        }
        return best(scored);
    }

    private static List<JsonObject> best(List<Object[]> scored) {
        scored.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
        List<JsonObject> result = new ArrayList<>();
        for (Object[] pair : scored) {
            result.add((JsonObject) pair[1]);
        }
        return result;
    }

    // ---- accounts and settings -----------------------------------------------------------

    /** The account of accounts.json holding this social token for this network, or null. */
    JsonObject account(String token, String network) {
        for (JsonObject account : accounts) {
            if (token != null && token.equals(str(account, "token"))
                    && (network == null || network.equalsIgnoreCase(str(account, "sn")))) {
                return account;
            }
        }
        return null;
    }

    long minVersion() {
        JsonElement value = settings.get("min_version");
        return value != null && value.isJsonPrimitive() ? value.getAsLong() : 0;
    }

    boolean forceUpdate() {
        return flag(settings, "force");
    }

    String updateMessage() {
        String message = str(settings, "message");
        return message != null ? message : "Update Available::A new version is available.";
    }

    /** The accepted X-API-KEY values; empty means any non-empty key. */
    Set<String> apiKeys() {
        return new HashSet<>(keys(settings, "api_keys"));
    }
}
