package uk.co.peldaria.talkinganimals.singingpet;

/**
 * A component whose lifetime is the life of the activity retained component.
 */
public abstract class SingingActivityRetainedComponent implements
    dagger.hilt.android.components.b,
    dagger.hilt.android.internal.managers.a.a_2,
    dagger.hilt.android.internal.managers.b.d,
    dagger.hilt.internal.a {}
