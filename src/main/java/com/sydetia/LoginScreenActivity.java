/*
 * Lets a user sign in with Facebook, or hands off to GoogleActivity for Google, and switches
 * between a login panel and a signed-in panel showing name, avatar and a logout button. onCreate
 * picks the layout by whether a non-empty referrer extra arrived, then binds views and sets the
 * panels from the stored OAuth user. It also registers a Facebook callback whose token goes to
 * AuthPresenter.socialLogin. The presenter answers through the AuthView methods: login success
 * records the event and closes the screen, while status success logs out of Facebook and refreshes
 * the panels.
 */
package com.sydetia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sydetia.customview.CustomFontTextView;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ImageLoader;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import in.sydetia.api.ApiService;
import in.sydetia.presenter.AuthPresenter;
import in.sydetia.model.OAuthUser;

import java.util.Arrays;

public class LoginScreenActivity extends android.support.v7.app.AppCompatActivity implements AuthPresenter.AuthView {

    @BindView(R.id.logout_facebook)
    public Button mButtonLogout;
    @BindView(R.id.card_facebook)
    public CardView mImageFacebook;
    @BindView(R.id.card_google)
    public CardView mImageGooglePlus;
    @BindView(R.id.profile_image)
    public ImageView mImageProfile;
    @BindView(R.id.sign_in)
    public TextView mTextSignIn;
    @BindView(R.id.txt_facebook)
    public TextView txtFacebook;
    @BindView(R.id.txt_google_plus)
    public TextView txtGoogle;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;

    @BindView(R.id.txt_skip) TextView txtSkip;
    @BindView(R.id.txt_info_referrer)
    TextView txtInfoReferrer;
    @BindView(R.id.img_close)
    ImageView imgClose;

    /**
     * Empty means the screen was opened without a referrer; the value is prefixed to analytics
     * labels, so 'follow' gives 'follow-facebook'.
     */
    private String referrer = "";

    /**
     * These fields have no initializer here; the inject call in onCreate fills them, so they can
     * be used only after it.
     */
    OAuthTokenStore userStore;
    AuthPresenter loginService;
    ApiService apiService;
    InstallManager installManager;
    EventTracker analytics;
    private CallbackManager callbackManager;
    private String userName;
    private String userImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before updateUi and the analytics call below, both of which use injected
        // fields.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        getSupportActionBar().hide();
        // onActivityResult forwards into this manager, so it must exist before the Facebook
        // callback is registered and before any result arrives.
        callbackManager = CallbackManager.Factory.create();

        if (getIntent().hasExtra("referrer")) {
            referrer = getIntent().getExtras().getString("referrer");
        }

        // A referrer such as 'follow' selects login_referrer; an absent, null or empty one selects
        // login_main. Both layouts need every id the view binder looks up.
        if (referrer != null && !referrer.isEmpty()) {
            //show a different layout
            setContentView(R.layout.login_referrer);
        } else {
            setContentView(R.layout.login_main);
        }

        // Binding has to come before updateUi and bindClickListeners, which read the bound fields.
        ButterKnife.bind(this);
        updateUi();
        bindClickListeners();

        // Registered on the shared LoginManager; results reach it only through callbackManager,
        // which is fed from onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginWithToken(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "Cancelled login", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                DebugLog.logWarning("LoginScreenActivity", exception.getMessage());
                Toast.makeText(getApplicationContext(),"Login Error",Toast.LENGTH_LONG).show();
            }
        });

        analytics.trackScreen(LoginScreenActivity.this,"LoginScreenActivity");
    }

    private void loginWithToken(String token) {
        // A visible logout panel means a user is already stored, so the new token is dropped; only
        // from the login panel is it sent with provider 'fb' and the install key.
        if (llLogout.getVisibility() != View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Login Success Please wait", Toast.LENGTH_LONG).show();
            loginService.socialLogin(LoginScreenActivity.this, token, "fb", installManager.getInstallKey());
        } else {
            Toast.makeText(getApplicationContext(),"Login Failed",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on create, on every resume and after logout. With a stored user it shows the logout
     * panel with name and avatar. Without one it switches back to the login panel and sets the
     * referrer text only when the logout button's own visibility flag is VISIBLE.
     */
    private void updateUi() {
        DebugLog.logDebug("LoginScreenActivity", "updateUiElements called");
        OAuthUser user = userStore.getOauthUser();
        if (user != null) {
            rlLogin.setVisibility(View.GONE);
            llLogout.setVisibility(View.VISIBLE);
            userName = user.userName;
            userImageUrl = user.imageUrl;
            mTextSignIn.setText(userName);
            ImageLoader.loadProfileImage(this, mImageProfile, userImageUrl);
        } else if (mButtonLogout.getVisibility() == View.VISIBLE && user == null) {
            llLogout.setVisibility(View.GONE);
            rlLogin.setVisibility(View.VISIBLE);
            showReferrerText();
        }
    }

    private void bindClickListeners() {
        mImageFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label joins referrer and provider, so referrer 'rating' gives
                // 'rating-facebook'; the login result arrives later through the registered
                // callback.
                analytics.trackView(LoginScreenActivity.this, "SocialLogin", referrer + "-facebook", "click");
                LoginManager.getInstance().logInWithReadPermissions(LoginScreenActivity.this, Arrays.asList("email"));
            }
        });

        mImageGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.trackView(LoginScreenActivity.this, "SocialLogin", referrer + "-google", "click");
                // Google sign-in happens in GoogleActivity, which receives the referrer. This
                // screen then finishes, so its AuthView callbacks are not used on that path.
                Intent intent = new Intent(LoginScreenActivity.this, GoogleActivity.class);
                intent.putExtra("referrer", referrer);
                startActivity(intent);
                finish();
            }
        });

        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    private void showLogoutDialog() {
        CustomFontTextView message = new CustomFontTextView(this, 0);
        message.setPadding(50, 50, 50, 0);
        message.setTextSize(18);
        message.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.text_color));
        message.setText(R.string.dlg_logout_txt);

        new android.support.v7.app.AlertDialog.Builder(this)
                .setCustomTitle(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OAuthUser user = userStore.getOauthUser();
                        // Facebook users are logged out through a status check whose outcome
                        // returns as onStatusSuccess or onStatusError. Any other case, including
                        // no stored user, goes to GoogleActivity with a 'Logout' extra.
                        if (user != null && user.isFacebook()) {
                            loginService.checkStatus(LoginScreenActivity.this);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), GoogleActivity.class);
                            intent.putExtra("Logout", "0");
                            LoginScreenActivity.this.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Shows the text from the referrer (where the login has been initiated).
     */
    private void showReferrerText() {
        if (referrer != null && !referrer.isEmpty()) {
            txtInfoReferrer.setText(referrer);

            // The raw referrer is shown first and replaced by a localized title for the two known
            // values, compared ignoring case, so 'Follow' matches too.
            if (referrer.equalsIgnoreCase("follow")) {
                txtInfoReferrer.setText(getResources().getString(R.string.title_login_from_follow));
            } else if (referrer.equalsIgnoreCase("rating")) {
                txtInfoReferrer.setText(getResources().getString(R.string.title_login_from_movie));
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Labelled '-facebook' because this screen calls socialLogin only from the Facebook
        // callback.
        analytics.trackView(LoginScreenActivity.this,"SocialLogin", referrer + "-facebook", "success");
        finish();
    }

    @Override
    public void onStatusError() {
        Toast.makeText(getApplicationContext(), "Logout Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginError() {
        Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusSuccess() {
        // logout ends the Facebook session and reruns updateUi; the panels switch only if the
        // store no longer returns a user at that point.
        logout();
        Toast.makeText(getApplicationContext(), "Logout Success", Toast.LENGTH_SHORT).show();
    }

    public void logout() {
        LoginManager.getInstance().logOut();
        updateUi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forward, the FacebookCallback registered in onCreate never receives the
        // login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The view binder wires this to the close image; onSkip below is wired to the skip text the
     * same way.
     */
    @OnClick
    public void onClose() {
        finish();
    }

    @OnClick
    public void onSkip() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

}
