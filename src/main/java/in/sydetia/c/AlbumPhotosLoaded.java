/*
 * Event carrying one page of an album's photos with the album id and title, which
 * AlbumPresenter.loadAlbumPhotos fills from its own arguments.
 */
package in.sydetia.c;

import in.sydetia.model.AlbumPhoto;

import java.util.List;

public class AlbumPhotosLoaded {
  List<AlbumPhoto> photos;
  long albumId;
  String title;

  public AlbumPhotosLoaded(List<AlbumPhoto> photos, long albumId, String title) {
    this.photos = photos;
    this.albumId = albumId;
    this.title = title;
  }

  public long getAlbumId() {
    return albumId;
  }

  public String getTitle() {
    return title;
  }

  public List<AlbumPhoto> getPhotos() {
    return photos;
  }
}
