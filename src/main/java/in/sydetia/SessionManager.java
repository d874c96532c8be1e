/*
 * Holds the session derived from an Authorization value. updateSession stores the raw value as the
 * token, and when it has the form "jwt <token>" it decodes the token's middle segment as JSON
 * claims and copies the uuid, preferred languages and an OAuth user from them. Without parsable
 * claims the uuid and OAuth user are cleared and languages fall back to "tel,hin". getToken
 * returns the full string passed in, scheme prefix included.
 */
package in.sydetia;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import in.sydetia.model.OAuthUser;

public class SessionManager {
    protected String token;
    private String uuid;
    private String languages;
    private OAuthUser oauthUser;

    private JsonObject decodeJwtPayload(String token) {
        // the payload is the second dot-separated, base64-encoded part of the token
        String payload = new String(org.apache.commons.codec.binary.Base64.decodeBase64(token.split("\\.")[1].getBytes()));
        JsonObject json = null;
        JsonElement jsonElement;
        try {
            jsonElement = new JsonParser().parse(payload);
        } catch (JsonSyntaxException ex) {
            // Returns null when the payload is not valid JSON, which updateSession treats like a
            // header that is not a JWT.
            return json;
        }
        json = jsonElement.getAsJsonObject();
        return json;
    }

    /**
     * Splits on single spaces and compares the scheme case-insensitively, so "JWT a.b.c" and "jwt
     * a.b.c" both decode and any other scheme gives null.
     */
    private JsonObject extractJwtClaims(String authHeader) {
        String[] parts = authHeader.split(" ");
        JsonObject claims = null;
        if ("jwt".equalsIgnoreCase(parts[0])) {
            claims = decodeJwtPayload(parts[1]);
        }
        return claims;
    }

    public String getToken() {
        return token;
    }

    /**
     * Adds no trailing separator, e.g. {"tel","hin"} gives "tel,hin"; a null or empty array gives
     * an empty string.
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
     * A null authorization leaves every field as it was.
     */
    public void updateSession(String authorization) {
        if (authorization != null) {
            setToken(authorization);
            JsonObject claims = extractJwtClaims(authorization);
            if (claims == null) {
                uuid = null;
                oauthUser = null;
                setLanguages("tel,hin");
            } else {
                if (claims.has("uuid")) {
                    uuid = claims.get("uuid").getAsString();
                } else {
                    uuid = null;
                }
                if (claims.has("preferences")) {
                    try {
                        JsonObject preferences = claims.getAsJsonObject("preferences");
                        // Languages change only when this claim is present; otherwise the previous
                        // value stays.
                        if (preferences.has("languages")) {
                            JsonArray languages = preferences.getAsJsonArray("languages");
                            setLanguages(joinWithComma(new Gson().fromJson(languages, String[].class)));
                        }
                    } catch (ClassCastException cce) {
                        // null or not an object. ignore it.
                    }
                }
                if (claims.has("oauth")) {
                    // A JSON null oauth claim maps to null and leaves oauthUser unchanged; only an
                    // object builds a new user from its id, sn, name and image_url fields.
                    JsonObject oauth = claims.get("oauth").isJsonNull() ? null : claims.getAsJsonObject("oauth");
                    if (oauth != null) {
                        oauthUser = new OAuthUser(oauth.get("id").getAsString(), oauth.get("sn").getAsString(),
                                oauth.get("name").getAsString(), oauth.get("image_url").getAsString());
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
