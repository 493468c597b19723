/*
 * Plain holder of text fields plus an int resid; it extends nothing.
 */
package com.lc.ltourseller.model;

public class Msg {
  public String picurl;
  public String title;
  public String msg;
    public String id;
  public int resid;
}
