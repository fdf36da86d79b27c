/*
 * Delivers intents synchronously to receivers registered in one process-wide registry that is made
 * on first use. Matching runs under the receivers lock against the entries listed for the intent's
 * action. Delivery runs after the lock is released, so a receiver that registers or unregisters
 * during delivery does not block on the lock or change the list being walked.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import game.ReceiverKey;

/**
 * The app's in-process broadcasts. Callers fill receivers (entries by receiver) and actions
 * (entries by action) under the receivers lock; sendBroadcast delivers to the live entries whose
 * filter matches.
 */
public final class ReceiverRegistry {
    public static ReceiverRegistry instance;

    public final Context context;
    public final HashMap<ReceiverKey, ArrayList<ReceiverEntry>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverEntry>> actions = new HashMap<>();

    public ReceiverRegistry(Context context) {
        this.context = context;
    }

    public static synchronized ReceiverRegistry getInstance(Context context) {
        // The first caller's application context is kept for good, and later contexts are ignored.
        if (instance == null) {
            instance = new ReceiverRegistry(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Delivers the intent at once, on this thread, and returns whether any receiver took it. The
     * receivers run outside the lock, so they may register or unregister.
     */
    public final boolean sendBroadcast(Intent intent) {
        ArrayList<ReceiverEntry> matched = new ArrayList<>();
        synchronized (receivers) {
            ArrayList<ReceiverEntry> entries = actions.get(intent.getAction());
            if (entries != null) {
                for (ReceiverEntry entry : entries) {
                    // IntentFilter.match returns a negative code on a mismatch; the last argument
                    // is only a log tag.
                    if (!entry.dead && entry.filter.match(intent.getAction(), intent.getType(), intent.getScheme(),
                            intent.getData(), intent.getCategories(), "ReceiverRegistry") >= 0) {
                        matched.add(entry);
                    }
                }
            }
        }
        for (ReceiverEntry entry : matched) {
            // Checked again because a receiver called earlier in this loop may have unregistered
            // this one.
            if (!entry.dead) {
                entry.receiver.onReceive(context, intent);
            }
        }
        // True when anything matched, even if every match was unregistered before its turn came.
        return !matched.isEmpty();
    }
}
