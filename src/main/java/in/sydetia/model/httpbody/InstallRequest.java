/*
 * Write-only request body: the version is set once by the constructor and has no getter.
 */
package in.sydetia.model.httpbody;

/**
 * Body of the first POST p13n/install/: the app version that asks for an install key.
 */
public class InstallRequest {
    private int version;

    public InstallRequest(int version) {
        this.version = version;
    }
}
