/*
 * Categories whose toString returns a lowercase label instead of the constant name, e.g. TRAILERS
 * prints trailers.
 */
package in.sydetia.types;

public enum MediaCategory {
    TRAILERS("trailers"), SONGS("songs"), WEBSERIES("webseries"), FULLMOVIES("fullmovies");

    private String label;

    MediaCategory(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

}
