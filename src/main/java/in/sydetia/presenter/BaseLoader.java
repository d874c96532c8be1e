/*
 * Maps a null or empty string to null for subclass loaders.
 */
package in.sydetia.presenter;

public class BaseLoader {
    protected static final String nullIfEmpty(String string) {
        return string == null || string.isEmpty() ? null : string;
    }
}
