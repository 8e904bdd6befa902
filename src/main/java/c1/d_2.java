/*
 * All methods except close take an index first; four add a String, byte[], double or long.
 */
package c1;

/**
 * A compiled SQL program whose parameters are bound by index, starting at 1.
 */
public interface d_2 {

  void y(int index, String value);

  void V(int index, byte[] value);

  void r0(int index);

  void E(int index, double value);

  void O(int index, long value);

  void close();
}
