// Stand-in for Firebase's FirebaseUser (a sign-in service): only the type is used.
package com.google.firebase.auth;

public class FirebaseUser {
}
