package uk.co.peldaria.talkinganimals.singingpet;

import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivityInjector;

/**
 * Activity-level component that also injects the main activity.
 */
public abstract class SingingActivityComponent implements
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent,
    MainActivityInjector {}
