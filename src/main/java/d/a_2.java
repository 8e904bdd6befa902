/*
 * Holds the current Context and a set of listeners. c stores a context and notifies every
 * registered listener, b clears the context, and a registers a listener. The copy-on-write set
 * lets c iterate while listeners are added from other threads, and adding the same listener twice
 * keeps one entry.
 */
package d;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.activity.contextaware.OnContextAvailableListener;
import kotlin.jvm.internal.Intrinsics;

public final class a_2 {

  private volatile Context context;
  private final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();

  public final void c(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;

    for (OnContextAvailableListener listener : listeners) {
      listener.onContextAvailable(context);
    }
  }

  public final void b() {
    context = null;
  }

  public final void a(OnContextAvailableListener listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");

    // a listener added after the context is known is notified at once
    Context current = context;
    if (current != null) {
      listener.onContextAvailable(current);
    }

    listeners.add(listener);
  }
}
