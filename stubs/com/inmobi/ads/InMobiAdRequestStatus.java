// Stand-in for the InMobi SDK (see InMobiSdk): why an ad request failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

  public enum StatusCode {
    NO_FILL
  }

  public final StatusCode statusCode;
  public final String message;

  public InMobiAdRequestStatus(StatusCode statusCode, String message) {
    this.statusCode = statusCode;
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public StatusCode getStatusCode() {
    return statusCode;
  }
}
