// Stand-in for the Facebook Android SDK's CallbackManager (com.facebook), whose sign-in service
// can't be had here. The app makes one with Factory.create(), registers its login callback through
// LoginManager and forwards its onActivityResult to it. The stand-in LoginManager answers the
// callback itself, so no activity result is ever the manager's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Hands an activity result to the callback registered for it; false if none. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // This always answers false. The SDK's manager hands a login's activity result
                    // to the registered callback.
                    return false;
                }
            };
        }
    }
}
