package com.google.firebase.iid;

/**
 * Stand-in for firebase-iid's InstanceIdResult (see FirebaseInstanceId): the device's token.
 */
public class InstanceIdResult {

    /**
     * The real InstanceIdResult is an interface that also gives getId; here only the token is
     * kept.
     */
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
