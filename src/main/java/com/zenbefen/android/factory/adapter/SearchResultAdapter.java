/*
 * Fills the rows of a search result list from SearchResultBean items in one of two layouts, picked
 * by the module's "attrs/listStyle" setting. The constructor reads the theme color, the list style
 * set and the show-time flag, and derives the thumbnail size from configured screen ratios.
 * getView inflates and caches views in a ViewHolder, binds title highlighting, image, time or
 * click count, and attaches a click listener that navigates to the result's module or outlink. For
 * external links that listener also sends a click statistics report. getShareBundle assembles the
 * title, brief, share URL and resized picture for the share screen opened from the horizontal
 * layout's more button.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchResultAdapter extends DataListAdapter {
    private Context mContext;
    private String sign;
    private RelativeLayout.LayoutParams indexpicpar;
    private String columnCheckColor;
    /**
     * Per-module list style overrides parsed from "attrs/_listStyleSet"; getConfigData consults it
     * before the global style map.
     */
    private Map<String, String> list_data;
    private String listStyle; // 列表样式
    private boolean search_showTime; // 是否展现时间
    /**
     * Search keyword passed to the title highlighter in the default layout; null until setKeyWord
     * is called.
     */
    private String keyword;

    public void setKeyWord(String key){
        keyword = key;
    }

    /**
     * Default thumbnail size, replaced in the constructor when ratios are configured and again for
     * layout "1" when its rows are inflated.
     */
    private int picWidth = Util.toDip(86);
    private int picHeight = Util.toDip(70);

    public SearchResultAdapter(Context mContext, String sign, Map<String, String> paramsMap) {
        this.mContext = mContext;
        this.sign = sign;
        int columnCheckColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#fff44336");
        String color = Integer.toHexString(columnCheckColor);
        // toHexString yields the ARGB value as eight hex digits, and dropping the first two
        // removes alpha, e.g. 0xfff44336 gives "#f44336".
        this.columnCheckColor = "#" + color.substring(2);
        // Must be filled before the getConfigData calls below, since they read list_data first.
        list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(paramsMap, "attrs/_listStyleSet", ""));
        String listImageSetWidth = getConfigData("imageWidthAsScreenRatio", "");
        String listImageSetHigh = getConfigData("imageHeightAsWidthRatio", "");
        listStyle = ConfigureUtils.getMultiValue(paramsMap, "attrs/listStyle", "0");
        search_showTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(paramsMap, "attrs/search_showTime", ""));

        if (!TextUtils.isEmpty(listImageSetWidth)) {
            // Width is the configured fraction of the screen width, e.g. 0.3 on a 1080 screen
            // gives 324.
            picWidth = (int) (ConvertUtils.toFloat(listImageSetWidth) * Variable.WIDTH);
        }

        if (!TextUtils.isEmpty(listImageSetHigh)) {
            // Height is the width divided by the configured ratio, so 324 with a ratio of 1.5
            // gives 216; it uses the width already adjusted above.
            picHeight = (int) ((picWidth) / ConvertUtils.toFloat(listImageSetHigh));
        }
    }

    /**
     * Looks up a key in the module's own style set, then in the global list style map, and returns
     * failDefault only when neither has a non-empty value.
     */
    public String getConfigData(String key, String failDefault) {
        String str = ConfigureUtils.getSingleValue(list_data, key, "");
        if (TextUtils.isEmpty(str)) {
            str = ConfigureUtils.getSingleValue(ConfigureUtils.list_style_map, key, failDefault);
        }
        return str;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchResultBean bean = (SearchResultBean) items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Style "1" uses the horizontal combination layout and fixes the thumbnail size at 87
            // by 69 dp, overriding the configured size for this and all later rows.
            if (TextUtils.equals("1", listStyle)) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_result_39, null);
                holder.index_layout = (RelativeLayout) convertView.findViewById(R.id.index_layout);
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.index_img = (ImageView) convertView.findViewById(R.id.index_img);
                holder.history_play_img = (ImageView) convertView.findViewById(R.id.history_play_img);
                holder.left_mark_icon = (ImageView) convertView.findViewById(R.id.left_mark_icon);
                holder.action_more = (ImageView) convertView.findViewById(R.id.action_more);
                holder.left_click_num_tv = (TextView) convertView.findViewById(R.id.left_click_num_tv);
                picWidth = Util.toDip(87f);
                picHeight = Util.toDip(69f);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_list_item, null);
                holder.search_result_image = convertView.findViewById(R.id.search_result_image);
                holder.search_result_title_tv = convertView.findViewById(R.id.search_result_title_tv);
                holder.search_result_brief_tv = convertView.findViewById(R.id.search_result_brief_tv);
                holder.search_result_time_tv = convertView.findViewById(R.id.search_result_time_tv);
                holder.search_result_topline = convertView.findViewById(R.id.search_result_topline);
                holder.search_result_text = convertView.findViewById(R.id.search_result_text);
                // The text block is given the thumbnail height so title and brief line up with the
                // image.
                if (holder.search_result_text.getLayoutParams() != null) {
                    holder.search_result_text.getLayoutParams().height = picHeight;
                }

                // The image's layout params are sized once at inflation; recycled views keep that
                // size.
                indexpicpar = (RelativeLayout.LayoutParams) holder.search_result_image.getLayoutParams();
                indexpicpar.width = picWidth;
                indexpicpar.height = picHeight;

            }
            // The holder is stored on the view so a recycled convertView can skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (TextUtils.equals("1", listStyle)) { // 横版组合
            // Title markup from the "em" label is converted for display as colored HTML.
            String content = SearchParseJson.setWordColorByLabel(bean.getTitle().toString(), "em");
            holder.title_tv.setText(Html.fromHtml(content));
            holder.index_img.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), holder.index_img, R.drawable.default_logo_50, picWidth, picHeight);

            // Only video-on-demand results show the play overlay.
            if (TextUtils.equals("vod", bean.getModule_id())) {
                Util.setVisibility(holder.history_play_img, View.VISIBLE);
            } else {
                Util.setVisibility(holder.history_play_img, View.GONE);
            }

            // Shows the click count with a read suffix when present, otherwise the column name.
            if (!TextUtils.isEmpty(bean.getClick_num())) {
                Util.setText(holder.left_click_num_tv, bean.getClick_num() + "阅读");
            } else {
                Util.setText(holder.left_click_num_tv, bean.getColumn_name());
            }
            Util.setVisibility(holder.left_click_num_tv, View.VISIBLE);
            // Special topics get the corner badge, always show the image area and hide the count
            // text.
            if (bean.getBundle_id().startsWith("special")) {
                Util.setVisibility(holder.left_mark_icon, View.VISIBLE);

                ThemeUtil.setImageResource(mContext, holder.left_mark_icon, com.zenbefen.android.factory.compbase.R.drawable.default_list_special);
                Util.setVisibility(holder.index_layout, View.VISIBLE);
                Util.setVisibility(holder.left_click_num_tv, View.GONE);
            } else {
                Util.setVisibility(holder.left_mark_icon, View.GONE);
            }
            holder.action_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Go2Util.goShareActivity(mContext, sign, getShareBundle(bean, "", false), null);
                }
            });
            // Non-special results without an image hide the image area and return early, so their
            // tap listener does nothing and the navigation listener below is never set for them.
            if (TextUtils.isEmpty(bean.getImg_url()) && !bean.getBundle_id().startsWith("special")) {
                Util.setVisibility(holder.index_layout, View.GONE);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                return convertView;
            } else {
                Util.setVisibility(holder.index_layout, View.VISIBLE);
            }

        } else {
            // Only the first row shows the top divider.
            if (position == 0) {
                Util.setVisibility(holder.search_result_topline, View.VISIBLE);
            } else {
                Util.setVisibility(holder.search_result_topline, View.GONE);
            }

            if (bean != null) {
                if (!Util.isEmpty(bean.getImg_url())) {
                    holder.search_result_image.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), holder.search_result_image, picWidth, picHeight);
                } else {
                    holder.search_result_image.setVisibility(View.GONE);
                }
                String title = bean.getTitle().toString();
                title = SearchParseJson.setWordColorByLabel(title, "em");
                holder.search_result_title_tv.setText(title);
                // The highlight pass uses the theme color computed in the constructor and the
                // current keyword.
                holder.search_result_title_tv.setText(Html.fromHtml(SearchParseJson.setWordColorByLabel2(title,columnCheckColor,keyword)));
                holder.search_result_brief_tv.setText(bean.getColumn_name());

                if (search_showTime) {
                    // A numeric publish time is taken as seconds and formatted as yyyy/MM/dd; any
                    // other text is shown as it is.
                    if (Util.isNumeric(bean.getPublish_time())) {
                        holder.search_result_time_tv.setText(DataConvertUtil.getRefrshTime(Long.parseLong(bean.getPublish_time()) * 1000, "yyyy/MM/dd"));
                    } else {
                        holder.search_result_time_tv.setText(bean.getPublish_time());
                    }
                }

            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String contentFromId = bean.getContent_fromid();
                String contentId = bean.getId();
                String moduleId = bean.getModule_id();
                String outlink = bean.getOutlink(); //外链

                Map<String, String> params = new HashMap<String, String>();
                params.put("id", contentId);
                params.put("content_fromid", contentFromId);

                Bundle bundle = new Bundle();
                // Third-party source fields are sent only when the result names a source.
                if (!TextUtils.isEmpty(bean.getFrom())) {
                    params.put("from", bean.getFrom());
                    params.put("channelTag", bean.getChannelTag());
                    params.put("third_id", bean.getThird_id());
                    params.put("third_sec_id", bean.getThird_sec_id());
                    params.put("recId", bean.getRecId());
                    params.put("infoId", bean.getInfoId());
                }

                // The target is joined from the result's module id and the params; the outlink and
                // the search module's configured outlink are passed alongside it.
                Go2Util.goTo(mContext, Go2Util.join(moduleId, "", params), outlink, Go2Util.parseConfigOutLink(sign, "NewsSearch", 1), bundle);

                // Only results whose outlink contains "http" are reported as a click event.
                if (outlink.contains("http") || outlink.contains("https")) {
                    //点击外链上报
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, bean, String.valueOf(StatsEventType.click)));
                }
            }
        });
        return convertView;
    }


    /**
     * Returns null when the bean or its title is missing, so callers must handle a null bundle.
     */
    public Bundle getShareBundle(SearchResultBean bean, String hgOutlink, boolean showOtherMenu) {
        Bundle bundle = null;
        if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
            return bundle;
        }
        String share_detail_url = "";
        // Without a default share link, the content URL gets the outlink and id appended, using
        // "&" when it already has a query string and "?" otherwise. With a default link, a fixed
        // news page path carries only the id.
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            String Url = "";
            if (TextUtils.isEmpty(bean.getContent_url())) {
                Url = "";
            } else {
                Url = bean.getContent_url();
            }
            if (Url.contains("?")) {
                share_detail_url = Url + "&_hgOutLink=" + hgOutlink + "&id=" + bean.getId();
            } else {
                share_detail_url = Url + "?_hgOutLink=" + hgOutlink + "&id=" + bean.getId();
            }
        } else {
            share_detail_url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
        }

        String pic_url = bean.getImgUrl();
        bundle = new Bundle();
        bundle.putString("content", bean.getBrief());
        bundle.putString("content_url", share_detail_url);
        bundle.putString("title", bean.getTitle());
        // The share picture is requested at 640 by 480 dp.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
        bundle.putBoolean("is_night_mode", false);
        if (showOtherMenu) {
            bundle.putString("show_other_menu", "1");
        }
        return bundle;
    }

    /**
     * Holds view references for both layouts; which fields are set depends on the layout inflated
     * for that row.
     */
    class ViewHolder {
        ImageView search_result_image;
        TextView search_result_title_tv;
        TextView search_result_brief_tv;
        ImageView pic_1, pic_2, pic_3;
        RelativeLayout search_result_text;
        TextView image_num;
        TextView search_result_time_tv;
        View search_result_topline;
        ImageView index_img;//横版图

        RelativeLayout index_layout;
        TextView title_tv;
        ImageView history_play_img;//是视频 就显示
        ImageView left_mark_icon;//左侧的小角标
        ImageView action_more;
        TextView left_click_num_tv;
    }
}
