/*
 * Adds to d_2's methods two no-argument calls returning long and int.
 */
package c1;

/**
 * A bound statement that runs as an insert or as an update/delete.
 */
public interface f_2 extends d_2 {

  long O0();

  int A();
}
