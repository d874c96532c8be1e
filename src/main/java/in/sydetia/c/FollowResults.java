/*
 * Event wrapping the list of follow results, which its getter returns as the same reference.
 */
package in.sydetia.c;

import in.sydetia.model.FollowResult;

import java.util.List;

public class FollowResults {

  List<FollowResult> results;

  public FollowResults(List<FollowResult> results) {
    this.results = results;
  }

  public List<FollowResult> getResults() {
    return results;
  }
}
