/*
 * Loads either a page of videos or a single video through ApiService. Both methods only enqueue
 * the call and return at once, so results arrive later through the callback. A non-2xx response
 * and a transport or conversion failure both end in the same kind of error event.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.VideoLoaded;
import in.sydetia.c.VideosLoaded;
import in.sydetia.model.Video;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results go to eventBus as VideosLoaded, VideoLoaded or an ErrorResult tagged with the caller's
 * tag.
 */
public class VideoPresenter extends BaseLoader {
    ApiService apiService;            // Network adapter service
    EventBus eventBus;

    VideoPresenter(ApiService apiService, EventBus eventBus) {
        this.apiService = apiService;
        this.eventBus = eventBus;
    }

    /**
     * limit, offset and type are sent unchanged, and filters goes through nullIfEmpty from
     * BaseLoader first. A list result is posted as VideosLoaded, with no tag attached.
     */
    public void loadVideoList(int limit, int offset, String type, String filters, final String tag) {
        apiService.getVideos(limit, offset, type, nullIfEmpty(filters)).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (response.isSuccessful()) {
                    eventBus.post(new VideosLoaded(response.body()));
                } else {
                    eventBus.post(new ErrorResult(tag, response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }

    /**
     * shortLinkCode must be non-null, because isEmpty() on null throws before any request is made.
     * An empty code calls getVideoById(videoId). Any other value, such as "abc", calls
     * getVideo(videoId, "abc").
     */
    public void loadVideo(String videoId, String shortLinkCode, final String tag) {
        Call<Video> call;
        if (shortLinkCode.isEmpty()) {
            call = apiService.getVideoById(videoId);
        } else {
            call = apiService.getVideo(videoId, shortLinkCode);
        }
        // Both endpoints share this callback, so a VideoLoaded event does not show which of the
        // two requests produced it.
        call.enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                if (response.isSuccessful()) {
                    eventBus.post(new VideoLoaded(response.body()));
                } else {
                    eventBus.post(new ErrorResult(tag, response.message()));
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }
}
