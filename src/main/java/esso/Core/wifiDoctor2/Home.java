/*
 * Drives a fragment's Wi-Fi status screen. The constructor binds the views, then a periodic caller
 * uses Tic_sec to refresh signal, traffic and network fields from Wifi_Doctor_Info and
 * Traffic_server. Lifecycle calls must arrive in order: onStart binds MainService and registers
 * for preference changes, onResume reloads everything, and onStop undoes both. Fix mode, entered
 * by start_Fixing and left through fixed, blanks the fields, types a message into a WebView
 * console and pauses refreshing through the shared fixing flag.
 */
package esso.Core.wifiDoctor2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import esso.Core.wifiDoctor.MainService;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Fix_Custom.Custom_fix_button;
import esso.Core.wifiDoctor2.SlideUp_Fix_Panle.Fix_helper;
import esso.Core.wifiDoctor_methods.ConsoleT;
import esso.Core.wifiDoctor_methods.Traffic_server;
import esso.Core.wifiDoctor_methods.Wifi_Doctor_Info;

import java.util.Locale;
import java.util.Timer;

public class Home implements SharedPreferences.OnSharedPreferenceChangeListener {
	Timer timer;
	int signalLevel;
	/**
	 * True while a fix runs; it blocks Tic_sec refreshes, fix button touches and a second
	 * start_Fixing.
	 */
	public Boolean fixing = false;
	Fragment mainFragment;
	Context context;
	View mainView;
	Activity viewPager_Activity;
	Wifi_Doctor_Info wifiDoctor;
	MainService mainservice;
	/**
	 * Allows one start of the service's connection checker until onStop or fixed sets it again.
	 */
	boolean check_internet;
	// Views
	TextView V_SSID;
	TextView signal_strenght;
	TextView link_speed;
	TextView mac_view;
	TextView ip_view;
	TextView v_getway;
	TextView Vendor;
	TextView v_up;
	TextView v_dw;
	TextView IsConnected;
	TextView ex_ip;
	TextView isp_name;
	TextView country_text;
	TextView Dns1;
	TextView Dns2;
	Custom_Signal_View signla_custom;
	ConsoleT consol;
	public WebView Consol;
	Traffic_server traffic_server;
	Long temp_u;
	Long temp_g;
	// SharedPreferences
	SharedPreferences prefs;
	Boolean skip;
	boolean isFragment_visible;
	int refreshInterval;
	
	
	
	/**
	 * Must run after the fragment's view exists, since every lookup goes through getView(); the
	 * fragment, its view and the activity are held for this object's lifetime.
	 */
	public Home(Fragment fragment, Activity activity) {
		mainFragment = fragment;
		context = mainFragment.getContext();
		mainView = mainFragment.getView();
		viewPager_Activity = activity;
		check_internet = true;
		isFragment_visible = true;
		traffic_server = new Traffic_server(context);
		prefs = context.getSharedPreferences("WifiDoctor_Setting",
				Context.MODE_MULTI_PROCESS);
		skip = false;
		fixed_for_ad = false;
		wifiDoctor = new Wifi_Doctor_Info(context);
		V_SSID = (TextView) mainView.findViewById(R.id.ssid);
		signal_strenght = (TextView) mainView.findViewById(R.id.Signal_view);
		link_speed = (TextView) mainView.findViewById(R.id.LinkSpeed);

		mac_view = (TextView) mainView.findViewById(R.id.Mac_view);
		ip_view = (TextView) mainView.findViewById(R.id.ip_view);
		v_getway = (TextView) mainView.findViewById(R.id.getWay_view);
		Vendor = (TextView) mainView.findViewById(R.id.vendor);
		v_up = (TextView) mainView.findViewById(R.id.upload_view_text);
		v_dw = (TextView) mainView.findViewById(R.id.download_view_text);
		IsConnected = (TextView) mainView.findViewById(R.id.isConnected);
		ex_ip = (TextView) mainView.findViewById(R.id.ex_ip);
		isp_name = (TextView) mainView.findViewById(R.id.Isp_name);
		country_text = (TextView) mainView.findViewById(R.id.Country_name);
		Dns1 = (TextView) mainView.findViewById(R.id.Dns1);
		Dns2 = (TextView) mainView.findViewById(R.id.Dns2);
		fix_b = (Custom_fix_button) mainView.findViewById(R.id.fix_red);
		signla_custom = (Custom_Signal_View) mainView
				.findViewById(R.id.Signal_Vector);
		Consol = (WebView) mainView.findViewById(R.id.consol);
		consol = new ConsoleT(mainFragment,this);
		
		Consol.getSettings().setJavaScriptEnabled(true);
		Consol.clearCache(true);
		Consol.setBackgroundColor(0);
		Consol.setVerticalScrollBarEnabled(true);
		Consol.setHorizontalScrollBarEnabled(false);
		// Consuming every touch keeps the user from scrolling or tapping the console; only code
		// drives it.
		Consol.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;

			}
		});

		Consol.addJavascriptInterface(consol, "wifidoctor");
		refreshInterval = 1000;
		fixing = false;		
		// Down and up are handled only while no fix runs, and an up also slides the fix panel up.
		// Other events, and any touch during a fix, return false and pass through.
		fix_b.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				boolean res = false;
				if (event.getAction() == MotionEvent.ACTION_UP && !fixing) {
					res = true;					
					fix_b.Toutch_Up();
					fix_slide_panale.slideUp();
				} else if (event.getAction() == MotionEvent.ACTION_DOWN &&! fixing) {
					res = true;					
					fix_b.Toutch_Down();
				}

				return res;
			}
		});

		// Totals of received and transmitted bytes since boot, taken at construction.
		temp_g = TrafficStats.getTotalRxBytes();
		temp_u = TrafficStats.getTotalTxBytes();
		mac_view.setText("  " + wifiDoctor.Get_Mac());
		sView = (ScrollView) mainView.findViewById(R.id.scrollView1);
		sView.setSmoothScrollingEnabled(true);
		sView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Only a move counts as scrolling, and any other event clears it. Returning false
		// leaves normal scrolling to the ScrollView.
		sView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					scrolling = true;
				} else {
					scrolling = false;
				}
				return false;
			}
		});
		fix_slide_panale = new Fix_helper(activity,this);
	}
	
	boolean scrolling = false;
	ScrollView sView;
	/**
	 * Changing the SSID triggers a full Startup refresh. The signal text and bar change only when
	 * the level differs from Signal_Temp. The text appends a literal 0 to the level, so level 7
	 * shows 70 %.
	 */
	public void one_sec() {
		signalLevel = wifiDoctor.Get_Signal_livel();
		Update_Trrafic();
		if (!V_SSID.getText().equals("  " + wifiDoctor.Get_SSID())) {
			V_SSID.setText("  " + wifiDoctor.Get_SSID());
			Startup();
		}
		if (Signal_Temp != signalLevel) {
			signal_strenght.setText("  " + wifiDoctor.Get_Signal_livel()
					+ "0 %"); // ---------Signal Level in Percent %----------
			// Levels 0 to 10 pass through unchanged; any other value leaves the bar as it was.
			switch (signalLevel)
			// ------------------change signaly view
			{
			case 0:

				signla_custom.change_signal(0);

				break;
			case 1:

				signla_custom.change_signal(1);

				break;
			case 2:

				signla_custom.change_signal(2);

				break;
			case 3:

				signla_custom.change_signal(3);

				break;
			case 4:

				signla_custom.change_signal(4);

				break;
			case 5:

				signla_custom.change_signal(5);

				break;
			case 6:

				signla_custom.change_signal(6);

				break;
			case 7:

				signla_custom.change_signal(7);

				break;
			case 8:

				signla_custom.change_signal(8);

				break;
			case 9:

				signla_custom.change_signal(9);

				break;
			case 10:

				signla_custom.change_signal(10);

				break;
			}
		}
		Signal_Temp = signalLevel;
	}
   
	boolean mServiceBound = false;
	/**
	 * -----------------Check Internet Connection----------------
	 * ----------------------------------------------------------
	 */
	public void start_check_internet_isp() {
		// Before onServiceConnected has run, this does nothing, and the check starts from that
		// callback instead.
		if (mServiceBound && mainservice != null) {
			if (check_internet) {
				mainservice.start_isconnected_cheker_task();
				check_internet = false;
			}
		}
	}
	/**
	 * Last level drawn. 12 lies outside 0 to 10, so the first refresh always redraws; setting it
	 * to 0 forces a redraw for any level except 0.
	 */
	int Signal_Temp = 12;

	/**
	 * Refreshes at once when Wi-Fi is ready, clears a leftover fix, restores the connection label
	 * from c_state and reloads all fields.
	 */
	public void onResume() {
		Wifi_Off();
		fixing = false;
		Signal_Temp = 0;
		if (prefs.getBoolean("c_state", false)) {
			IsConnected.setText("  "
					+ context.getResources().getString(R.string.connected));
		} else {
			IsConnected.setText("  "
					+ context.getResources().getString(R.string.disconnected));
		}
		Startup();
	}
	Locale current;
	/**
	 * Undoes onStart, which must have bound the connection first or unbindService throws
	 * IllegalArgumentException. The console pause is wrapped so that a failure there still lets
	 * the listener be unregistered.
	 */
	public void onStop() {
		mServiceBound = false;
		check_internet = true;
		context.unbindService(mServiceConnection);
		try {
			consol.Activity_Pause();
		} catch (Exception e) {

		}
		prefs.unregisterOnSharedPreferenceChangeListener(this);

	}

	/**
	 * Periodic entry point; skipped during a fix, while the user drags the scroll view, or when
	 * the fragment is hidden.
	 */
	public void Tic_sec() {
		if (!fixing && !scrolling && isFragment_visible)
			Wifi_Off();
	}

	public void Wifi_Off() {
		if (wifiDoctor.IsWIFIReady()) {
			one_sec();
		}
	}

	/**
	 * Chooses the Arabic console page when the locale language contains ar, and stores the locale
	 * that stop_Fixing reads. Binding is asynchronous, so the service is usually not yet bound
	 * when start_check_internet_isp runs here.
	 */
	public void onStart() {
		current = context.getResources().getConfiguration().locale;
		if (current.getLanguage().contains("ar"))
			Consol.loadUrl("file:///android_asset/fixing2/ar_index.html");
		else
			Consol.loadUrl("file:///android_asset/fixing2/index.html");
		traffic_server = new Traffic_server(context);
		prefs.registerOnSharedPreferenceChangeListener(this);
		Intent intent2 = new Intent(context, MainService.class);
		context.bindService(intent2, mServiceConnection,
				Context.BIND_AUTO_CREATE);
		start_check_internet_isp();
	}
	public void parase_json() {
		if (prefs.getBoolean("c_state", false)) {
			IsConnected.setText("  "
					+ context.getResources().getString(R.string.connected));
		} else {
			IsConnected.setText("  "
					+ context.getResources().getString(R.string.disconnected));
		}

	}

	/**
	 * Ends a fix. It clears the flags so the next tick redraws the bar and the connection check
	 * can run again, tells a bound service the fix is over, slides the panel down and reloads all
	 * fields.
	 */
	public void fixed() {
		fixing = false;
		Signal_Temp = 0;
		check_internet = true;
		if (mServiceBound) {
			mainservice.setFixState(false);
			parase_json();
		}
		fix_slide_panale.slideDown();
		Startup();

	}

	// Fixing................................................................
	public Custom_fix_button fix_b;

	/**
	 * Loads the string into the console, so a javascript: URL runs script in the current page.
	 */
	@JavascriptInterface
	public void jsCall(String st) {
		Consol.loadUrl(st);
	}

	public void SetViews_Empty() {
		signla_custom.change_signal(0);
		V_SSID.setText("  -      -");
		isp_name.setText("  "
				+ context.getResources().getString(R.string.unavailable));
		ex_ip.setText("  0.0.0.0");
		country_text.setText("  "
				+ context.getResources().getString(R.string.unavailable));
		link_speed.setText("  0 "
				+ context.getResources().getString(R.string.Mbps));

		signal_strenght.setText("  0 %");
		Vendor.setText("  "
				+ context.getResources().getString(R.string.unavailable));
		v_dw.setText("  0 " + context.getResources().getString(R.string.kb));
		v_up.setText("  0 " + context.getResources().getString(R.string.kb));
		ip_view.setText("  0.0.0.0");
		v_getway.setText("  0.0.0.0");
		Dns1.setText("  0.0.0.0");
		Dns2.setText("  0.0.0.0");
		IsConnected.setText("  "
				+ context.getResources().getString(R.string.disconnected));

	}

	/**
	 * Fields not read from wifiDoctor come from the ip, isp and country preferences, showing the
	 * pls string until a value is stored.
	 */
	public void Startup() {
		V_SSID.setText("  " + wifiDoctor.Get_SSID());
		link_speed.setText("  " + wifiDoctor.Get_Link_Speed());
		signal_strenght.setText("  " + wifiDoctor.Get_Signal_livel() + "0 %");
		Vendor.setText("  " + wifiDoctor.Get_Vendor());
		ip_view.setText("  " + wifiDoctor.Get_IP());
		v_getway.setText("  " + wifiDoctor.Get_GateWay());
		Dns1.setText("  " + wifiDoctor.Get_Dns1());
		Dns2.setText("  " + wifiDoctor.Get_Dns2());
		ex_ip.setText("  "
				+ prefs.getString("ip",
						context.getResources().getString(R.string.pls)));
		isp_name.setText("  "
				+ prefs.getString("isp",
						context.getResources().getString(R.string.pls)));
		country_text.setText("  "
				+ prefs.getString("country",
						context.getResources().getString(R.string.pls)));
	}

	public void Update_Trrafic() {
		v_dw.setText("  " + traffic_server.GetDownloadTraffic());
		v_up.setText("  " + traffic_server.GetUploadTraffic());
	}

	public void onBackPressed() {
		if (fixing) {
			Signal_Temp = 12;
			consol.Activity_Pause();
			fixed();
		}
	}

	public boolean is_fixing() {
		return fixing;
	}

	/**
	 * Ignored while a fix runs. Otherwise it sets fixing, marks the state in the service when
	 * bound, blanks the fields and calls Type in the console page with an id from
	 * ConsoleT.GET_RANDOME, an HTML message built from two string resources, and 44.
	 */
	public void start_Fixing() {
		if (!fixing) {
			fixing = true;
			if (mServiceBound)
				mainservice.setFixState(true);
			String wifi_doctor = context.getResources().getString(
					R.string.console_wifi_doctor);
			String fixing_c = context.getResources().getString(
					R.string.console_fixing_wifi);
			SetViews_Empty();
			Consol.loadUrl("javascript:Type(\"" + ConsoleT.GET_RANDOME("s12ss")
					+ "\",\"<a style='color:white;'><span style='color:#ffe6aa;'>"
					+ wifi_doctor + " </span>" + fixing_c + "</a>\",44)");

		}
	}

	/**
	 * Besides fixed, pauses the console and reloads the locale's console page, discarding what the
	 * fix typed; current must already be set by onStart.
	 */
	public void stop_Fixing() {
		fixed();
		try {
			consol.Activity_Pause();
		} catch (Exception e) {

		}
		if (current.getLanguage().contains("ar"))
			Consol.loadUrl("file:///android_asset/fixing2/ar_index.html");
		else
			Consol.loadUrl("file:///android_asset/fixing2/index.html");
		fixing = false;
	}

	/**
	 * ----------------------- Start shared Pref
	 * listener---------------------------------------
	 * ---------------------------------------------------------
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals("c_state")) {
			if (prefs.getBoolean("c_state", false)) {
				IsConnected
						.setText("  "
								+ context.getResources().getString(
										R.string.connected));
			} else {
				IsConnected.setText("  "
						+ context.getResources().getString(
								R.string.disconnected));
			}

		}
		if (key.equals("ip")) {
			ex_ip.setText("  "
					+ prefs.getString("ip",
							context.getResources().getString(R.string.pls)));
		}
		if (key.equals("isp")) {
			isp_name.setText("  "
					+ prefs.getString("isp",
							context.getResources().getString(R.string.pls)));
		}
		if (key.equals("country")) {
			country_text
					.setText("  "
							+ prefs.getString("country", context
									.getResources().getString(R.string.pls)));
		}
	}

	/**
	 * When the service connects, the binder is cast to MainService.MyBinder to reach the service,
	 * and the pending connection check starts. A disconnect only clears the bound flag, so calls
	 * guarded by mServiceBound stop reaching the service.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mServiceBound = false;
		}

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			MainService.MyBinder myBinder = (MainService.MyBinder) iBinder;
			mainservice = myBinder.getService();
			mServiceBound = true;
			start_check_internet_isp();
		}

	};
	boolean fixed_for_ad = false;
	Fix_helper fix_slide_panale;

}
