/*
 * Numeric ids of the data-binding variables; DataBinderMapperImpl maps 0 and 1 back to these
 * names.
 */
package com.raldelor.shayun;

public class BR {
  public static final int _all = 0;
  public static final int activity = 1;
}
