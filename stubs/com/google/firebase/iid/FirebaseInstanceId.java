// Stand-in for Firebase's instance id: the real one needs Google Play services and the FCM server.
// The token is an id made once, at random.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        // Never null here; Firebase's may return null before registration completes.
        return token;
    }
}
