package uk.co.peldaria.talkinganimals.singingpet;

/**
 * Builder of the app's fragment component, as Hilt's entry points hand it out.
 */
public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {}
