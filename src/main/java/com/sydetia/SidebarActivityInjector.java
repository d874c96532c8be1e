/*
 * Fills the five injectable fields of a SidebarActivity, namely installManager, appConfig,
 * userSession, analytics and shareHelper, from Providers of InstallManager, UserPrefs,
 * OAuthTokenStore, EventTracker and BranchShareHelper. The static create only forwards to the
 * constructor. injectMembers throws for a null activity before assigning anything, and then sets
 * the fields in constructor order.
 */
package com.sydetia;

import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SidebarActivityInjector implements MembersInjector<SidebarActivity>
{
  
  private final Provider<InstallManager> installManagerProvider;
  
  private final Provider<UserPrefs> appConfigProvider;
  
  private final Provider<OAuthTokenStore> userSessionProvider;
  
  private final Provider<EventTracker> analyticsProvider;
  
  private final Provider<BranchShareHelper> shareHelperProvider;
  
  public SidebarActivityInjector(
      Provider<InstallManager> installManagerProvider,
      Provider<UserPrefs> appConfigProvider,
      Provider<OAuthTokenStore> userSessionProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> shareHelperProvider)
  {  
    // Asserts run only with assertions enabled; a null provider then surfaces as a
    // NullPointerException during injection.
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;  
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;  
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;  
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
  }

  public static MembersInjector<SidebarActivity> create(
      Provider<InstallManager> installManagerProvider,
      Provider<UserPrefs> appConfigProvider,
      Provider<OAuthTokenStore> userSessionProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> shareHelperProvider)
  {  
    return new SidebarActivityInjector(installManagerProvider, appConfigProvider, userSessionProvider, analyticsProvider, shareHelperProvider);  
  }

  @Override
  public void injectMembers(SidebarActivity instance)
  {  
    // The check comes before any provider is called, so a null activity never triggers a get.
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // get is called once per field per injection, so whether activities share instances depends on
    // each provider's scope.
    instance.installManager = installManagerProvider.get();  
    instance.appConfig = appConfigProvider.get();  
    instance.userSession = userSessionProvider.get();  
    instance.analytics = analyticsProvider.get();  
    instance.shareHelper = shareHelperProvider.get();
    
  }
  
}
