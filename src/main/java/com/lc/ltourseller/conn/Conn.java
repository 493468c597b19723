/*
 * Holds the constants shared by the network layer: the encryption switch and its key material, the
 * request secret field name, the success and error codes, the base addresses, and endpoint paths.
 * Request classes pair these paths with SERVICE through annotations, so every value must stay a
 * compile-time constant. The base request classes compare the response code with CODE_SUCCESS, and
 * BaseAsyPost takes its HttpSecret key from HTTPSECRET.
 */
package com.lc.ltourseller.conn;

/**
 * As in any Java interface, every member is implicitly public static final, so classes can read
 * them without implementing Conn. These constants are inlined into the classes that use them at
 * compile time, so changing one requires rebuilding those classes. CODE_ERR is separate from the
 * codes the parsers test: they check only CODE_SUCCESS, so 422 and every other code take the same
 * failure path.
 */
public interface Conn {

    /**
     * 密钥
     */
    String KEY = "KEY_PLACEHOLDER_24_BYTES";

    /**
     * 向量
     */
    String IV = "IV_PLACE";

    /**
     * 加解密开关,true打开、false关闭
     */
    boolean ENCRYPTABLE = false;

    /**
     * http请求 密钥字段
     */
    String HTTPSECRET = "param";

    /**
     * 请求成功返回码
     */
    int CODE_SUCCESS = 200;

    /**
     * 请求失败返回码
     */
    int CODE_ERR = 422;

    /**
     * 基地址
     */
    String HOST = "https://www.api-host.example/";

    /**
     * 服务器地址
     */
    String SERVICE = HOST + "index.php/interfaces/";

    /**
     * 图片路径
     */
    String IMGURL = "http://www.api-host.example/";

    /**
     * 登录
     */
    String URL_LOGIN = "merchant/login";

    /**
     * 发送短信
     */
    String URL_SMS = "member/sms_client";

    /**
     * 注册
     */
    String URL_REG = "users/reg";

    /**
     * 注册协议
     */
    String URL_PROTOCOL = "shop/registration_protocol";

    /**
     * 关于我们
     */
    String URL_ABOUT_ME = "shop/about_me";

    /**
     * 首页
     */
    String URL_HOME = "merchant/index";

    /**
     * 日当前业绩
     */
    String URL_NOWPERF = "merchant/now_performance";

    /**
     * 我的团队
     */
    String URL_MY_TEAM = "merchant/my_team";

    /**
     * 我的推荐
     */
    String URL_MY_RECO = "merchant/my_recommend";

    /**
     * 购买
     */
    String URL_RECOMMEND = "merchant/recommend";

    /**
     * 身份验证
     */
    String URL_DUTY = "merchant/duty";

    /**
     * 等级表
     */
    String URL_LEVEL_LIST = "merchant/level_list";

    /**
     * 给销售付利息
     */
    String URL_ALLOWANCE = "merchant/allowance";

    /**
     * 已申请移交线索判断
     */
    String URL_CLIENT_EXIST = "merchant/client_detection_exist";

    /**
     * 线索月保判断
     */
    String URL_CLIENT_WITHDRAW = "new_api/client_withdraw";

    /**
     * 移交线索
     */
    String URL_APPLY_CLIENT = "merchant/apply_client";

    /**
     * 月保移交线索
     */
    String URL_APPLY_CLIENT_AGAIN = "merchant/again_apply_client";

    /**
     * 申请移交客源审核判断
     */
    String URL_CHECK_CLIENT = "merchant/check_client";

    /**
     * 已申请移交阶段判断
     */
    String URL_STAGE_EXIST = "merchant/stage_detection_exist";

    /**
     * 月保申请移交阶段
     */
    String URL_APPLY_STAGE_AGAIN = "merchant/again_apply_stage";

    /**
     * 阶段月保判断
     */
    String URL_WELFARE_ALLOWANCES = "merchant/welfare_allowances";

    /**
     * 申请移交客源阶段
     */
    String URL_APPLY_STAGE = "merchant/apply_stage";

    /**
     * 申请移交客源审核判断
     */
    String URL_CHECK_STAGE = "merchant/check_stage";

    /**
     * 移交提成申请列表线索
     */
    String URL_CLIENT_DETAILS = "merchant/client_details";

    /**
     * Path for the merchant distribution endpoint; like the other URL_ constants, it is paired
     * with SERVICE when named in an HttpInlet annotation.
     */
    String URL_DISTRIBUTION = "merchant/distribution";

    /**
     * 申请提现
     */
    String URL_WITHDRAW_DEPOSIT = "merchant/withdraw_deposit";

    /**
     * 提现记录
     */
    String URL_DEPOSIT_RECORD = "merchant/withdraw_deposit_record";

    /**
     * 提现操作
     */
    String URL_DEPOSIT = "merchant/withdraw_deposit_operation";

    /**
     * 支持的银行
     */
    String URL_SUPPORTING_BANK = "merchant/supporting_bank";

    /**
     * 银行卡添加
     */
    String URL_CARD_INSERT = "merchant/client_card_insert";

    /**
     * 银行卡编辑
     */
    String URL_CARD_SAVE = "merchant/client_card_save";

    /**
     * 银行卡删除
     */
    String URL_CARD_DEL = "merchant/client_card_del";

    /**
     * 银行卡列表
     */
    String URL_CARD_LIST = "merchant/client_card_list";

    /**
     * 银行卡列表2
     */
    String URL_GETCLIENTCARD = "new_api/getClientCard";

    /**
     * 银行卡编辑2
     */
    String URL_UPDATECLIENTCARD = "new_api/updateClientCard";

    /**
     * 冻结（停止分期）
     */
    String URL_FREEZE = "merchant/freeze";

    /**
     * 修改手机号
     */
    String URL_PHONE_UPDATE = "merchant/set_phone";

    /**
     * 修改密码
     */
    String URL_PWD_UPDATE = "merchant/set_pwd";

    /**
     * 忘记密码
     */
    String URL_PWD_FORGET = "merchant/forget_set_pwd";

    /**
     * 阶段列表
     */
    String URL_STAGE_DETAILS = "merchant/stage_details";

    /**
     * 我的客源
     */
    String URL_MY_TOUR = "merchant/my_tourist";

    /**
     * 阶段详情（已有阶段）
     */
    String URL_YZLIST = "merchant/stage_list";

    /**
     * 上传图片
     */
    String URL_UPIC = "3g/uploader_lau.php";

    /**
     * 资金浮动详情
     */
    String URL_FINANCIAL_DETAILS = "merchant/financial_details";

    /**
     * 账户余额
     */
    String URL_BALANCE = "merchant/balance";

    /**
     * 客源线索列表
     */
    String URL_CLUELIST = "Client/clientcluelist";
}
