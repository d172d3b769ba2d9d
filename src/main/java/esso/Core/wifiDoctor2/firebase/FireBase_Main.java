/*
 * Loads remote configuration values and copies them into local preferences. The constructor
 * registers in-code defaults (the installed version code, two lookup URLs, two JSON tag names and
 * an ads flag), turns on developer mode and starts an asynchronous fetch with a zero cache age.
 * Only when that fetch succeeds are the fetched values activated and copied by updatePrefs into
 * the private "firebase_api" preferences, each under its remote key plus a "_p" suffix. Readers of
 * those preferences see nothing from this class until one fetch has completed successfully.
 */
package esso.Core.wifiDoctor2.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class FireBase_Main {
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    Context context;
    public static final String DEFULT_IP_API ="http://checkip.amazonaws.com/";
    public static final String DEFULT_ISP_API="http://ip-api.com/json/";
    public static final String DEFULT_ISP_TAG="isp";
    public static final String DEFULT_ISP_COUNTRY="country";
    /**
     * Number of seconds a fetched result may be reused; zero asks for a fresh fetch on each
     * construction.
     */
    long cacheExpiration = 0;
    public FireBase_Main(Context c) {
        context = c;
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("current_version",get_app_code());
        defaults.put("ip_api",DEFULT_IP_API);
        defaults.put("ISP_API_LINK",DEFULT_ISP_API);
        defaults.put("ISP_TAG",DEFULT_ISP_TAG);
        defaults.put("COUNTRY_TAG",DEFULT_ISP_COUNTRY);
        defaults.put("show_ads",true);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(defaults);
        // Developer mode was switched on just above, so this branch runs and the expiration stays
        // at zero.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Activation has to come before updatePrefs, otherwise the getters there would
                    // still return the previous or default values.
                    mFirebaseRemoteConfig.activateFetched();
                    Log.v("confg","fetch");
                    updatePrefs();
                }
            }
        });
    }
    private void updatePrefs(){
        // Keys are stored with a "_p" suffix, so the remote "ip_api" value is read back as
        // "ip_api_p" and "show_ads" as "show_ads_p".
        SharedPreferences sharedPref =  context.getSharedPreferences("firebase_api", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("show_ads_p", mFirebaseRemoteConfig.getBoolean("show_ads"));
        // apis
        editor.putString("ISP_API_LINK_p",mFirebaseRemoteConfig.getString("ISP_API_LINK"));
        editor.putString("ISP_TAG_p",mFirebaseRemoteConfig.getString("ISP_TAG"));
        editor.putString("COUNTRY_TAG_p",mFirebaseRemoteConfig.getString("COUNTRY_TAG"));
        editor.putString("ip_api_p",mFirebaseRemoteConfig.getString("ip_api"));
        // fall back to the installed version code if the remote value is not a number
        try {
            // For example, a remote "42" is stored as 42.
            editor.putInt("current_version_p",Integer.parseInt(mFirebaseRemoteConfig.getString("current_version")));
        }catch (Exception e){
            editor.putInt("current_version_p",get_app_code());
        }
        // commit writes synchronously on the callback thread, so the values are saved by the time
        // updatePrefs returns.
        editor.commit();
    }
    /**
     * Reads the versionCode of this app's own package from the package manager; it is the default
     * for current_version and the fallback when the remote value does not parse.
     */
    public int get_app_code() {
        PackageInfo pInfo = null;
        try {
             pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionCode;
    }
}
