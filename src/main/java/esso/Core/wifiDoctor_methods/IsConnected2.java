package esso.Core.wifiDoctor_methods;

import android.os.AsyncTask;
import android.util.Log;

import esso.Core.wifiDoctor.DnsCheck;
import esso.Core.wifiDoctor.PingResult;

public class IsConnected2 extends AsyncTask<Void, Void, Boolean> {
    Boolean connected;
    ConsoleT consoleT;

    IsConnected2(ConsoleT consoleT) {
        this.consoleT = consoleT;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // This renames a pool thread, and the thread keeps the name for any later task it runs.
        Thread.currentThread().setName("esso-ASYNC");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        PingResult pingres = DnsCheck.ping("8.8.8.8");
        Log.v("e", "11");
        return pingres.isConected;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Log.v("e", "12");
        // The Boolean is unboxed here, so the ping result decides which step code ConsoleT
        // receives.
        if (result) {
            connected = true;
            consoleT.esso1(ConsoleT.INTERNET_CONNECTED);

        } else {
            connected = false;
            consoleT.esso1(ConsoleT.INTERNET_DISCONNECTED);
        }
        cancel(true);
    }


}
