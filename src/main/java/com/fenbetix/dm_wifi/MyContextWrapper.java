package com.fenbetix.dm_wifi;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a context whose configuration carries the given locale, so the screen's resources resolve
 * in that language.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    /**
     * The same mapping of MyApp.nLanguage as the other screens' attachBaseContext: 1 to 8
     * choose a locale and anything else gives English.
     */
    public static ContextWrapper wrap(Context context, int nLanguage) {
        String[][] locales = {{"en", ""}, {"zh", "cn"}, {"zh", "TW"}, {"de", ""}, {"es", ""},
                {"fr", ""}, {"ja", ""}, {"ko", ""}, {"it", ""}};
        String[] locale = locales[nLanguage >= 1 && nLanguage <= 8 ? nLanguage : 0];
        return wrap(context, locale[0], locale[1]);
    }

    public static ContextWrapper wrap(Context context, String language) {
        return wrap(context, language, "");
    }

    public static ContextWrapper wrap(Context context, String language, String country) {
        Locale locale = new Locale(language, country);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new MyContextWrapper(context.createConfigurationContext(config));
    }
}
