// Stand-in for the Branch Android SDK's BranchError (io.branch.referral), whose link service can't
// be had here: the error a Branch call reports to its listener, with a message and a code.
package io.branch.referral;

public class BranchError {

    public static final int ERR_BRANCH_NO_SHARE_OPTION = -110;
    public static final int ERR_BRANCH_INVALID_REQUEST = -116;

    private final String message;
    private final int errorCode;

    public BranchError(String failMsg, int statusCode) {
        this.message = failMsg;
        this.errorCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message + " (" + errorCode + ")";
    }
}
