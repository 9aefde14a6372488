// Stand-in for Firebase's FirebaseAuth (a sign-in service): only the type is used.
package com.google.firebase.auth;

public class FirebaseAuth {
}
