/*
 * Sets the installManager, loginHelper and analytics fields of a GoogleActivity from Providers of
 * an InstallManager, an AuthPresenter and an EventTracker. Callers build it through the
 * constructor or through the static create, which only forwards. injectMembers needs a non-null
 * activity and calls get once on each provider per injection, so whether activities share one
 * instance depends on each provider's scope.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;

import in.sydetia.presenter.AuthPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects three fields of GoogleActivity; each provider is named after the field it fills.
 */
public final class GoogleActivityInjector implements MembersInjector<GoogleActivity>
{
  
  private final Provider<InstallManager> installManagerProvider;
  
  private final Provider<AuthPresenter> loginHelperProvider;
  
  private final Provider<EventTracker> analyticsProvider;
  
  public GoogleActivityInjector(
      Provider<InstallManager> installManagerProvider,
      Provider<AuthPresenter> loginHelperProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    // These asserts do nothing unless assertions are enabled; a null provider then fails only at
    // injection time.
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;  
    assert loginHelperProvider != null;
    this.loginHelperProvider = loginHelperProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<GoogleActivity> create(
      Provider<InstallManager> installManagerProvider,
      Provider<AuthPresenter> loginHelperProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    return new GoogleActivityInjector(installManagerProvider, loginHelperProvider, analyticsProvider);  
  }

  @Override
  public void injectMembers(GoogleActivity instance)
  {  
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // The InstallManager fills installManager, and the AuthPresenter fills loginHelper.
    instance.installManager = installManagerProvider.get();  
    instance.loginHelper = loginHelperProvider.get();  
    instance.analytics = analyticsProvider.get();
    
  }
  
}
