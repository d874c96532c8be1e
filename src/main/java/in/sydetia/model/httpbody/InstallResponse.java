/*
 * Both fields are public and never assigned by the class, so either may be null.
 */
package in.sydetia.model.httpbody;

/**
 * Answer of POST p13n/install/: the install key, or null, and an optional message.
 */
public class InstallResponse {
    public String install_key;
    public String message;
}
