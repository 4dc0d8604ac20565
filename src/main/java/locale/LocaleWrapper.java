/*
 * Returns a context whose configuration uses the named language. It also makes that locale the JVM
 * default for any code that reads Locale.getDefault.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class LocaleWrapper
{
  /** A context whose resources load in the given language. */
  public static Context wrap(Context base, String language)
  {
    Locale locale = new Locale(language);
    Locale.setDefault(locale);
    Configuration config = new Configuration(base.getResources().getConfiguration());
    config.setLocale(locale);
    return base.createConfigurationContext(config);
  }
}
