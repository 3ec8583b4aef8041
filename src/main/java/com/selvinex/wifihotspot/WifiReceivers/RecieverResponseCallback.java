/*
 * One-method callback interface whose implementers receive a single boolean result.
 */
package com.selvinex.wifihotspot.WifiReceivers;

public interface RecieverResponseCallback {
  public void onCompleteHttpResponse(boolean response);
}
