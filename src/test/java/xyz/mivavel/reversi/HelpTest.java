/*
 * Tests the help flow. A broadcast sent through ReceiverRegistry while MainActivity is resumed
 * starts HelpActivity. That activity loads the bundled help page into its WebView, shows an about
 * text holding the current year, and on back finishes with slide animations. Once the activity is
 * paused no receiver is left, so the same broadcast reports false and starts nothing.
 */
package xyz.mivavel.reversi;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Calendar;

import broadcast.ReceiverRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends GameTestBase {
    public static final String OPEN_HELP = "xyz.example.reversi.BROADCAST_OPEN_HELP_ACTION";

    @Test
    public void broadcastOpensHelpWhileResumedAndBackClosesIt() throws IOException {
        ReceiverRegistry registry = ReceiverRegistry.getInstance(activity);
        // sendBroadcast gives true here because the resumed activity has a receiver registered for
        // this action.
        assertTrue(registry.sendBroadcast(new Intent(OPEN_HELP)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());

        // Robolectric only records the started intent, so the test builds HelpActivity from it
        // itself.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
        WebView web = help.findViewById(R.id.helpWebView);
        assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());
        // Reading one byte proves the asset the page loads really exists.
        assertTrue(help.getAssets().open("help.html").read() > 0);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(((TextView) help.findViewById(R.id.aboutTextView)).getText().toString().contains(year));
        help.onBackPressed();
        assertTrue(help.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(help).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(help).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void pausedActivityOpensNothing() {
        controller.pause();
        assertFalse(ReceiverRegistry.getInstance(activity).sendBroadcast(new Intent(OPEN_HELP)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
