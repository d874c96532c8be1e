/*
 * Only getters expose name, photo and slug; the class itself never assigns them, so each stays
 * null until filled from outside.
 */
package in.sydetia.model;

/**
 * A person found by search: name, photo and the slug that opens the person page.
 */
public class SearchPerson {
    private String name;
    private String photo;
    private String slug;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSlug() {
        return slug;
    }
}
