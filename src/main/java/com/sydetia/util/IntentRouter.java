/*
 * Turns a content type and optional id into an explicit Intent for an activity in the
 * com.sydetia.wam package. buildIntentWithAction handles two call-to-action pairs itself;
 * otherwise it stages any other action in the static pendingReferrer and calls buildIntent.
 * buildIntent consumes and clears that value on its id branch and otherwise defaults the referrer
 * to notification. Because pendingReferrer is shared static state, a value staged by one call is
 * read by whichever buildIntent call next takes the id branch.
 */
package com.sydetia.util;

import android.content.Intent;
import android.os.Bundle;

import in.sydetia.model.ApiStrConstants;

public final class IntentRouter {
    private static String pendingReferrer = null;

    /**
     * Maps a content type and id to an explicit Intent in package com.sydetia.wam. Returns null
     * when nothing matches.
     */
    public static Intent buildIntent(String parName, String parValue) {

        Intent returnIntent = null;
        String act = null;
        Bundle params = new Bundle();
        String tag = "IntentManager";

        DebugLog.logDebug(tag, "Activity: (" + parName + "," + parValue + ")");
        // A missing id, an empty string or the text null counts as no id. In that case only these
        // four types map to MainActivity with a landing page, other types give null, and
        // pendingReferrer is left untouched.
        if (parName != null && (parValue == null || "".equalsIgnoreCase(parValue) || "null".equalsIgnoreCase(parValue))) {
            if ("movies".equalsIgnoreCase(parName) ||
                    "news".equalsIgnoreCase(parName) ||
                    "albums".equalsIgnoreCase(parName) ||
                    "videos".equalsIgnoreCase(parName)) {

                act = "com.sydetia.MainActivity";
                params.putString("landing_page", parName);
            }
        } else {
            // Simple movie details launch
            if ("movies".equalsIgnoreCase(parName)) {
                // Keys differ by target: slug for movies, persons and webseries; cur_item_pk for
                // news, videos and collections; and an int SELECTED_ALBUM for albums.
                act = "com.sydetia.MovieDetailPageActivity";
                params.putString("slug", parValue);
            }
            // Person detail launch
            if ("persons".equalsIgnoreCase(parName)) {
                act = "com.sydetia.PersonActivity";
                params.putString("slug", parValue);
            }
            // Web Series details launch
            if ("webseries".equalsIgnoreCase(parName)) {
                act = "com.sydetia.WebseriesDetailPageActivity";
                params.putString("slug", parValue);
            }
            // News details launch
            if ("news".equalsIgnoreCase(parName)) {
                act = "com.sydetia.NewsFragmentDetailPager";
                params.putString("cur_item_pk", parValue);
            }
            // Album details launch
            if ("albums".equalsIgnoreCase(parName)) {
                act = "com.sydetia.AlbumPhotosActivity";
                // A non-numeric album id throws NumberFormatException out of buildIntent.
                params.putInt("SELECTED_ALBUM", Integer.parseInt(parValue));
            }

            // Video Details Launch
            if ("videos".equalsIgnoreCase(parName)) {
                act = "com.sydetia.VideoDetailPager";
                params.putString("cur_item_pk", parValue);
            }

            // Collection Details Launch
            if ("collections".equalsIgnoreCase(parName)) {
                act = "com.sydetia.CollectionActivity";
                params.putString("cur_item_pk", parValue);
            }
            // track referrer
            if (pendingReferrer != null) {
                params.putString("referrer", pendingReferrer);
                pendingReferrer = null;
            } else {
                params.putString("referrer", "notification");
            }
        }
        if (act != null) {

            returnIntent = new Intent();
            // setClassName takes the application package and the full activity class name
            // separately.
            returnIntent.setClassName("com.sydetia.wam", act);
            returnIntent.putExtras(params);
        }

        return returnIntent;
    }

    public static Intent buildIntentWithAction(
            String parName,
            String parValue,
            String action) {

        Bundle bundle = null;
        Intent appIntent = null;
        // These pairs are checked before buildIntent; for example, visit with type movies falls
        // through to buildIntent without staging a referrer.
        if (("app".equalsIgnoreCase(parName) || "spotlight".equalsIgnoreCase(parName))
                && "visit".equalsIgnoreCase(action)) {
            appIntent = new Intent();
            appIntent.setClassName("com.sydetia.wam", "com.sydetia.MainActivity");
        } else if ("movies".equalsIgnoreCase(parName)
                && parValue != null
                && "write_review".equalsIgnoreCase(action)) {
            bundle = new Bundle();
            bundle.putString("slug", parValue);
            bundle.putString("referrer", "notification");
            appIntent = new Intent();
            appIntent.setClassName("com.sydetia.wam", "com.sydetia.ReviewsActivity");
            appIntent.putExtras(bundle);
        } else {
            // An action that is no call-to-action verb names where the link came from (e.g.
            // "branch"), and buildIntent sends it as the referrer.
            if (!ApiStrConstants.CTAAction.VISIT.equalsIgnoreCase(action)
                    && !ApiStrConstants.CTAAction.WRITE_REVIEW.equalsIgnoreCase(action)) {
                // Consumed by the buildIntent call below only if it takes the id branch; with no
                // id the value stays set for a later call.
                pendingReferrer = action;
            }
            appIntent = buildIntent(parName, parValue);
        }
        return appIntent;
    }

}
