// Stand-in for Firebase Authentication's AuthResult (outside service, not rebuilt).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
