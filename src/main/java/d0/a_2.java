/*
 * Builds, without creating it, the File for a named entry in a datastore folder under the app's
 * internal files directory; for example, name prefs gives filesDir/datastore/prefs.
 */
package d0;

import android.content.Context;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 {

  public static final File a(Context context, String fileName) {
    Intrinsics.checkNotNullParameter(context, "<this>");
    Intrinsics.checkNotNullParameter(fileName, "fileName");
    return new File(context.getApplicationContext().getFilesDir(), Intrinsics.stringPlus("datastore/", fileName));
  }
}
