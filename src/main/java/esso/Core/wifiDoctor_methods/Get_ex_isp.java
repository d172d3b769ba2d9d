/*
 * Fetches the body at a given URL and parses it as a JSON object, returning null on any exception.
 * getStringFromInputStream joins the response lines without separators before parsing, so JSON
 * split over several lines still parses. A body that is not a single JSON object throws inside the
 * try and also gives null.
 */
package esso.Core.wifiDoctor_methods;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Get_ex_isp {
    HttpURLConnection urlConnection;


    public JSONObject get_Ex(String ip_link) {
        JSONObject the_object = null;
        try {

            URL url = new URL(ip_link);
            urlConnection = (HttpURLConnection) url.openConnection();

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            the_object = new JSONObject(getStringFromInputStream(in));

        } catch (Exception e) {
            e.printStackTrace();
            urlConnection.disconnect();

        }
        return the_object;
    }

    /**
     * An IOException partway through returns only the text read so far, which then usually fails
     * to parse as JSON.
     */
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
