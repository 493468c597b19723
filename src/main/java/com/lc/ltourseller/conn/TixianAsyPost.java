/*
 * Fills a TixianMod from the "data" object of the Conn.URL_WITHDRAW_DEPOSIT response. Unlike
 * Tixian2AsyPost it reads aggregate_amount, and from client_card it takes the card number, card id
 * and the nested bank icon.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.TixianMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_WITHDRAW_DEPOSIT)
public class TixianAsyPost extends BaseAsyPost<TixianMod> {

    public String id;

    public TixianAsyPost(AsyCallBack<TixianMod> callBack) {
        super(callBack);
    }


    @Override
    protected TixianMod successParser(JSONObject rootJson) {
        TixianMod model = new TixianMod();

        JSONObject object = rootJson.optJSONObject("data");

        model.ktxMoney = object.optString("money");
        model.ljtxMoney = object.optString("aggregate_amount");
        model.note = object.optString("item_configuration");

        JSONObject cardobj = object.optJSONObject("client_card");
        // Card fields are set only when client_card exists; otherwise cardnum, cardId and cardIcon
        // keep their TixianMod defaults.
        if (cardobj != null) {
            // The card number sits under "number" here, not "bank_number" as in the client
            // variant.
            model.cardnum = cardobj.optString("number");
            model.cardId = cardobj.optString("id");

            JSONObject bankobj = cardobj.optJSONObject("bank");
            model.cardIcon = bankobj.optString("icon");
        }


        return model;
    }
}
