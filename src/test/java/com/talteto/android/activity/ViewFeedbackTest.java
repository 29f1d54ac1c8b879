/*
 * Drives ViewFeedback against BackendServer. It checks the remaining-character counter that counts
 * down from 800, refusal of blank or over-long text, and a send that posts the report with the
 * user's id, thanks the user and closes. Setup builds the screen and keeps its input field, and
 * each test signs in or stops the server itself as it needs.
 */
package com.talteto.android.activity;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.talteto.android.TestSupport;
import com.talteto.android.apps.R;
import com.talteto.android.bean.LoginInfo;

import backend.BackendServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewFeedbackTest {

    private ViewFeedback feedback;
    private EditText text;

    @Before
    public void open() throws Exception {
        BackendServer.start();
        feedback = Robolectric.buildActivity(ViewFeedback.class).setup().get();
        text = (EditText) feedback.findViewById(R.id.tv_comment_content);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void sendsTheReportWithTheUsersIdAndCloses() throws Exception {
        LoginInfo user = TestSupport.signIn(feedback, "fred");
        // 801 characters is one over the limit, so the click is refused without any toast and
        // nothing is sent.
        text.setText(new String(new char[801]).replace('\0', 'x'));
        feedback.findViewById(R.id.btnCommit).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        text.setText("More shops, please");
        feedback.findViewById(R.id.btnCommit).performClick();
        until(feedback::isFinishing);
        // A single progress dialog covers the one accepted send, and the server then holds exactly
        // one report.
        assertEquals(1, TestSupport.progressDialogsShown(feedback));

        assertEquals(1, BackendServer.reports().size());
        Map<String, String> report = BackendServer.reports().get(0);
        assertEquals(String.valueOf(user.uid), report.get("u_id"));
        // startsWith only pins the user's text to the front of the report.
        assertTrue(report.get("report").startsWith("More shops, please"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countsDownFrom800RefusesBlankTextAndStaysOnANetworkError() throws Exception {
        TextView limit = (TextView) feedback.findViewById(R.id.tv_comment_limit);
        int grey = feedback.getResources().getColor(R.color.text_color_grey);
        assertEquals("还可以输入800字", limit.getText().toString());
        // At exactly 800 characters the counter reads 0 in grey; one more character makes it -1
        // and red.
        text.setText(new String(new char[800]).replace('\0', 'x'));
        assertEquals("还可以输入0字", limit.getText().toString());
        assertEquals(grey, limit.getCurrentTextColor());
        text.append("y");
        assertEquals("还可以输入-1字", limit.getText().toString());
        assertEquals(Color.RED, limit.getCurrentTextColor());

        // Both empty and whitespace-only text count as blank and get the fill-in toast.
        for (String blank : new String[] {"", "  \n "}) {
            ShadowToast.reset();
            text.setText(blank);
            feedback.findViewById(R.id.btnCommit).performClick();
            assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        }
        // Replacing the over-long text brings the counter's colour back to grey.
        assertEquals(grey, limit.getCurrentTextColor());

        // With the server stopped, the send fails with the network-error toast and the screen
        // stays open.
        BackendServer.stop();
        text.setText("Hello");
        feedback.findViewById(R.id.btnCommit).performClick();
        until(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
    }
}
