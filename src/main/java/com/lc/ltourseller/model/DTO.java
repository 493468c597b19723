/*
 * Pairs an arrayList of any item type, starting empty, with totalPage and allnum.
 */
package com.lc.ltourseller.model;

import java.util.ArrayList;

/**
 * Generic page holder.
 */
public class DTO<T> {

    public int totalPage ;
    public int allnum ;
    public ArrayList<T> arrayList=new ArrayList<>();
}
