// Stand-in for Firebase's DatabaseReference (a hosted database): only the type is used.
package com.google.firebase.database;

public class DatabaseReference {
}
