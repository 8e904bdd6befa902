package d;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import t9.i_2;

/**
 * Holds the current context and passes it to listeners when set. The set ignores duplicate
 * listeners and allows adds while it is being iterated.
 */
public final class a_2 {

  private volatile Context b;
  private final Set<b_2> a = new CopyOnWriteArraySet<>();

  public final void c(Context context) {
    i_2.e(context, "context");
    b = context;

    for (b_2 listener : a) {
      listener.a(context);
    }
  }

  public final void b() {
    // Clearing does not notify listeners, and none are called again until c runs.
    b = null;
  }

  public final void a(b_2 listener) {
    i_2.e(listener, "listener");

    // a listener added after the context is known is notified at once
    Context current = b;
    if (current != null) {
      listener.a(current);
    }

    a.add(listener);
  }
}
