/*
 * Shows a language selection dialog over a loading dialog and acts on the outcome. A chosen
 * language is saved to preferences and the main screen is started with CLEAR_TOP and a fade. An
 * error shows a toast, and cancelling the selection dialog just closes. Each outcome dismisses the
 * loading dialog and finishes this activity.
 */
package com.sydetia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.sydetia.customview.LanguageSelectionDialog;
import com.sydetia.customview.LoadingDialog;
import com.sydetia.util.UserPrefs;

import in.sydetia.presenter.LanguageLoader;

import javax.inject.Inject;

public class LanguageDialogActivity extends AppCompatActivity implements DialogInterface.OnCancelListener, LanguageLoader.LanguageView {

    @Inject UserPrefs prefs;
    LanguageSelectionDialog languageDialog;
    LoadingDialog loadingDialog;

    /**
     * The null check covers a close that happens before onCreate has created the loading dialog.
     */
    private void dismissLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Every outcome goes through here, so the loading dialog is dismissed before the activity
     * finishes.
     */
    private void closeDialogs() {
        dismissLoading();
        finish();
    }

    @Override
    public void showLanguages(String language) {
        prefs.setLanguages(language);
        closeDialogs();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, so the main
        // screen returns to the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showError() {
        Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();

        closeDialogs();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        closeDialogs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);

        // The loading dialog is shown first, and the selection dialog is shown above it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        languageDialog = new LanguageSelectionDialog(this);
        // Cancelling the selection dialog, for example with back, closes this activity through
        // onCancel.
        languageDialog.setOnCancelListener(this);
        languageDialog.show();
    }

    @Override
    public void onResume(){
        super.onResume();
    }
}
