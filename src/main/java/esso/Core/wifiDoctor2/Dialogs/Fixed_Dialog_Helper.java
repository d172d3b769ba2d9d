/*
 * Builds the dialog that reports a completed fix and hands out the error dialog built by
 * Fixed_Error_Dialog_Helper. The fix dialog shows network name, signal, ping and DNS values and an
 * optional native ad. setSuper must run before any other method because it creates every
 * collaborator and the ad request. buildFixedDialog then inflates the layout, starts the ad load
 * and wires the Rate, Share and OK areas. Rate and Share call ActivityMain_Helper and leave the
 * dialog open, while OK closes it.
 */
package esso.Core.wifiDoctor2.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import esso.Core.License.MultiVersions;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.ActivityMain_Helper;
import esso.Core.wifiDoctor_methods.ConsoleT_interface;

public class Fixed_Dialog_Helper
{

    Context context;
    Dialog Fixed_dialog;
    ConsoleT_interface consoleT;
    Fixed_Error_Dialog_Helper fixed_error_dialog_helper;
    SharedPreferences sharedPref;
    ActivityMain_Helper actions_helper;
    NativeExpressAdView adView;
    AdRequest request;
    MultiVersions multiVersions;


    /**
     * Serves as the initializer in place of a constructor. The ad request is built once here, with
     * the emulator and a fixed device registered as test devices plus a keyword list, and each
     * LoadAd call reuses it.
     */
    public void setSuper(Context c, ConsoleT_interface cc) {
        multiVersions = new MultiVersions(c);
        actions_helper = new ActivityMain_Helper(c);
        context = c;
        // These preferences hold the show_ads_p flag that LoadAd checks.
        sharedPref = context.getSharedPreferences("firebase_api", Context.MODE_PRIVATE);
        consoleT = cc;
        fixed_error_dialog_helper = new Fixed_Error_Dialog_Helper(c, cc);
        request = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("625074FF18EBDE002CFC1C4556DD0144")
                .addKeyword("WIFI,speed,free,internet,slow,optimize,connection")
                .build();
    }

    public Dialog buildFixedDialog(Fixed_Result result) {
        Fixed_dialog = new Dialog(context, R.style.DialogDo);
        Fixed_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Fixed_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Fixed_dialog.setContentView(R.layout.dialog);
        adView = (NativeExpressAdView) Fixed_dialog.findViewById(R.id.adView);
        // The ad stays hidden until onAdLoaded, so a failed or skipped load leaves no empty ad
        // area.
        adView.setVisibility(View.GONE);
        // Must follow the assignment of adView, which LoadAd uses.
        LoadAd();
        Set_Results_Views(result, Fixed_dialog);
        setOnTouch(Fixed_dialog);
        return Fixed_dialog;
    }

    /**
     * Needs the dialog's content view to be set already, since the TextViews are looked up in it.
     */
    private void Set_Results_Views(Fixed_Result results, Dialog view) {


        TextView SSID = (TextView) view.findViewById(R.id.ssid);
        TextView SIGNAL = (TextView) view.findViewById(R.id.Signal_view);
        TextView PING = (TextView) view.findViewById(R.id.Ping_view);
        TextView DNS = (TextView) view.findViewById(R.id.DNS_view);

        SSID.setText(results.SSID);
        SIGNAL.setText(results.SIGNAL);
        PING.setText(results.PING);
        DNS.setText(results.DNS);
    }

    private void setOnTouch(Dialog dialog) {

        RelativeLayout OK = (RelativeLayout) dialog.findViewById(R.id.OK_LAYOUT);
        RelativeLayout RATE = (RelativeLayout) dialog.findViewById(R.id.RATE_LAYOUT);
        RelativeLayout SHARE = (RelativeLayout) dialog.findViewById(R.id.SHARE_LAYOUT);

        RATE.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    actions_helper.rate_app();
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor("#D9F7F9"));
                }
                // Returning true keeps the gesture's later events, including ACTION_UP, coming to
                // this listener.
                return true;
            }
        });
        SHARE.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    actions_helper.share_menu();

                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor("#D9F7F9"));
                }
                return true;
            }
        });
        OK.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    // cancel closes the dialog and also fires any cancel listener the caller has
                    // set.
                    dialog.cancel();
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor("#D9F7F9"));
                }

                return true;
            }
        });

    }

    /**
     * A non-static inner class, so instances must be created through an existing helper, as
     * helper.new Fixed_Result(...). Its fields are package-private and are read only by
     * Set_Results_Views.
     */
    public class Fixed_Result
    {
        String SSID;
        String SIGNAL;
        String PING;
        String DNS;

        public Fixed_Result(String SSID, String SIGNAL, String PING, String DNS) {
            this.SSID = SSID;
            this.SIGNAL = SIGNAL;
            this.PING = PING;
            this.DNS = DNS;
        }

    }


    /**
     * Loads an ad only when MultiVersions reports APP_VERSION 1 and show_ads_p is true, with a
     * missing flag counting as true; otherwise the ad view stays hidden as buildFixedDialog left
     * it. Requires setSuper and buildFixedDialog to have run, since it uses multiVersions,
     * sharedPref, adView and request.
     */
    public void LoadAd() {

        if (multiVersions.APP_VERSION == 1 && (sharedPref.getBoolean("show_ads_p", true))) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Hides the ad view again once the ad's closed callback fires.
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

            adView.loadAd(request);

        }


    }


    /**
     * Delegates to the error helper that setSuper created with the same context and
     * ConsoleT_interface.
     */
    public Dialog buildErrorDialog() {
        return fixed_error_dialog_helper.buildError_Dialog();
    }
}
