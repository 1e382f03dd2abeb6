/*
 * Callback pair for Twitter sign-in: TwitterDialog passes the callback URL to onComplete and a
 * WebView error description to onError.
 */
package com.fentazo.swing.pro.activities.social;

public interface TwitterAuthListener {

  public void onComplete(String value);
  public void onError(String value);



}
