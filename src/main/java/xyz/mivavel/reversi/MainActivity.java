/*
 * Hosts the game in a GL view and ties its lifetime to the activity. Resume restarts rendering and
 * registers a receiver for the open-help action in a shared registry. Pause undoes that
 * registration before pausing rendering, and destroy queues a final task on the view. The registry
 * keeps two indexes of the same entries, one by receiver key and one by action, and both are
 * edited while holding the lock on the receivers map.
 */
package xyz.mivavel.reversi;

import game.ReceiverKey;
import game.Renderer;
import game.FrameTask;
import game.GlView;

import broadcast.ReceiverEntry;
import broadcast.ReceiverRegistry;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {
	public GlView glView;
	public ReceiverKey receiverKey;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GlView(this);
		glView.setEGLContextClientVersion(2);
		Renderer renderer = new Renderer(this);
		glView.setRenderer(renderer);
		setContentView(glView);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (glView != null) {
			// Runs on the view's GL thread through queueEvent rather than on the UI thread.
			glView.queueEvent(new FrameTask(0, glView));
		}
	}

	@Override
	public final void onPause() {
		if (receiverKey != null) {
			// Unregister the receiver and drop its entries from every action list
			ReceiverRegistry registry = ReceiverRegistry.getInstance(this);
			ReceiverKey key = receiverKey;
			HashMap receivers = registry.receivers;
			synchronized (receivers) {
				ArrayList<ReceiverEntry> entries = registry.receivers.remove(key);
				if (entries != null) {
					for (int i = entries.size() - 1; i >= 0; i--) {
						ReceiverEntry entry = entries.get(i);
						entry.dead = true;
						for (int j = 0; j < entry.filter.countActions(); j++) {
							String action = entry.filter.getAction(j);
							ArrayList<ReceiverEntry> actionEntries = registry.actions.get(action);
							if (actionEntries != null) {
								// Walking backwards means remove(k) shifts only items already
								// visited. Emptied action lists are dropped so the map keeps no
								// empty lists.
								for (int k = actionEntries.size() - 1; k >= 0; k--) {
									ReceiverEntry other = actionEntries.get(k);
									if (other.receiver == key) {
										other.dead = true;
										actionEntries.remove(k);
									}
								}
								if (actionEntries.size() <= 0) {
									registry.actions.remove(action);
								}
							}
						}
					}
				}
			}
			// Cleared so that a second pause without a resume skips unregistering.
			receiverKey = null;
		}
		if (glView != null) {
			glView.onPause();
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (glView != null) {
			glView.onResume();
		}
		IntentFilter filter = new IntentFilter("xyz.example.reversi.BROADCAST_OPEN_HELP_ACTION");
		// A fresh key each resume, so pause removes only what this resume added.
		receiverKey = new ReceiverKey(this);
		// Register the receiver under its own key and under each action it listens for
		ReceiverRegistry registry = ReceiverRegistry.getInstance(this);
		ReceiverKey key = receiverKey;
		synchronized (registry.receivers) {
			ReceiverEntry entry = new ReceiverEntry(filter, key);
			ArrayList<ReceiverEntry> entries = registry.receivers.get(key);
			if (entries == null) {
				// Sized for one, since each registration adds a single entry to the list.
				entries = new ArrayList<>(1);
				registry.receivers.put(key, entries);
			}
			entries.add(entry);
			for (int i = 0; i < filter.countActions(); i++) {
				String action = filter.getAction(i);
				ArrayList<ReceiverEntry> actionEntries = registry.actions.get(action);
				if (actionEntries == null) {
					actionEntries = new ArrayList<>(1);
					registry.actions.put(action, actionEntries);
				}
				actionEntries.add(entry);
			}
		}
	}
}
