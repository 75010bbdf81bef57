/*
 * Builds a vertical header with two rolling marquees, one cycling news titles and one cycling
 * weather icons, plus a separator line below it. The constructor inflates both parts and keeps
 * them hidden. setModule_data reads the accent colour and the rollingShowWeather flag, so it must
 * run before initData; the item views and the sign/divider toggle read those fields. initData
 * wires the title marquee and then calls initWeather. initWeather fills or hides the weather
 * marquee, starts both marquees and only then makes the header visible.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsRollBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.MarqueeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarqueeFlipperView extends LinearLayout {
	private Context context;
	private Map<String, String> module_data;
	private MarqueeView title_marqueeView;
	private MarqueeView weather_marqueeView;
	private View child,space,viewline;
	private ImageView img_sign;
	/**
	 * Accent colour for the source tag's border and text. It stays 0 until setModule_data runs.
	 */
	private int checkedColor;
	/**
	 * True when the config value is "0", and also when the attribute is absent, because the
	 * default is "0". When true, initWeather shows img_sign and hides the divider.
	 */
	private boolean rollingShowWeather;
	private List<WeatherCloudBean> data_list;

	public MarqueeFlipperView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initView(context);
	}
	
	/**
	 * Returns a new instance on every call, with nothing shared between them.
	 */
	public static MarqueeFlipperView getInstance(Context context) {
		return new MarqueeFlipperView(context);
	}

	public MarqueeFlipperView setModule_data(Map<String, String> module_data) {
		this.module_data = module_data;
		// Takes button_backgroundcolor from the module data, falls back to the global colorScheme,
		// and then to "#ff4c87".
		checkedColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
				ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
		// 是否滚动显示天气
		rollingShowWeather = TextUtils.equals("0", ConfigureUtils.getMultiValue(module_data, "attrs/rollingShowWeather", "0"));
		return this;
	}

	private void initView(Context context) {
		// Inflated with no parent and added to this layout by hand. Both the header and the
		// separator start GONE, so nothing shows until initWeather binds data.
		child = LayoutInflater.from(context).inflate(R.layout.mix_marquee_header_layout, null);
		img_sign = (ImageView) child.findViewById(R.id.img_sign);
		viewline = child.findViewById(R.id.viewline);
		weather_marqueeView = (MarqueeView) child.findViewById(R.id.mix_header_weather_marqueeView);
		title_marqueeView = (MarqueeView) child.findViewById(R.id.mix_header_title_marqueeView);
		addView(child);
		space = LayoutInflater.from(context).inflate(R.layout.marquee_line, null);
		addView(space);
		child.setVisibility(View.GONE);
		space.setVisibility(View.GONE);
	}

	public void initData(final List<NewsBean> list, final NewsBean weatherBean) {
		title_marqueeView.setNewsList(list);
		// Each marquee item inflates a fresh view. The source tag gets a 3dp-radius stroke and
		// text in checkedColor.
		title_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {

			@Override
			public View getItemView(int position, Object data) {
				NewsBean bean = (NewsBean) data;
				View view = LayoutInflater.from(context).inflate(R.layout.marquee_title_layout, null);
				TextView mark = (TextView) view.findViewById(R.id.marquee_title_mark);
				TextView title = (TextView) view.findViewById(R.id.marquee_title);
				ThemeUtil.setStrokeBg(mark, checkedColor, Util.toDip(3f));
				mark.setTextColor(checkedColor);
				// A null item still gets the styled tag, but its source and title stay unset.
				if (bean != null) {
					Util.setText(mark, bean.getSource());
					title.setText(bean.getTitle());
				}
				return view;
			}
		});
		title_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {

			@Override
			public void onItemClick(int position, View item) {
				Map<String, String> args = new HashMap<>();
				// The click position indexes the same captured list handed to setNewsList, so the
				// two must stay in step.
				args.put("id", list.get(position).getId());
				args.put("title", list.get(position).getTitle());
				// Routes through the item's module id with id and title as arguments, and passes
				// the outlink separately.
				Go2Util.goTo(context, Go2Util.join(list.get(position).getModule_id(), "", args), list.get(position).getOutlink(), "", null);
			}
		});

		initWeather(weatherBean);
	}

	public void initWeather(final NewsBean weatherBean) {
		// When weatherBean is null, the weather marquee is hidden, but both marquees are still
		// started and the header is still shown.
		if (weatherBean != null) {
			Util.setVisibility(weather_marqueeView, View.VISIBLE);
			weather_marqueeView.setNewsList(weatherBean.getRollList());
			weather_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
				@Override
				public View getItemView(int position, Object data) {
					NewsRollBean bean = (NewsRollBean) data;
					View weatherView = LayoutInflater.from(context).inflate(R.layout.marquee_weather_layout, null);
					ImageView icon = (ImageView) weatherView.findViewById(R.id.marquee_weather_icon);
					// Loads the roll item's picture, using the default weather drawable as
					// placeholder.
					ImageLoaderUtil.loadingImg(context, bean.getPic(), icon, R.drawable.weather_weather_img);
					return weatherView;
				}
			});
			weather_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
				@Override
				public void onItemClick(int position, View arg1) {
					// Navigates only when the roll list is non-empty and the tapped item has a
					// non-empty outlink. Otherwise the tap does nothing.
					if (weatherBean.getRollList() != null && weatherBean.getRollList().size() > 0) {
						NewsRollBean bean = weatherBean.getRollList().get(position);
						if (!TextUtils.isEmpty(bean.getOutLink())) {
							Go2Util.goTo(context, "", bean.getOutLink(), "", null);
						}
					}
				}
			});
		} else {
			Util.setVisibility(weather_marqueeView, View.GONE);
		}

		// Both marquees start even when the weather marquee is GONE.
		title_marqueeView.start();
		weather_marqueeView.start();
		child.setVisibility(View.VISIBLE);
		space.setVisibility(View.VISIBLE);
		// The flag picks exactly one of the two: the sign image, or the divider line.
		if(rollingShowWeather){
			img_sign.setVisibility(View.VISIBLE);
			viewline.setVisibility(View.GONE);
		}else{
			img_sign.setVisibility(View.GONE);
			viewline.setVisibility(View.VISIBLE);
		}
	}
	
}
