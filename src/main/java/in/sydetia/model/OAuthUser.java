/*
 * Immutable record of a signed-in social account. Both checks compare socialNetwork
 * case-insensitively against a fixed code, and a null socialNetwork makes both return false.
 */
package in.sydetia.model;

public class OAuthUser {
    public final String id;
    public final String socialNetwork;
    public final String userName;
    public final String imageUrl;

    public OAuthUser(String id, String socialNetwork, String userName, String imageUrl) {
        this.id = id;
        this.socialNetwork = socialNetwork;
        this.userName = userName;
        this.imageUrl = imageUrl;
    }

    public boolean isFacebook() {
        return "fb".equalsIgnoreCase(socialNetwork);
    }

    public boolean isGoogle() {
        return "g+".equalsIgnoreCase(socialNetwork);
    }
}
