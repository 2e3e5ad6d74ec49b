package uk.co.peldaria.talkinganimals.singingpet;

/**
 * Builder of the app's view model component, as Hilt's entry points hand it out.
 */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {}
