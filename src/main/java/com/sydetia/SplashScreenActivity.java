/*
 * Runs the launch screen. When online, it starts an InstallManager whose callback logs in with the
 * key it is given. It also starts RegistrationIntentService when Google Play services are usable,
 * and listens for the local "registrationComplete" broadcast between onResume and onPause.
 * openMainActivity is the exit path: it records an app start, writes default notification settings
 * from three parallel resource arrays, opens MainActivity and closes the splash. The
 * "settings_screen" preference flag limits that settings write to the first time it is reached.
 */
package com.sydetia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.sydetia.gcm.RegistrationIntentService;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

import in.sydetia.model.NotificationSettings;

import java.util.ArrayList;
import java.util.List;

/*
 * Purpose: Splash Screen
 * Functionalities :
 * RegistrationReceiver resets the sent token flag when the registration complete broadcast is received.
 * Checking for Play Services.
 * Start RegistrationIntentService
 * Initialize the settings loader when a network connection is available
 * Load Notification Settings once and save them
 *
 */

public class SplashScreenActivity extends android.support.v7.app.AppCompatActivity
{
    /**
     * Used from onCreate onward; both must be set before checkNetworkAndLoad runs.
     */
    InstallManager settingsLoader;
    UserPrefs preferences;
    private BroadcastReceiver registrationReceiver;
    /**
     * Parallel arrays: entry i of titles, types and the icons array describes the same setting.
     */
    private String[] notificationTitles,notificationTypes;
    private TypedArray notificationIcons;
    /**
     * Only ever appended to and never cleared, so loadNotificationSettings must not run twice on
     * one activity.
     */
    private List<NotificationSettings> notificationSettings = new ArrayList<NotificationSettings>();

    private void checkNetworkAndLoad()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection at all; a network that is still connecting
        // counts as connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (!isConnected)
        {
            // When offline, only a toast is shown and the activity stays on the loading layout.
            Toast.makeText(this, "No Internet Connection Available. Please Check", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The callback receives the key once initialization is done and passes it straight to
            // login along with this activity.
            settingsLoader.initialize(this, new InstallManager.Callback(this)
            {
                @Override
                public void onInstallReady(Context context, String key)
                {
                    settingsLoader.login(key, SplashScreenActivity.this);
                }
            });
        }
    }

    private boolean checkPlayServices()
    {
        com.google.android.gms.common.GoogleApiAvailability googleAPI = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        boolean isPlayService=false;
        // 0 means Play Services are available
        if (result != ConnectionResult.SUCCESS)
        {
            // A resolvable problem gets the platform's error dialog, with 9000 as its request
            // code; otherwise the device is reported as unsupported, and both cases return false.
            if (googleAPI.isUserResolvableError(result))
            {
                googleAPI.getErrorDialog(this, result, 9000).show();
            }
            else
            {
                Toast.makeText(this, "This device is not supported", Toast.LENGTH_SHORT).show();
                Log.i("SplashScreenActivity", "This device is not supported");
            }
        }
        else
        {
            isPlayService=true;
        }
        return isPlayService;
    }

    private void loadNotificationSettings() {
        notificationTitles = getResources().getStringArray(R.array.set_not_titles);
        notificationTypes = getResources().getStringArray(R.array.set_not_types);
        notificationIcons = getResources().obtainTypedArray(R.array.set_not_icons);

        NotificationSettings settings;

        // The loop bound is the title count, so the types and icons arrays need at least as many
        // entries; a missing icon gives -1 from getResourceId.
        for (int i = 0; i < notificationTitles.length; i++) {
            settings = new NotificationSettings(notificationTitles[i], notificationIcons.getResourceId(i, -1), notificationTypes[i]);
            notificationSettings.add(settings);
        }
        // Frees the TypedArray only after every icon id has been read; it must not be read
        // afterwards.
        notificationIcons.recycle();
    }

    private void initNotificationSettings() {
        // Once the "settings_screen" flag is true, later calls skip both the resource load and the
        // preference writes.
        if(!isSettingsInitialized()) {
            loadNotificationSettings();
            // Writes the defaults: the serialized notification list, the settings flag set to
            // true, and vibration off.
            preferences.setNotifications(NotificationSettings.toTypeSv(notificationSettings));
            preferences.saveBoolean("settings_screen",true);
            preferences.saveBoolean("vibration_settings",false);
        }
    }

    private boolean isSettingsInitialized() {
        return (preferences.getFlag("settings_screen"));
    }

    public void openMainActivity(boolean isForceUpdate,String releaseNotes)
    {
        net.mediavrog.irr.DefaultRuleEngine.trackAppStart(this);
        initNotificationSettings();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both update extras are attached only when release notes exist, so a force-update value
        // without notes is not passed on.
        if (releaseNotes != null)
        {
            intent.putExtra("update_message", releaseNotes);
            intent.putExtra("force_update", isForceUpdate);
        }
        startActivity(intent);
        // Finishing removes the splash, so Back from MainActivity does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Injection runs before checkNetworkAndLoad, which uses settingsLoader.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.loading_screen);

        checkNetworkAndLoad();

        registrationReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Any "registrationComplete" broadcast sets the sentTokenToServer preference to
                // false.
                preferences.saveBoolean("sentTokenToServer", false);
            }
        };

        // The registration service starts only when the Play services check returns true.
        if (checkPlayServices())
        {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

    }

    @Override
    protected void onPause()
    {
        // Pairs with the registration in onResume, so the receiver only listens while the activity
        // is in the foreground.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));
    }
}
