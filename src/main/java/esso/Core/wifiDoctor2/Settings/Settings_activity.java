/*
 * Shows the settings screen and reacts to two preference keys while it is open. Changing app_lang
 * reapplies the language and restarts this screen so its text reloads. Changing app_noti restarts
 * MainService. The change listener is registered in onCreate and removed in onDestroy. Back
 * navigation returns to Activity_MAIN.
 */
package esso.Core.wifiDoctor2.Settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import esso.Core.License.MultiVersions;
import esso.Core.wifiDoctor.MainService;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;

public class Settings_activity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    Language_Helper lang_h;
    MultiVersions multiVersions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before the preferences are inflated, so their titles load in the stored
        // language.
        lang_h= new Language_Helper(this);
        addPreferencesFromResource(R.xml.settings_activity);

        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        multiVersions =new MultiVersions(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if(key.equals("app_lang")) {

            // Reapplying updates the resources. The restarted screen then inflates with them, and
            // finish removes the stale one.
            lang_h= new Language_Helper(this);

            Intent refresh = new Intent(this, Settings_activity.class);
            startActivity(refresh);
            finish();

        }
        if(key.equals("app_noti")){
            // Stopping and then starting the service makes it begin fresh after the change.
            stopService(new Intent(this, MainService.class));
            startService(new Intent(this, MainService.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so changes made after this screen is gone no
        // longer reach it.
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both versions return to the main screen, Activity_MAIN; APP_VERSION 1 adds ADS false.
        // This screen then finishes, as the main screen did when it opened settings.
        if(multiVersions.APP_VERSION==1)
        startActivity(new Intent(this,Activity_MAIN.class).putExtra("ADS",false));
        else  startActivity(new Intent(this,Activity_MAIN.class));
        finish();
    }
}
