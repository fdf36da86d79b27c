/*
 * Pairs a receiver with its filter. sendBroadcast checks dead both when matching and again just
 * before delivery.
 */
package broadcast;

import android.content.IntentFilter;

import game.ReceiverKey;

/**
 * One registration: the receiver and its filter. dead is set once it is unregistered.
 */
public final class ReceiverEntry {
    public final IntentFilter filter;
    public final ReceiverKey receiver;
    public boolean dead;

    public ReceiverEntry(IntentFilter filter, ReceiverKey receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
