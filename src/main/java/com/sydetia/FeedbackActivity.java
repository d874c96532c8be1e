/*
 * Collects a name, phone number and feedback text from a form and sends them, with the app id and
 * a stored token, as a GET request to a Google Apps Script endpoint. The submit button checks that
 * the name and feedback are not empty, then builds a Retrofit client and enqueues the call. A
 * response with a body is shown as a toast and closes the screen, and a failure shows its message.
 */
package com.sydetia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class FeedbackActivity extends Activity {

    /**
     * Set in onCreate after the layout is inflated; submitFeedback reads them.
     */
    private EditText nameField, phoneField, feedbackField;

    @Inject
    OAuthTokenStore tokenStore;
    @Inject
    EventTracker analytics;

    /**
     * The phone number may be empty; an empty name or empty feedback only shows a toast, and
     * nothing is sent.
     */
    private void submitFeedback() {
        String name = nameField.getText().toString(); //Mandatory
        String phone = phoneField.getText().toString(); //Optional
        String feedback = feedbackField.getText().toString(); //Mandatory

        if (name.isEmpty() || feedback.isEmpty()) {
            Toast.makeText(this, "Make sure name or feedback fields are not empty", Toast.LENGTH_SHORT).show();
        } else {
            sendFeedback(name, phone, feedback, tokenStore.getToken());
        }
    }

    private void sendFeedback(String name, String phone, String feedback, String token) {
        // A new Retrofit instance is built for each submission, and its Gson converter parses the
        // reply into a JsonObject.
        Retrofit script = new Retrofit.Builder()
                .baseUrl("https://script.google.com")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        FeedbackService feedbackManager = script.create(FeedbackService.class);
        Map<String, String> queryPrams = new HashMap<>();
        queryPrams.put("app", "com.sydetia.wam");
        queryPrams.put("name", name);
        queryPrams.put("phone", phone);
        queryPrams.put("feedback", feedback);
        queryPrams.put("token", token);
        // The script id comes from resources. The parameters become the query string after
        // "exec".
        Call<JsonObject> call = feedbackManager.submit(getString(R.string.wam_appFeedbackScriptId), queryPrams);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // For an unsuccessful HTTP status Retrofit leaves the body null, so nothing
                // happens and the form stays open.
                if (response.body() != null) {
                    Toast.makeText(FeedbackActivity.this, String.valueOf(response.body()), Toast.LENGTH_SHORT).show();
                    FeedbackActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeedbackActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before the tracking call at the end of onCreate, which uses the injected
        // analytics.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        setContentView(R.layout.activity_feedback);

        nameField = (EditText) (findViewById(R.id.edit_text_name));
        phoneField = (EditText) (findViewById(R.id.edit_txt_phone));
        feedbackField = (EditText) (findViewById(R.id.edit_txt_feedback));

        // Each tap runs validation and, when it passes, sends a new request.
        findViewById(R.id.btn_feedback_submit)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        analytics.trackScreen(this, "FeedbackActivity");
    }

    /**
     * Requests go to /macros/s/{id}/exec with the fields as query parameters. The script's answer
     * is read as a JSON object, which the screen shows.
     */
    public interface FeedbackService {
        @GET("/macros/s/{id}/exec")
        Call<JsonObject> submit(@Path(value = "id") String id, @QueryMap Map<String, String> info);
    }
}
