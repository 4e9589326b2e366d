// Stand-in for Firebase's Kotlin-extensions entry object (com.google.firebase.ktx.Firebase).
package com.google.firebase.ktx

object Firebase
