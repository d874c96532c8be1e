/*
 * Event carrying one web series' full detail in a public field that its getter also returns.
 */
package in.sydetia.c;

import in.sydetia.model.WebseriesFullDetail;

public class WebseriesDetailLoaded {
  public WebseriesFullDetail webseries;

  public WebseriesDetailLoaded(WebseriesFullDetail webseries) {
    this.webseries = webseries;
  }

  public WebseriesFullDetail getWebseries() {
    return webseries;
  }
}
