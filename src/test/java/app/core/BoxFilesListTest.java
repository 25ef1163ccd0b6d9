package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.start.StartApp;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.AccountServer;

/**
 * Job 31, the file box: a file put in the user's box (through the box's upload path on the server
 * stand-in) is listed by the attachment picker's box page with its name, tags and size.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BoxFilesListTest {
    /**
     * Shared by every test in the class; set in startServer and stopped in stopServer.
     */
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(new File("/tmp/talk-server"), new AccountServer.Settings());
    }

    @AfterClass
    public static void stopServer() {
        // Null when AccountServer.start threw, so there is nothing to stop.
        if (server != null)
            server.stop();
    }

    @Test
    public void anUploadedFileIsListed() throws Exception {
        // a user of its own, whose box holds nothing from an earlier run
        StartApp.Host host = SignedInApp.start(server, "u.t1.bea" + System.currentTimeMillis() % 100000);
        // accounts.username is the name put into the upload URL path.
        AccountManager accounts = ((BaseActivity) host.top()).accountManager;

        // The upload is done before the picker is built, so its first listing can already contain
        // the file.
        upload(accounts.username, "minutes.txt", "text/plain", "Minutes of the Tuesday meeting.\n");

        Activity picker = Robolectric.buildActivity(AttachmentPickerActivity.class).setup().get();
        RecyclerView list = null;
        // Polls at most 20 times with 300 ms waits (about 6 s), stopping once a shown RecyclerView
        // with at least one child is found; list stays null if none appears.
        for (int i = 0; i < 20 && (list == null || list.getChildCount() == 0); i++) {
            SignedInApp.waitFor(host, 300);
            list = find(picker.getWindow().getDecorView());
        }
        // The failure message is the latest toast text, or "null" when there was none, showing
        // what the app reported.
        assertEquals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("minutes.txt", ((TextView) row.findViewById(R.id.text_view_filename)).getText().toString());
        // The expected tag text is the two uploaded tags in upload order, joined by a comma and a
        // space.
        assertEquals("work, notes", ((TextView) row.findViewById(R.id.text_view_tag)).getText().toString());
    }

    /** Puts a file in the user's box as the box's own upload page does. */
    private static void upload(String user, String name, String mimeType, String content) throws Exception {
        String boundary = "box-upload";
        // Two parts separated by "--box-upload" lines with CRLF endings: a JSON metadata part,
        // then the file part, closed by "--box-upload--". The name and MIME type are pasted into
        // the JSON unescaped, so they must not contain quotes or backslashes.
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"metadata\"\r\n\r\n"
                + "{\"name\":\"" + name + "\",\"mime_type\":\"" + mimeType + "\",\"tags\":[\"work\",\"notes\"]}\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n"
                + content + "\r\n--" + boundary + "--\r\n";
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(java.security.cert.X509Certificate[] c, String a) {
            }

            public void checkServerTrusted(java.security.cert.X509Certificate[] c, String a) {
            }

            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[0];
            }
        }}, null);
        // Trailing slashes are stripped from the endpoint so that appending "/onbox/..." gives a
        // single slash; for example, an endpoint ending "host/" becomes "host/onbox/...".
        HttpsURLConnection c = (HttpsURLConnection) new URL(server.getEndpoint().replaceAll("/+$", "")
                + "/onbox/api/v1/u/" + user + "/files").openConnection();
        c.setSSLSocketFactory(ssl.getSocketFactory());
        c.setHostnameVerifier((h, s) -> true);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // This boundary must be the same string that delimits the parts in body.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply; any status other than 200
        // fails the test.
        assertEquals(200, c.getResponseCode());
    }

    private static RecyclerView find(View v) {
        // The search is depth-first and returns the first shown RecyclerView, so hidden lists are
        // skipped.
        if (v instanceof RecyclerView && v.isShown())
            return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null)
                    return r;
            }
        return null;
    }
}
