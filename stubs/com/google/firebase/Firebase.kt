// Stand-in for Firebase's entry point object (com.google.firebase.Firebase), which no registry
// serves at the versions tried; its extension properties (Firebase.analytics, ...) live beside
// each stand-in.
package com.google.firebase

object Firebase
