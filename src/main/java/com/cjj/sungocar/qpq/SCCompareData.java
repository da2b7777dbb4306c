/*
 * A compare entry that also carries a Fragment reference.
 */
package com.cjj.sungocar.qpq;

import android.support.v4.app.Fragment;

public class SCCompareData  extends DYCompareData{
  public  Fragment fragment;
}
