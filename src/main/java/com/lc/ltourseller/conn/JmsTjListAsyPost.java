/*
 * Retrieves a page of referral earnings from Conn.URL_RECOMMEND and converts it into a TxmxDTO,
 * with start and end time fields beside id and page. successParser reads "list" and stores
 * last_page as totalPage. It then maps each "data" element to a TxmxListmodel.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.TxmxDTO;
import com.lc.ltourseller.model.TxmxListmodel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐列表
 */
@HttpInlet(Conn.URL_RECOMMEND)
public class JmsTjListAsyPost extends BaseAsyPost<TxmxDTO> {
    public String id;
    public String page;
    public String starting_time;//起始时间
    public String deadline_time;//截止时间

    public JmsTjListAsyPost(AsyCallBack<TxmxDTO> back) {
        super(back);
    }

    @Override
    protected TxmxDTO successParser(JSONObject jsonObject) {
        TxmxDTO dto = new TxmxDTO();
        jsonObject = jsonObject.optJSONObject("list");
        // A missing "list" leaves the DTO without a page count or rows instead of failing.
        if (jsonObject != null) {
            dto.totalPage = jsonObject.optInt("last_page");


            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tmepJson = array.optJSONObject(i);
                    TxmxListmodel g = new TxmxListmodel();
                    g.id = tmepJson.optString("id");
                    g.date = tmepJson.optString("create_time");
                    // Money gains a leading plus, so 30 becomes "+30". The ye field holds the
                    // income-source text: 收入来源 followed by consumers_num.
                    g.money = "+" + tmepJson.optString("money");
                    g.title = tmepJson.optString("cause");
                    g.ye = "收入来源：" + tmepJson.optString("consumers_num");
                    dto.arrayList.add(g);
                }
            }
        }
        return dto;

    }


}
