/*
 * Checks that ViewAbout shows the version name taken from the manifest, and that its goweb button
 * opens the website through an ACTION_VIEW intent.
 */
package com.talteto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talteto.android.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewAboutTest {

    @Test
    public void showsTheManifestsVersionNameAndOpensTheWebSite() {
        ViewAbout about = Robolectric.buildActivity(ViewAbout.class).setup().get();
        // "1.0" is the manifest's versionName, shown after the version label.
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

        about.findViewById(R.id.goweb).performClick();

        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.shop.example", web.getDataString());
    }
}
