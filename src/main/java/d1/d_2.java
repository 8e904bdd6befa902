/*
 * Forwards each typed bind call and close to the wrapped SQLiteProgram, adapting it to the c1.d_2
 * interface; index is SQLite's 1-based parameter position, and r0 binds a null.
 */
package d1;

import android.database.sqlite.SQLiteProgram;

class d_2 implements c1.d_2 {

  private final SQLiteProgram program;

  d_2(SQLiteProgram program) {
    this.program = program;
  }

  @Override
  public void y(int index, String value) {
    program.bindString(index, value);
  }

  @Override
  public void V(int index, byte[] value) {
    program.bindBlob(index, value);
  }

  @Override
  public void r0(int index) {
    program.bindNull(index);
  }

  @Override
  public void E(int index, double value) {
    program.bindDouble(index, value);
  }

  @Override
  public void O(int index, long value) {
    program.bindLong(index, value);
  }

  @Override
  public void close() {
    program.close();
  }
}
