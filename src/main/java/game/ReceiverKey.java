/*
 * A BroadcastReceiver that opens HelpActivity for any intent it gets; which intents arrive is left
 * to the filter it was registered with.
 */
package game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import xyz.mivavel.reversi.HelpActivity;
import xyz.mivavel.reversi.MainActivity;

/**
 * The receiver MainActivity registers while resumed, for the open-help action only.
 */
public final class ReceiverKey extends BroadcastReceiver {
    public final MainActivity activity;

    public ReceiverKey(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Started from the activity itself, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }
}
