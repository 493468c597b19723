/*
 * Groups CityMod entries in lists nested one, two and three deep; each starts empty, and nothing
 * here keeps their sizes in step.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class CityThreeLevelMod extends AppRecyclerAdapter.Item {

    public ArrayList<CityMod> firstLevel=new ArrayList<>();
    public ArrayList<ArrayList<CityMod>> secondLevel=new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<CityMod>>> thirdLevel=new ArrayList<>();

}
