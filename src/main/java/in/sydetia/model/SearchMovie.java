/*
 * Plain holder whose title, thumbnail and slug have getters, while rating is a public field with
 * no getter and is read directly.
 */
package in.sydetia.model;

/**
 * A movie found by search: title, thumbnail, rating and the slug that opens its detail page.
 */
public class SearchMovie {
    private String title;
    private String thumbnail;
    public String rating;
    private String slug;

    public String getSlug() {
        return slug;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }
}
