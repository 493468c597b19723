package com.lc.ltourseller.model;

import java.io.Serializable;

/**
 * Serializable, so the whole object can travel in an Intent or Bundle.
 */
public class TjmsdetailMod implements Serializable {
    /**
     * id	    Int		主键自增
     * jmsnum	String	聚门市售货号
     * status	int	审核状态(-2=被驳回,-1=未同意 0=等待审核 1=审核成功 2=已激活)
     * name	String	姓名
     * glrnum	String	关联人号
     * tjrnum	String	推荐号
     * phonenum	String	手机号
     * sex	String	性别 0=男 1=女
     * sfznum	int	身份证号
     * ssyznum	int	所属营主号
     * jmlevel	int	等级 1=普通 2=专属
     * jmlevelId	int	等级ID 1=普通 2=专属
     * banknum	String	银行卡号
     * khbank	String	开户银行
     * khname	String	开户支行
     * cardname	String	卡主姓名
     * address	String	地址信息
     * reason	String	驳回原因
     */
    public String id;
    public String jmsnum;
    /**
     * Only status is an int, ranging from -2 to 2 per the table. sfznum, ssyznum, jmlevel and
     * jmlevelId are documented as int but held as Strings.
     */
    public int status;
    public String name;
    public String glrnum;
    public String tjrnum;
    public String phonenum;
    public String sex;
    public String sfznum;
    public String ssyznum;
    public String jmlevel;
    public String jmlevelId;
    public String banknum;
    public String khbank;
    public String khname;
    public String cardname;
    public String address;
    public String reason;
    public String loginpwd;



}
