/*
 * Binding variable ids, resolved back to names by DataBinderMapperImpl's InnerBrLookup.
 */
package com.soltania.dev.faenote;

public class BR {
  public static final int _all = 0;

  public static final int device = 1;

  public static final int vm = 2;
}
