/*
 * Lists binding variable ids; only the catch-all id 0 exists.
 */
package co.prisator.marcopolo;

public class BR {
  public static final int _all = 0;
}
