// Stand-in for Google's ads SDK, which is not served here: a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
  /** The error code for a request that no ad filled. */
  public static final int ERROR_CODE_NO_FILL = 3;

  public static class Builder {
    public Builder addTestDevice(String deviceId) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
