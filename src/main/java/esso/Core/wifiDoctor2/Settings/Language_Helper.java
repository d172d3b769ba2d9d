/*
 * Reads the app language chosen under app_lang in the default shared preferences. It applies that
 * language, including layout direction, to the given context's resources as soon as it is
 * constructed. A stored "1" maps to Arabic and "2" to English. "0" or any other value maps to
 * auto, which keeps the device's default locale.
 */
package esso.Core.wifiDoctor2.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class Language_Helper {

    Locale myLocale;
    public static String AUTO_TAG ="0";
    public static String ARABIC_TAG ="1";
    public static String ENGLISH_TAG ="2";

    public Language_Helper(Context c) {
        String StoredValue = get_value_sotred(c);
        String LangCode = get_lang_code(StoredValue);

        if(LangCode.equals("auto") || LangCode==null || LangCode.isEmpty())
            myLocale = Locale.getDefault();
        else
        myLocale = new Locale(LangCode);
        Resources res = c.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        // Layout direction follows the locale, so Arabic turns layouts right-to-left.
        conf.setLayoutDirection(myLocale);
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    public String get_lang_code(String key){

        // Example: "2" gives "en", and an unknown value such as "7" falls through to the final
        // "auto".
        return  (key.equals(ARABIC_TAG))? "ar": ((key.equals(ENGLISH_TAG))? "en": (key.equals(AUTO_TAG))? "auto":"auto" );

    }

    public String get_value_sotred(Context context){

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
       return sharedPref.getString("app_lang","0");
    }

}
