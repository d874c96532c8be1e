/*
 * Event carrying a list of albums; requestId is -1 for a plain listing and the id passed to
 * AlbumPresenter.loadUserAlbums otherwise.
 */
package in.sydetia.c;

import in.sydetia.model.Album;

import java.util.List;

public class AlbumsLoaded {
  List<Album> albums;
  long requestId;

  public AlbumsLoaded(List<Album> albums, long requestId) {
    this.albums = albums;
    this.requestId = requestId;
  }

  public List<Album> getAlbums() {
    return albums;
  }

  public long getRequestId() {
    return requestId;
  }
}
