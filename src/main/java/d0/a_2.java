package d0;

import android.content.Context;

import java.io.File;

import t9.i_2;

public final class a_2 {

  public static final File a(Context context, String fileName) {
    i_2.e(context, "<this>");
    i_2.e(fileName, "fileName");
    // Resolved against the application context's files directory, so any context passed in gives
    // the same location.
    return new File(context.getApplicationContext().getFilesDir(), i_2.k("datastore/", fileName));
  }
}
