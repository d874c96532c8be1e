/*
 * Holds a single news item and returns it through its getter.
 */
package in.sydetia.c;

import in.sydetia.model.NewsItem;

public class NewsItemHolder {

  NewsItem news;

  public NewsItemHolder(NewsItem news) {
    this.news = news;
  }

  public NewsItem getNews() {
    return news;
  }
}
