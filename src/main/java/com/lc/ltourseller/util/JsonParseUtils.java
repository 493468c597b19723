/*
 * Reads the region.json asset as a JSON array of top-level regions and turns it into CityMod
 * entries. Each region has a "city" array, and each of those entries can have its own "city"
 * array. The "id" and "areaname" of each entry fill id and cityname. One method flattens just the
 * second level into one list, and the other builds three index-aligned levels. A JSONException is
 * printed, and whatever was collected so far is returned, so a caller can get a partial or empty
 * result.
 */
package com.lc.ltourseller.util;

import android.content.Context;

import com.lc.ltourseller.model.CityMod;
import com.lc.ltourseller.model.CityThreeLevelMod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {
    public static ArrayList<CityMod> parseCityFromAsstes(Context context){
        String JsonData = Utils.getStringFromAssets(context,"region.json");
        ArrayList<CityMod> cityModArrayList=new ArrayList<>();
        try {
            // If the asset text is not a JSON array, parsing fails here and an empty list is
            // returned.
            JSONArray data = new JSONArray(JsonData);
            for(int i=0; i<data.length();i++){
                JSONObject obj = data.optJSONObject(i);
                JSONArray cityArray =obj.optJSONArray("city");
                // Top-level regions add nothing themselves; only their cities are added, in file
                // order.
                for (int j=0;j<cityArray.length();j++){
                    // getJSONObject throws on a non-object entry, which ends the whole parse and
                    // keeps the list built up to that point.
                    JSONObject cityObj =cityArray.getJSONObject(j);
                    CityMod cityMod = new CityMod();
                    cityMod.id=cityObj.optString("id");
                    cityMod.cityname=cityObj.optString("areaname");
                    cityModArrayList.add(cityMod);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cityModArrayList;
    }

    /**
     * Builds three parallel lists: firstLevel[i], secondLevel[i][j] and thirdLevel[i][j][k] line
     * up by index for a cascading picker.
     */
    public static CityThreeLevelMod parseCityThreeLevelFromAsstes(Context context){
        String JsonData = Utils.getStringFromAssets(context,"region.json");
        CityThreeLevelMod cityThreeLevelMod = new CityThreeLevelMod();
        try {
            JSONArray data = new JSONArray(JsonData);
            for(int i=0; i<data.length();i++){
                CityMod cityMod = new CityMod();
                JSONObject jsonObject = data.optJSONObject(i);
                cityMod.id=jsonObject.optString("id");
                cityMod.cityname=jsonObject.optString("areaname");
                cityThreeLevelMod.firstLevel.add(cityMod);
                // These lists are filled inside the loop but appended only after it, so this
                // region's firstLevel index also indexes its cities and districts.
                ArrayList<CityMod> cityList = new ArrayList<>();
                ArrayList<ArrayList<CityMod>> cityquList = new ArrayList<>();
                JSONArray cityArray =jsonObject.optJSONArray("city");
                for (int j=0;j<cityArray.length();j++){
                    JSONObject cityObj =cityArray.getJSONObject(j);
                    CityMod citym = new CityMod();
                    citym.id=cityObj.optString("id");
                    citym.cityname=cityObj.optString("areaname");
                    cityList.add(citym);
                    ArrayList<CityMod> quList = new ArrayList<>();
                    JSONArray quArray = cityObj.optJSONArray("city");
                    // A city without districts gets one placeholder (id "0", empty name), so every
                    // second-level index has at least one third-level entry. For example, a city
                    // with 0 districts yields a quList of size 1.
                    if(quArray.length()>0){
                        for (int k=0;k<quArray.length();k++){
                            JSONObject quObj =quArray.optJSONObject(k);
                            CityMod quMod = new CityMod();
                            quMod.id=quObj.optString("id");
                            quMod.cityname=quObj.optString("areaname");
                            quList.add(quMod);
                        }
                    }else {
                        //没有第三级列表
                        CityMod quNull = new CityMod();
                        quNull.id="0";
                        quNull.cityname="";
                        quList.add(quNull);
                    }
                    cityquList.add(quList);
                }
                // Once the inner loop finishes, these two appends give secondLevel and thirdLevel
                // one entry for each firstLevel entry. A JSONException inside the loop skips them,
                // so firstLevel is then one entry longer.
                cityThreeLevelMod.secondLevel.add(cityList);
                cityThreeLevelMod.thirdLevel.add(cityquList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cityThreeLevelMod;
    }
}
