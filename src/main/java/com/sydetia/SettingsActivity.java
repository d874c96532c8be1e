/*
 * Shows the notification settings screen. It builds one row per notification type from three
 * parallel resource arrays: titles, icons and types. On the first visit it stores defaults, then
 * shows the rows through a list adapter. A separate vibration switch writes to the preferences on
 * every change. The choices in the list go to the presenter when the user leaves by back or up.
 */
package com.sydetia;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sydetia.adapter.NotificationSettingsAdapter;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

import in.sydetia.model.NotificationSettings;
import in.sydetia.presenter.SettingsPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingsActivity extends AppCompatActivity {

    @Inject
    SettingsPresenter settingsPresenter;

    @Inject
    UserPrefs preferenceStore;

    private ListView listView;
    private String[] types;
    private String[] titles;
    private TypedArray icons;
    private NotificationSettingsAdapter settingsAdapter;
    private List<NotificationSettings> settings = new ArrayList<>();

    /**
     * Vibration is written to the preferences straight away, apart from the notification list,
     * which is saved on exit.
     */
    private void saveVibration(boolean isEnabled) {
        preferenceStore.saveBoolean("vibration_settings", isEnabled);
    }

    /**
     * Called from back and up; nothing happens if the adapter was never set up.
     */
    private void saveSettings() {
        if (settingsAdapter != null) {
            settingsPresenter.saveSettings(settingsAdapter.getSavedNotifications());
        }
    }

    private void setupListView() {
        listView = (ListView) findViewById(R.id.listview);
        setupVibrationToggle();
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_setting_notification_settings));
    }

    private void loadSettings() {
        // The three arrays are read by the same index, so types and icons need at least as many
        // entries as titles; getResourceId gives -1 for an entry that is not a resource.
        titles = getResources().getStringArray(R.array.set_not_titles);
        types = getResources().getStringArray(R.array.set_not_types);
        icons = getResources().obtainTypedArray(R.array.set_not_icons);

        for (int i = 0; i < titles.length; i++) {
            settings.add(new NotificationSettings(titles[i], icons.getResourceId(i, -1), types[i]));
        }
        // The TypedArray is recycled once every icon id has been copied out, so it must not be
        // read after this.
        icons.recycle();
    }

    private void setupAdapter() {
        settingsAdapter = new NotificationSettingsAdapter(SettingsActivity.this, settings);
        listView.setAdapter(settingsAdapter);
    }

    // On the first visit all notification types are stored as enabled and vibration is turned off
    private void applyDefaultSettings() {
        // Needs loadSettings to have filled settings first, since the defaults are built from that
        // list; the settings_screen flag makes this run once.
        if (!isSettingsScreenShown()) {
            preferenceStore.setNotifications(NotificationSettings.toTypeSv(settings));
            preferenceStore.saveBoolean("settings_screen", true);
            saveVibration(false);
        }
    }

    private boolean isSettingsScreenShown() {
        return preferenceStore.getFlag("settings_screen");
    }

    private boolean isVibrationEnabled() {
        return preferenceStore.getFlag("vibration_settings");
    }

    private void setupVibrationToggle() {
        TextView title = (TextView) findViewById(R.id.not_txt_title);
        title.setText(getResources().getString(R.string.title_activity_setting_vibrate));

        ImageView icon = (ImageView) findViewById(R.id.not_img_icon);
        icon.setImageResource(R.drawable.vibrate);

        Switch toggle = (Switch) findViewById(R.id.toggleButton);

        // The switch is set before its listener is attached, so restoring the stored value does
        // not write it back.
        if (isVibrationEnabled()) {
            toggle.setChecked(true);
        } else {
            toggle.setChecked(false);
        }

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    saveVibration(true);
                } else if (!isChecked) {
                    saveVibration(false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        saveSettings();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        setupListView();

        // Order matters: setupListView must set listView before setupAdapter uses it, and the
        // defaults are written from the rows that loadSettings builds.
        loadSettings();
        applyDefaultSettings();
        setupAdapter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                saveSettings();
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
