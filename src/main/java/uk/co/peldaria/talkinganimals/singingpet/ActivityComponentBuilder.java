package uk.co.peldaria.talkinganimals.singingpet;

/**
 * Builder of the app's activity component, as Hilt's entry points hand it out.
 */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {}
