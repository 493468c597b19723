package com.lc.ltourseller.model;

import java.util.ArrayList;

public class HomeModelDTO {
   /**
    * Spelled totelpage with a lowercase p, unlike DTO.totelPage and the totalPage fields
    * elsewhere.
    */
   public int totelpage;
    public ArrayList<HomeListmodel> arrayList = new ArrayList<>();

}
