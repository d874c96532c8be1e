/*
 * Builds UserIgPresenter objects without any members-injection step. Each get() calls the
 * constructor with fresh values from the ApiService, EventBus and SessionManager providers and
 * returns that new object. The view and context fields stay unset until sendUserAction or
 * loadEntityInfo is called. create is a static shortcut for the constructor, which keeps the three
 * providers.
 */
package in.sydetia.presenter;

public final class UserIgPresenterFactory implements dagger.internal.Factory<UserIgPresenter> {
    private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
    private final javax.inject.Provider<in.sydetia.SessionManager> sessionManagerProvider;

    public UserIgPresenterFactory(
            javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<in.sydetia.SessionManager> sessionManagerProvider) {
        // The asserts are enforced only when the JVM has assertions enabled; otherwise a null
        // provider is stored silently.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static dagger.internal.Factory<UserIgPresenter> create(
            javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<in.sydetia.SessionManager> sessionManagerProvider) {
        return new UserIgPresenterFactory(apiServiceProvider, eventBusProvider, sessionManagerProvider);
    }

    @Override
    public UserIgPresenter get() {
        return new UserIgPresenter(
                apiServiceProvider.get(), eventBusProvider.get(), sessionManagerProvider.get());
    }
}
