/*
 * Parses JSON response strings into the module's beans through static methods that do not throw.
 * Each method catches any exception around its whole parse, prints it and returns what it built so
 * far, so a fault midway yields a shortened list or a partly filled bean. Scalar fields are read
 * with JsonUtil.parseJsonBykey. Nested image objects sit in their own try blocks, so a missing or
 * bad image leaves only that field empty. Image addresses are either joined into one string from
 * host, dir, filepath and filename, or kept as separate parts in a ModGovIndexPicBean by
 * getIndexPic.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ModGovColumnsBean;
import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.bean.ModGovDetailBean;
import com.zenbefen.android.factory.bean.ModGovIndexPicBean;
import com.zenbefen.android.factory.bean.ModGovModuleBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModGovJsonUtil {

    /**
     * 分类列表
     * @param response
     * @return
     */
    public static ArrayList<ModGovColumnsBean> getAllDataList(String response) {
        // Expects a top-level array of columns, each with a "list" array of modules. A column
        // without "list" makes getJSONArray throw, which ends the whole parse: that column and
        // every later one are dropped, and only the earlier columns are returned.
        ArrayList<ModGovColumnsBean> list = new ArrayList<ModGovColumnsBean>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                ModGovColumnsBean bean = new ModGovColumnsBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj,"id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj,"title"));
                JSONArray lists = obj.getJSONArray("list");
                ArrayList<ModGovDetailBean>subscribes =new ArrayList<ModGovDetailBean>();
                for(int j =0 ;j<lists.length();j++){
                    ModGovDetailBean listBean = new ModGovDetailBean();
                    JSONObject moduleObj = lists.getJSONObject(j);
                    listBean.setId(JsonUtil.parseJsonBykey(moduleObj,"id"));
                    listBean.setSort_id(JsonUtil.parseJsonBykey(moduleObj,"sort_id"));
                    listBean.setName(JsonUtil.parseJsonBykey(moduleObj,"name"));
                    listBean.setCss_id(JsonUtil.parseJsonBykey(moduleObj,"css_id"));
                    listBean.setCurrent_num(JsonUtil.parseJsonBykey(moduleObj,"current_num"));
                    // Stays "" when the module has no indexpic object or reading it fails. The
                    // joined value is assigned only after all four parts are read, so a failure
                    // midway never leaves a partial address.
                    String indexpic = "";
                    try {
                        JSONObject img_obj = moduleObj.getJSONObject("indexpic");
                        // The parts are joined with no separators added; for example "h/" + "d/" +
                        // "p/" + "f.jpg" gives "h/d/p/f.jpg".
                        indexpic = JsonUtil.parseJsonBykey(img_obj,"host") + JsonUtil.parseJsonBykey(img_obj,"dir") + JsonUtil.parseJsonBykey(img_obj,"filepath") + JsonUtil.parseJsonBykey(img_obj,"filename");
                        listBean.setIndexpic(indexpic);
                    } catch (Exception e) {
                        listBean.setIndexpic(indexpic);
                    }
                    subscribes.add(listBean);
                }
                bean.setModules(subscribes);
                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 详情介绍、幻灯及模块数据
     * @param response
     * @return
     */
    public static ModGovDetailBean getDetailData(String response) {
        // Returns a new bean even on failure; if "detail" is missing, parsing throws at once and
        // every field stays unset.
        ModGovDetailBean bean = new ModGovDetailBean();
        try {
            JSONObject obj = new JSONObject(response);
            JSONObject detail = obj.getJSONObject("detail");
            bean.setId(JsonUtil.parseJsonBykey(detail,"id"));
            bean.setName(JsonUtil.parseJsonBykey(detail,"name"));
            bean.setCurrent_num(JsonUtil.parseJsonBykey(detail,"current_num"));
            bean.setContent(JsonUtil.parseJsonBykey(detail,"content"));
            bean.setBrief(JsonUtil.parseJsonBykey(detail,"brief"));
            bean.setCss_id(JsonUtil.parseJsonBykey(detail,"css_id"));
            bean.setIs_subscribe(JsonUtil.parseJsonBykey(detail,"is_subscribe"));
            // Reused below as the working value for each slide's image address.
            String indexpic = "";
            try {
                JSONObject img_obj = detail.getJSONObject("indexpic");
                indexpic = JsonUtil.parseJsonBykey(img_obj,"host") + JsonUtil.parseJsonBykey(img_obj,"dir") + JsonUtil.parseJsonBykey(img_obj,"filepath") + JsonUtil.parseJsonBykey(img_obj,"filename");
                bean.setIndexpic(indexpic);
            } catch (Exception e) {
                bean.setIndexpic(indexpic);
            }



            // "slide" and "module" are optional; without them setSliders or setModules is not
            // called at all, which differs from passing an empty list.
            if (obj.has("slide")){
                JSONArray sliders = obj.getJSONArray("slide");
                ArrayList<SliderDataBean> sliderDataList=new ArrayList<SliderDataBean>();
                for(int i =0 ;i<sliders.length();i++){
                    SliderDataBean sliderBean = new SliderDataBean();
                    JSONObject slideobj = sliders.getJSONObject(i);
                    sliderBean.setId(JsonUtil.parseJsonBykey(slideobj,"id"));
                    sliderBean.setTitle(JsonUtil.parseJsonBykey(slideobj,"title"));
                    sliderBean.setOutlink(JsonUtil.parseJsonBykey(slideobj,"outlink"));
                    // A slide whose indexpic is missing or unreadable is still added, only without
                    // image data or image URL.
                    try {
                        JSONObject img_obj = slideobj.getJSONObject("indexpic");

                        ImageData imageData = new ImageData();
                        // Height and width fall back to 0 both through the toInt default and when
                        // reading the key throws.
                        int height = 0;
                        try {
                            height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(img_obj,"imgheight"),0);
                        } catch (Exception e) {
                        }
                        imageData.setHeight(height);
                        int width = 0;
                        try {
                            width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(img_obj,"imgwidth"),0);
                        } catch (Exception e) {
                        }
                        imageData.setWidth(width);
                        indexpic = JsonUtil.parseJsonBykey(img_obj,"host") + JsonUtil.parseJsonBykey(img_obj,"dir") + JsonUtil.parseJsonBykey(img_obj,"filepath") + JsonUtil.parseJsonBykey(img_obj,"filename");
                        imageData.setUrl(indexpic);
                        sliderBean.setIndexPic(imageData);
                        // The same joined address is kept twice: inside ImageData together with
                        // its size, and as a plain URL.
                        sliderBean.setImgUrl(indexpic);
                    } catch (Exception e) {
                    }
                    sliderDataList.add(sliderBean);
                }
                bean.setSliders(sliderDataList);
            }
            if (obj.has("module")){
                JSONArray modules = obj.getJSONArray("module");
                ArrayList<ModGovModuleBean> moduleDataList =new ArrayList<ModGovModuleBean>();
                for(int i =0 ;i<modules.length();i++){
                    ModGovModuleBean moduleBean = new ModGovModuleBean();
                    JSONObject mobj = modules.getJSONObject(i);
                    moduleBean.setId(JsonUtil.parseJsonBykey(mobj,"id"));
                    moduleBean.setName(JsonUtil.parseJsonBykey(mobj,"name"));
                    moduleBean.setSubscribe_id(JsonUtil.parseJsonBykey(mobj,"subscribe_id"));
                    // Each module's icon is joined the same way as indexpic; a missing or
                    // unreadable icon gives "".
                    String icon = "";
                    try {
                        JSONObject img_obj = mobj.getJSONObject("icon");
                        icon = JsonUtil.parseJsonBykey(img_obj,"host") + JsonUtil.parseJsonBykey(img_obj,"dir") + JsonUtil.parseJsonBykey(img_obj,"filepath") + JsonUtil.parseJsonBykey(img_obj,"filename");
                        moduleBean.setIcon(icon);
                    } catch (Exception e) {
                        moduleBean.setIcon(icon);
                    }
                    moduleDataList.add(moduleBean);
                }
                bean.setModules(moduleDataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 获取详情介绍内容 子模块列表
     * @param response
     * @return
     */
    public static List<ModGovDataBean> getSubDataList(String response) {
        // Expects a top-level array of content items; a failure in either image object leaves
        // indexpic or sub_indexpic unset, and the item is still added.
        List<ModGovDataBean> list = new ArrayList<ModGovDataBean>();
        try {
            JSONArray array = new JSONArray(response);

            for (int i = 0; i < array.length(); i++) {
                ModGovDataBean bean =new ModGovDataBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj,"id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj,"title"));
                try {
                    bean.setIndexpic(getIndexPic(obj.getJSONObject("indexpic")));
                } catch (Exception e) {
                }
                bean.setType(JsonUtil.parseJsonBykey(obj,"type"));
                bean.setPub_time(JsonUtil.parseJsonBykey(obj,"pub_time"));
                bean.setPics_num(JsonUtil.parseJsonBykey(obj,"pics_num"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj,"comment_num"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj,"click_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj,"praise_num"));
                bean.setSub_name(JsonUtil.parseJsonBykey(obj,"sub_name"));
                bean.setSub_id(JsonUtil.parseJsonBykey(obj,"sub_id"));
                // The css id comes from the key "sub_css_id", not "css_id".
                bean.setCss_id(JsonUtil.parseJsonBykey(obj,"sub_css_id"));
                try {
                    bean.setSub_indexpic(getIndexPic(obj.getJSONObject("sub_indexpic")));
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取企业数据
     * @param response
     * @return
     */
    public static List<ModGovDataBean> getMyGovData(String response) {
        // Expects a top-level array of entries, each of which may carry a latest_content object.
        List<ModGovDataBean> list = new ArrayList<ModGovDataBean>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                ModGovDataBean bean = new ModGovDataBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj,"id"));
                bean.setName(JsonUtil.parseJsonBykey(obj,"name"));
                try {
                    bean.setIndexpic(getIndexPic(obj.getJSONObject("indexpic")));
                } catch (Exception e) {
                }
                // Without latest_content, the three latest_content fields stay unset, but the
                // entry is still added.
                try {
                    JSONObject latest_content = obj.getJSONObject("latest_content");
                    bean.setLatest_content_title(JsonUtil.parseJsonBykey(latest_content,"title"));
                    bean.setLatest_content_recommend(JsonUtil.parseJsonBykey(latest_content,"recommend"));
                    bean.setLatest_content_time_text(JsonUtil.parseJsonBykey(latest_content,"latest_time_text"));
                } catch (Exception e) {
                }
                // latest_time is read from the entry itself, while latest_time_text comes from
                // inside latest_content.
                bean.setLatest_content_time(JsonUtil.parseJsonBykey(obj,"latest_time"));
                bean.setCss_id(JsonUtil.parseJsonBykey(obj,"css_id"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Keeps the four address parts separately instead of joining them, and returns null for a null
     * object. Callers pass getJSONObject results, which throw on a missing key, so a missing image
     * is handled by the callers' catch blocks.
     */
    private static ModGovIndexPicBean getIndexPic(JSONObject picObj){
        if (picObj == null) {
            return null;
        }
        ModGovIndexPicBean indexPicBean = new ModGovIndexPicBean();
        try {
            // The size keys are set only when present, so an absent key leaves the field unset;
            // "0" is stored only when reading a present key throws.
            if (picObj.has("imgheight")) {
                indexPicBean.setImgheight(JsonUtil.parseJsonBykey(picObj,"imgheight"));
            }
        } catch (Exception e) {
            indexPicBean.setImgheight("0");
        }
        try {
            if (picObj.has("imgwidth")) {
                indexPicBean.setImgwidth(JsonUtil.parseJsonBykey(picObj,"imgwidth"));
            }
        } catch (Exception e) {
            indexPicBean.setImgwidth("0");
        }
        // These four reads are not guarded here; if one throws, the exception reaches the caller,
        // whose catch leaves its image field unset.
        indexPicBean.setHost(JsonUtil.parseJsonBykey(picObj,"host"));
        indexPicBean.setDir(JsonUtil.parseJsonBykey(picObj,"dir"));
        indexPicBean.setFilepath(JsonUtil.parseJsonBykey(picObj,"filepath"));
        indexPicBean.setFilename(JsonUtil.parseJsonBykey(picObj,"filename"));
        return indexPicBean;
    }

    public static ArrayList<ModGovDataBean> getModMapList(String response) {
        // Expects an object whose "datas" value is read as a string and parsed again as an array;
        // a missing or empty "datas" gives an empty list.
        ArrayList<ModGovDataBean> list = new ArrayList<ModGovDataBean>();
        ModGovDataBean bean;
        try {
            JSONObject obj = new JSONObject(response);
            String datas = JsonUtil.parseJsonBykey(obj, "datas");
            if (!TextUtils.isEmpty(datas)) {
                JSONArray array = new JSONArray(datas);
                for (int i = 0; i < array.length(); i++) {
                    bean = new ModGovDataBean();
                    JSONObject sub_obj = array.getJSONObject(i);
                    bean.setId(JsonUtil.parseJsonBykey(sub_obj, "id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(sub_obj, "title"));
                    // Coordinates are kept as strings; MapMarkerClusterUtil.MyItem parses them,
                    // and entries it cannot parse get no marker.
                    bean.setBaidu_longitude(JsonUtil.parseJsonBykey(sub_obj, "baidu_longitude"));
                    bean.setBaidu_latitude(JsonUtil.parseJsonBykey(sub_obj, "baidu_latitude"));
                    bean.setPub_time(JsonUtil.parseJsonBykey(sub_obj, "pub_time"));
                    bean.setType(JsonUtil.parseJsonBykey(sub_obj, "type"));
                    bean.setIs_have_video(JsonUtil.parseJsonBykey(sub_obj, "is_have_video"));
                    bean.setSub_name(JsonUtil.parseJsonBykey(sub_obj, "sub_name"));
                    try {
                        bean.setIndexpic(getIndexPic(sub_obj.getJSONObject("indexpic")));
                    } catch (Exception e) {
                    }
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
