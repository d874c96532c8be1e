/*
 * Event pairing a list of review items with a caller tag; both fields are public and mutable.
 */
package in.sydetia.c;

import in.sydetia.model.ReviewItem;

import java.util.List;

public class ReviewsLoaded {
  public List<ReviewItem> reviews;
  public String tag;

  public ReviewsLoaded(List<ReviewItem> reviews, String tag) {
    this.reviews = reviews;
    this.tag = tag;
  }

  public List<ReviewItem> getReviews() {
    return reviews;
  }
}
