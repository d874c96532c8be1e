/*
 * Event wrapping a list of PersonFilmography entries, which the getter returns as the same
 * reference.
 */
package in.sydetia.c;

import in.sydetia.model.PersonFilmography;

import java.util.List;

public class PersonFilmographyLoaded {
  List<PersonFilmography> filmography;

  public PersonFilmographyLoaded(List<PersonFilmography> filmography) {
    this.filmography = filmography;
  }

  public List<PersonFilmography> getFilmography() {
    return filmography;
  }
}
