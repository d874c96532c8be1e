// Stand-in for the Branch Android SDK's BranchError (io.branch.referral), whose link service can't
// be had here: the error a Branch call reports to its listener.
package io.branch.referral;

public class BranchError {

    private final String message;

    /**
     * This stub takes only a message; the real class is built with a message and a status code,
     * and also offers getErrorCode().
     */
    public BranchError(String failMsg) {
        this.message = failMsg;
    }

    public String getMessage() {
        return message;
    }
}
