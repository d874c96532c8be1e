/*
 * Shows an app-update prompt with a header and description, whose upgrade button opens the app's
 * Play Store page. A mandatory prompt hides the not-now button and its divider and is not
 * cancelable, so it stays open even after the store opens. A prompt that is not mandatory cancels
 * itself on upgrade, on not now and on back.
 */
package com.sydetia.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sydetia.MainActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

public class UpdateDialog extends Dialog {
    private Context context;
    private String header, description;
    private boolean mandatory;
    EventTracker analytics;
    public UpdateDialog(Context context, String header, String description, boolean mandatory) {
        super(context);
        // Injection runs first because the trackView call below uses the injected analytics field.
        SydeTiaApplication.getInstance(context).getAppComponent().inject(this);

        this.context = context;
        this.header = header;
        this.description = description;
        this.mandatory = mandatory;
        analytics.trackView(context,"AppUpdate",String.valueOf(2017090301),"create");
    }

    @Override
    public void onBackPressed() {
        // Dialog.onBackPressed cancels only cancelable dialogs, so a mandatory one, made
        // non-cancelable in onCreate, stays on screen.
        super.onBackPressed();
        // A mandatory dialog inside MainActivity re-binds that activity's click listeners.
        // Otherwise a dialog that is not mandatory is cancelled.
        if (mandatory && context != null && context instanceof MainActivity) {
            ((MainActivity) context).setClickListeners();
        } else if (!mandatory) {
            cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_layout);
        TextView uLabel = (TextView) findViewById(R.id.text_header);
        TextView uDesc = (TextView) findViewById(R.id.text_des);
        TextView uBtn = (TextView) findViewById(R.id.txt_upgrade);
        TextView noBtn = (TextView) findViewById(R.id.txt_not_now);
        View divider= findViewById(R.id.y_view);
        // Mandatory mode removes every way out besides upgrading.
        if (mandatory) {
            divider.setVisibility(View.GONE);
            noBtn.setVisibility(View.GONE);
            setCancelable(false);
        }
        uLabel.setText(header);
        uDesc.setText(description);
        uBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mandatory dialog stays open behind the store, so the user returns to it.
                if (!mandatory) {
                    UpdateDialog.this.cancel();
                }
                // Opens the package's store page with ACTION_VIEW, handled by whichever app claims
                // the URL.
                UpdateDialog.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.sydetia.wam")));

            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDialog.this.cancel();
            }
        });
    }
}
