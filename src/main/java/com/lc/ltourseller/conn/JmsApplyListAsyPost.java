/*
 * Loads a page of applications from Conn.URL_CHECK_CLIENT into a JmstjDTO. successParser reads
 * "list" and stores last_page as totalPage. It builds one JmstjModel per "data" element, keeping
 * both the numeric status and a label from getState.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.JmstjDTO;
import com.lc.ltourseller.model.JmstjModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_CHECK_CLIENT)
public class JmsApplyListAsyPost extends BaseAsyPost<JmstjDTO> {
    public String id;//经纪人id
    public String page;
    /**
     * Defaults to the three status codes 1, 2 and 3 that getState can label, joined by commas.
     */
    public String status = "1,2,3";

    public JmsApplyListAsyPost(AsyCallBack<JmstjDTO> back) {
        super(back);
    }

    @Override
    protected JmstjDTO successParser(JSONObject jsonObject) {
        JmstjDTO dto = new JmstjDTO();
        jsonObject = jsonObject.optJSONObject("list");
        // When "list" is missing, the DTO comes back with neither a page count nor any rows.
        if (jsonObject != null) {
            dto.totalPage = jsonObject.optInt("last_page");

            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tmepJson = array.optJSONObject(i);
                    JmstjModel g = new JmstjModel();
                    g.id = tmepJson.optString("id");
                    g.name = tmepJson.optString("name");
                    g.jmsnum = tmepJson.optString("number");
                    g.tjtime = tmepJson.optString("submit_time");
                    g.status = tmepJson.optInt("status");
                    g.state = getState(g.status);
                    dto.arrayList.add(g);
                }
            }
        }
        return dto;

    }

    /**
     * 1 maps to 申请成功 (succeeded), 2 to 申请中 (pending) and 3 to 申请失败 (failed). Any other status
     * yields an empty string, for example 0 from a missing key.
     */
    private String getState(int key) {
        String result = "";
        switch (key) {
            case 1:
                result = "申请成功";
                break;
            case 2:
                result = "申请中";
                break;
            case 3:
                result = "申请失败";
                break;

        }
        return result;
    }
}
