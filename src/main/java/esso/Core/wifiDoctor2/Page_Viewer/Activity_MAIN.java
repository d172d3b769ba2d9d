/*
 * Runs the main screen: a drawer whose menu depends on the free or donate build, a three-page
 * ViewPager ordered by layout direction, a banner ad for the free build, and analytics events. A
 * timer, on from onResume to onPause, calls Tic_sec, which reads the Wi-Fi status. On OK it ticks
 * discovery and the visible main or traffic page; otherwise it shows the off or disconnected
 * dialog unless a fix is running. Dialog_Retry and Dialog_TurnOn act through WifiManager and
 * recheck the status two seconds later. Screen_dir tells back handling and ticks which pager index
 * holds the main page.
 */
package esso.Core.wifiDoctor2.Page_Viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import esso.Core.Analytics_Application.Analytics;
import esso.Core.License.MultiVersions;
import esso.Core.wifiDoctor.About;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Dialogs.DialogsHelper;
import esso.Core.wifiDoctor2.Dialogs.Disconnected_Dialog_Helper;
import esso.Core.wifiDoctor2.Dialogs.WIFI_OFF_Dialog_Helper;
import esso.Core.wifiDoctor2.SSID.SSID_connection;
import esso.Core.wifiDoctor2.Settings.Language_Helper;
import esso.Core.wifiDoctor2.SlideUp_Fix_Panle.Slider_Interface;
import esso.Core.wifiDoctor_methods.Wifi_Doctor_Info;

public class Activity_MAIN extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        TimerTick_Helper.Timer_interface {

    /**
     * Used only by Dialog_Retry and Dialog_TurnOn, to ask the system to reconnect or to turn Wi-Fi
     * on.
     */
    WifiManager wifiManager;
    /**
     * Opened in onCreate from the "firebase_api" file. It is read for show_ads_p, which gates ad
     * loading and pausing, and for current_version_p, which drives the update prompt.
     */
    SharedPreferences sharedPref;
    /**
     * Drives Tic_sec; it is switched on in onResume and off in onPause.
     */
    TimerTick_Helper timerHelper;

    /**
     * Values stored in Screen_dir; they equal CustomAdapter.RTL and CustomAdapter.LTR, 1 and 0.
     */
    final int RTL = 1;
    final int LTR = 0;
    /**
     * Both error dialogs are built once in bulidDialogs and reused; Tic_sec shows at most one at a
     * time and onStop closes them.
     */
    Dialog WIFI_OFF, WIFI_Disconnected;
    DialogsHelper dialogsHelper;
    /**
     * The update dialog is created once from its builder, while the exit dialog is created afresh
     * from exitDialog_Builder on each back press that offers to leave.
     */
    AlertDialog.Builder updateDialog_builder, exitDialog_Builder;
    AlertDialog updateDialog, exitDialog;
    ActivityMain_Helper activityMain_helper;
    AdView adView;
    /**
     * Set from MultiVersions in onCreate; true selects the free drawer menu, ad loading in onStart
     * and ad pausing in onPause.
     */
    boolean isFreeVersion;
    /**
     * Built once in onCreate and reused by every ad load in onStart.
     */
    AdRequest adRequest;
    /**
     * Installed versionCode from PackageManager, the baseline for the update prompt.
     */
    int version;
    /**
     * Last value read from current_version_p; onStart compares it with version.
     */
    int current_version = 0;
    /**
     * Becomes true when the update dialog is skipped or cancelled, and stays true for this
     * instance, so later onStart calls stop offering the update; a new instance starts at false
     * again.
     */
    boolean skip = false;
    Context context;
    Tracker analytics;
    Wifi_Doctor_Info wifiDoctor;
    /**
     * The fragment instances held by the adapter, used through is_fixing, onBackPressed, Tic_sec
     * and start_discover.
     */
    Slider_Interface main_page, traffic_page, discover_page;
    TabLayout tabLayout;
    public Toolbar app_bar;
    ViewPager viewPager;
    CustomAdapter customadapter;
    /**
     * Set once in onCreate from the layout direction to RTL or LTR; onBackPressed and Tic_sec read
     * it to map pager indices to pages.
     */
    int Screen_dir;
    /**
     * Wi-Fi status as returned by WifiStatue(). It starts as OK so no error dialog is assumed
     * until the first tick reports otherwise.
     */
    int Wifi_state = Wifi_Doctor_Info.Statue.OK;

    /**
     * Holds APP_VERSION, read once in onCreate to set isFreeVersion.
     */
    MultiVersions multiVersions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Constructed only for its effect; the instance is not kept.
        new Language_Helper(this);

        setContentView(R.layout.drawer_layout);
        context = this;

        multiVersions = new MultiVersions(context);

        // 0 = donate version, 1 = free version
        if (multiVersions.APP_VERSION == 0)
            isFreeVersion = false;
        // Any APP_VERSION other than 0 or 1 leaves isFreeVersion at its default false, which
        // behaves like the donate build.
        if (multiVersions.APP_VERSION == 1)
            isFreeVersion = true;


        /**
         * ---------------------------------------------------------------------------
         * Get version code of this app
         * ---------------------------------------------------------------------------
         */
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // version feeds the update check in onStart, where a stored current_version_p above it
        // shows the update dialog.
        version = pInfo.versionCode;

        // Only constructed here; ticks start when onResume switches the timer on.
        timerHelper = new TimerTick_Helper(this);

        // Reads the Wi-Fi status for Tic_sec and for the two-second rechecks in Dialog_Retry and
        // Dialog_TurnOn.
        wifiDoctor = new Wifi_Doctor_Info(this);

        // Building the dialogs here lets onStart, onStop, onBackPressed and Tic_sec call isShowing
        // on them. Their button listeners read activityMain_helper and analytics only when
        // clicked, so those fields being assigned further down does no harm.
        bulidDialogs();

        activityMain_helper = new ActivityMain_Helper(this, this);

        // Must be opened here, because onStart and onPause read it and both run after onCreate.
        sharedPref = getSharedPreferences("firebase_api", Context.MODE_PRIVATE);

        /**
         * ---------------------------------------------------------------------------------
         * Menu Drawer
         * ---------------------------------------------------------------------------------
         */
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button; the field is declared
        // below with the other drawer code.
        toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, app_bar, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(toggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Free and donate builds inflate different drawer menus; an item absent from the inflated
        // menu never reaches onNavigationItemSelected.
        if (isFreeVersion)
            navigationView.inflateMenu(R.menu.free_activity_main_drawer);
        else
            navigationView.inflateMenu(R.menu.donate_activity_main_drawer);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 3 covers both neighbours of any of the three pages, so the pager keeps every
        // fragment attached and the stored slider references stay live while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);

        // In RTL the page order is reversed, so the main page sits at index 2 instead of 0.
        // Discovery is at index 1 in both directions.
        int conf = getResources().getConfiguration().getLayoutDirection();

        // change title of app
        getSupportActionBar().setTitle(R.string.app_name);

        /**
         * -----------------------------------------------------------------------------------------
         * Third - Sideways Page Changes
         *
         * direction 0 = ltr, 1 = rtl
         * -----------------------------------------------------------------------------------------
         */
        if (conf == View.LAYOUT_DIRECTION_RTL) {
            // Screen_dir must match the adapter direction, since onBackPressed and Tic_sec expect
            // the main page at index 2 here.
            Screen_dir = RTL;
            // right to left - rtl
            customadapter = new CustomAdapter(getSupportFragmentManager(),
                    getApplicationContext(),
                    CustomAdapter.RTL);
            viewPager.setAdapter(customadapter);

            viewPager.setCurrentItem(2);
        } else {
            Screen_dir = LTR;
            // left to right - ltr
            customadapter = new CustomAdapter(getSupportFragmentManager(),
                    getApplicationContext(),
                    CustomAdapter.LTR);
            viewPager.setAdapter(customadapter);
            // Opens on the main page, which is index 0 in this order.
            viewPager.setCurrentItem(0);
        }

        /**
         * Slider Interface
         */
        tabLayout = (TabLayout)findViewById(R.id.tab);
        // Tab labels come from the adapter's getPageTitle, so they follow the same
        // direction-dependent order as the pages.
        tabLayout.setupWithViewPager(viewPager);

        // The adapter creates these fragments, or takes back the restored ones, in its constructor,
        // so they exist before the pager attaches them. Each must implement Slider_Interface or the
        // cast fails.
        main_page = (MainFragment) customadapter.mainFrament;
        traffic_page = (TrafficFragment) customadapter.trafficFragment;
        discover_page = (DescoverFragment) customadapter.descoverFragment;

        /**
         * --------------------------------------------------------------------------
         * AD Section
         * --------------------------------------------------------------------------
         */
        adView = (AdView) findViewById(R.id.adView);

        // The banner becomes visible only once an ad has loaded; onAdClosed adds nothing beyond
        // the base call.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        // Ads served to the emulator and to the listed test device are test ads.
        adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("625074FF18EBDE002CFC1C4556DD0144")
                .setGender(AdRequest.GENDER_MALE)
                .addKeyword("WIFI,speed,free,internet,slow,optimize,connection")
                .build();

        /**
         * --------------------------------------------------------------------------
         * Google bulid_in Analytics
         * --------------------------------------------------------------------------
         */
        analytics = ((Analytics) getApplication()).getTracker
                (Analytics.TrackerName.APP_TRACKER);
    }// end - onCreate


    /**
     * --------------------------------------------------------------------------
     * Menu drawer
     * --------------------------------------------------------------------------
     */

    private ActionBarDrawerToggle toggle; // Menu drawer

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs again once state has been restored, so the icon matches a drawer that was restored
        // open.
        toggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the toggle so its icon keeps up when the activity
        // handles them itself.
        toggle.onConfigurationChanged(newConfig);
    }

    /**
     * on navigation item slected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every recognised item sends an analytics event with category "wifi doctor ", action
        // Activity_Main and its own label, then acts; result stays true unless the item falls
        // through.
        boolean result = true;

        int i = item.getItemId();
        if (i == R.id.n_about) {
            analytics.send(new HitBuilders.EventBuilder().
                    setCategory("wifi doctor ").
                    setAction("Activity_Main").
                    setLabel("n_about").
                    build());
            startActivity(new Intent(this, About.class));

        } else if (i == R.id.n_share) {
            analytics.send(new HitBuilders.EventBuilder().
                    setCategory("wifi doctor ").
                    setAction("Activity_Main").
                    setLabel("share_menu").
                    build());
            activityMain_helper.share_menu();

        } else if (i == R.id.n_others) {
            analytics.send(new HitBuilders.EventBuilder().
                    setCategory("wifi doctor ").
                    setAction("Activity_Main").
                    setLabel("other_apps").
                    build());
            activityMain_helper.other_apps();

        } else if (i == R.id.n_rate) {
            analytics.send(new HitBuilders.EventBuilder().
                    setCategory("wifi doctor ").
                    setAction("Activity_Main").
                    setLabel("rate_app").
                    build());
            activityMain_helper.rate_app();

        } else if (i == R.id.n_upgrade) {
            analytics.send(new HitBuilders.EventBuilder().
                    setCategory("wifi doctor ").
                    setAction("Activity_Main").
                    setLabel("removeads").
                    build());
            removeads();

        } else if (i == R.id.n_settings) {
            analytics.send(new HitBuilders.EventBuilder().
                    setCategory("wifi doctor ").
                    setAction("Activity_Main").
                    setLabel("settings").
                    build());
            activityMain_helper.goto_settings();
            // Finishes this activity after starting settings, so going back from settings does not
            // return to this instance.
            finish();
        } else {
            // Unrecognised ids go to the activity's options handling, and that result is returned.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    /**
     * Remove Ads Section
     * ---------------------------------------------------------------
     */
    private void removeads() {

        // Confirmation before upgrading: only the positive button calls Upgrade_version; cancel
        // just closes the dialog.
        new AlertDialog.Builder(context, android.R.style.Theme_Dialog)
                .setTitle(R.string.upgrade)
                .setMessage(R.string.upgrade_msg)
                .setPositiveButton(R.string.upgrade_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activityMain_helper.Upgrade_version();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the ad under the same test onStart uses to load it, free build with show_ads_p
        // on, where show_ads_p defaults to true.
        if (isFreeVersion)
            if (sharedPref.getBoolean("show_ads_p", true))
                adView.pause();

        // Stops ticks while the activity is not in the foreground; onResume turns them back on.
        timerHelper.setTimerState(false);

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes any open error dialog as the activity leaves view. Tic_sec shows a dialog
        // whenever neither is showing and the status is bad, so the first tick after returning
        // brings it back.
        if (WIFI_OFF.isShowing() && WIFI_OFF != null) {
            WIFI_OFF.dismiss();
            WIFI_OFF.cancel();
        }
        if (WIFI_Disconnected.isShowing() && WIFI_Disconnected != null) {
            WIFI_Disconnected.dismiss();
            WIFI_Disconnected.cancel();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Resets the cached status; Tic_sec overwrites it on the next tick.
        Wifi_state = Wifi_Doctor_Info.Statue.OK;

        // Ads load on every start, but only for the free build with show_ads_p on.
        if (isFreeVersion)
            if (sharedPref.getBoolean("show_ads_p", true)) {
                adView.loadAd(adRequest);
            }


        // With current_version_p absent, the default equals version and no prompt appears.
        // Example: stored 12, installed 10 and skip false, so the dialog shows unless it is
        // already showing.
        current_version = sharedPref.getInt("current_version_p", version);
        if (current_version > version && !skip) {
            if (!updateDialog.isShowing())
                updateDialog.show();
        }

    }

    @Override
    protected void onResume() {
        // Paired with setTimerState(false) in onPause.
        timerHelper.setTimerState(true);
        super.onResume();
    }


    /**
     * ---------------------------------------------------------------------------
     * __________  On Back Pressed
     * ---------------------------------------------------------------------------
     */
    @Override
    public void onBackPressed() {
        // Back works on the pager index. Example in LTR: on index 1 or 2, back jumps to the main
        // page at 0; on index 0, it goes to the main fragment while a fix runs, and otherwise
        // offers the exit dialog.
        int count = viewPager.getCurrentItem();

        if (Screen_dir == LTR) {
            // main screen
            if (count == 0) {

                if (main_page.is_fixing()) {
                    main_page.onBackPressed();
                } else {
                    // The exit dialog is withheld while either error dialog is up, so the two
                    // never stack.
                    if (!WIFI_OFF.isShowing() && !WIFI_Disconnected.isShowing() && !main_page.is_fixing()) {
                        // A new dialog is created from the builder each time rather than reusing
                        // exitDialog.
                        exitDialog = exitDialog_Builder.create();
                        exitDialog.show();
                    }
                }

            } else {
                viewPager.setCurrentItem(0, true);
            }
        } else {
            // main screen (rtl)
            if (count == 2) {

                if (main_page.is_fixing()) {
                    main_page.onBackPressed();
                } else {
                    if (!WIFI_OFF.isShowing() && !WIFI_Disconnected.isShowing() && !main_page.is_fixing()) {
                        exitDialog = exitDialog_Builder.create();
                        exitDialog.show();
                    }
                }

            } else {
                // In RTL every other page returns to the main page at index 2.
                viewPager.setCurrentItem(2, true);
            }

        }

    }// end - for back pressed



    /**
     * Timer Interface
     */
    @Override
    public void Tic_sec() {
        // The status is read once and compared against each case below, so at most one branch acts
        // per tick.
        Wifi_state = wifiDoctor.WifiStatue();

        if (Wifi_state == Wifi_Doctor_Info.Statue.OK) {

            // Discovery is driven on every OK tick, whichever page is on screen.
            discover_page.start_discover();

            // Only the visible page ticks. Example: in LTR, index 1 ticks discovery alone and
            // index 2 adds traffic; in RTL, index 0 is traffic and 2 is main.
            int count = viewPager.getCurrentItem();

            if (Screen_dir == LTR) {
                /** direction left to right (ltr) */
                if (count == 0) {
                    main_page.Tic_sec();
                } else if (count == 2) {
                    traffic_page.Tic_sec();
                }

            } else {
                /** direction right to left (rtl) */
                if (count == 2) {
                    main_page.Tic_sec();
                } else if (count == 0) {
                    traffic_page.Tic_sec();
                }
            }
        }

        if (Wifi_state == Wifi_Doctor_Info.Statue.OFF) {
            // Dialog calls are posted with runOnUiThread so they run on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Shows the off dialog only when no error dialog is already up and the main
                    // page reports no fix in progress, so repeated ticks do not stack dialogs.
                    if (!WIFI_OFF.isShowing() && !WIFI_Disconnected.isShowing()) {
                        if (!main_page.is_fixing())
                            WIFI_OFF.show();
                    }
                }
            });
        }

        if (Wifi_state == Wifi_Doctor_Info.Statue.DISCONNECTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same guard for the disconnected dialog.
                    if (!WIFI_OFF.isShowing() && !WIFI_Disconnected.isShowing()) {
                        if (!main_page.is_fixing())
                            WIFI_Disconnected.show();
                    }
                }
            });
        }

    }// end -- Timer -- sec


    /**
     * ___________________________________________________________________
     * Build dialogs
     * ___________________________________________________________________
     */

    private void bulidDialogs() {

        // The null checks keep each error dialog to one instance even if this method runs again;
        // the update and exit builders are rebuilt on every call.
        if (WIFI_Disconnected == null) {
            Disconnected_Dialog_Helper disconnectedDialogHelper =
                    new Disconnected_Dialog_Helper(this, this);
            WIFI_Disconnected = disconnectedDialogHelper.buildError_Dialog();
        }

        if (WIFI_OFF == null) {
            WIFI_OFF_Dialog_Helper wifi_off_dialog_helper =
                    new WIFI_OFF_Dialog_Helper(this, this);
            WIFI_OFF = wifi_off_dialog_helper.buildError_Dialog();
        }

        dialogsHelper = new DialogsHelper(this);
        // The builder comes from DialogsHelper; its buttons are set here because they need this
        // activity's fields.
        updateDialog_builder = dialogsHelper.update_app();

        updateDialog_builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                analytics.send(new HitBuilders.EventBuilder().
                        setCategory("wifi doctor ").
                        setAction("Activity_Main").
                        setLabel("update").
                        build());
                // The update button logs an event and then reuses rate_app, the same call as the
                // drawer's rate item.
                activityMain_helper.rate_app();
            }
        });

        updateDialog_builder.setNegativeButton(R.string.skip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Skipping sets skip, so onStart stops offering the update for this instance.
                skip = true;
            }
        });

        updateDialog = updateDialog_builder.create();
        // Cancelling the dialog counts as a skip too.
        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                skip = true;
            }
        });

        /**
         * ------------------------------------------------------------------
         * the dialog box of exit app
         * ------------------------------------------------------------------
         */
        exitDialog_Builder = dialogsHelper.exit_app();

        exitDialog_Builder.setPositiveButton(R.string.exit_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Yes opens the home screen in a new task; this activity goes to the background
                // rather than finishing.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // No only closes the dialog.
        exitDialog_Builder.setNegativeButton(R.string.exit_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

    }// end - buildDialogs


    /**
     * ___________________________________________________________________
     * Dialog_Retry
     * ___________________________________________________________________
     */
    @Override
    public void Dialog_Retry(final Dialog dialog) {
        // Shows a loading layout in the dialog, then asks the system through reassociate to
        // reconnect to the current network.
        dialog.setContentView(R.layout.loading);
        wifiManager.reassociate();

        // The wait runs on a worker thread so the main thread is not blocked; the recheck is
        // posted back with runOnUiThread because it changes the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Two seconds give the reconnect time to take effect; an interrupt just ends
                    // the wait early and the check still runs.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int r = wifiDoctor.WifiStatue();
                        // Connected or Wi-Fi off means the disconnected state is over,
                        // so the dialog is closed. In every case its normal layout is put back for
                        // next time. Touch handlers are bound again because setContentView
                        // replaces the views they were attached to.
                        if (r == Wifi_Doctor_Info.Statue.OK
                                || r == Wifi_Doctor_Info.Statue.OFF) {
                            dialog.dismiss();
                            dialog.cancel();

                            dialog.setContentView(R.layout.dialog_disconnected);
                            Disconnected_Dialog_Helper.
                                    setOnTouch(dialog, Activity_MAIN.this);

                        } else if (r == Wifi_Doctor_Info.Statue.DISCONNECTED) {
                            dialog.setContentView(R.layout.dialog_disconnected);
                            Disconnected_Dialog_Helper.
                                    setOnTouch(dialog, Activity_MAIN.this);
                        }
                    }
                });
            }
        }).start();


    }


    /**
     * ___________________________________________________________________
     * Dialog_Turn_On
     * ___________________________________________________________________
     */
    @Override
    public void Dialog_TurnOn(final Dialog dialog) {
        // Same flow as Dialog_Retry, but it enables Wi-Fi instead. Connected or disconnected both
        // mean Wi-Fi is now on, so the off dialog closes. If the status is still OFF, the dialog
        // stays open with its normal layout restored.
        dialog.setContentView(R.layout.loading);
        // setWifiEnabled asks the system to turn Wi-Fi on; the outcome is judged by the status
        // read two seconds later.
        wifiManager.setWifiEnabled(true);

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Same two-second wait as in Dialog_Retry; an interrupt only shortens it.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int r = wifiDoctor.WifiStatue();
                        if (r == Wifi_Doctor_Info.Statue.OK
                                || r == Wifi_Doctor_Info.Statue.DISCONNECTED) {
                            dialog.dismiss();
                            dialog.cancel();

                            // The layout is put back before a later tick shows this dialog again.
                            dialog.setContentView(R.layout.dialog_wifioff);
                            WIFI_OFF_Dialog_Helper.
                                    setOnTouch(dialog, Activity_MAIN.this);

                        } else if (r == Wifi_Doctor_Info.Statue.OFF) {
                            dialog.setContentView(R.layout.dialog_wifioff);
                            WIFI_OFF_Dialog_Helper.
                                    setOnTouch(dialog, Activity_MAIN.this);
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * ___________________________________________________________________
     * Dialog_End
     * ___________________________________________________________________
     */
    @Override
    public void Dialog_End() {
        // Sends the user to the home screen; this activity is not finished and stays in the back
        // stack.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }


    /**
     * ___________________________________________________________________
     * Dialog_CANT_CONNECT
     * ___________________________________________________________________
     */
    @Override
    public void Dialog_CANT_CONNECT() {
        // Opens the SSID_connection screen, then logs the CANT_CONNECT event.
        startActivity(new Intent(this, SSID_connection.class));

        analytics.send(new HitBuilders.EventBuilder().
                setCategory("wifi doctor ").
                setAction("Activity_Main").
                setLabel("CANT_CONNECT").
                build());
    }


}// end - class Activity_MAIN
