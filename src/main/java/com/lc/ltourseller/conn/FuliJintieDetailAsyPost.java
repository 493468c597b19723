/*
 * Fetches one page of welfare allowance records from the Conn.URL_WELFARE_ALLOWANCES address and
 * turns the reply into a FundmxListDTO. successParser reads the "list" object and copies its
 * last_page into totalPage. It then maps each element of the "data" array to a FundmxListmodel,
 * using getPj to turn the numeric grade into a rating label.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.FundmxListDTO;
import com.lc.ltourseller.model.FundmxListmodel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 福利津贴
 */
@HttpInlet(Conn.URL_WELFARE_ALLOWANCES)
public class FuliJintieDetailAsyPost extends BaseAsyPost<FundmxListDTO> {
    public String id;
    public String page;
    public String starting_time;//起始时间
    public String deadline_time;//截止时间
    public FuliJintieDetailAsyPost(AsyCallBack<FundmxListDTO> back) {
        super(back);
    }


    @Override
    protected FundmxListDTO successParser(JSONObject jsonObject) {
        FundmxListDTO dto = new FundmxListDTO();
        jsonObject = jsonObject.optJSONObject("list");
        // last_page becomes totalPage; optInt gives 0 when the key is absent.
        dto.totalPage = jsonObject.optInt("last_page");

        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmepJson = array.optJSONObject(i);
                FundmxListmodel g = new FundmxListmodel();
                g.id=tmepJson.optString("id");
                g.date=tmepJson.optString("create_time");
                // Money, position and income source get display prefixes, so a money of 12.5
                // becomes "+12.5". A missing key leaves only the prefix, because optString returns
                // an empty string.
                g.money="+"+tmepJson.optString("money");
                g.title=tmepJson.optString("cause");
                g.zhiwu="职级："+tmepJson.optString("position");
                g.srly="收入来源："+tmepJson.optString("consumers_num");
                g.pingji=getPj(tmepJson.optInt("grade"));
                dto.arrayList.add(g);
            }
        }
        return dto;

    }

    /**
     * Grades 1 to 4 map to 优, 良, 中 and 差. Grade 0 and any other value give 无, for example 7, or a
     * missing grade that optInt reads as 0.
     */
    private String getPj(int key) {
        String result = "无";
        switch (key) {
            case 0:
                result = "无";
                break;
            case 1:
                result = "优";
                break;
            case 2:
                result = "良";
                break;
            case 3:
                result = "中";
                break;
            case 4:
                result = "差";
                break;


        }
        return result;
    }

}
