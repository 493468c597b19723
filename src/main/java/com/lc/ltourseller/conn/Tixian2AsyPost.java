/*
 * Fills a TixianMod from the "data" object of the Conn.URL_CLIENT_WITHDRAW response, taking money,
 * sum_money and item_configuration, and the bank number when a client_card object is present.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.TixianMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_CLIENT_WITHDRAW)
public class Tixian2AsyPost extends BaseAsyPost<TixianMod> {

    public String client_id;

    public Tixian2AsyPost(AsyCallBack<TixianMod> callBack) {
        super(callBack);
    }


    @Override
    protected TixianMod successParser(JSONObject rootJson) {
        TixianMod model = new TixianMod();

        JSONObject object = rootJson.optJSONObject("data");

        model.ktxMoney = object.optString("money");
        // This variant reads sum_money, whereas TixianAsyPost fills the same ljtxMoney field from
        // aggregate_amount.
        model.ljtxMoney = object.optString("sum_money");
        model.note = object.optString("item_configuration");

        JSONObject cardobj = object.optJSONObject("client_card");
        // Without a client_card object, cardnum keeps whatever default TixianMod gives it.
        if (cardobj != null) {
            model.cardnum = cardobj.optString("bank_number");
        }


        return model;
    }
}
