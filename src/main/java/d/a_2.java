package d;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.activity.contextaware.OnContextAvailableListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the current context and passes it to listeners when set. The set ignores duplicate
 * listeners and allows adds while it is being iterated.
 */
public final class a_2 {

  private volatile Context b;
  private final Set<OnContextAvailableListener> a = new CopyOnWriteArraySet<>();

  public final void c(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    b = context;

    for (OnContextAvailableListener listener : a) {
      listener.onContextAvailable(context);
    }
  }

  public final void b() {
    // Clearing does not notify listeners, and none are called again until c runs.
    b = null;
  }

  public final void a(OnContextAvailableListener listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");

    // a listener added after the context is known is notified at once
    Context current = b;
    if (current != null) {
      listener.onContextAvailable(current);
    }

    a.add(listener);
  }
}
