package my.gov.norlenix.service;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

/**
 * Receives the sign-in app's servicesarawak://login and servicesarawak://profile links and hands
 * them to the web page screen, which answers its page.
 */
public class DEEPLINK_Global extends Activity
{
  public static final MutableLiveData<String> deepLink = new MutableLiveData<>();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    deepLink.setValue(getIntent().getDataString());
    finish();
  }
}
