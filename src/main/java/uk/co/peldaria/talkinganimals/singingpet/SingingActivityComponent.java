package uk.co.peldaria.talkinganimals.singingpet;

import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivityInjector;

/**
 * Activity-level component that also injects the main activity.
 */
public abstract class SingingActivityComponent implements
    dagger.hilt.android.components.a,
    dagger.hilt.android.internal.lifecycle.a.a_2,
    dagger.hilt.android.internal.lifecycle.c,
    dagger.hilt.android.internal.managers.f.a,
    dagger.hilt.internal.a,
    MainActivityInjector {}
