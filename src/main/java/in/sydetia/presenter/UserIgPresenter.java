/*
 * Sends like and follow actions for an entity and reads back its current like or follow state. It
 * reports to a UserIgView rather than to the EventBus. Both public methods cast the passed Context
 * to UserIgView and keep it in view, so that Context must implement the interface and later
 * callbacks go to the most recently passed one. Requests are enqueued with an AuthCallback built
 * on sessionManager.
 */
package in.sydetia.presenter;

import android.content.Context;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;
import in.sydetia.api.AuthCallback;
import in.sydetia.model.httpbody.EntityIGInfo;
import in.sydetia.model.httpbody.StatusResponse;
import in.sydetia.model.httpbody.UserIgRequest;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class UserIgPresenter {
    ApiService apiService;
    EventBus eventBus;
    SessionManager sessionManager;
    private Context context;
    private final String TAG = "UserIGPresenter";
    private UserIgView view;

    UserIgPresenter(ApiService apiService, EventBus eventBus, SessionManager sessionManager) {
        this.apiService = apiService;
        this.eventBus = eventBus;
        this.sessionManager = sessionManager;
    }

    /**
     * The endpoint is chosen by case-insensitive type, so "Person" and "MOVIE" both match. Any
     * other type returns null, which loadEntityInfo turns into onUserIgError. A null type throws
     * NullPointerException.
     */
    private Call<EntityIGInfo> getEntityCall(String type, String id) {
        if(type.equalsIgnoreCase("person")) {
            return apiService.getPersonIg(id);
        } else if(type.equalsIgnoreCase("movie")) {
            return apiService.getMovieIg(id);
        } else if(type.equalsIgnoreCase("image")) {
            return apiService.getImageIg(id);
        } else {
            return null;
        }
    }

    // Images are liked, people and movies are followed; null for any other type
    private Boolean isLikeType(String type) {
        if(type.equalsIgnoreCase("image")) {
            return true;
        } else if(type.equalsIgnoreCase("person") || type.equalsIgnoreCase("movie")) {
            return false;
        } else {
            return null;
        }
    }

    private void onRequestSuccess(){
        view.onUserIgSuccess();
    }

    private void onRequestError(){
        view.onUserIgError();
    }

    /**
     * onSuccess maps to onUserIgSuccess, while both onError and onFailure map to onUserIgError, so
     * the view sees one error signal for either kind of failure.
     */
    private void sendRequest(UserIgRequest body, String category){
        apiService.postUserIg(body).enqueue(new AuthCallback<StatusResponse>(sessionManager) {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                onRequestError();
            }
            @Override
            public void onSuccess(Response<StatusResponse> response) {
                onRequestSuccess();
            }
            @Override
            public void onError(Response<StatusResponse> response) {
                onRequestError();
            }
        });
    }

    /**
     * The view is replaced on every call, so the outcome of this request is reported to the
     * Context passed here, as long as no later call has swapped it in the meantime.
     */
    public void sendUserAction(Context context, String entityType, String entityId, String action){
        this.context = context;
        view = (UserIgView) this.context;

        UserIgRequest body = new UserIgRequest(entityType, entityId, action);
        sendRequest(body, body.actionToCategory());
    }

    /**
     * getEntityCall runs first, so by the time onSuccess fires, type is person, movie or image and
     * isLikeType cannot return null there.
     */
    public void loadEntityInfo(final String id, final Context context, final String type) {
        this.view = (UserIgView) context;
        Call<EntityIGInfo> call = getEntityCall(type, id);

        if (call == null) {
            view.onUserIgError();
        } else {
            call.enqueue(new AuthCallback<EntityIGInfo>(sessionManager) {

                @Override
                public void onSuccess(Response<EntityIGInfo> response) {
                    // For example, type "image" gives isLikeType true, so the like flag decides
                    // the state, while "movie" gives false, so the follow flag decides. A null
                    // flag counts as false, giving updateView(false, count, id).
                    if (! isLikeType(type)) {
                        if(response.body().getFollow() != null && response.body().getFollow()) {
                            updateView(true, response.body().getCount(), id);
                        } else {
                            updateView(false, response.body().getCount(), id);
                        }
                    } else if (isLikeType(type)){
                        if (response.body().getLike() != null && response.body().getLike()) {
                            updateView(true, response.body().getCount(), id);
                        } else {
                            updateView(false, response.body().getCount(), id);
                        }
                    }
                }

                @Override
                public void onFailure(Call<EntityIGInfo> call, Throwable t) {

                }
            });
        }
    }

    /**
     * The like state and the follow state are both reported through updateFollowState, with id
     * passed back unchanged.
     */
    private void updateView(boolean state, int count, String id) {
        view.updateFollowState(state, count, id);
    }

    /**
     * This interface is implemented by the Context passed to sendUserAction or loadEntityInfo;
     * that Context receives state updates and the result of each action.
     */
    public interface UserIgView {
        void updateFollowState(boolean state, int count, String id);
        void onUserIgSuccess();
        void onUserIgError();
    }
}
