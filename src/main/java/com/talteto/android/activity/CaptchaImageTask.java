/*
 * Downloads the captcha image on a background thread and shows it in LoginActivity's verifyImage.
 * doInBackground fills the captcha field and records the sid header on the activity;
 * onPostExecute, back on the UI thread, sets the bitmap and shows a network-error toast when
 * nothing was decoded.
 */
package com.talteto.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talteto.android.apps.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class CaptchaImageTask extends AsyncTask<String, Integer, String>
{
    /**
     * Written by the background fetch and read in onPostExecute; it stays null if the request or
     * the decoding fails.
     */
    Bitmap captcha;
    final LoginActivity activity;

    CaptchaImageTask(LoginActivity activity)
    {
        this.activity = activity;
    }

    private String fetchCaptcha()
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://fun.shop.example/verify.png").openConnection();
            connection.setDoInput(true);
            connection.connect();
            this.captcha = BitmapFactory.decodeStream(connection.getInputStream());
            // The sid header is kept in captchaSid. PasswordLoginTask sends it with the login as
            // the sid for the code.
            this.activity.captchaSid = connection.getHeaderField("sid");
            connection.disconnect();
            return null;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(String result)
    {
        super.onPostExecute(result);
        this.activity.verifyImage.setImageBitmap(this.captcha);
        if (this.captcha == null) {
            Toast.makeText(this.activity, R.string.msg_network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String doInBackground(String[] params) {
        return fetchCaptcha();
    }
}
