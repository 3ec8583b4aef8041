// Stand-in for Google's ads SDK, which is not served here: an empty banner. No ad server exists,
// so its loads answer "no fill" as an interstitial's do.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
  private final InterstitialAd ad;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    ad = new InterstitialAd(context);
  }

  public void setAdListener(AdListener listener) {
    ad.setAdListener(listener);
  }

  public void loadAd(AdRequest request) {
    ad.loadAd(request);
  }

  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
  }
}
