package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.AlbumPhotosLoaded;
import in.sydetia.c.AlbumsLoaded;
import in.sydetia.c.ErrorResult;
import in.sydetia.model.Album;
import in.sydetia.model.AlbumPhoto;

import java.util.List;

/**
 * Each load posts exactly one event on eventBus. That event is the loaded result when response.d()
 * is true, and an ErrorResult carrying the caller's tag in every other case.
 */
public class AlbumPresenter extends BaseLoader {
  ApiService api;
  org.greenrobot.eventbus.EventBus eventBus;

  AlbumPresenter(ApiService api, org.greenrobot.eventbus.EventBus eventBus) {
    this.api = api;
    this.eventBus = eventBus;
  }

  /**
   * Results are posted with requestId -1, which keeps them apart from the per-user lists of
   * loadUserAlbums.
   */
  public void loadAlbums(int offset, int limit, String referrer, final String tag) {
    api.getAlbums("or", offset, limit, nullIfEmpty(referrer)).a(new f.d_2<List<Album>>() {
      @Override
      public void a(f.b_2<List<Album>> call, f.l<List<Album>> response) {
        if (response.d()) {
          eventBus.post(new AlbumsLoaded(response.e(), -1));
        } else {
          // The tag travels with the error so subscribers can tell which request failed.
          eventBus.post(new ErrorResult(tag, response.a()));
        }
      }

      @Override
      public void a(f.b_2<List<Album>> call, Throwable e) {
        eventBus.post(new ErrorResult(tag, e.toString()));
      }
    });
  }

  public void loadAlbumPhotos(long id, int offset, int limit, String referrer, String title, final String tag) {
    // referrer must not be null, because isEmpty() is called on it directly. An empty referrer
    // selects the request without one.
    f.b_2<List<AlbumPhoto>> albumCall =
       referrer.isEmpty()
          ? api.getAlbumPhotos(id, offset, limit)
          : api.getAlbumPhotosWithReferrer(id, offset, limit, nullIfEmpty(referrer));
    albumCall.a(new f.d_2<List<AlbumPhoto>>() {
      @Override
      public void a(f.b_2<List<AlbumPhoto>> call, f.l<List<AlbumPhoto>> response) {
        if (response.d()) {
          // id and title are taken from this call's arguments, so subscribers see what was asked
          // for.
          eventBus.post(new AlbumPhotosLoaded(response.e(), id, title));
        } else {
          eventBus.post(new ErrorResult(tag, response.a()));
        }
      }

      @Override
      public void a(f.b_2<List<AlbumPhoto>> call, Throwable e) {
        eventBus.post(new ErrorResult(tag, e.toString()));
      }
    });
  }

  public void loadUserAlbums(long id, String referrer, final String tag) {
    // Same rule as loadAlbumPhotos: a null referrer throws, and an empty one selects the plain
    // request.
    f.b_2<List<Album>> albumCall =
        referrer.isEmpty()
            ? api.getRelatedAlbums(id)
            : api.getRelatedAlbumsWithReferrer(id, nullIfEmpty(referrer));
    albumCall.a(new f.d_2<List<Album>>() {
      @Override
      public void a(f.b_2<List<Album>> call, f.l<List<Album>> response) {
        if (response.d()) {
          // The user id goes into requestId, which keeps these results apart from the -1 used by
          // loadAlbums.
          eventBus.post(new AlbumsLoaded(response.e(), id));
        } else {
          eventBus.post(new ErrorResult(tag, response.a()));
        }
      }

      @Override
      public void a(f.b_2<List<Album>> call, Throwable e) {
        eventBus.post(new ErrorResult(tag, e.toString()));
      }
    });
  }
}
