/*
 * The constructor stores the text unchecked, so callers must pass the JSON array already encoded.
 */
package in.sydetia.model.httpbody;

/**
 * Body of POST p13n/prefs/ for content languages: a JSON array of language codes as text, such
 * as ["tel","hin"].
 */
public class LanguageRequest {
    private String languages;

    public LanguageRequest(String languages) {
        this.languages = languages;
    }
}
