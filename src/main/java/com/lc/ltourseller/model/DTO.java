package com.lc.ltourseller.model;

import java.util.ArrayList;

/**
 * Generic page holder. The count is spelled totelPage here, unlike totalPage in the typed holders.
 */
public class DTO<T> {

    public int totelPage ;
    public int allnum ;
    public ArrayList<T> arrayList=new ArrayList<>();
}
