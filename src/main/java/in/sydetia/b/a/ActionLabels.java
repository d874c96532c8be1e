/*
 * Turns an action key into a display label; a leading minus marks the reverse action, so "-like"
 * gives "Unlike".
 */
package in.sydetia.b.a;

public final class ActionLabels {

  public static String labelFor(String s) {
    String label;
    switch (s) {
      case "follow":
        label = "Follow";
        break;
      case "-follow":
        label = "UnFollow";
        break;
      case "like":
        label = "Like";
        break;
      case "-like":
        label = "Unlike";
        break;
      // Any unmatched key, including "Like" with a capital letter, yields "None".
      default:
        label = "None";
    }
    return label;
  }
}
