package com.sydetia;

import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;

/**
 * Fills the injected fields of SidebarActivity, one provider per field. The constructor only keeps
 * the providers; they are read each time an activity is injected.
 */
public final class SidebarActivityInjector implements b.a_2<SidebarActivity>
{
  
  private final c.a.a_2<InstallManager> installManagerProvider;
  
  private final c.a.a_2<UserPrefs> appConfigProvider;
  
  private final c.a.a_2<OAuthTokenStore> sessionProvider;
  
  private final c.a.a_2<EventTracker> analyticsProvider;
  
  private final c.a.a_2<BranchShareHelper> shareHelperProvider;
  
  public SidebarActivityInjector(
      c.a.a_2<InstallManager> installManagerProvider,
      c.a.a_2<UserPrefs> appConfigProvider,
      c.a.a_2<OAuthTokenStore> sessionProvider,
      c.a.a_2<EventTracker> analyticsProvider,
      c.a.a_2<BranchShareHelper> shareHelperProvider)
  {  
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails on the first injection.
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;  
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;  
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;  
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
  }

  /**
   * Static factory; equivalent to calling the constructor.
   */
  public static b.a_2<SidebarActivity> create(
      c.a.a_2<InstallManager> installManagerProvider,
      c.a.a_2<UserPrefs> appConfigProvider,
      c.a.a_2<OAuthTokenStore> sessionProvider,
      c.a.a_2<EventTracker> analyticsProvider,
      c.a.a_2<BranchShareHelper> shareHelperProvider)
  {  
    return new SidebarActivityInjector(installManagerProvider, appConfigProvider, sessionProvider, analyticsProvider, shareHelperProvider);  
  }

  @Override
  public void a(SidebarActivity instance)
  {  
    // A null activity is rejected with a descriptive message before any field is written.
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.installManager = installManagerProvider.b();  
    instance.appConfig = appConfigProvider.b();  
    instance.userSession = sessionProvider.b();  
    instance.analytics = analyticsProvider.b();  
    instance.shareHelper = shareHelperProvider.b();
    
  }
  
}
