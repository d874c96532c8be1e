// Stand-in for the Facebook Android SDK's CallbackManager (com.facebook), whose sign-in service
// can't be had here. The app makes one with Factory.create(), registers its login callback on it
// through LoginManager and forwards its onActivityResult to it; the stand-in LoginManager delivers
// its login result through the same onActivityResult.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** Hands an activity result to the callback registered for its request code; false if none. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
