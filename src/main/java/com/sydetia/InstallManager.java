/*
 * Keeps the app's install key and uses it to register the device and log it in with the API. The
 * key is looked for in memory, then in PreferenceStore under install_key, then in an
 * INSTALLATION_KEY file in the app's files directory. When none is found, initialize posts
 * /install to get a new key, and in either case the key is handed to the Callback. refreshSession
 * and a successful update-install call go on to login. Login and update answers reach the screen
 * only when the given context is a SplashScreenActivity. All network calls are asynchronous
 * Retrofit calls whose callbacks write installKey and the preferences.
 */
package com.sydetia;

import android.content.Context;
import android.widget.Toast;

import com.sydetia.util.DebugLog;
import com.sydetia.util.OAuthTokenStore;

import in.sydetia.PreferenceStore;
import in.sydetia.api.ApiService;
import in.sydetia.api.AuthCallback;
import in.sydetia.model.httpbody.InstallRequest;
import in.sydetia.model.httpbody.InstallResponse;
import in.sydetia.model.httpbody.LoginRequest;
import in.sydetia.model.httpbody.LoginResponse;
import in.sydetia.model.httpbody.UpdateInstallRequest;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class InstallManager {
    private PreferenceStore preferences;
    /**
     * Cached key: null until it is loaded from preferences or the file, or set by a server answer;
     * each method that needs it reloads it while it is null.
     */
    private String installKey = null;
    private ApiService apiService;
    /**
     * Context given at construction, used for toasts, refreshSession and updateInstallKey;
     * initialize and login use the context passed to them instead.
     */
    private Context context;
    private OAuthTokenStore userSession;

    public InstallManager(Context context, ApiService apiService, OAuthTokenStore userSession, PreferenceStore preferences) {
        this.context = context;
        this.apiService = apiService;
        this.preferences = preferences;
        this.userSession = userSession;
    }

    /**
     * Returns the file's contents, or null when the file is absent or reading throws; errors are
     * swallowed, so the caller just treats the key as missing.
     */
    private String readKeyFile(File file) {
        String key = null;
        try {
            if (file.exists()) {
                key = readFile(file);
                DebugLog.logWarning("InstallManager", "installKey from File: " + key);
            }
        } catch (Exception ex) {
            key = null;
        }
        return key;
    }

    /**
     * A key found only in the file is copied into preferences, so later loads find it there first;
     * when neither source has a key, installKey is left as it was.
     */
    private void loadInstallKey(Context context) {
        String key = loadKeyFromPrefs(preferences);
        if (key != null) {
            installKey = key;
        } else {
            //Not stored in preferences, try the install key file
            File installationFile = new File(context.getFilesDir(), "INSTALLATION_KEY");
            key = readKeyFile(installationFile);
            if (key != null) {
                //Got it from the install key file, store in preference
                preferences.saveString("install_key", key);
                installKey = key;
            }
        }
    }
    
    /**
     * Sends the current key with the notification token. A failed or error answer removes the
     * stored gcm_key. A successful answer with a new key replaces the cached and stored key and
     * starts login with it.
     */
    private void sendUpdateInstall(final Context context, String notificationToken) {
        DebugLog.logDebug("InstallManager", "Making update /install API call with token " + notificationToken);
        // getInstallKey is used rather than the field, so a key stored by an earlier run is loaded
        // when memory is empty.
        UpdateInstallRequest installRequest = new UpdateInstallRequest(getInstallKey(), "and:gcm_key2", notificationToken, 2017090301);
        apiService.postUpdateInstall(installRequest).enqueue(new AuthCallback<InstallResponse>(userSession) {
            @Override
            public void onFailure(retrofit2.Call<InstallResponse> call, Throwable t) {
                DebugLog.logWarning("InstallManager", t.getMessage());
                preferences.removeKeys("gcm_key");
            }

            @Override
            public void onSuccess(retrofit2.Response<InstallResponse> response) {
                DebugLog.logInfo("InstallManager", "Received response: " + response.body().toString());
                String key = response.body().install_key;
                DebugLog.logInfo("InstallManager", "Received updateInstall installKey: " + key);
                if (key != null) {
                    installKey = key;
                    preferences.saveString("install_key", key);
                    login(installKey, context);
                }
            }

            @Override
            public void onError(retrofit2.Response<InstallResponse> response) {
                preferences.removeKeys("gcm_key");
            }

            @Override
            public void onRedirect(retrofit2.Response<InstallResponse> response) {
                // onRedirect and onMisdirected both hand the update message to the splash screen,
                // with misdirected false and true respectively.
                notifySplash(context, false, messageOf(response));
            }

            @Override
            public void onMisdirected(retrofit2.Response<InstallResponse> response) {
                notifySplash(context, true, messageOf(response));
            }

            // Uses the message from the error body when it has one, and otherwise a fixed update
            // notice.
            private String messageOf(retrofit2.Response<InstallResponse> response) {
                InstallResponse answer = errorBody(response, InstallResponse.class);
                if (answer != null && answer.message != null) {
                    return answer.message;
                } else {
                    return "Update Available::A new version of SydeTia is available. Please update to new version available in PlayStore";
                }
            }
        });
    }

    /**
     * Retrofit keeps the body of an answer outside 2xx (an error, or the 307 and 421 update
     * answers) in errorBody(), and body() is null for it; this reads that body as the given type,
     * or gives null when it holds no JSON.
     */
    private static <T> T errorBody(retrofit2.Response<T> response, Class<T> type) {
        // try-with-resources closes the error body once Gson has read it.
        try (okhttp3.ResponseBody body = response.errorBody()) {
            return new com.google.gson.Gson().fromJson(body.charStream(), type);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }

    private void notifySplash(Context context, boolean misdirected, String message) {
        // Only a SplashScreenActivity is told; with any other context the answer is ignored.
        if (context instanceof SplashScreenActivity) {
            ((SplashScreenActivity) context).openMainActivity(misdirected, message);
        }
    }

    private void showError(Throwable t) {
        String errorMessage = t.getMessage();
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the whole file into one buffer sized from its length and decodes it with the platform
     * default charset, so any trailing newline in the file stays part of the key.
     */
    private final String readFile(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        byte[] buffer = new byte[(int) raf.length()];
        raf.readFully(buffer);
        raf.close();
        return new String(buffer);
    }

    /**
     * Asks the server for a new key. On success the key is cached, saved to preferences, set as
     * the Branch identity and passed to callback. A network failure or an error answer only shows
     * a toast, and callback is not called.
     */
    private void sendInstall(final Context context, final Callback callback) {
        // Call /install
        DebugLog.logDebug("InstallManager", "Making /install API call");
        InstallRequest installRequest = new InstallRequest(2017090301);
        apiService.postInstall(installRequest).enqueue(new AuthCallback<InstallResponse>(userSession) {
            @Override
            public void onFailure(retrofit2.Call<InstallResponse> call, Throwable t) {
                showError(t);
            }

            @Override
            public void onSuccess(retrofit2.Response<InstallResponse> response) {
                String key = response.body().install_key;
                DebugLog.logInfo("InstallManager", "Received installKey: " + key);
                installKey = key;
                preferences.saveString("install_key", key);
                io.branch.referral.Branch.getInstance().setIdentity(key);
                callback.onInstallReady(context, installKey);
            }

            @Override
            public void onError(retrofit2.Response<InstallResponse> response) {
                InstallResponse answer = errorBody(response, InstallResponse.class);
                if (answer != null && answer.message != null) {
                    showToast(answer.message);
                }
            }

            @Override
            public void onRedirect(retrofit2.Response<InstallResponse> response) {
                notifySplash(context, false, messageOf(response));
            }

            @Override
            public void onMisdirected(retrofit2.Response<InstallResponse> response) {
                notifySplash(context, true, messageOf(response));
            }

            private String messageOf(retrofit2.Response<InstallResponse> response) {
                InstallResponse answer = errorBody(response, InstallResponse.class);
                if (answer != null && answer.message != null) {
                    return answer.message;
                } else {
                    return "Update Available::A new version of SydeTia is available. Please update to new version available in PlayStore";
                }
            }
        });
    }

    private void showToast(final String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any exception from the store is logged and turned into null; otherwise this returns whatever
     * the store holds under install_key.
     */
    public String loadKeyFromPrefs(PreferenceStore prefs) {
        String key = null;
        try {
            key = prefs.getString("install_key");
            DebugLog.logDebug("InstallManager", "installKey from Preferences: " + key);
        } catch (Exception ex) {
            DebugLog.logWarning("InstallManager", "installKey not found in Preferences");
        }
        return key;
    }

    /**
     * Logs in again with the cached key, first loading it from preferences or the file when memory
     * is empty.
     */
    public void refreshSession() {
        if (installKey == null) {
            loadInstallKey(context);
        }
        login(installKey, context);
    }

    /**
     * A stored key reaches callback at once, on this thread. A missing key triggers /install, and
     * callback then fires later, only on success.
     */
    public void initialize(Context context, Callback callback) {
        DebugLog.logDebug("InstallManager", "Initializing InstallManager with context: " + context.toString());
        //Check preferences
        loadInstallKey(context);

        if (installKey == null) {
            //missing from prefs and file
            sendInstall(context, callback);
        } else {
            callback.onInstallReady(context, installKey);
        }
    }

    public void updateInstallKey(String notificationToken) {
        sendUpdateInstall(context, notificationToken);
    }

    /**
     * Posts the key to get a session. Results matter only when context is a SplashScreenActivity:
     * it opens the main screen with no message when status is ok or a session key came back, and
     * with the server message when status is fail. In every other case nothing happens.
     */
    public void login(final String installKey, final Context context) {
        LoginRequest loginRequest = new LoginRequest(installKey, 2017090301);
        apiService.postLogin(loginRequest).enqueue(new AuthCallback<LoginResponse>(userSession) {
            @Override
            public void onFailure(retrofit2.Call<LoginResponse> call, Throwable t) {
                if (context != null && context instanceof SplashScreenActivity) {
                    showError(t);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<LoginResponse> response) {
                DebugLog.logDebug("InstallManager", "/login response: " + response.body().toString());
                String message = response.body().message;
                String status = response.body().status;
                if (context != null && context instanceof SplashScreenActivity) {
                    // For example, status "OK" opens the main screen with no message, and status
                    // "fail" together with a session_key also counts as success, because the first
                    // test is checked first.
                    if ("ok".equalsIgnoreCase(status) || response.body().session_key != null) {
                        ((SplashScreenActivity) context).openMainActivity(false, null);
                    } else if ("fail".equalsIgnoreCase(status)) {
                        ((SplashScreenActivity) context).openMainActivity(false, message);
                    }
                }
            }

            @Override
            public void onError(retrofit2.Response<LoginResponse> response) {
                if (context != null && context instanceof SplashScreenActivity) {
                    LoginResponse answer = errorBody(response, LoginResponse.class);
                    if (answer != null && answer.message != null) {
                        showToast(answer.message);
                    }
                }
            }

            @Override
            public void onRedirect(retrofit2.Response<LoginResponse> response) {
                notifySplash(context, false, messageOf(response));
            }

            @Override
            public void onMisdirected(retrofit2.Response<LoginResponse> response) {
                notifySplash(context, true, messageOf(response));
            }

            private String messageOf(retrofit2.Response<LoginResponse> response) {
                LoginResponse answer = errorBody(response, LoginResponse.class);
                if (answer != null && answer.message != null) {
                    return answer.message;
                } else {
                    return "Update Available::A new version of SydeTia is available. Please update to new version available in PlayStore";
                }
            }
        });
    }

    /**
     * When memory is empty this falls back to preferences only, not the file, and caches whatever
     * it reads, including null.
     */
    public String getInstallKey() {
        if (installKey == null) {
            //Still not found in memory, read from preferences
            installKey = loadKeyFromPrefs(preferences);
        }
        return installKey;
    }

    /**
     * The base onInstallReady only logs a warning, so callers override it to act on the key.
     */
    public static class Callback {
        Context context;

        public Callback(Context context) {
            this.context = context;
        }

        public void onInstallReady(Context context, String installKey) {
            // Needs override
            DebugLog.logWarning("InstallManager", "Needs implemented");
        }
    }
}
