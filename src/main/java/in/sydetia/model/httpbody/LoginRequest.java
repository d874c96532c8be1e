/*
 * Set only by its constructor, with no getters; the field is named install_key while the parameter
 * is installKey.
 */
package in.sydetia.model.httpbody;

/**
 * Body of POST p13n/login/ for an install: its install key and the app version.
 */
public class LoginRequest {
    private String install_key;
    private int version;

    public LoginRequest(String installKey, int version) {
        this.install_key = installKey;
        this.version = version;
    }
}
