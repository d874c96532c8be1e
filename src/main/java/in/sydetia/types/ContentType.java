/*
 * Constant names are lowercase, so name() yields strings like movies.
 */
package in.sydetia.types;

public enum ContentType {
    movies, persons, videos, news, albums, notification, collections
}
