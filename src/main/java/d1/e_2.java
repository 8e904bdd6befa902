/*
 * Adds execution to the bind wrapper: O0 runs the statement as an insert and returns the new row
 * ID, or -1 on failure, and A returns the number of rows an update or delete changed.
 */
package d1;

import android.database.sqlite.SQLiteStatement;

import c1.f_2;

class e_2 extends d_2 implements f_2 {

  private final SQLiteStatement statement;

  e_2(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
  }

  @Override
  public long O0() {
    return statement.executeInsert();
  }

  @Override
  public int A() {
    return statement.executeUpdateDelete();
  }
}
