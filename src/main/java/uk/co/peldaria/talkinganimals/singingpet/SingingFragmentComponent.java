package uk.co.peldaria.talkinganimals.singingpet;

import uk.co.peldaria.talkinganimals.singingpet.ui.dot.DotFragmentInjector;
import uk.co.peldaria.talkinganimals.singingpet.ui.list.ImageListFragmentInjector;
import uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessFragmentInjector;

/**
 * Fragment-level component that also injects the app's fragments.
 */
public abstract class SingingFragmentComponent implements
    dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.internal.GeneratedComponent,
    DotFragmentInjector,
    ImageListFragmentInjector,
    ProcessFragmentInjector {}
