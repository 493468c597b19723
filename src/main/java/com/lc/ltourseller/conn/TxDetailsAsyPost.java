/*
 * Turns one page of the Conn.URL_DEPOSIT_RECORD response into a TxmxDTO. The page count comes from
 * list.last_page, and each element of list.data becomes a TxmxListmodel with a fixed title, a
 * negative amount and a balance line. If "list" or "data" is missing, no rows are added.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.TxmxDTO;
import com.lc.ltourseller.model.TxmxListmodel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_DEPOSIT_RECORD)
public class TxDetailsAsyPost extends BaseAsyPost<TxmxDTO> {

    public String id;
    public String page;
    public String starting_time;
    public String deadline_time;


    public TxDetailsAsyPost(AsyCallBack<TxmxDTO> callBack) {
        super(callBack);
    }


    @Override
    protected TxmxDTO successParser(JSONObject rootJson) {
        TxmxDTO model = new TxmxDTO();

        JSONObject jsonObject = rootJson.optJSONObject("list");

        if (jsonObject != null) {
            // optInt falls back to 0 when last_page is absent.
            model.totalPage = jsonObject.optInt("last_page");

            JSONArray data = jsonObject.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject listObject = data.optJSONObject(i);

                    TxmxListmodel listmodel = new TxmxListmodel();
                    // Every row gets the same fixed title, and unlike the distribution list no id
                    // is copied into the entry.
                    listmodel.title = "提现";
                    // Amounts are shown as outgoing, so money "50" becomes "-50"; a missing value
                    // gives just "-".
                    listmodel.money = "-" + listObject.optString("money");
                    listmodel.date = listObject.optString("create_time");
                    // The balance after each record is shown with a label; a missing balance
                    // leaves only the label.
                    listmodel.ye = "当前余额：" + listObject.optString("balance");
                    model.arrayList.add(listmodel);
                }
            }
        }
        return model;
    }
}
