/*
 * Fetches one page of bank cards and builds a BankcardDTO. last_page gives totalPage, and each
 * data entry gives a BankcardModel whose bank name, icon and bank id come from a nested bank
 * object.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.BankcardDTO;
import com.lc.ltourseller.model.BankcardModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行卡列表
 */
@HttpInlet(Conn.URL_CARD_LIST)
public class CardListAsyPost extends BaseAsyPost<BankcardDTO> {

    public String id;
    public String page;

    public CardListAsyPost(AsyCallBack<BankcardDTO> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected BankcardDTO successParser(JSONObject rootObj) {
        BankcardDTO bankcardDTO = new BankcardDTO();
        // If the list object or the data array is missing, totalPage is not assigned and the
        // returned list is empty.
        JSONObject listObj = rootObj.optJSONObject("list");
        if (listObj != null) {
            bankcardDTO.totalPage = listObj.optInt("last_page");
            JSONArray dataArray = listObj.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject cardObj = dataArray.optJSONObject(i);
                    BankcardModel bm = new BankcardModel();
                    bm.id = cardObj.optString("id");
                    // The mapping differs from CardList2AsyPost: here name fills name, number
                    // fills banknum, and account_name fills khhname.
                    bm.name = cardObj.optString("name");
                    bm.banknum = cardObj.optString("number");
                    bm.khhname = cardObj.optString("account_name");
                    JSONObject bankObj = cardObj.optJSONObject("bank");
                    bm.bankname = bankObj.optString("name");
                    bm.iconurl = bankObj.optString("icon");
                    bm.bankid = bankObj.optString("id");

                    bankcardDTO.arrayList.add(bm);
                }
            }
        }

        return bankcardDTO;
    }
}
