package uk.co.peldaria.talkinganimals.singingpet;

/**
 * Application-level component that also injects {@link SingingApp}.
 */
public abstract class SingingAppComponent implements
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent,
    SingingAppInjector {}
