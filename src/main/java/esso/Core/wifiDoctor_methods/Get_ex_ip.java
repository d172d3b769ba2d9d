package esso.Core.wifiDoctor_methods;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Get_ex_ip {
    HttpURLConnection urlConnection;

    public String get_Ex(String ip_link) {
        String the_ip = null;
        try {
            URL url = new URL(ip_link);
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            the_ip = getStringFromInputStream(in);
            // A read that fails partway returns the text read so far, so this length check is the
            // only filter on the result.
            if (the_ip.length() > 15) {
                the_ip = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            urlConnection.disconnect();

        }
        return the_ip;
    }

    private static String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));

            while ((line = br.readLine()) != null) {
                sb.append(line);

            }


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();

    }
}
