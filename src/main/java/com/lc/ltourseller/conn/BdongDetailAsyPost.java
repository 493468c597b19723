/*
 * Requests one page of fund movement records for a time range and parses the paged list into a
 * FundmxListDTO. last_page becomes totalPage, and each data entry becomes a FundmxListmodel. Text
 * fields are copied as strings. type and grade are read as ints, and getPj turns the grade into a
 * rating word.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.FundmxListDTO;
import com.lc.ltourseller.model.FundmxListmodel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资金浮动详情
 */
@HttpInlet(Conn.URL_FINANCIAL_DETAILS)
public class BdongDetailAsyPost extends BaseAsyPost<FundmxListDTO> {

    public String deadline_time;
    public String starting_time;
    public String id;
    public String page;

    public BdongDetailAsyPost(AsyCallBack<FundmxListDTO> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected FundmxListDTO successParser(JSONObject rootObj) {
        FundmxListDTO fundmxListDTO = new FundmxListDTO();
        // The list object is read without a null check before optInt, unlike the data array below,
        // which is checked.
        JSONObject listObj = rootObj.optJSONObject("list");
        fundmxListDTO.totalPage = listObj.optInt("last_page");
        JSONArray dataArray = listObj.optJSONArray("data");
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObj = dataArray.optJSONObject(i);
                FundmxListmodel fm = new FundmxListmodel();
                fm.id = dataObj.optString("id");
                fm.date = dataObj.optString("create_time");
                fm.zhiwu = dataObj.optString("position");
                fm.consume_money = dataObj.optString("consume_money");
                fm.money = dataObj.optString("money");
                fm.title = dataObj.optString("cause");
                fm.srly = dataObj.optString("consumers_num");
                fm.pingji = dataObj.optString("grade");
                fm.ye = dataObj.optString("current_balance");
                fm.type = dataObj.optInt("type");
                fm.grade = dataObj.optInt("grade");
                // This overwrites the grade string stored two lines up, so pingji ends as getPj's
                // word; a missing grade reads as 0 and gives 无.
                fm.pingji = getPj(fm.grade);

                fundmxListDTO.arrayList.add(fm);
            }
        }

        return fundmxListDTO;
    }

    /**
     * Maps grades 0 to 4 to 无, 优, 良, 中 and 差 in that order. Any other value, for example 7 or -1,
     * keeps the default 无.
     */
    private String getPj(int grade) {
        String pj = "无";
        switch (grade) {
            case 0:
                pj = "无";
                break;
            case 1:
                pj = "优";
                break;
            case 2:
                pj = "良";
                break;
            case 3:
                pj = "中";
                break;
            case 4:
                pj = "差";
                break;
        }
        return pj;
    }
}
