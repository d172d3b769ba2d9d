/*
 * Runs the Wi-Fi repair sequence in the home screen's console WebView as a chain of numbered
 * steps. esso1 is exposed to page script and is also reached through done by worker tasks, and it
 * runs the branch matching the given code. Printing branches call Terminal_Print or Type in the
 * page, with the next step's code as the last argument: ANALYZING to ANALYZING_TASK, RESET_DHCP to
 * NEAREST_DNS to CHECK_DNSs_TASK, optimizing to CHECK_INTERNET_ACCESS to 4, INTERNET_CONNECTED to
 * FIXED, and INTERNET_DISCONNECTED to FIXED_ERROR. Other branches start the analysis, DNS or
 * reconnect task; Analyzed moves the chain on to RESET_DHCP. Every page or dialog update is posted
 * to the UI thread, and the FIXED dialog shows the last PingResult given to setPingResult.
 */
package esso.Core.wifiDoctor_methods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import esso.Core.Analytics_Application.Analytics;
import esso.Core.wifiDoctor.PingResult;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Dialogs.Fixed_Dialog_Helper;
import esso.Core.wifiDoctor2.Home;
import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;
import esso.Core.wifiDoctor2.Traffic_Monitor.RunningTasks_Helper;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;

public class ConsoleT extends Fixed_Dialog_Helper implements ConsoleT_interface {
    /**
     * Step codes for esso1; a printing step hands the page the next one of these as the last
     * argument of Terminal_Print or Type.
     */
    public static final int NEAREST_DNS = 0;
    public static final int RESET_DHCP = 1;
    public static final int CHECK_DNSs_TASK = 2;
    public static final int CHECK_INTERNET_ACCESS = 3;
    public static final int INTERNET_CONNECTED = 5;
    public static final int INTERNET_DISCONNECTED = 6;
    public static final int FIXED = 7;
    public static final int FIXED_ERROR = 8;
    public static final int NOTNHING = 999;
    public static final int ANALYZING = 44;
    public static final int ANALYZING_TASK = 45;
    public static final int UNABLE_TO_RECONNECT = 46;
    public static final int optimizing = 76;

    Activity_MAIN activity_main;
    Home home_class;
    Fragment mainFragment;
    /**
     * Latest task of each kind, kept so that Activity_Pause can reach it and CHECK_DNSs_TASK can
     * replace it.
     */
    Reconnect_New ReconnectTask;
    CheckBestDnsAsync best_dns_task;
    Typing typing;
    Analyzing_Task analyze_task;

    String wifi_doctor;
    Wifi_Doctor_Info wifidoctor;

    Dialog fixed_dialog;
    Dialog fixed_error_dialog;
    /**
     * Starts as an empty PingResult until setPingResult swaps it; FIXED reads best_dns_time and
     * bes_server_name from it.
     */
    PingResult ping_result;
    ConsoleT self;
    Tracker analytics;
    List<RunningTasks_Helper.PackageInfo> Analyzed_list;


    /**
     * The fragment must already be attached to an Activity_MAIN whose Application is Analytics, or
     * the casts below throw; the console title text is looked up once here.
     */
    public ConsoleT(Fragment main_fragment, Home home_class2) {
        super();
        mainFragment = main_fragment;
        self = this;
        ping_result = new PingResult();
        activity_main = (Activity_MAIN) main_fragment.getActivity();
        super.setSuper(activity_main, this);
        home_class = home_class2;
        Analytics application = (Analytics) activity_main.getApplication();
        analytics = application.getTracker(Analytics.TrackerName.APP_TRACKER);
        wifidoctor = new Wifi_Doctor_Info(activity_main);
        wifi_doctor = activity_main.getResources().getString(R.string.console_wifi_doctor);
    }

    /**
     * Synchronized because calls come from the WebView's script bridge and from tasks on other
     * threads; all codes differ, so one call runs at most one branch, and a code with no branch,
     * such as UNABLE_TO_RECONNECT, does nothing.
     */
    @JavascriptInterface
    public synchronized void esso1(final int Method) {

        // typing is the current DNS check task, assigned whenever one is created, so this code
        // expects CHECK_DNSs_TASK to have run before.
        if (Method == NOTNHING) {
            typing.TypeState(false);
        }
        if (Method == ANALYZING) {
            final String analyzing_text = activity_main.getBaseContext().getResources().getString(R.string.analyzing_network);
            // the SSID is shown as HTML inside a JavaScript string literal
            final String SSID = wifidoctor.Get_SSID().replace("\"", "").replace("\\", "\\\\")
                    .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            activity_main.runOnUiThread(new Runnable() {
                public void run() {

                    home_class.Consol.loadUrl("javascript:Terminal_Print(\"" + GET_RANDOME("analyzing") + "\",\"<a style='color:white;'>* " + analyzing_text + " '" + SSID + "' ..</a>\"," + ANALYZING_TASK + ")");
                }
            });
        }
        if (Method == ANALYZING_TASK) {
            analyze_task = new Analyzing_Task(activity_main, this);
            analyze_task.Analyzing();
        }
        if (Method == RESET_DHCP) {
            // A failed reset is swallowed so the DHCP line is still printed and NEAREST_DNS is
            // still handed on.
            try {
                new Change_DNS(activity_main).rest_dhcp();
            } catch (Exception e) {
            }
            activity_main.runOnUiThread(new Runnable() {
                public void run() {
                    String dhcp = activity_main.getBaseContext().getResources().getString(R.string.console_dhcp);
                    home_class.Consol.loadUrl("javascript:Terminal_Print(\"" + GET_RANDOME("DHCP") + "\",\"<a style='color:white;'>* " + dhcp + "</a>\"," + NEAREST_DNS + ")");

                }
            });

        }

        if (Method == NEAREST_DNS) {
            activity_main.runOnUiThread(new Runnable() {
                public void run() {
                    String wifi_doctor = activity_main.getBaseContext().getResources().getString(R.string.console_wifi_doctor);
                    String dns_nearst = activity_main.getBaseContext().getResources().getString(R.string.console_dns);

                    home_class.Consol.loadUrl("javascript:Type(\"" + GET_RANDOME("DNS") + "\",\"<a style='color:white;'><span style='color:#ffe6aa;'>" + wifi_doctor + " </span>" + dns_nearst + "</a>\"," + CHECK_DNSs_TASK + ")");
                }
            });
        }
        if (Method == CHECK_DNSs_TASK) {
            // An AsyncTask can execute only once, so a running task is cancelled and replaced and
            // a finished one is replaced; typing is set each time so that NOTNHING reaches the
            // current task.
            if (best_dns_task == null) {
                best_dns_task = new CheckBestDnsAsync(home_class, this, mainFragment.getActivity());
                typing = best_dns_task;
                best_dns_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                if (best_dns_task.getStatus().equals(AsyncTask.Status.PENDING)) {
                    best_dns_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (best_dns_task.getStatus().equals(AsyncTask.Status.RUNNING)) {
                    best_dns_task.cancel(true);
                    best_dns_task = new CheckBestDnsAsync(home_class, this, mainFragment.getActivity());
                    typing = best_dns_task;
                    best_dns_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (best_dns_task.getStatus().equals(AsyncTask.Status.FINISHED)) {
                    best_dns_task = new CheckBestDnsAsync(home_class, this, mainFragment.getActivity());
                    typing = best_dns_task;
                    best_dns_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }


            }


        }
        if (Method == optimizing) {
            activity_main.runOnUiThread(new Runnable() {
                public void run() {
                    String optimizing_text = activity_main.getBaseContext().getResources().getString(R.string.otimizing_wifi);
                    home_class.Consol.loadUrl("javascript:Terminal_Print(\"" + GET_RANDOME("optimizing") + "\",\"<a style='color:white;'><span style='color:#ffe6aa;'>* </span>" + optimizing_text + "</a>\"," + CHECK_INTERNET_ACCESS + ")");

                }

            });


        }

        if (Method == CHECK_INTERNET_ACCESS) {
            activity_main.runOnUiThread(new Runnable() {
                public void run() {
                    String wifi_doctor = activity_main.getBaseContext().getResources().getString(R.string.console_wifi_doctor);
                    String chk = activity_main.getBaseContext().getResources().getString(R.string.console_chk_internet_connection);

                    // The literal 4 is the follow-up code handled by the reconnect branch below.
                    home_class.Consol.loadUrl("javascript:Type(\"" + GET_RANDOME("sde") + "\",\"<a style='color:white;'><span style='color:#ffe6aa;'>" + wifi_doctor + "</span>" + chk + "</a>\"," + 4 + ")");

                }

            });


        }

        if (Method == 4) {

            // Reconnect_New is given INTERNET_CONNECTED and INTERNET_DISCONNECTED as its two
            // outcome codes.
            ReconnectTask = new Reconnect_New(activity_main, this);
            ReconnectTask.Reconnect(INTERNET_CONNECTED, INTERNET_DISCONNECTED, true);

        }

        if (Method == INTERNET_CONNECTED) {

            // Each outcome branch sends an analytics event whose label names that outcome.
            analytics.send(new HitBuilders.EventBuilder().setCategory("wifi doctor ").setAction("Activity_Main").setLabel("INTERNET_CONNECTED").build());

            activity_main.runOnUiThread(new Runnable() {
                public void run() {


                    String wifi_doctor = activity_main.getBaseContext().getResources().getString(R.string.console_wifi_doctor);
                    String connected = activity_main.getBaseContext().getResources().getString(R.string.console_connected);

                    home_class.Consol.loadUrl("javascript:Terminal_Print(\"" + GET_RANDOME("sss") + "\",\"<a style='color:white;'>- " + connected + "</a>\"," + FIXED + ")");

                }

            });

        }


        if (Method == INTERNET_DISCONNECTED) {
            analytics.send(new HitBuilders.EventBuilder().setCategory("wifi doctor ").setAction("Activity_Main").setLabel("INTERNET_DISCONNECTED").build());

            activity_main.runOnUiThread(new Runnable() {
                public void run() {

                    String wifi_doctor = activity_main.getBaseContext().getResources().getString(R.string.console_wifi_doctor);
                    String acess_deind = activity_main.getBaseContext().getResources().getString(R.string.console_access_deind);

                    home_class.Consol.loadUrl("javascript:Type(\"" + GET_RANDOME("ss1s") + "\",\"<a style='color:white;'><span style='color:#ffe6aa;'>" + wifi_doctor + "</span>" + acess_deind + "</a>\"," + FIXED_ERROR + ")");

                }

            });
        }


        if (Method == FIXED) {
            analytics.send(new HitBuilders.EventBuilder().setCategory("wifi doctor ").setAction("Activity_Main").setLabel("FIXED").build());

            Wifi_Doctor_Info info = new Wifi_Doctor_Info(activity_main);
            String ms =activity_main.getBaseContext().getResources().getString(R.string.console_ms);
            // The signal text appends "0%" to the level, so a level of 7 shows as " 70%"; the time
            // is best_dns_time followed by the localized ms unit.
            final Fixed_Result result = new Fixed_Result(info.Get_SSID(), " " + info.Get_Signal_livel() + "0%", ping_result.best_dns_time + " "+ms,ping_result.bes_server_name);
            activity_main.runOnUiThread(new Runnable() {
                public void run() {


                    fixed_dialog = buildFixedDialog(result);
                    fixed_dialog.show();

                    // Cancelling the dialog, for example with Back, calls home_class.fixed(), the
                    // same call that EndFix posts.
                    fixed_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                            home_class.fixed();
                        }
                    });
                }

            });
        }
        if (Method == FIXED_ERROR) {
            analytics.send(new HitBuilders.EventBuilder().setCategory("wifi doctor ").setAction("Activity_Main").setLabel("FIXED_ERROR").build());

            home_class.fixing = false;
            activity_main.runOnUiThread(new Runnable() {
                public void run() {


                    fixed_error_dialog = buildErrorDialog();
                    fixed_error_dialog.show();


                }

            });
        }
        // Code 11 prints a fixed English timeout line and hands NEAREST_DNS back to the page,
        // which restarts the DNS step.
        if (Method == 11) {
            activity_main.runOnUiThread(new Runnable() {
                public void run() {
                    home_class.Consol.loadUrl("javascript:Type(\"" + GET_RANDOME("sssssdds") + "\",\"<a style='color:white;'><span style='color:#ffe6aa;'>Wifi Doctor:\\></span> Time out , Retrying  ..</a>\"," + NEAREST_DNS + ")");
                }
            });
        }


    }

    /**
     * Forwards the pause to the reconnect and analysis tasks and cancels the DNS task only while
     * it is running.
     */
    public void Activity_Pause() {
        if (ReconnectTask != null)
            ReconnectTask.Activity_Pause();
        if (analyze_task != null)
            analyze_task.Activity_Pause();

        if (best_dns_task != null && best_dns_task.getStatus().equals(AsyncTask.Status.RUNNING))
            best_dns_task.cancel(true);
    }

    public void done(int Method) {
        esso1(Method);
    }

    /**
     * The analysis result is stored, then the chain continues with the DHCP reset.
     */
    public void Analyzed(List<RunningTasks_Helper.PackageInfo> packages_list) {
        Analyzed_list = packages_list;
        done(ConsoleT.RESET_DHCP);

    }

    /**
     * Posted to the UI thread so that home_class is touched there whichever thread calls.
     */
    public void ReFix() {
        activity_main.runOnUiThread(new Runnable() {
            public void run() {
                home_class.start_Fixing();
            }
        });
    }

    public void EndFix() {
        activity_main.runOnUiThread(new Runnable() {
            public void run() {
                home_class.fixed();
            }
        });
    }


    public void setPingResult(PingResult ping_result_dns) {

        ping_result = ping_result_dns;
    }

    /**
     * Builds a prefix plus 130 random bits in base 32, which is at most 26 digits because each
     * digit holds 5 bits, so every printed console line gets a distinct id such as "DNS" followed
     * by those digits.
     */
    public static String GET_RANDOME(String in) {
        SecureRandom random = new SecureRandom();
        return in + new BigInteger(130, random).toString(32);
    }


}
