// Stand-in for Facebook's CallbackManager: sign-in and sharing need Facebook's servers. Writes
// each activity result it receives to the log under the tag "CallbackManager".
package com.facebook;

import android.content.Intent;
import android.util.Log;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("CallbackManager", "onActivityResult " + requestCode + " " + resultCode);
        // Always false in this stub; Facebook's returns true when a callback handles the request.
        return false;
    }
}
