/*
 * Sets the ringer to vibrate when IsFeatureEnabled.isSoundOn reports true and to normal otherwise,
 * then starts widgetUpdateService. Fresh IsFeatureEnabled and AudioManager references are obtained
 * on every broadcast.
 */
package com.selvinex.wifihotspot.WifiReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class SoundToggle extends BroadcastReceiver {
  Context c;
  AudioManager audioman;
  IsFeatureEnabled is_feature;

  @Override
  public void onReceive(Context c, Intent intent) {
    this.c = c;
    is_feature = new IsFeatureEnabled(this.c);
    audioman = (AudioManager)this.c.getSystemService(Context.AUDIO_SERVICE);

    if (is_feature.isSoundOn()){
      // Go through silent mode before settling on vibrate
      audioman.setRingerMode(AudioManager.RINGER_MODE_SILENT);
      audioman.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }
    else{
      // Reached whenever isSoundOn returns false; the ringer is set to normal regardless of its
      // previous mode.
      audioman.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    Intent it = new Intent(this.c,widgetUpdateService.class);
    this.c.startService(it);

  }

}
