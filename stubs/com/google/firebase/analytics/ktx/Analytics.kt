// Stands in for firebase-analytics-ktx (not served): only `Firebase.analytics`, which hands on to
// the served FirebaseAnalytics for the default FirebaseApp's application context, as the real
// extension does (so FirebaseApp must have been initialised first, as RemoteConfigHelper does).
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
