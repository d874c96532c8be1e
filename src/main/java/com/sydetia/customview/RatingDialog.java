/*
 * Lets the user pick a rating from 1 to 10, write a review and post both for a movie, reporting
 * back to the hosting activity on success. Injection runs in each constructor, so the tracker, API
 * service and token store are ready before onCreate binds the toolbar, buttons and OK handler.
 * Tapping a numbered button calls selectRating, which stores the value and recolours the row. OK
 * submits only with a token, a rating and non-blank text; submitRating shows a loader, and the
 * callback either notifies the listener, tracks success and closes, or reports the problem.
 */
package com.sydetia.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydetia.SydeTiaApplication;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.DebugLog;
import com.sydetia.wam.R;

import retrofit2.Response;

import in.sydetia.api.ApiService;
import in.sydetia.api.AuthCallback;
import in.sydetia.model.httpbody.RatingRequest;
import in.sydetia.model.httpbody.StatusResponse;

public class RatingDialog extends Dialog {
 EventTracker analytics;
    ApiService movieApi;
    OAuthTokenStore userSession;
    /**
     * Index i holds the button for rating i + 1; initRatingButtons and selectRating rely on this
     * order.
     */
    private final int[] ratingButtonIds = {R.id.button_one, R.id.button_two, R.id.button_three, R.id.button_four, R.id.button_five, R.id.button_six, R.id.button_seven, R.id.button_eight, R.id.button_nine, R.id.button_ten};
    public Context context;
    /**
     * 0 means no rating picked yet; selectRating sets 1 to 10.
     */
    private int rating;
    private String movieTitle;
    private EditText titleEdit;
    private TextView ratingTitleText;
    private TextView reviewTitleText;
    private CustomFontButton[] ratingButtons;
    /**
     * Created fresh by showLoading for each submission and dismissed by the callback paths.
     */
    private LoadingDialog loadingDialog;
    private RatingListener listener;

    public interface RatingListener {
        void onRatingSaved();
    }

    public RatingDialog(Context context) {
        super(context, android.R.style.Theme_Light);
        SydeTiaApplication.getInstance(context).getAppComponent().inject(this);

        this.context = context;
    }
    public RatingDialog(Context activity, String movieTitle, String reviewTitle, String ratingTitle) {
        super(activity, android.R.style.Theme_Light);
        // Injection must precede the trackView call below, which uses the injected analytics
        // field.
        SydeTiaApplication.getInstance(activity).getAppComponent().inject(this);

        this.context = activity;
        this.movieTitle = movieTitle;
        analytics.trackView(context,"MovieRating",movieTitle,"click");
        // The activity must implement RatingListener, or this cast throws ClassCastException.
        this.listener = (RatingListener) activity;
    }

    private void setupViews() {
        titleEdit = (EditText) findViewById(R.id.edit_title);
        ratingTitleText = (TextView) findViewById(R.id.txt_title_rating);
        reviewTitleText = (TextView) findViewById(R.id.txt_title_rev);
        initRatingButtons();
        Button okButton = (Button) findViewById(R.id.button_ok);
        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored token the OK tap does nothing.
                if (userSession.getToken() != null) {
                    String review = titleEdit.getText().toString();
                    // Text of only spaces fails the trim check, so both a picked rating and real
                    // text are required.
                    if (rating != 0 && !review.isEmpty() && review != null && !review.trim().isEmpty()) {
                        showLoading();
                        submitRating(rating, titleEdit.getText().toString());
                    } else {
                        Toast.makeText(context, "Please enter the required fields - rating, review", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }

    private void selectRating(int ratingIndex) {
        rating = ratingIndex;
        // Example: selectRating(4) puts "4" on the fourth button, paints indices 0 to 3 orange,
        // greys 4 to 9 and clears the text of every other button.
        ratingButtons[ratingIndex - 1].setText(String.valueOf(ratingIndex));
        for (int index = 0; index < ratingIndex; index++) {
            // setBackground exists only from API 16 (Jelly Bean), so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ratingButtons[index].setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_bg_org));
            } else {
                ratingButtons[index].setBackground(ContextCompat.getDrawable(context, R.drawable.circle_bg_org));
            }
        }

        // Rating 10 paints every button orange and leaves none to grey; greyOutRatings(10) would
        // start at index 10, past the array.
        if (ratingIndex != 10) {
            greyOutRatings(ratingIndex);
        }
        clearOtherButtonText(ratingIndex);
    }

    private void submitRating(final int rating, String userTitle) {
        // The review text fills two of the request's fields.
        RatingRequest ratingRequest = new RatingRequest(rating, userTitle,userTitle, movieTitle);
        movieApi.postRating(ratingRequest).enqueue(new AuthCallback<StatusResponse>(userSession) {
            @Override
            public void onFailure(final retrofit2.Call<StatusResponse> call, Throwable t) {
                DebugLog.logDebug("RatingDialog",t.getMessage());
                loadingDialog.dismiss();
                Toast.makeText(getContext(), "Please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<StatusResponse> response) {
                // A body marked unsuccessful shows its status text and keeps the dialog open.
                if(response.body().isSuccessful()) {
                    onSubmitSuccess();
                }else {
                    hideLoading();
                    Toast.makeText(getContext(), response.body().getStatus(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Response<StatusResponse> errorResponse) {
                handleError(errorResponse.code());
                loadingDialog.dismiss();

            }
        });

    }

    private void initRatingButtons() {
        ratingButtons = new CustomFontButton[10];
        // Each button gets its own listener, which maps the clicked view's id back to a rating; an
        // unknown id does nothing.
        for (int index = 0; index < 10; index++) {
            ratingButtons[index] = (CustomFontButton) findViewById(ratingButtonIds[index]);
            ratingButtons[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.button_one:
                            selectRating(1);
                            return;
                        case R.id.button_two:
                            selectRating(2);
                            return;
                        case R.id.button_three:
                            selectRating(3);
                            return;
                        case R.id.button_four:
                            selectRating(4);
                            return;
                        case R.id.button_five:
                            selectRating(5);
                            return;
                        case R.id.button_six:
                            selectRating(6);
                            return;
                        case R.id.button_seven:
                            selectRating(7);
                            return;
                        case R.id.button_eight:
                            selectRating(8);
                            return;
                        case R.id.button_nine:
                            selectRating(9);
                            return;
                        case R.id.button_ten:
                            selectRating(10);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
    }

    /**
     * Leaves text only on the selected button, so a lower pick clears a higher number shown
     * before.
     */
    private void clearOtherButtonText(int ratingIndex) {
        for (int index = 0; index < 10; index++) {
            if (index != ratingIndex - 1) {
                ratingButtons[index].setText("");
            }
        }
    }

    private void showLoading() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    /**
     * Greys indices ratingIndex to 9, the buttons above the pick, which undoes orange left by an
     * earlier higher pick.
     */
    private void greyOutRatings(int ratingIndex) {
        for (int index = ratingIndex; index <= 9; index++) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ratingButtons[index].setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_grey_bg));
            } else {
                ratingButtons[index].setBackground(ContextCompat.getDrawable(context, R.drawable.circle_grey_bg));
            }
        }
    }

    /**
     * The null check covers the case where no submission has created a loader yet.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    private void handleError(int errorCode) {
        loadingDialog.dismiss();
        // HTTP 409 Conflict is reported as an existing rating for this movie; any other code gets
        // a general message.
        if (errorCode == 409) {
            Toast.makeText(getContext(), "You have already rated this movie", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "Oops! There was an issue saving your review. We will fix it shortly", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    private void onSubmitSuccess() {
        // The listener is notified before the loader and dialog close, and success is tracked with
        // the movie title.
        listener.onRatingSaved();
        hideLoading();
        analytics.trackView(context,"MovieRating",movieTitle,"success");
        dismiss();
    }
    private void setupToolbar() {
        // Bind Toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        // Blank title; the back arrow cancels the dialog.
        toolbar.setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatingDialog.this.cancel();

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, and views are bound only
        // after the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dia_user_write_rev);
        setupToolbar();
        setupViews();
    }
}
