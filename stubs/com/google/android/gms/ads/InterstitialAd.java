// Stand-in for Google's ads SDK, which is not served here: no ad server exists, so every load
// answers "no fill" to the listener on the main thread, nothing is ever loaded and show() does
// nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
  private AdListener listener;
  private String adUnitId;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    if (this.adUnitId != null) {
      throw new IllegalStateException("The ad unit ID can only be set once.");
    }
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
      }
    });
  }

  public boolean isLoaded() {
    return false;
  }

  public void show() {
  }
}
