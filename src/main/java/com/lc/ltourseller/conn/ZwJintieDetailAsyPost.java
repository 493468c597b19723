/*
 * Parses one page of the Conn.URL_DUTY response into a FundmxListDTO. It reads list.last_page as
 * the page count, and each element of list.data becomes a FundmxListmodel with a signed amount,
 * the cause as title, a position line and an income-source line, all formatted for display.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.FundmxListDTO;
import com.lc.ltourseller.model.FundmxListmodel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_DUTY)
public class ZwJintieDetailAsyPost extends BaseAsyPost<FundmxListDTO> {

    public String id;
    public String page;
    public String starting_time;
    public String deadline_time;


    public ZwJintieDetailAsyPost(AsyCallBack<FundmxListDTO> callBack) {
        super(callBack);
    }


    @Override
    protected FundmxListDTO successParser(JSONObject rootJson) {
        FundmxListDTO dtoModel = new FundmxListDTO();

        JSONObject jsonObject = rootJson.optJSONObject("list");


        // optInt yields 0 for a missing last_page.
        dtoModel.totalPage = jsonObject.optInt("last_page");

        JSONArray data = jsonObject.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);

                FundmxListmodel model = new FundmxListmodel();
                model.id = obj.optString("id");
                model.date = obj.optString("create_time");
                // Amounts get a leading "+", so money "8.5" becomes "+8.5".
                model.money = "+" + obj.optString("money");
                model.title = obj.optString("cause");
                // The zhiwu slot holds the labelled position here; ZyJintieDetailAsyPost reuses
                // the same slot for remaining days.
                model.zhiwu = "职级：" + obj.optString("position");
                // The labelled consumers_num fills srly; a missing value leaves the label alone.
                model.srly = "收入来源：" + obj.optString("consumers_num");

                dtoModel.arrayList.add(model);
            }
        }

        return dtoModel;
    }
}
