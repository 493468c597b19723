/*
 * Holds HomeListmodel entries, starting empty, beside totalPage; it extends no adapter item type.
 */
package com.lc.ltourseller.model;

import java.util.ArrayList;

public class HomeModelDTO {
   public int totalPage;
    public ArrayList<HomeListmodel> arrayList = new ArrayList<>();

}
