/*
 * Queries the home sales-lead list through Conn.URL_CLUELIST as a GET, with page and user_id
 * fields.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.HomeModelDTO;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 首页-销售线索列表查询
 */
@HttpInlet(Conn.URL_CLUELIST)
public class SaleClueListAsyGet extends BaseAsyGet<HomeModelDTO> {
    public String page;

    public String user_id;

    public SaleClueListAsyGet(AsyCallBack<HomeModelDTO> back) {
        super(back);
    }

    /**
     * Returns a freshly constructed HomeModelDTO without reading anything from the response.
     */
    @Override
    protected HomeModelDTO successParser(JSONObject jsonObject) {
        return new HomeModelDTO();

    }
}
