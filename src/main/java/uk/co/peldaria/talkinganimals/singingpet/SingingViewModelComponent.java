package uk.co.peldaria.talkinganimals.singingpet;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * View-model-level component.
 */
public abstract class SingingViewModelComponent implements
    dagger.hilt.android.components.ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.internal.GeneratedComponent {}
