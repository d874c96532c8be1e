/*
 * Set once by the constructor and exposed by no getter. All three arguments are Strings, so
 * swapping token and provider still compiles, and the field install_key receives the middle
 * argument.
 */
package in.sydetia.model.httpbody;

/**
 * Body of POST p13n/login/ for a social sign-in: the provider's access token, the provider
 * ("fb" or "g+") and the install key.
 */
public class SocialLoginRequest {
    private String token;
    private String install_key;
    private String provider;

    /**
     * The order is token, install key, provider, which is how AuthPresenter.socialLogin passes
     * them.
     */
    public SocialLoginRequest(String token, String installKey, String provider) {
        this.token = token;
        this.install_key = installKey;
        this.provider = provider;
    }
}
