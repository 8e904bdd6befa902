package d1;

import android.database.sqlite.SQLiteProgram;

/**
 * Forwards each bind to the wrapped SQLiteProgram, whose parameter indexes start at 1.
 */
class d_2 implements c1.d_2 {

  private final SQLiteProgram o;

  d_2(SQLiteProgram program) {
    this.o = program;
  }

  @Override
  public void y(int index, String value) {
    o.bindString(index, value);
  }

  @Override
  public void V(int index, byte[] value) {
    o.bindBlob(index, value);
  }

  @Override
  public void r0(int index) {
    o.bindNull(index);
  }

  @Override
  public void E(int index, double value) {
    o.bindDouble(index, value);
  }

  @Override
  public void O(int index, long value) {
    o.bindLong(index, value);
  }

  /**
   * Closing releases the wrapped program, so it must not be bound afterwards.
   */
  @Override
  public void close() {
    o.close();
  }
}
