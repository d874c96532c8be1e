/*
 * Groups a person's summary with their filmography, videos and albums in one container.
 */
package in.sydetia.model;

import java.util.ArrayList;

public class PersonFullDetail {
    public PersonOverview summary;
    public ArrayList<PersonFilmography> filmography;
    public ArrayList<Video> videos;
    public ArrayList<Album> albums;
}
