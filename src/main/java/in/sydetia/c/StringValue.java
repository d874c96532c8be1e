package in.sydetia.c;

/**
 * just a string ;-)
 *
 */
public class StringValue {
  /**
   * No constructor or setter assigns this, so it stays null until written directly.
   */
  public String value;

  public String getValue() {
    return value;
  }
}
