package com.lc.ltourseller.model;

/**
 * 当前月、上个月、上上个月奖励信息
 */
public class DqyjMod {
    /**
     * Each field's meaning comes from the paired notes alongside it; all values are Strings.
     */
    public String pZsyj;//个人奖励    制造奖励（直属资格奖）
    public String pLyyj;//直系奖	    楼月奖（直属资格奖）
    public String pLyrc;//总类月分   公司资格奖
    public String tZsyj;//团队奖       总奖励（直属资格奖）
    public String tLyyj;//总类月分	   贡献奖
    public String tLyrc;//合伙人奖	   楼月奖
}
