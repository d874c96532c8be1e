package com.sydetia;

import com.sydetia.util.EventTracker;

import in.sydetia.presenter.AuthPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects three fields of GoogleActivity; provider names do not match the fields they fill.
 */
public final class GoogleActivityInjector implements MembersInjector<GoogleActivity>
{
  
  private final Provider<InstallManager> installManagerProvider;
  
  private final Provider<AuthPresenter> configProvider;
  
  private final Provider<EventTracker> analyticsProvider;
  
  public GoogleActivityInjector(
      Provider<InstallManager> installManagerProvider,
      Provider<AuthPresenter> configProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;  
    assert configProvider != null;
    this.configProvider = configProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<GoogleActivity> create(
      Provider<InstallManager> installManagerProvider,
      Provider<AuthPresenter> configProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    return new GoogleActivityInjector(installManagerProvider, configProvider, analyticsProvider);  
  }

  @Override
  public void injectMembers(GoogleActivity instance)
  {  
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // The InstallManager fills installManager, and the AuthPresenter from configProvider fills
    // loginHelper.
    instance.installManager = installManagerProvider.get();  
    instance.loginHelper = configProvider.get();  
    instance.analytics = analyticsProvider.get();
    
  }
  
}
