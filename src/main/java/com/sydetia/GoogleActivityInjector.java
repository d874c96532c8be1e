package com.sydetia;

import com.sydetia.util.EventTracker;

import in.sydetia.presenter.AuthPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects three fields of GoogleActivity; each provider is named after the type it supplies.
 */
public final class GoogleActivityInjector implements MembersInjector<GoogleActivity>
{
  
  private final Provider<InstallManager> installManagerProvider;
  
  private final Provider<AuthPresenter> authPresenterProvider;
  
  private final Provider<EventTracker> analyticsProvider;
  
  public GoogleActivityInjector(
      Provider<InstallManager> installManagerProvider,
      Provider<AuthPresenter> authPresenterProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;  
    assert authPresenterProvider != null;
    this.authPresenterProvider = authPresenterProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<GoogleActivity> create(
      Provider<InstallManager> installManagerProvider,
      Provider<AuthPresenter> authPresenterProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    return new GoogleActivityInjector(installManagerProvider, authPresenterProvider, analyticsProvider);  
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
    instance.loginHelper = authPresenterProvider.get();  
    instance.analytics = analyticsProvider.get();
    
  }
  
}
