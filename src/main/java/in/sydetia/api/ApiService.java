/*
 * Declares the REST endpoints as Retrofit calls whose paths resolve against the base URL given to
 * ApiClient, with bodies and responses mapped by Gson. Several endpoints are declared twice, once
 * with and once without a referrer query, and some POST paths are shared by two methods that send
 * different body types.
 */
package in.sydetia.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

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

public interface ApiService {
    @GET("p13n/ig/")
    Call<List<FollowResult>> getFollowing();
    /**
     * limit and offset are appended as query values, e.g. limit=20&offset=40; Retrofit omits a
     * query parameter whose value is null, so a null referrer drops it from the URL.
     */
    @GET("feeds/latest/inflated/")
    Call<List<FeedItem>> getLatestFeed(@Query("limit") int limit, @Query("offset") int offset, @Query("referrer") String referrer);
    @GET("videos/")
    Call<List<Video>> getVideos(@Query("limit") int limit, @Query("offset") int offset, @Query("type") String type, @Query("referrer") String referrer);
    @GET("albums/{id}/related/")
    Call<List<Album>> getRelatedAlbums(@Path("id") long id);
    /**
     * Same path as getAlbumPhotosWithReferrer; the two differ only in whether a referrer query is
     * sent.
     */
    @GET("albums/{id}/")
    Call<List<AlbumPhoto>> getAlbumPhotos(@Path("id") long id, @Query("limit") int limit, @Query("offset") int offset);
    @GET("albums/{id}/")
    Call<List<AlbumPhoto>> getAlbumPhotosWithReferrer(@Path("id") long id, @Query("limit") int limit, @Query("offset") int offset, @Query("referrer") String referrer);
    @GET("albums/{id}/related/")
    Call<List<Album>> getRelatedAlbumsWithReferrer(@Path("id") long id, @Query("referrer") String referrer);
    /**
     * postInstall and postUpdateInstall share p13n/install/ and differ only in their request body
     * type.
     */
    @POST("p13n/install/")
    Call<InstallResponse> postInstall(@Body InstallRequest body);
    /**
     * postLanguages and postSettings both post to p13n/prefs/ and return the raw ResponseBody,
     * which the caller has to read or close.
     */
    @POST("p13n/prefs/")
    Call<ResponseBody> postLanguages(@Body LanguageRequest body);
    /**
     * postLogin and postSocialLogin share p13n/login/, distinguished only by body type, and both
     * return a LoginResponse.
     */
    @POST("p13n/login/")
    Call<LoginResponse> postLogin(@Body LoginRequest body);
    @POST("p13n/reviews/")
    Call<StatusResponse> postRating(@Body RatingRequest body);
    @POST("p13n/prefs/")
    Call<ResponseBody> postSettings(@Body SettingsRequest body);
    @POST("p13n/login/")
    Call<LoginResponse> postSocialLogin(@Body SocialLoginRequest body);
    @POST("p13n/install/")
    Call<InstallResponse> postUpdateInstall(@Body UpdateInstallRequest body);
    @POST("p13n/ig/")
    Call<StatusResponse> postUserIg(@Body UserIgRequest body);
    /**
     * tstyle is passed through as a query value; getBoxOfficeByType adds a type filter on the same
     * path.
     */
    @GET("boxoffice/")
    Call<List<Movie>> getBoxOffice(@Query("tstyle") String tstyle);
    /**
     * The id string is placed in the path and URL-encoded by Retrofit; this path has no trailing
     * slash, unlike most others here.
     */
    @GET("search/movies/{id}")
    Call<List<SearchMovie>> searchMovies(@Path("id") String id, @Query("limit") int limit, @Query("offset") int offset);
    @GET("albums/")
    Call<List<Album>> getAlbums(@Query("tstyle") String tstyle, @Query("limit") int limit, @Query("offset") int offset, @Query("referrer") String referrer);
    @GET("boxoffice/")
    Call<List<Movie>> getBoxOfficeByType(@Query("tstyle") String tstyle, @Query("type") String type);
    @GET("p13n/reviews/")
    Call<List<ReviewItem>> getReviews();
    /**
     * The batch path lists the sections fetched in one request; the fixed comma list is part of
     * the path, not a parameter.
     */
    @GET("movies/{id}/batch/summary,credits,ratings,reviews,episodes,seasons/")
    Call<WebseriesFullDetail> getWebseriesDetail(@Path("id") String id);
    @GET("search/persons/{id}")
    Call<List<SearchPerson>> searchPersons(@Path("id") String id, @Query("limit") int limit, @Query("offset") int offset);
    @GET("movies/{id}/batch/summary,videos,albums,credits,ratings,news,reviews/")
    Call<MovieFullDetail> getMovieDetail(@Path("id") String id, @Query("tstyle") String tstyle);
    @POST("p13n/logout/")
    Call<StatusResponse> postLogout();
    @GET("persons/{id}/batch/summary,videos,albums,filmography/")
    Call<PersonFullDetail> getPersonDetail(@Path("id") String id);
    @GET("news/{id}/")
    Call<NewsItem> getNewsItem(@Path("id") String id, @Query("referrer") String referrer);
    @GET("news/{id}/")
    Call<NewsItem> getNewsItemById(@Path("id") String id);
    @GET("videos/{id}/")
    Call<Video> getVideo(@Path("id") String id, @Query("referrer") String referrer);
    @GET("videos/{id}/")
    Call<Video> getVideoById(@Path("id") String id);
    /**
     * Collections are decoded into NewsItem, the same type that news/{id}/ returns.
     */
    @GET("collections/{id}/")
    Call<NewsItem> getCollection(@Path("id") String id, @Query("referrer") String referrer);
    @GET("persons/{id}/ig/")
    Call<EntityIGInfo> getPersonIg(@Path("id") String id);
    @GET("movies/{id}/ig/")
    Call<EntityIGInfo> getMovieIg(@Path("id") String id);
    @GET("images/{id}/ig/")
    Call<EntityIGInfo> getImageIg(@Path("id") String id);
    /**
     * igx returns filmography entries rather than the EntityIGInfo of the ig endpoints.
     */
    @GET("movies/{id}/igx/")
    Call<List<PersonFilmography>> getMovieIgx(@Path("id") String id);
    @GET("movies/{id}/reviews/")
    Call<List<ReviewItem>> getMovieReviews(@Path("id") String id);
    /**
     * Returns the raw body unparsed, so the caller interprets the review status itself.
     */
    @GET("p13n/review/{id}/")
    Call<ResponseBody> getReviewStatus(@Path("id") String id);
}
