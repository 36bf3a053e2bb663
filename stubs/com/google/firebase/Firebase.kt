// Stand-in for Firebase's Kotlin entry object com.google.firebase.Firebase (firebase-common), which
// no registry here serves: app/remoteconfig hangs its getter on it.
package com.google.firebase

object Firebase
