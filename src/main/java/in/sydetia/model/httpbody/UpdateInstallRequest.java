/*
 * Body set once by its constructor, with no getters. The arguments go in the order install key,
 * key name, token, version, and the three Strings can be swapped without a compile error.
 */
package in.sydetia.model.httpbody;

/**
 * Body of POST p13n/install/ for a known install: a push token to store under key_name
 * (for example "and:gcm_key2"), with the install key and app version.
 */
public class UpdateInstallRequest {
    private String install_key;
    private String key_name;
    private String token;
    private int version;

    public UpdateInstallRequest(String installKey, String keyName, String token, int version) {
        this.install_key = installKey;
        this.key_name = keyName;
        this.token = token;
        this.version = version;
    }
}
