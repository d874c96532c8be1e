package in.sydetia.api;

import d.ac;

import f.b_2;
import f.b.a_2;
import f.b.f_2;
import f.b.n;
import f.b.r;
import f.b.s;

import in.sydetia.model.Album;
import in.sydetia.model.AlbumPhoto;
import in.sydetia.model.FeedItem;
import in.sydetia.model.FollowResult;
import in.sydetia.model.Movie;
import in.sydetia.model.MovieFullDetail;
import in.sydetia.model.NewsItem;
import in.sydetia.model.PersonFilmography;
import in.sydetia.model.PersonFullDetail;
import in.sydetia.model.ReviewItem;
import in.sydetia.model.SearchMovie;
import in.sydetia.model.SearchPerson;
import in.sydetia.model.Video;
import in.sydetia.model.WebseriesFullDetail;
import in.sydetia.model.httpbody.EntityIGInfo;
import in.sydetia.model.httpbody.InstallRequest;
import in.sydetia.model.httpbody.InstallResponse;
import in.sydetia.model.httpbody.LanguageRequest;
import in.sydetia.model.httpbody.LoginRequest;
import in.sydetia.model.httpbody.LoginResponse;
import in.sydetia.model.httpbody.RatingRequest;
import in.sydetia.model.httpbody.SettingsRequest;
import in.sydetia.model.httpbody.SocialLoginRequest;
import in.sydetia.model.httpbody.StatusResponse;
import in.sydetia.model.httpbody.UpdateInstallRequest;
import in.sydetia.model.httpbody.UserIgRequest;

import java.util.List;

/**
 * Paths resolve against the base URL plus "/", so none starts with a slash.
 */
public interface ApiService {
    @f_2(a="p13n/ig/")
    b_2<List<FollowResult>> getFollowing();
    /**
     * Retrofit omits a query parameter whose value is null, so a null referrer is simply left out.
     */
    @f_2(a="feeds/latest/inflated/")
    b_2<List<FeedItem>> getLatestFeed(@s(a="limit") int limit, @s(a="offset") int offset, @s(a="referrer") String referrer);
    @f_2(a="videos/")
    b_2<List<Video>> getVideos(@s(a="limit") int limit, @s(a="offset") int offset, @s(a="type") String type, @s(a="referrer") String referrer);
    @f_2(a="albums/{id}/related/")
    b_2<List<Album>> getRelatedAlbums(@r(a="id") long id);
    @f_2(a="albums/{id}/")
    b_2<List<AlbumPhoto>> getAlbumPhotos(@r(a="id") long id, @s(a="limit") int limit, @s(a="offset") int offset);
    /**
     * Same path as getAlbumPhotos, with an extra referrer parameter.
     */
    @f_2(a="albums/{id}/")
    b_2<List<AlbumPhoto>> getAlbumPhotosWithReferrer(@r(a="id") long id, @s(a="limit") int limit, @s(a="offset") int offset, @s(a="referrer") String referrer);
    @f_2(a="albums/{id}/related/")
    b_2<List<Album>> getRelatedAlbumsWithReferrer(@r(a="id") long id, @s(a="referrer") String referrer);
    /**
     * postInstall and postUpdateInstall share this path. Only the body type differs.
     */
    @n(a="p13n/install/")
    b_2<InstallResponse> postInstall(@a_2 InstallRequest body);
    /**
     * The prefs path takes both language and settings bodies.
     */
    @n(a="p13n/prefs/")
    b_2<ac> postLanguages(@a_2 LanguageRequest body);
    /**
     * Plain and social login share one path and return the same response type.
     */
    @n(a="p13n/login/")
    b_2<LoginResponse> postLogin(@a_2 LoginRequest body);
    @n(a="p13n/reviews/")
    b_2<StatusResponse> postRating(@a_2 RatingRequest body);
    @n(a="p13n/prefs/")
    b_2<ac> postSettings(@a_2 SettingsRequest body);
    @n(a="p13n/login/")
    b_2<LoginResponse> postSocialLogin(@a_2 SocialLoginRequest body);
    @n(a="p13n/install/")
    b_2<InstallResponse> postUpdateInstall(@a_2 UpdateInstallRequest body);
    @n(a="p13n/ig/")
    b_2<StatusResponse> postUserIg(@a_2 UserIgRequest body);
    @f_2(a="boxoffice/")
    b_2<List<Movie>> getBoxOffice(@s(a="tstyle") String tstyle);
    /**
     * The search term goes into the path, and Retrofit percent-encodes it.
     */
    @f_2(a="search/movies/{id}")
    b_2<List<SearchMovie>> searchMovies(@r(a="id") String id, @s(a="limit") int limit, @s(a="offset") int offset);
    @f_2(a="albums/")
    b_2<List<Album>> getAlbums(@s(a="tstyle") String tstyle, @s(a="limit") int limit, @s(a="offset") int offset, @s(a="referrer") String referrer);
    @f_2(a="boxoffice/")
    b_2<List<Movie>> getBoxOfficeByType(@s(a="tstyle") String tstyle, @s(a="type") String type);
    @f_2(a="p13n/reviews/")
    b_2<List<ReviewItem>> getReviews();
    /**
     * The batch path lists the sections fetched in one call. Webseries ask for episodes and
     * seasons, and skip videos, albums and news.
     */
    @f_2(a="movies/{id}/batch/summary,credits,ratings,reviews,episodes,seasons/")
    b_2<WebseriesFullDetail> getWebseriesDetail(@r(a="id") String id);
    @f_2(a="search/persons/{id}")
    b_2<List<SearchPerson>> searchPersons(@r(a="id") String id, @s(a="limit") int limit, @s(a="offset") int offset);
    @f_2(a="movies/{id}/batch/summary,videos,albums,credits,ratings,news,reviews/")
    b_2<MovieFullDetail> getMovieDetail(@r(a="id") String id, @s(a="tstyle") String tstyle);
    /**
     * Sends no body. The session token goes out in the Authorization header.
     */
    @n(a="p13n/logout/")
    b_2<StatusResponse> postLogout();
    @f_2(a="persons/{id}/batch/summary,videos,albums,filmography/")
    b_2<PersonFullDetail> getPersonDetail(@r(a="id") String id);
    @f_2(a="news/{id}/")
    b_2<NewsItem> getNewsItem(@r(a="id") String id, @s(a="referrer") String referrer);
    @f_2(a="news/{id}/")
    b_2<NewsItem> getNewsItemById(@s(a="id") String id);
    @f_2(a="videos/{id}/")
    b_2<Video> getVideo(@r(a="id") String id, @s(a="referrer") String referrer);
    @f_2(a="videos/{id}/")
    b_2<Video> getVideoById(@s(a="id") String id);
    @f_2(a="collections/{id}/")
    b_2<NewsItem> getCollection(@r(a="id") String id, @s(a="referrer") String referrer);
    @f_2(a="persons/{id}/ig/")
    b_2<EntityIGInfo> getPersonIg(@r(a="id") String id);
    @f_2(a="movies/{id}/ig/")
    b_2<EntityIGInfo> getMovieIg(@r(a="id") String id);
    @f_2(a="images/{id}/ig/")
    b_2<EntityIGInfo> getImageIg(@r(a="id") String id);
    @f_2(a="movies/{id}/igx/")
    b_2<List<PersonFilmography>> getMovieIgx(@r(a="id") String id);
    @f_2(a="movies/{id}/reviews/")
    b_2<List<ReviewItem>> getMovieReviews(@r(a="id") String id);
    @f_2(a="p13n/review/{id}/")
    b_2<ac> getReviewStatus(@r(a="id") String id);
}
