/*
 * Shows live channel rows in a list. The constructor resolves module settings once into text
 * sizes, colours, a background colour and card spacing, and getView applies them to each newly
 * inflated row before filling it from a LiveBean. A row's right-hand icon depends on whether the
 * channel is audio only. For an audio row it also depends on whether the row matches the static
 * play_position while AudioService reports playback. A row click posts goDetail to the context's
 * handler, and goDetail records play_position for audio channels and opens the detail screen with
 * the whole item list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.constants.LiveUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlivestyle2.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.io.Serializable;
import java.util.Map;

public class LiveTypeTwoAdapter extends DataListAdapter {

    private String audio_only;
    private Context context;
    /**
     * Read from attrs/isInteract, defaulting to "0", and handed unchanged to LiveUtil.goLiveDetail
     * when a row is opened.
     */
    private int isInteract;
    private Map<String, String> module_data;
    /**
     * Static, so every instance of this adapter shares it. -1 matches no row, and goDetail sets it
     * when an audio-only row is clicked.
     */
    public static int play_position = -1;
    /**
     * Spacing values are already converted with Util.toDip. When both are zero or less, getView
     * falls back to a fixed top margin.
     */
    private int contentBgColor, horizontal_space, vertical_space;
    private int titleFontSize;
    private int titleFontColor;
    private int briefFontSize;
    private int briefFontColor;
    /**
     * Holds the layout params of the icon in the row being bound, and is reassigned for every
     * non-null bean.
     */
    private RelativeLayout.LayoutParams imageParams;


    public LiveTypeTwoAdapter() {
    }

    /**
     * Text sizes and colours are looked up with getMultiColorByMain in _listStyleSet and
     * ConfigureUtils.config_map, each with a literal default, so every row of this adapter shares
     * the same styling.
     */
    public LiveTypeTwoAdapter(Context context, Map<String, String> mdata) {
        this.context = context;
        this.module_data = mdata;
        if (mdata != null) {
            ConfigureUtils.toMap(mdata.get("api"));
        }
        // A missing attrs/isInteract yields "0", which converts to 0.
        isInteract = ConvertUtils.toInt(ConfigureUtils.getMultiValue(mdata, "attrs/isInteract", "0"));

        Map<String, String> _listStyleSet = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(mdata, "attrs/_listStyleSet", ""));
        contentBgColor = ConfigureUtils.getMultiColorByMain(_listStyleSet, ConfigureUtils.config_map, "1/contentBgColor", "contentBgColor", "#ffffff");

        horizontal_space = Util.toDip(ConfigureUtils.getMultiNum(mdata, "attrs/card_horizontal_space", Variable.Card_Horizontal_Space));
        vertical_space = Util.toDip(ConfigureUtils.getMultiNum(mdata, "attrs/card_vertical_space", Variable.Card_Vertical_Space));

        titleFontSize = ConfigureUtils.getMultiColorByMain(_listStyleSet, ConfigureUtils.config_map, "1/titleFontSize", "titleFontSize", "16");
        titleFontColor = ConfigureUtils.getMultiColorByMain(_listStyleSet, ConfigureUtils.config_map, "1/titleFontColor", "titleFontColor", "#000000");
        briefFontSize = ConfigureUtils.getMultiColorByMain(_listStyleSet, ConfigureUtils.config_map, "1/briefFontSize", "briefFontSize", "14");
        briefFontColor = ConfigureUtils.getMultiColorByMain(_listStyleSet, ConfigureUtils.config_map, "1/briefFontColor", "briefFontColor", "#A09C9C");
    }

    /**
     * Only written and read while a new row is being inflated in getView.
     */
    private FrameLayout.LayoutParams layout_params;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Styling and margins are applied only when a row is inflated, and recycled rows keep
        // them. This works because the style fields are set only in the constructor.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_list_item_new, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.live_list_item_main_layout);
            holder.logo = (ImageView) convertView.findViewById(R.id.live_list_item_logo);
            holder.name = (TextView) convertView.findViewById(R.id.live_list_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.live_list_item_time_content);
            holder.program = (TextView) convertView.findViewById(R.id.live_list_item_current_program);
            holder.live_list_item_right_image = (ImageView) convertView.findViewById(R.id.live_list_item_right_image);
            holder.live_list_item_right_gif = (GifView) convertView.findViewById(R.id.live_list_item_right_gif);
            layout_params = (FrameLayout.LayoutParams) holder.layout.getLayoutParams();
            // If either spacing is positive, the top margin is vertical_space; otherwise it is
            // toDip(13). For example, horizontal 0 and vertical 0 take the else branch, giving
            // side margins of 0 and a top margin of toDip(13).
            if (horizontal_space > 0 || vertical_space > 0) {
                layout_params.leftMargin = horizontal_space;
                layout_params.rightMargin = horizontal_space;
                layout_params.topMargin = vertical_space;
            } else {
                layout_params.leftMargin = horizontal_space;
                layout_params.rightMargin = horizontal_space;
                layout_params.topMargin = Util.toDip(13);
            }

            holder.name.setTextSize(titleFontSize);
            holder.name.setTextColor(titleFontColor);
            holder.time.setTextSize(briefFontSize);
            holder.time.setTextColor(briefFontColor);
            holder.program.setTextSize(briefFontSize);
            holder.program.setTextColor(briefFontColor);
            holder.layout.setLayoutParams(layout_params);
            holder.layout.setBackgroundColor(contentBgColor);

            holder.live_list_item_right_gif.setShowDimension(Util.toDip(48), Util.toDip(48));


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rest of the binding runs only for a non-null bean.
        LiveBean lBean = (LiveBean) items.get(position);
        if (lBean != null) {
            // Every bind first resets the icon to the static image, so a recycled row that showed
            // the playing GIF does not keep it.
            Util.setVisibility(holder.live_list_item_right_gif, View.GONE);
            Util.setVisibility(holder.live_list_item_right_image, View.VISIBLE);
            // Each row sizes its own image.
            imageParams = (RelativeLayout.LayoutParams) holder.live_list_item_right_image.getLayoutParams();

            audio_only = lBean.getAudio_only();
            // There are three cases. An audio row equal to play_position while
            // AudioService.playing is true shows the GIF. Other audio rows show a 48 dip static
            // icon. Everything else, including a null audio_only, shows a 25 dip icon. For
            // example, with play_position 3 and playback on, row 3 gets the GIF, while row 4 with
            // audio_only "1" gets the 48 dip icon.
            if (TextUtils.equals(audio_only, "1")) {
                if (play_position == position && AudioService.playing) {
                    Util.setVisibility(holder.live_list_item_right_gif, View.VISIBLE);
                    Util.setVisibility(holder.live_list_item_right_image, View.GONE);
                    holder.live_list_item_right_gif.setGifImage(R.drawable.live_icon_list_isliving);
                } else {
                    imageParams.width = Util.dip2px(48);
                    imageParams.height = Util.dip2px(48);
                    ThemeUtil.setImageResource(context, holder.live_list_item_right_image, R.drawable.live_icon_live_interactive);
                }
            } else {
                imageParams.width = Util.dip2px(25);
                imageParams.height = Util.dip2px(25);
                ThemeUtil.setImageResource(context, holder.live_list_item_right_image, R.drawable.live_icon_live_video_interactive);
            }
            holder.live_list_item_right_image.setLayoutParams(imageParams);

            ImageLoaderUtil.loadingImgWithOutAnim(context, lBean.getLogo(), holder.logo, Util.toDip(102), Util.toDip(78));
            Util.setText(holder.name, lBean.getName());
            // Start and next times are joined with a tilde, so "08:00" and "09:00" show as
            // "08:00~09:00".
            Util.setText(holder.time, lBean.getTime() + "~" + lBean.getNexttime());
            Util.setText(holder.program, lBean.getProgram());

            // The bean is stored on the layout's tag so that goDetail reads it from the clicked
            // view.
            holder.layout.setTag(lBean);
        }
        // The listener is replaced on every bind so its captured position matches the current row.
        // The click work is posted to the handler from Util.getHandler rather than run inside the
        // callback.
        holder.layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(final View v) {
                Util.getHandler(context).post(new Runnable() {

                    @Override
                    public void run() {
                        goDetail(v, position);
                    }
                });
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView logo, live_list_item_right_image;
        TextView name, time, program;
        LinearLayout layout;
        GifView live_list_item_right_gif;
    }

    /**
     * Does nothing when the clicked view carries no LiveBean tag. For audio-only channels it
     * stores position in play_position, so later getView calls can mark this row as playing. The
     * full items list goes into the Bundle under live_data_list; the cast throws
     * ClassCastException if items is not Serializable at runtime.
     */
    private void goDetail(View v, int position) {
        LiveBean bean = (LiveBean) v.getTag();
        if (bean != null) {
            if ("1".equals(bean.getAudio_only())) {
                play_position = position;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("live_data_list", (Serializable) items);
            LiveUtil.goLiveDetail(context, module_data, isInteract, bean, bundle);
        }

    }
}
