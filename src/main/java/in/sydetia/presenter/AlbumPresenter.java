/*
 * Starts asynchronous album requests through ApiService and reports results only as events on the
 * shared EventBus, never as return values. Plain listings and user albums both post AlbumsLoaded
 * and are told apart by requestId, while photo pages post AlbumPhotosLoaded. A non-empty referrer
 * switches the photo and user-album loads to their referrer endpoints.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.AlbumPhotosLoaded;
import in.sydetia.c.AlbumsLoaded;
import in.sydetia.c.ErrorResult;
import in.sydetia.model.Album;
import in.sydetia.model.AlbumPhoto;
import in.sydetia.model.ApiStrConstants.ThumbnailStyle;

import java.util.List;

/**
 * Each load posts exactly one event on eventBus: the loaded result when response.isSuccessful()
 * is true, and an ErrorResult carrying the caller's tag in every other case.
 */
public class AlbumPresenter extends BaseLoader {
  ApiService api;
  org.greenrobot.eventbus.EventBus eventBus;

  /**
   * Package-private, so only code in in.sydetia.presenter can construct it.
   */
  AlbumPresenter(ApiService api, org.greenrobot.eventbus.EventBus eventBus) {
    this.api = api;
    this.eventBus = eventBus;
  }

  public void loadAlbums(int offset, int limit, String referrer, final String tag) {
    // Always requests ORIGINAL thumbnails; offset and limit pass straight through to the API, and
    // the referrer goes through nullIfEmpty on every call.
    api.getAlbums(ThumbnailStyle.ORIGINAL, offset, limit, nullIfEmpty(referrer)).enqueue(new retrofit2.Callback<List<Album>>() {
      @Override
      public void onResponse(retrofit2.Call<List<Album>> call, retrofit2.Response<List<Album>> response) {
        if (response.isSuccessful()) {
          // requestId -1 marks a plain listing, whereas loadUserAlbums puts the requested id
          // there, so subscribers can tell the two apart.
          eventBus.post(new AlbumsLoaded(response.body(), -1));
        } else {
          eventBus.post(new ErrorResult(tag, response.code()));
        }
      }

      @Override
      public void onFailure(retrofit2.Call<List<Album>> call, Throwable e) {
        // Network or conversion failures carry e.toString() as the message and leave code at 0.
        eventBus.post(new ErrorResult(tag, e.toString()));
      }
    });
  }

  public void loadAlbumPhotos(long id, int offset, int limit, String referrer, String title, final String tag) {
    // An empty referrer selects the plain endpoint; a null one throws NullPointerException here,
    // before any request is sent.
    retrofit2.Call<List<AlbumPhoto>> albumCall =
       referrer.isEmpty()
          ? api.getAlbumPhotos(id, offset, limit)
          : api.getAlbumPhotosWithReferrer(id, offset, limit, nullIfEmpty(referrer));
    albumCall.enqueue(new retrofit2.Callback<List<AlbumPhoto>>() {
      @Override
      public void onResponse(retrofit2.Call<List<AlbumPhoto>> call, retrofit2.Response<List<AlbumPhoto>> response) {
        if (response.isSuccessful()) {
          // id and title come from the caller, not from the response, so the event echoes what was
          // asked for.
          eventBus.post(new AlbumPhotosLoaded(response.body(), id, title));
        } else {
          eventBus.post(new ErrorResult(tag, response.code()));
        }
      }

      @Override
      public void onFailure(retrofit2.Call<List<AlbumPhoto>> call, Throwable e) {
        eventBus.post(new ErrorResult(tag, e.toString()));
      }
    });
  }

  public void loadUserAlbums(long id, String referrer, final String tag) {
    // Same endpoint choice as loadAlbumPhotos: an empty referrer means the plain related-albums
    // call.
    retrofit2.Call<List<Album>> albumCall =
        referrer.isEmpty()
            ? api.getRelatedAlbums(id)
            : api.getRelatedAlbumsWithReferrer(id, nullIfEmpty(referrer));
    albumCall.enqueue(new retrofit2.Callback<List<Album>>() {
      @Override
      public void onResponse(retrofit2.Call<List<Album>> call, retrofit2.Response<List<Album>> response) {
        if (response.isSuccessful()) {
          eventBus.post(new AlbumsLoaded(response.body(), id));
        } else {
          eventBus.post(new ErrorResult(tag, response.code()));
        }
      }

      @Override
      public void onFailure(retrofit2.Call<List<Album>> call, Throwable e) {
        eventBus.post(new ErrorResult(tag, e.toString()));
      }
    });
  }
}
