// Stand-in for Firebase Authentication's FirebaseUser (outside service, not rebuilt).
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {}
}
