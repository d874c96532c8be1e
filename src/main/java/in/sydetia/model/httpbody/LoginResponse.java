/*
 * All three fields are public and never assigned by the class itself, so any of them may be null.
 */
package in.sydetia.model.httpbody;

/**
 * Answer of POST p13n/login/: status ("ok" or "fail"), the session key and an optional message.
 */
public class LoginResponse {
    public String status;
    public String session_key;
    public String message;
}
