/*
 * Gathers string keys used across the app's factory modules. Most keys have a "section/name" form
 * such as "present/reward" or "publish/praise", grouped by the part before the slash, while a few
 * are bare names with no slash. The class holds only static final literals, so it needs no
 * instance. Some keys share the same value under different names, so changing one constant leaves
 * its twin unchanged.
 */
package com.zenbefen.android.factory.constants;

public class ApiConstants {

    /**
     * A bare key with no section prefix; USERAGENT_USERNAME, BASE_UA and YOUZAN_UA below take the
     * same form.
     */
    public static final String SHOW_PERCENT_COUNT = "show_percent_count";


    public static final String USERAGENT_USERNAME = "useragent_username";

    public static final String BASE_UA = "useragent";

    public static final String YOUZAN_UA = "youzan_ua";

    /**
     * The "present/" keys cover recharge, coin type and reward values; CREATE_ORDER_URL and
     * GIFT_LIST_URL further down use the same section.
     */
    public static final String RECHARGE_WAY_URL = "present/recharge_way";

    public static final String RECHARGE_PACKAGE_URL = "present/recharge_package";

    public static final String COIN_TYPE_URL = "present/coin_type";

    public static final String REWARD_URL = "present/reward";

    /**
     * Comment keys under "comment/". The "comment_plus/" keys near the end reuse the same names
     * under the other section, so code picks one set by choosing the constant.
     */
    public static final String COMMENT_HOT_URL = "comment/comment_hot_url";

    public static final String COMMENT_URL = "comment/comment_url";

    public static final String COMMENT_VOTE_URL = "comment/comment_vote_url";

    public static final String PUBLISH_RELATED_CONTENT_URL = "publish/related_content_url";//相关推荐


    public static final String PUBLISH_PRAISE = "publish/praise";//顶

    public static final String PUBLISH_GETCONTENTBYID_URL = "publish/getContentById_url";//稿件详细信息

    public static final String PUBLISH_GET_TREASURE_URL = "publish/get_treasure";

    public static final String PUBLISH_GETSLIDEINFO_URL = "publish/getSlideInfo_url";

    public static final String REPORT_REASON = "publish/report_reason";//举报

    public static final String PUBLISH_SHORTCUT = "publish/shortcut";

    public static final String PUBLISH_OPERATION_CONFIRM = "publish/operation_confirm";

    public static final String PUBLISH_PRAISE_INFO = "publish/praise_info";

    public static final String PUBLISH_CLICK_URL = "publish/click";

    public static final String PUBLISH_CANCEl_UP = "publish/cancel_up";//减一个顶

    /**
     * Unlike every other key here, USER_INFO ends with a slash and holds only a section part with
     * no name segment after it.
     */
    public static final String USER_INFO = "userInfo/";

    public static final String PUBLISH_EXTEND_SHOW = "publish/CloudStorageShow";

    public static final String PUBLISH_EXTEND_DELETE = "publish/CloudStorageDelete";

    public static final String PUBLISH_EXTEND_UPDATE = "publish/CloudStorageUpdate";


    public static final String PUBLISH_COLUMN_URL = "publish/column_url";

    /**
     * These four use lowercase camel-case names but follow the same "scswitchapp/name" form as the
     * uppercase keys.
     */
    public static final String androidPackage = "scswitchapp/androidPackage";

    public static final String androidLaunch = "scswitchapp/androidLaunch";

    public static final String androidLink = "scswitchapp/androidLink";

    public static final String appName = "scswitchapp/appName";

    public static final String CREATE_ORDER_URL = "present/create_order";

    public static final String PUBLISH_WEB = "publish/web";

    public static final String PUBLISH_WEBUPDATE = "publish/web_update";

    public static final String PUBLISH_CONTENT_URL = "publish/content_url";

    public static final String COMMENT_DEL = "comment/comment_del";

    public static final String COMMENT_REPORT = "comment/comment_report";

    public static final String REPORT_CREATE = "comment/report_create";

    public static final String ADD_COMMENT_URL = "comment/addComment_url";

    public static final String PUBLISH_COLLECTION_CONTENT = "publish/collection_content";

    /**
     * The favorite keys sit in the "cloudCollection/" section, apart from the
     * "publish/CloudStorage..." keys above.
     */
    public static final String favoriteHas = "cloudCollection/favorite_has";//查看是否收藏

    public static final String favoriteCreate = "cloudCollection/favorite_create";//收藏

    public static final String favoriteDelete = "cloudCollection/favorite_delete";//取消收藏

    public static final String favoriteShow = "cloudCollection/favorite_show";//收藏列表

    public static final String PUBLISH_COLUMN_CONTENTS = "publish/column_contents";

    public static final String PUBLISH_CHECK_VOD_FEE = "publish/checkVodFee";

    public static final String PUBLISH_VIDEO_DATAIL = "publish/video_detail_content";

    public static final String PUBLISH_VIDEO_DATAIL_LIKE = "publish/video_detail_guess_you_like";

    public static final String PUBLISH_VIDEO_DATAIL_PROGRAM = "publish/video_detail_program_selection";

    public static final String PUBLISH_DETAIL_URL = "publish/detail_url";

    public static final String PUBLISH_CONTENTS = "publish/contents";

    public static final String PUBLISH_GET_MEMBER_BY_ID = "publish/getMemberById";

    public static final String PUBLISH_CONTENT_UPDATE_NOTIFY = "publish/content_update_notify";

    /**
     * REPORT_REASON_PLUS has the same value as REPORT_REASON, "publish/report_reason". Elsewhere
     * the _PLUS suffix marks a "comment_plus/" key, but this one stays in the "publish/" section.
     */
    public static final String REPORT_REASON_PLUS = "publish/report_reason";

    /**
     * A two-level path: section "thirdparty", then subsection "m2oApiKey", then the name. That is
     * one level deeper than the other keys.
     */
    public static final String ANDROID_APP_ID = "thirdparty/m2oApiKey/android_appid";

    public static final String ANDROID_APP_KEY = "thirdparty/m2oApiKey/android_appkey";

    public static final String PUBLISH_MEMBER_VOD = "publish/m_member_svod";

    public static final String PUBLISH_ORDER_LIST = "publish/order_list";

    public static final String PUBLISH_CREATE_ORDER = "publish/create_order";

    public static final String PUBLISH_NEWS_DETAIL = "publish/news_detail";

    public static final String PUBLISH_BC_PAY_TYPE = "publish/bcPayType";

    public static final String GIFT_LIST_URL = "present/giftList";

    public static final String PUBLISH_YOULIAO_RELATET = "publish/youliao_relate";

    public static final String PUBLISH_WORK_TOTAL_UP_NUM = "publish/work_total_up_num";

    public static final String COMMENT_PRAISE_BORDS = "publish/comment_praise_bords";

    /**
     * From here to COMMENT_GET_BARRAGE the keys are bare names again, with no section prefix.
     */
    public static final String SYSTEM_SET = "systemset";

    public static final String BASE_SET = "baseset";

    public static final String APP_SECRIET = "appsecret";

    public static final String APP_KEY = "appkey";

    public static final String m2oSC_custom_appid = "m2oSC_custom_appid";

    public static final String COMMENT_LIVE_BARRAGE = "comment_live_barrage"; //直播弹幕

    public static final String COMMENT_CREATE_BARRAGE = "comment_barrage_create";//创建弹幕

    public static final String COMMENT_GET_BARRAGE = "comment_get_barrage";//获取弹幕

    /**
     * The RHH_ keys drop the section prefix, so "comment_hot_url" differs from COMMENT_HOT_URL's
     * "comment/comment_hot_url".
     */
    public static final String RHH_COMMENT_HOT_URL = "comment_hot_url";
    //详细信息
    public static final String RHH_DETAIL_URL = "detail_url";

    //相关推荐
    public static final String RHH_RELATED_CONTENT_URL = "related_content_url";

    //评论列表
    public static final String RHH_COMMENT_URL = "comment_url";

    /**
     * Unlike the other RHH_ keys, this one keeps the "comment/" prefix and has the same value as
     * COMMENT_VOTE_URL.
     */
    public static final String RHH_COMMENT_VOTE_URL = "comment/comment_vote_url";


    /**
     * 评论接口
     */
    public static final String COMMENT_URL_PLUS = "comment_plus/comment_url";

    public static final String COMMENT_HOT_URL_PLUS = "comment_plus/comment_hot_url";


    public static final String COMMENT_VOTE_URL_PLUS = "comment_plus/comment_vote_url";

    public static final String COMMENT_DEL_PLUS = "comment_plus/comment_del";

    public static final String REPORT_CREATE_PLUS = "comment_plus/report_create";

    /**
     * Each _PLUS key mirrors a "comment/" key by name. For example, ADD_COMMENT_URL's
     * "comment/addComment_url" becomes "comment_plus/addComment_url". COMMENT_REPORT has no _PLUS
     * counterpart.
     */
    public static final String ADD_COMMENT_URL_PLUS = "comment_plus/addComment_url";

}
