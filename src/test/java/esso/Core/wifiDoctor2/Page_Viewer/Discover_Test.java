/*
 * Robolectric tests that wait for the discovery page's background scan, then check the host count,
 * the result text and the first row. They also check that a refresh rescans and that a host row
 * opens a ping dialog which validates its input and stops on cancel. Each test builds the device
 * through Wifi_Shadows and starts the main screen. scanned is the shared wait used before any
 * assertion.
 */
package esso.Core.wifiDoctor2.Page_Viewer;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import esso.Core.Wifi_Shadows;
import esso.Core.wifiDoctor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Network discovery (J5) and the ping tool (J6). The Wi-Fi subnet is 127.0.0.0/29: six live hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class Discover_Test {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so no background work from one test reaches the
        // next.
        Wifi_Shadows.stop_all();
    }

    static DescoverFragment scanned(Activity_MAIN main) throws Exception {
        DescoverFragment discover = (DescoverFragment) main.customadapter.descoverFragment;
        // Both conditions are needed: the task can report FINISHED a moment before the adapter
        // holds rows, and rows alone don't mean the scan is over.
        Wifi_Shadows.wait_for(() -> discover.scanner.getStatus() == AsyncTask.Status.FINISHED
                && discover.hosts_adapter_list.getCount() > 0, 20);
        return discover;
    }

    @Test
    public void the_scan_lists_each_live_host_and_a_refresh_counts_them_again() throws Exception {
        Wifi_Shadows.device();
        DescoverFragment discover = scanned(Main_Screen.start());
        String found = " " + discover.getString(R.string.devices_found);

        assertEquals(6, discover.hosts_adapter_list.getCount());
        assertEquals("6" + found, discover.result.getText().toString());
        assertEquals(View.INVISIBLE, discover.progressBar.getVisibility());
        View row = discover.hosts_adapter_list.getView(0, null, discover.hosts_list_view);
        // Row 0 is expected to be the subnet's first host address.
        assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.ip_view)).getText().toString());

        discover.refresh_button.performClick();
        // Read right after the click, before the new scan ends, so the progress bar and the
        // scanning label must already be back.
        assertEquals(View.VISIBLE, discover.progressBar.getVisibility());
        assertEquals(View.VISIBLE, discover.scanning.getVisibility());
        // Waits again so the count below comes from the second scan.
        scanned((Activity_MAIN) discover.getActivity());
        assertEquals(6, discover.hosts_adapter_list.getCount());
        assertEquals("6" + found, discover.result.getText().toString());
        assertEquals(View.INVISIBLE, discover.scanning.getVisibility());
    }

    @Test
    public void a_host_row_pings_that_host_refuses_bad_input_and_cancel_stops_it() throws Exception {
        Wifi_Shadows.device();
        DescoverFragment discover = scanned(Main_Screen.start());
        // A click on a host row opens the ping dialog with that host's address filled in;
        // getLatestDialog picks it up.
        discover.hosts_adapter_list.getView(0, null, discover.hosts_list_view).performClick();
        Dialog ping = ShadowDialog.getLatestDialog();
        EditText ip = ping.findViewById(R.id.ip_input);
        EditText count = ping.findViewById(R.id.count);
        TextView result = ping.findViewById(R.id.ping_result);
        assertEquals("127.0.0.1", ip.getText().toString());

        // 300 is outside 0 to 255, so the address is refused with a toast and the output area
        // stays hidden.
        ip.setText("127.0.0.300");
        Main_Screen.touch(ping.findViewById(R.id.Start_ping));
        assertEquals(discover.getString(R.string.bad_ip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ping.findViewById(R.id.scrollView).getVisibility());

        ip.setText("127.0.0.1");
        // An empty count is refused the same way, even with a good address.
        count.setText("");
        Main_Screen.touch(ping.findViewById(R.id.Start_ping));
        assertEquals(discover.getString(R.string.bad_count), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ping.findViewById(R.id.scrollView).getVisibility());

        count.setText("30");
        Main_Screen.touch(ping.findViewById(R.id.Start_ping));
        // Ping replies arrive asynchronously, so the test waits for a reply line instead of
        // asserting at once.
        Wifi_Shadows.wait_for(() -> result.getText().toString().contains("bytes from 127.0.0.1"), 10);
        assertEquals(View.VISIBLE, ping.findViewById(R.id.scrollView).getVisibility());

        Main_Screen.touch(ping.findViewById(R.id.cancel_action));
        assertFalse(ping.isShowing());
        // The output is read once after cancel and again 2.5 seconds later; equal text shows
        // nothing more was appended.
        Thread.sleep(300);
        Wifi_Shadows.wait_for(() -> true, 1);
        String stopped = result.getText().toString();
        Thread.sleep(2500);
        Wifi_Shadows.wait_for(() -> true, 1);
        assertEquals(stopped, result.getText().toString());
        // The text is kept after cancel; it still starts with the ping header.
        assertTrue(stopped.startsWith("PING 127.0.0.1"));
    }
}
