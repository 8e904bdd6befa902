/*
 * Drives e_2 over a compiled statement on an in-memory database (SQLiteDatabase.create(null)). An
 * insert binds one value of each kind by 1-based index; an update binds two values. A query then
 * reads the stored row back to prove each binding reached the table.
 */
package d1;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatementTest {

    @Test
    public void bindsAndRunsAnInsertAndAnUpdate() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE clock (name TEXT, art BLOB, memo TEXT, size REAL, colour INTEGER)");

        e_2 insert = new e_2(db.compileStatement("INSERT INTO clock VALUES (?, ?, ?, ?, ?)"));
        insert.y(1, "analog");
        insert.V(2, new byte[] {7});
        // r0 binds SQL NULL, checked below through "memo IS NULL" giving 1.
        insert.r0(3);
        insert.E(4, 1.5);
        insert.O(5, 0xFF00FF);
        // O0 runs the insert and must give 1 for this first row in an empty table.
        assertEquals(1, insert.O0());
        insert.close();

        e_2 update = new e_2(db.compileStatement("UPDATE clock SET size = ? WHERE name = ?"));
        update.E(1, 2.5);
        update.y(2, "analog");
        // A runs the update; exactly one row has name "analog", so 1 is expected.
        assertEquals(1, update.A());

        Cursor row = db.rawQuery("SELECT art, memo IS NULL, size, colour FROM clock", null);
        row.moveToFirst();
        assertEquals(7, row.getBlob(0)[0]);
        assertEquals(1, row.getInt(1));
        assertEquals(2.5, row.getDouble(2), 0);
        assertEquals(0xFF00FF, row.getLong(3));
        row.close();
    }
}
