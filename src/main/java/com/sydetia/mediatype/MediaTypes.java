/*
 * Sorts integer media type codes into overlapping groups. Each method is a switch that returns
 * true for its listed values and false for any other value. A code can sit in several groups: 14
 * is valid, live, review and link. Codes 7, 11, 13, 17, 26 and 27 are true in some group yet false
 * in isValidType.
 */
package com.sydetia.mediatype;

public final class MediaTypes {

    /**
     * Values 7, 11, 12, 13 and 17 fall between the accepted ones and return false.
     */
    public static final boolean isValidType(final int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 20:
                return true;
        }
        return false;
    }

    /**
     * Trailer types 4 and 6 also count as live; 5 does not.
     */
    public static final boolean isTrailerType(final int type) {
        switch (type) {
            case 4:
            case 5:
            case 6:
                return true;
        }
        return false;
    }

    public static final boolean isLiveType(final int type) {
        switch (type) {
            case 4:
            case 6:
            case 8:
            case 14:
            case 18:
            case 19:
                return true;
        }
        return false;
    }

    public static final boolean isAudioType(final int type) {
        switch (type) {
            case 7:
            case 11:
                return true;
        }
        return false;
    }

    public static final boolean isEventType(final int type) {
        switch (type) {
            case 9:
            case 10:
            case 16:
                return true;
        }
        return false;
    }

    public static final boolean isReviewType(final int type) {
        switch (type) {
            case 14:
            case 15:
                return true;
        }
        return false;
    }

    public static final boolean isLinkType(final int type) {
        switch (type) {
            case 2:
            case 3:
            case 6:
            case 8:
            case 10:
            case 14:
            case 17:
            case 19:
                return true;
        }
        return false;
    }

    public static final boolean isPlaylistType(final int type) {
        switch (type) {
            case 13:
            case 26:
            case 27:
                return true;
        }
        return false;
    }
}
