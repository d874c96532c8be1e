/*
 * A missing status leaves the field null, which isSuccessful treats as failure, because
 * equalsIgnoreCase returns false for a null argument.
 */
package in.sydetia.model.httpbody;

/**
 * Answer of the p13n posts that only report a status ("ok" on success).
 */
public class StatusResponse {
    private String status;

    public String getStatus() {
        return status;
    }

    /**
     * True only for "ok", in any case.
     */
    public boolean isSuccessful() {
        return "ok".equalsIgnoreCase(status);
    }
}
