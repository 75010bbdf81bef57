/*
 * Base comment-row view that binds the common fields of a CommentBean into a GovCommentViewHolder
 * and handles likes and replies. The expected order is init (context, sign, database, module and
 * api config), then setModuleData, then initView to collect child views, and then setData and
 * setListener for each row. A like marks the icon, records it in the local FinalDb under sign and
 * comment id, bumps the bean's count, notifies the listener and sends a praise request. A reply
 * needs the Bundle from setBundle; without it, nothing happens. Subclasses supply the layout,
 * sizes and extra binding.
 */
package com.zenbefen.android.factory.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ModGovUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class GovCommentBaseView extends FrameLayout implements
		GovCommentBaseViewI {

	protected Context mContext;
	protected Map<String, String> api_data;
	protected Map<String, String> module_data;

	/**
	 * Module key used for config lookup, like records, login and the comment route.
	 */
	protected String sign;
	protected boolean showZan; // 评论是否展示喜欢按钮
	/**
	 * Overwritten by setModuleData.
	 */
	protected boolean canReply = false; // 评论是否可回复
	protected FinalDb fdb;
	protected boolean zanNeedLogin; // 点喜欢是否需要登录
	protected boolean isNight; // 是否切换主题,夜间模式
	/**
	 * Stays 0 here; a subclass's setSize sets it.
	 */
	protected int headSize; // 评论头像大小
	protected Bundle bundle;

	/**
	 * Drawable ids for the unliked and liked states. Subclasses read these when binding the like
	 * icon.
	 */
	protected int zan_common = R.drawable.comment_base_like;
	protected int zan_pressed = R.drawable.comment_base_like_active;

	private String[] items = null;
	private ArrayList<ReasonBean> report_list;
	private ICommentItemClickListener listener;

	public GovCommentBaseView(Context context) {
		super(context);
	}

	@Override
	public void init(Context cxt, String sign, FinalDb db) {
		this.mContext = cxt;
		this.sign = sign;
		this.fdb = db;
		// If no module data exists, api_data stays null, and the later praise URL lookup receives
		// null.
		this.module_data = ConfigureUtils.getModuleData(sign);
		this.api_data = module_data == null ? null : ConfigureUtils
				.toMap(module_data.get("api"));
	}

	@Override
	public void initView(GovCommentViewHolder holder, View convertView) {
		assignViews(holder, convertView);
	}

	/**
	 * Any lookup returns null when the row layout lacks that id, so later code goes through the
	 * Util setters or checks for null.
	 */
	private void assignViews(GovCommentViewHolder holder, View view) {
		holder.commentItemName = (TextView) view
				.findViewById(R.id.comment_item_name);
		holder.commentItemTime = (TextView) view
				.findViewById(R.id.comment_item_time);
		holder.commentContentLayout = (RelativeLayout) view
				.findViewById(R.id.comment_content_layout);
		holder.commentItemContent = (TextView) view
				.findViewById(R.id.comment_item_content);
		holder.commentBottomLayout = (LinearLayout) view
				.findViewById(R.id.comment_bottom_layout);
		holder.commentZanLl = (LinearLayout) view
				.findViewById(R.id.comment_zan_ll);
		holder.commentZanImg = (ImageView) view
				.findViewById(R.id.comment_zan_img);
		holder.commentItemLayout = (LinearLayout) view
				.findViewById(R.id.comment_item_layout);
		holder.commentZanNum = (TextView) view
				.findViewById(R.id.comment_zan_num);
		holder.commentCommentImg = (ImageView) view
				.findViewById(R.id.comment_comment_img);
		holder.commentCommentNum = (TextView) view
				.findViewById(R.id.comment_comment_num);
		holder.commentItemPreArrow = (ImageView) view
				.findViewById(R.id.comment_item_pre_arrow);
		holder.commentItemPreLl = (LinearLayout) view
				.findViewById(R.id.comment_item_pre_ll);
		holder.commentItemPreName = (TextView) view
				.findViewById(R.id.comment_item_pre_name);
		holder.commentItemPreTime = (TextView) view
				.findViewById(R.id.comment_item_pre_time);
		holder.commentItemPreContent = (TextView) view
				.findViewById(R.id.comment_item_pre_content);
		// The item layout starts hidden for every row.
		Util.setVisibility(holder.commentItemLayout, View.GONE);
	}

	@Override
	public void setData(GovCommentViewHolder holder, CommentBean bean,
			int totalSize, int position) {
		String username = "";
		String pubTime = "";
		String content = "";
		// Prefers the nickname and falls back to the user name.
		if (!Util.isEmpty(bean.getNickName())) {
			username = bean.getNickName();
		} else {
			username = bean.getUserName();
		}
		Util.setText(holder.commentItemName, username);

		if (Util.isEmpty(bean.getPubTime())) {
			pubTime = "";
		} else {
			// pubTime is whole seconds written as digits; appending "000" turns it into
			// milliseconds, e.g. "12" becomes 12000.
			pubTime = DataConvertUtil.getRefrshTime(
					Long.parseLong(bean.getPubTime() + "000"),
					"yyyy-MM-dd HH:mm");
		}

		Util.setText(holder.commentItemTime, pubTime);
		if (Util.isEmpty(bean.getContent())) {
			content = "";
		} else {
			content = bean.getContent();
		}
		Util.setText(holder.commentItemContent, content);

		// The quoted earlier comment and its arrow appear only when ori_content is non-empty. The
		// quoted name is hidden separately when empty.
		if (!Util.isEmpty(bean.getOri_content())) {
			Util.setText(holder.commentItemPreContent, bean.getOri_content());
			if (!TextUtils.isEmpty(bean.getOri_username())) {
				Util.setText(holder.commentItemPreName, bean.getOri_username());
				Util.setVisibility(holder.commentItemPreName, View.VISIBLE);
			} else {
				Util.setVisibility(holder.commentItemPreName, View.GONE);
			}
			Util.setVisibility(holder.commentItemPreLl, View.VISIBLE);
			Util.setVisibility(holder.commentItemPreArrow, View.VISIBLE);
		} else {
			Util.setVisibility(holder.commentItemPreLl, View.GONE);
			Util.setVisibility(holder.commentItemPreArrow, View.GONE);
		}
	}

	@Override
	public void setModuleData(Map<String, String> module_data) {
		// All three flags come from the app-wide config map, so values passed in module_data do
		// not change them. Defaults: likes shown, login needed to like, replies off.
		showZan = ConvertUtils
				.toBoolean(ConfigureUtils.getMultiValue(
						ConfigureUtils.config_map, "attrs/comment_should_vote",
						"1"));
		zanNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
				ConfigureUtils.config_map, "attrs/zanNeedLogin", "1"));
		canReply = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_restore", "0"));
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public void setReportList(ArrayList<ReasonBean> report_list) {
		this.report_list = report_list;
	}

	@Override
	public void setListener(final GovCommentViewHolder holder,
			final CommentBean bean) {
		// The like area may be absent from a style's layout.
		if (holder.commentZanLl != null) {
			holder.commentZanLl.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					// With no user token and zanNeedLogin set, the user goes to login first and
					// the like happens only after login succeeds. Otherwise the like happens at
					// once, anonymously if there is no token.
					if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && zanNeedLogin) {
						LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
									@Override
									public void onLoginSuccess(Context context) {
										goZanAction(holder.commentZanImg, bean);
									}
								});
					} else {
						goZanAction(holder.commentZanImg, bean);
					}
				}
			});
		}

		// The click listener goes on this whole view, not on a child.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Row clicks open the reply screen only when canReply is true.
				if (bean != null && canReply) {
					createComment(
							bean.getId(), bean.getMemberId());
				}
			}
		});
	}

	@Override
	public void setSize() {

	}

	@Override
	public void setItemIcons() {
	}

	/**
	 * Shows an action dialog at 90% of screen width with height 0 passed. Night mode recolours the
	 * background and texts.
	 */
	protected void onCommentItemClick(final CommentBean bean) {
		View childView = LayoutInflater.from(mContext).inflate(
				R.layout.comment_item_dialog, null);
		LinearLayout commentItemLayout = (LinearLayout) childView
				.findViewById(R.id.comment_item_layout);
		LinearLayout replay_layout = (LinearLayout) childView
				.findViewById(R.id.replay_layout);
		LinearLayout reportLayout = (LinearLayout) childView
				.findViewById(R.id.report_layout);
		TextView report_text = (TextView) childView
				.findViewById(R.id.report_text);
		TextView replay_text = (TextView) childView
				.findViewById(R.id.replay_text);
		final Dialog dialog = MMAlert.showAlert(mContext, childView, true,
				(int) (Variable.WIDTH * 0.9), 0);
		if (isNight) {
			commentItemLayout
					.setBackgroundResource(R.color.night_bg_color);
			replay_text.setTextColor(getResources().getColor(
					R.color.night_text_color));
			report_text.setTextColor(getResources().getColor(
					R.color.night_text_color));
		}

		replay_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Starts the reply, then dismisses the dialog.
				createComment(bean.getId(), bean.getMemberId());
				dialog.dismiss();
			}
		});
	}

	/**
	 * Writes into the shared bundle, so it keeps is_reply=1 and the last fid for any later use.
	 */
	public void createComment(String fid, String uid_reply) {
		if (bundle != null) {
			bundle.putInt("is_reply", 1);//是否回复评论
			bundle.putString("fid", fid);//回复评论的帖子id
			ModGovUtil.goToComment(mContext, sign, true, bundle);
		}
	}

	protected void goZanAction(ImageView zan, CommentBean bean) {
		// Does nothing when the icon or bean is missing.
		if (zan == null || bean == null) {
			return;
		}
		// The icon change and scale animation run before the record is saved and the request is
		// sent.
		ThemeUtil.setImageResource(mContext, zan, zan_pressed);
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.anim_click_scale);
		zan.startAnimation(animation);
		// Stores the like under the current user id when logged in, and anonymously otherwise.
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			SupportUtil.saveUnLoginSupportDate(fdb, sign, bean.getId());
		} else {
			SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
		}
		// Bumps the count by one, e.g. "5" becomes "6". A non-numeric count is left unchanged, and
		// an empty count becomes "1".
		if (!Util.isEmpty(bean.getUseful())) {
			try {
				int num = Integer.parseInt(bean.getUseful()) + 1;
				bean.setUseful(num + "");
			} catch (Exception e) {
			}
		} else {
			bean.setUseful("1");
		}
		if (listener != null) {
			listener.onPraiseAction();
		}
		// Appends the id and op=add with "&", so the configured base URL is expected to already
		// hold a query string.
		String baseUrl = ConfigureUtils.getUrl(api_data, "gov_praise");
		String url = baseUrl + "&id=" + bean.getId() + "&op=add";
		DataRequestUtil.getInstance(mContext).request(url, null, null);
	}

	/**
	 * Callbacks for row actions. Only onPraiseAction is called in this class.
	 */
	public interface ICommentItemClickListener {
		void onReportAction();

		void onReplyAction();

		void onPraiseAction();
	}

	public void setCommentItemListner(ICommentItemClickListener listener) {
		this.listener = listener;
	}
}
