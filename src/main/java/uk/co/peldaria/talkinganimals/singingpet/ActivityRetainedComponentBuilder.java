package uk.co.peldaria.talkinganimals.singingpet;

/**
 * Builder of the app's activity retained component, as Hilt's entry points hand it out.
 */
public interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {}
