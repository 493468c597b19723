package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class YzdetailMod extends AppRecyclerAdapter.Item {
    public String address;//	Text: 地点
    /**
     * Here status only runs from -2 to 1; it has no state 2 as TjmsdetailMod does.
     */
    public int status;//		审核状态（-2=被驳回 ,-1=未同意 0=等待审核  1=申请成功 ）
    public String reason;//	Text: 驳回原因
    public String yznum;// Text: 编号
    public String title;//	Text: 营专名称
    public String id;//	Integer


}
