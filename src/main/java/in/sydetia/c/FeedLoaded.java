/*
 * Event that wraps a list of feed items and hands the same list back.
 */
package in.sydetia.c;

import in.sydetia.model.FeedItem;

import java.util.List;

public class FeedLoaded {
  List<FeedItem> feedItems;

  public FeedLoaded(List<FeedItem> feedItems) {
    this.feedItems = feedItems;
  }

  public List<FeedItem> getFeedItems() {
    return feedItems;
  }
}
