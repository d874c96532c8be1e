package in.sydetia;

import com.google.a.e_2;
import com.google.a.g;
import com.google.a.i;
import com.google.a.l;
import com.google.a.n;
import com.google.a.q;

import in.sydetia.model.OAuthUser;

/**
 * Holds the session taken from the server's authorization value: the raw token, uuid, languages
 * and OAuth user.
 */
public class SessionManager {
    protected String token;
    private String uuid;
    private String languages;
    private OAuthUser oauthUser;

    /**
     * Returns null when the payload isn't valid JSON. A token without a dot throws on the index.
     */
    private l decodeJwtPayload(String token) {
        // the payload is the second dot-separated, base64-encoded part of the token
        String payload = new String(com.b.a.a.a.a.a.a.a.a_2.b(token.split("\\.")[1].getBytes()));
        l json = null;
        i jsonElement;
        try {
            jsonElement = new n().a(payload);
        } catch (q ex) {
            return json;
        }
        json = jsonElement.k();
        return json;
    }

    /**
     * Only the "jwt" scheme, in any case (e.g. "JWT a.b.c"), yields claims. Any other scheme gives
     * null.
     */
    private l extractJwtClaims(String authHeader) {
        String[] parts = authHeader.split(" ");
        l claims = null;
        if ("jwt".equalsIgnoreCase(parts[0])) {
            claims = decodeJwtPayload(parts[1]);
        }
        return claims;
    }

    public String getToken() {
        return token;
    }

    /**
     * {"tel","hin"} gives "tel,hin". A null or empty array gives "".
     */
    public String joinWithComma(String[] stringArray) {
        StringBuffer buffer = new StringBuffer("");
        int length = stringArray != null ? stringArray.length : 0;
        for (int i = 0; i < length; i++) {
            buffer.append(stringArray[i]);
            if (i < length - 1) {
                buffer.append(',');
            }
        }
        return buffer.toString();
    }

    protected void setToken(String authorization) {
        token = authorization;
    }

    /**
     * The raw value is kept as the token even when it isn't a JWT. In that case the uuid and OAuth
     * user are cleared and languages reset to "tel,hin". Null leaves everything unchanged.
     */
    public void updateSession(String authorization) {
        if (authorization != null) {
            setToken(authorization);
            l claims = extractJwtClaims(authorization);
            if (claims == null) {
                uuid = null;
                oauthUser = null;
                setLanguages("tel,hin");
            } else {
                if (claims.a("uuid")) {
                    uuid = claims.b("uuid").toString();
                } else {
                    uuid = null;
                }
                // Languages change only when preferences.languages is present. Otherwise the
                // earlier value stays.
                if (claims.a("preferences")) {
                    try {
                        l preferences = claims.d("preferences");
                        if (preferences.a("languages")) {
                            g languages = preferences.c("languages");
                            setLanguages(joinWithComma(new e_2().a(languages, String[].class)));
                        }
                    } catch (ClassCastException cce) {
                        // null or not an object. ignore it.
                    }
                }
                if (claims.a("oauth")) {
                    l oauth = claims.d("oauth");
                    // A present but null oauth claim keeps the previous OAuth user.
                    if (oauth != null) {
                        oauthUser = new OAuthUser(oauth.b("id").b(), oauth.b("sn").b(),
                                oauth.b("name").b(), oauth.b("image_url").b());
                    }
                } else {
                    oauthUser = null;
                }
            }
        }
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public OAuthUser getOauthUser() {
        return oauthUser;
    }

    public String getUuid() {
        return uuid;
    }
}
