/*
 * Reads the client's card from the new_api endpoint, where data is a single object rather than an
 * array, and wraps it in a BankcardDTO whose list holds one item.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.BankcardDTO;
import com.lc.ltourseller.model.BankcardModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 银行卡列表2
 */
@HttpInlet(Conn.URL_GETCLIENTCARD)
public class CardList2AsyPost extends BaseAsyPost<BankcardDTO> {

    public String client_id;

    public CardList2AsyPost(AsyCallBack<BankcardDTO> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected BankcardDTO successParser(JSONObject rootObj) {
        BankcardDTO bankcardDTO = new BankcardDTO();
        // If data is absent, the DTO comes back with an empty list. No icon is read from this
        // response, so iconurl is set to an empty string and bankid is left unset.
        JSONObject dataObj = rootObj.optJSONObject("data");
        if (dataObj != null) {
            BankcardModel bm = new BankcardModel();
            bm.id = dataObj.optString("id");
            bm.name = dataObj.optString("account_name");
            bm.banknum = dataObj.optString("bank_number");
            bm.khhname = dataObj.optString("account_bank_name");
            bm.bankname = dataObj.optString("account_bank");
            bm.iconurl = "";

            bankcardDTO.arrayList.add(bm);
        }

        return bankcardDTO;
    }
}
