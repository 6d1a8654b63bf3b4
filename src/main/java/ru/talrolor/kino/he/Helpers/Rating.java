/*
 * Downloads the text at the first given URL in the background, decoding it as windows-1251 and
 * ending each line with a newline. It returns "err" on any exception. onPostExecute hands the
 * result to delegate.processFinish on the main thread, so delegate must be set before execute.
 */
package ru.talrolor.kino.he.Helpers;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class Rating extends AsyncTask<String, Void, String> {

    public AsyncResponse delegate = null;//Call back interface

    private Exception exception;

    protected void onPreExecute() {
    }

    protected String doInBackground(String... urls) {

        try {


            URL url = new URL(urls[0]);
            InputStreamReader isr = new InputStreamReader(url.openStream(), "windows-1251");
            BufferedReader reader = new BufferedReader(isr);

            StringBuilder builder = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\n");
                }
            } finally {
                isr.close();
                reader.close();
            }


            return builder.toString();


        } catch (Exception e) {
            this.exception = e;
            return "err";
        }
    }

    @Override
    protected void onPostExecute(String result) {

        delegate.processFinish(result);

    }
}
