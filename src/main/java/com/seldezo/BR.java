package com.seldezo;

/**
 * Ids of the data-binding variables of com.seldezo's layouts; they match
 * DataBinderMapperImpl.BrIdNames.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int model = 2;

  public static final int viewModel = 3;
}
