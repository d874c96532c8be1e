package com.sydetia;

import com.sydetia.util.EventTracker;

import in.sydetia.presenter.AuthPresenter;

/**
 * Injects three fields of GoogleActivity; provider names do not match the fields they fill.
 */
public final class GoogleActivityInjector implements b.a_2<GoogleActivity>
{
  
  private final c.a.a_2<InstallManager> installManagerProvider;
  
  private final c.a.a_2<AuthPresenter> configProvider;
  
  private final c.a.a_2<EventTracker> analyticsProvider;
  
  public GoogleActivityInjector(
      c.a.a_2<InstallManager> installManagerProvider,
      c.a.a_2<AuthPresenter> configProvider,
      c.a.a_2<EventTracker> analyticsProvider)
  {  
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;  
    assert configProvider != null;
    this.configProvider = configProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static b.a_2<GoogleActivity> create(
      c.a.a_2<InstallManager> installManagerProvider,
      c.a.a_2<AuthPresenter> configProvider,
      c.a.a_2<EventTracker> analyticsProvider)
  {  
    return new GoogleActivityInjector(installManagerProvider, configProvider, analyticsProvider);  
  }

  @Override
  public void a(GoogleActivity instance)
  {  
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // The InstallManager fills config, and the AuthPresenter from configProvider fills
    // loginHelper.
    instance.config = installManagerProvider.b();  
    instance.loginHelper = configProvider.b();  
    instance.analytics = analyticsProvider.b();
    
  }
  
}
