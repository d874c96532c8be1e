/*
 * Error event holding a tag plus either an HTTP status code or a message, with getters that turn
 * missing values into text.
 */
package in.sydetia.c;

public class ErrorResult {
  private String tag;
  private int code;
  private String message;

  public ErrorResult() {
  }
  public ErrorResult(String tag, int code) {
    this.tag = tag;
    this.code = code;
  }
  public ErrorResult(String tag, String message) {
    this.tag = tag;
    this.message = message;
  }

  public String getMessage() {
    return message == null ? "No Error Msg" : message;
  }

  public String getTag() {
    return tag;
  }

  /**
   * Gives code in decimal, so an instance built with a message keeps code 0 and returns "0".
   */
  public String getCode() {
    String s = "No Error Code";
    try {
      s = String.valueOf(code);
    } catch(Exception ex) {
    }
    return s;
  }
}
