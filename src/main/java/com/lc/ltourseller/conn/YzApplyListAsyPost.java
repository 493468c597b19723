/*
 * Parses one page of the Conn.URL_CHECK_STAGE response into an ApplyYzDTO. The page count comes
 * from list.last_page, and each element of list.data becomes an ApplyYzModel carrying both the
 * numeric status and a text label derived from it by getState. If "list" or "data" is absent, the
 * DTO is returned with no rows.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.ApplyYzDTO;
import com.lc.ltourseller.model.ApplyYzModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_CHECK_STAGE)
public class YzApplyListAsyPost extends BaseAsyPost<ApplyYzDTO> {


    public String page;
    public String id;

    public YzApplyListAsyPost(AsyCallBack<ApplyYzDTO> callBack) {
        super(callBack);
    }


    @Override
    protected ApplyYzDTO successParser(JSONObject rootJson) {
        ApplyYzDTO model = new ApplyYzDTO();

        JSONObject jsonObject = rootJson.optJSONObject("list");

        if (jsonObject != null) {
            // A missing last_page gives 0 through optInt.
            model.totalPage = jsonObject.optInt("last_page");

            JSONArray data = jsonObject.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject listObject = data.optJSONObject(i);

                    ApplyYzModel listmodel = new ApplyYzModel();
                    listmodel.id = listObject.optString("id");
                    // The "no" field is what fills name, not a separate name key.
                    listmodel.name = listObject.optString("no");
                    // area goes into applyqy, and submit_time into tjtime on the next line.
                    listmodel.applyqy = listObject.optString("area");
                    listmodel.tjtime = listObject.optString("submit_time");
                    // Status is kept as an int so callers can branch on it; a missing value reads
                    // as 0.
                    listmodel.status = listObject.optInt("status");
                    // The label is derived from the stored status. For example, status 3 gives
                    // "已拒绝", while status 0 from a missing field gives an empty label.
                    listmodel.state = getState(listmodel.status);

                    // Rows keep the order of the JSON array.
                    model.arrayList.add(listmodel);
                }
            }
        }
        return model;
    }

    /**
     * Maps status 1 to "已通过", 2 to "申请中" and 3 to "已拒绝". Any other code, including the optInt
     * default of 0, yields an empty string.
     */
    private String getState(int status) {
        String state = "";
        switch (status) {
            case 1:
                state = "已通过";
                break;
            case 2:
                state = "申请中";
                break;
            case 3:
                state = "已拒绝";
                break;
        }
        return state;
    }
}
