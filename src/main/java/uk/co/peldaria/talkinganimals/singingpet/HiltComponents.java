/*
 * Wires the app's dependencies through nested component classes. The public Builder turns an
 * ApplicationContextModule into an AppComponentImpl, whose builders produce retained components;
 * those produce activity components, which in turn produce fragment and view-model components.
 * Every component below the app keeps both the app component and the retained component, so all of
 * them reach the same network providers. The app component builds NetworkApi from Retrofit,
 * Retrofit from OkHttpClient, and OkHttpClient from the application context and an
 * HttpLoggingInterceptor, each memoized once per app component by DoubleCheck. View-model
 * components expose a NetworkViewModel provider that makes a new view model on each call, around
 * that shared API. Each builder that takes an input rejects null in its setter and throws on build
 * if that input was never set.
 */
package uk.co.peldaria.talkinganimals.singingpet;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity;
import uk.co.peldaria.talkinganimals.singingpet.di.HttpLoggingInterceptorFactory;
import uk.co.peldaria.talkinganimals.singingpet.di.NetworkApiFactory;
import uk.co.peldaria.talkinganimals.singingpet.di.OkHttpClientFactory;
import uk.co.peldaria.talkinganimals.singingpet.di.RetrofitFactory;
import uk.co.peldaria.talkinganimals.singingpet.network.NetworkApi;
import uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel;
import uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModelNameProvider;
import uk.co.peldaria.talkinganimals.singingpet.ui.dot.DotFragment;
import uk.co.peldaria.talkinganimals.singingpet.ui.list.ImageListFragment;
import uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessFragment;

// Dependency injection component graph: app -> retained -> activity -> fragment / view model.
public final class HiltComponents {
    /**
     * Starting point for the whole graph. The returned Builder is empty, so
     * applicationContextModule must be called before build, or build throws IllegalStateException.
     */
    public static HiltComponents.Builder builder() {
        return new HiltComponents.Builder();
    }

    /**
     * Collects the one Activity an ActivityComponentImpl needs. It carries the app and retained
     * components it was created from, so every activity component built here shares that retained
     * component and its lifecycle.
     */
    private static final class ActivityComponentBuilder implements uk.co.peldaria.talkinganimals.singingpet.ActivityComponentBuilder {
        private final HiltComponents.AppComponentImpl appComponentImpl;
        private final HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl;
        /**
         * Null until activity is called. The builder is not reset after build, so a second build
         * reuses the same Activity.
         */
        private android.app.Activity activity;

        private ActivityComponentBuilder(HiltComponents.AppComponentImpl appComponentImpl, HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public HiltComponents.ActivityComponentBuilder activity(android.app.Activity activity) {
            // checkNotNull throws NullPointerException here, so a null Activity fails at the
            // setter rather than at build.
            this.activity = dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public SingingActivityComponent build() {
            // Throws IllegalStateException when activity was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
        }
    }

    /**
     * Takes no input beyond the app component, so each build call yields a separate
     * ActivityRetainedComponentImpl with its own memoized lifecycle. A caller that wants one
     * retained component has to keep the instance rather than build again.
     */
    private static final class ActivityRetainedComponentBuilder implements uk.co.peldaria.talkinganimals.singingpet.ActivityRetainedComponentBuilder {
        private final HiltComponents.AppComponentImpl appComponentImpl;

        private ActivityRetainedComponentBuilder(HiltComponents.AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public SingingActivityRetainedComponent build() {
            return new ActivityRetainedComponentImpl(appComponentImpl);
        }
    }

    /**
     * Public builder for the app component. It holds a single required input, the
     * ApplicationContextModule, from which the application and context bindings are read later.
     */
    public static final class Builder {
        private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        public HiltComponents.Builder applicationContextModule(
                dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            // Rejects null at once with NullPointerException. Calling the setter again replaces
            // the earlier module.
            this.applicationContextModule = dagger.internal.Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public SingingAppComponent build() {
            // Fails with IllegalStateException if the module was never set, so build must come
            // after applicationContextModule.
            dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            return new AppComponentImpl(applicationContextModule);
        }
    }

    /**
     * Per-activity component. It hands out view-model builders, fragment builders and the
     * view-model factory, all tied to the app and retained components it was built with.
     */
    private static final class ActivityComponentImpl extends SingingActivityComponent {
        private final HiltComponents.AppComponentImpl appComponentImpl;
        private final HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl;
        /**
         * Points at this instance so the fragment builder can be given the enclosing activity
         * component. As a field initializer it is set before the constructor body runs.
         */
        private final HiltComponents.ActivityComponentImpl activityComponentImpl = this;

        private ActivityComponentImpl(HiltComponents.AppComponentImpl appComponentImpl, HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl, android.app.Activity activityParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public uk.co.peldaria.talkinganimals.singingpet.ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Each call returns a fresh builder. The view-model components it makes hold the app
            // and retained components, but not this activity component.
            return new HiltComponents.ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl);
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Assembles the factory from three parts: the Application taken from the app
            // component's module, the key set from getViewModelKeys, and a new view-model builder.
            // Nothing is cached, so each call allocates a new factory.
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule), getViewModelKeys(), new HiltComponents.ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl));
        }

        @Override
        public Set<String> getViewModelKeys() {
            // Exactly one key, the name NetworkViewModelNameProvider reports. It has to match the
            // key in ViewModelComponentImpl.getHiltViewModelMap for a lookup by this name to find
            // the provider.
            return Collections.<String>singleton(NetworkViewModelNameProvider.getViewModelClassName());
        }

        @Override
        public uk.co.peldaria.talkinganimals.singingpet.FragmentComponentBuilder fragmentComponentBuilder() {
            // Passes itself through activityComponentImpl, so every fragment component reaches
            // this activity component and, through it, its view-model factory.
            return new HiltComponents.FragmentComponentBuilder(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        @Override
        public void inject(MainActivity mainactivity) {
        }
    }

    /**
     * Sits between the app component and the activity components. Its one binding is the
     * ActivityRetainedLifecycle, and every activity component it builds shares that lifecycle.
     */
    private static final class ActivityRetainedComponentImpl extends SingingActivityRetainedComponent {
        private final HiltComponents.AppComponentImpl appComponentImpl;
        private final HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
        /**
         * Raw Provider holding the memoized lifecycle; the unchecked cast happens in
         * getActivityRetainedLifecycle.
         */
        private javax.inject.Provider activityRetainedLifecycleProvider;

        private ActivityRetainedComponentImpl(HiltComponents.AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;

            // Must run in the constructor, because getActivityRetainedLifecycle dereferences the
            // provider field, which stays null until initialize assigns it.
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // DoubleCheck memoizes the inner provider: the first get creates the lifecycle, and
            // later calls on this component return that same object. Id 0 selects the only case in
            // ActivityRetainedProvider.
            this.activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new HiltComponents.ActivityRetainedComponentImpl.ActivityRetainedProvider(appComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return ((dagger.hilt.android.ActivityRetainedLifecycle) (activityRetainedLifecycleProvider.get()));
        }

        @Override
        public uk.co.peldaria.talkinganimals.singingpet.ActivityComponentBuilder activityComponentBuilder() {
            return new HiltComponents.ActivityComponentBuilder(appComponentImpl, activityRetainedComponentImpl);
        }

        /**
         * Builds this component's bindings by id. Id 0, the only case, creates a new lifecycle on
         * each get, so a single instance depends on the DoubleCheck wrapper around it.
         */
        private static final class ActivityRetainedProvider<T> implements javax.inject.Provider<T> {
            private final HiltComponents.AppComponentImpl appComponentImpl;
            private final HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final int id;

            ActivityRetainedProvider(HiltComponents.AppComponentImpl appComponentImpl, HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                     int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0:return ((T) (dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance()));
                    // Any other id surfaces at once as an AssertionError carrying the id.
                    default:throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Root component. It owns the ApplicationContextModule and the four memoized network
     * providers, which every child component reaches through its appComponentImpl field.
     */
    private static final class AppComponentImpl extends SingingAppComponent {
        private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;
        /**
         * Set by a field initializer, which runs before the constructor body, so it is already
         * non-null when initialize hands it to each SwitchingProvider.
         */
        private final HiltComponents.AppComponentImpl appComponentImpl = this;
        /**
         * All four stay null until initialize runs. SwitchingProvider.get reads them when it is
         * called, not when it is created.
         */
        private javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;
        private javax.inject.Provider<OkHttpClient> okHttpClientProvider;
        private javax.inject.Provider<Retrofit> retrofitProvider;
        private javax.inject.Provider<NetworkApi> networkApiProvider;

        private AppComponentImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;

            initialize(applicationContextModule);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            // Assignment order is free, because SwitchingProvider resolves its dependencies only
            // inside get. What matters is that all four fields are set before any get, which
            // initialize does within the constructor.
            this.loggingInterceptorProvider = dagger.internal.DoubleCheck.provider(new HiltComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 3));
            this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(new HiltComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 2));
            this.retrofitProvider = dagger.internal.DoubleCheck.provider(new HiltComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 1));
            // Example chain: networkApiProvider.get() runs case 0, which calls
            // retrofitProvider.get() (case 1). That calls okHttpClientProvider.get() (case 2),
            // which calls loggingInterceptorProvider.get() (case 3). Each result is then kept by
            // its DoubleCheck, so a second call builds nothing.
            this.networkApiProvider = dagger.internal.DoubleCheck.provider(new HiltComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 0));
        }

        @Override
        public uk.co.peldaria.talkinganimals.singingpet.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call makes a new builder bound to this app component. The retained components
            // it builds all share these network providers.
            return new HiltComponents.ActivityRetainedComponentBuilder(appComponentImpl);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Always an empty, immutable set; this component contributes no value for that flag.
            return Collections.<Boolean>emptySet();
        }

        @Override
        public void inject(SingingApp singingapp) {
        }

        // Builds the app-wide network bindings, selected by id.
        private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
            private final HiltComponents.AppComponentImpl appComponentImpl;
            /**
             * Picks the binding in get: 0 is NetworkApi, 1 is Retrofit, 2 is OkHttpClient and 3 is
             * HttpLoggingInterceptor.
             */
            private final int id;

            SwitchingProvider(HiltComponents.AppComponentImpl appComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each case fetches its dependency through the memoized provider field rather than
                // building it directly, so the whole chain shares one instance of each type.
                switch (id) {
                    case 0:return ((T) (NetworkApiFactory.provideNetworkApi(((Retrofit) (appComponentImpl.retrofitProvider.get())))));
                    case 1:return ((T) (RetrofitFactory.provideRetrofit(((OkHttpClient) (appComponentImpl.okHttpClientProvider.get())))));
                    // The OkHttpClient is built from the application context, read from the
                    // module, and the shared logging interceptor.
                    case 2:return ((T) (OkHttpClientFactory.provideOkHttpClient(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), ((okhttp3.logging.HttpLoggingInterceptor) (appComponentImpl.loggingInterceptorProvider.get())))));
                    // The end of the chain; it needs no other binding.
                    case 3:return ((T) (HttpLoggingInterceptorFactory.provideHttpLoggingInterceptor()));
                    // An unknown id fails with AssertionError instead of returning null.
                    default:throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Collects the Fragment for one FragmentComponentImpl. It carries the activity component as
     * well as the app and retained components, so the fragment component can delegate to that
     * activity.
     */
    private static final class FragmentComponentBuilder implements uk.co.peldaria.talkinganimals.singingpet.FragmentComponentBuilder {
        private final HiltComponents.AppComponentImpl appComponentImpl;
        private final HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final HiltComponents.ActivityComponentImpl activityComponentImpl;
        private Fragment fragment;

        private FragmentComponentBuilder(HiltComponents.AppComponentImpl appComponentImpl, HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl, HiltComponents.ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public HiltComponents.FragmentComponentBuilder fragment(Fragment fragment) {
            // Null is rejected here with NullPointerException.
            this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public SingingFragmentComponent build() {
            // Throws IllegalStateException if fragment was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
        }
    }

    /**
     * Collects the SavedStateHandle for one ViewModelComponentImpl. The component is linked to the
     * app and retained components only.
     */
    private static final class ViewModelComponentBuilder implements uk.co.peldaria.talkinganimals.singingpet.ViewModelComponentBuilder {
        private final HiltComponents.AppComponentImpl appComponentImpl;
        private final HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private SavedStateHandle savedStateHandle;

        private ViewModelComponentBuilder(HiltComponents.AppComponentImpl appComponentImpl, HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public HiltComponents.ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Null is rejected here with NullPointerException, before build.
            this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public SingingViewModelComponent build() {
            // Throws IllegalStateException if savedStateHandle was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle);
        }
    }

    /**
     * Per-fragment component. It keeps the three components above it and offers nothing of its own
     * beyond the shared view-model factory.
     */
    private static final class FragmentComponentImpl extends SingingFragmentComponent {
        private final HiltComponents.AppComponentImpl appComponentImpl;
        private final HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final HiltComponents.ActivityComponentImpl activityComponentImpl;
        private final HiltComponents.FragmentComponentImpl fragmentComponentImpl = this;

        private FragmentComponentImpl(HiltComponents.AppComponentImpl appComponentImpl, HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl, HiltComponents.ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the parent activity component, so fragments use the same key set and
            // get a new factory per call, just as the activity does.
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(ImageListFragment imagesfragment) {
        }

        @Override
        public void inject(DotFragment dotfragment) {
        }

        @Override
        public void inject(ProcessFragment processfragment) {
        }
    }

    /**
     * Holds the providers a view model can be built from; here there is a single one, for
     * NetworkViewModel.
     */
    private static final class ViewModelComponentImpl extends SingingViewModelComponent {
        private final HiltComponents.AppComponentImpl appComponentImpl;
        private final HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final HiltComponents.ViewModelComponentImpl viewModelComponentImpl = this;
        private javax.inject.Provider<NetworkViewModel> networkViewModelProvider;

        private ViewModelComponentImpl(HiltComponents.AppComponentImpl appComponentImpl, HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandleParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;

            initialize(savedStateHandleParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam) {
            // Plain provider without DoubleCheck, so every get constructs a new NetworkViewModel.
            // The NetworkApi handed to each one still comes from the app component's memoized
            // provider and is shared.
            this.networkViewModelProvider = new HiltComponents.ViewModelComponentImpl.ViewModelFactoryProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
        }

        @Override
        public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // One-entry map keyed by the class name as a literal string, so renaming
            // NetworkViewModel means keeping this key and NetworkViewModelNameProvider's name in
            // step. The raw Provider cast lets the Provider<NetworkViewModel> stand in for
            // Provider<ViewModel>.
            return Collections.singletonMap("uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel", ((javax.inject.Provider) (networkViewModelProvider)));
        }

        /**
         * Switches on id like the other providers; id 0 is the only case.
         */
        private static final class ViewModelFactoryProvider<T> implements javax.inject.Provider<T> {
            private final HiltComponents.AppComponentImpl appComponentImpl;
            private final HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final HiltComponents.ViewModelComponentImpl viewModelComponentImpl;
            private final int id;

            ViewModelFactoryProvider(HiltComponents.AppComponentImpl appComponentImpl, HiltComponents.ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                     HiltComponents.ViewModelComponentImpl viewModelComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.viewModelComponentImpl = viewModelComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    // Reads the NetworkApi through the app component's memoized provider, so the
                    // first view model may set off building the whole Retrofit and OkHttpClient
                    // chain.
                    case 0:return ((T) (new NetworkViewModel(((NetworkApi) (appComponentImpl.networkApiProvider.get())))));
                    default:throw new AssertionError(id);
                }
            }
        }
    }
}
