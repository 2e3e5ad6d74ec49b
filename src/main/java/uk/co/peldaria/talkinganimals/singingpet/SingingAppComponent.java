package uk.co.peldaria.talkinganimals.singingpet;

/**
 * Application-level component that also injects {@link SingingApp}.
 */
public abstract class SingingAppComponent implements
    dagger.hilt.android.flags.a.a_2,
    dagger.hilt.android.internal.managers.b.b_2,
    dagger.hilt.internal.a,
    SingingAppInjector {}
