/*
 * Parses one page of the Conn.URL_ALLOWANCE response into a FundmxListDTO. The structure matches
 * ZwJintieDetailAsyPost: the page count comes from list.last_page and each element of list.data
 * becomes a FundmxListmodel. The difference is that the zhiwu line shows remaining_days instead of
 * a position.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.FundmxListDTO;
import com.lc.ltourseller.model.FundmxListmodel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_ALLOWANCE)
public class ZyJintieDetailAsyPost extends BaseAsyPost<FundmxListDTO> {

    public String id;
    public String page;
    public String starting_time;
    public String deadline_time;


    public ZyJintieDetailAsyPost(AsyCallBack<FundmxListDTO> callBack) {
        super(callBack);
    }


    @Override
    protected FundmxListDTO successParser(JSONObject rootJson) {
        FundmxListDTO dtoModel = new FundmxListDTO();

        JSONObject jsonObject = rootJson.optJSONObject("list");


        // optInt gives 0 when last_page is missing.
        dtoModel.totalPage = jsonObject.optInt("last_page");

        JSONArray data = jsonObject.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);

                FundmxListmodel model = new FundmxListmodel();
                model.id = obj.optString("id");
                model.date = obj.optString("create_time");
                // The "+" prefix is added to the raw text, so money "20" shows as "+20".
                model.money = "+" + obj.optString("money");
                model.title = obj.optString("cause");
                // The zhiwu field carries a remaining-days label here, so screens that show zhiwu
                // display different content depending on which request filled the row.
                model.zhiwu = "剩余发放天数：" + obj.optString("remaining_days");
                model.srly = "收入来源：" + obj.optString("consumers_num");

                dtoModel.arrayList.add(model);
            }
        }

        return dtoModel;
    }
}
