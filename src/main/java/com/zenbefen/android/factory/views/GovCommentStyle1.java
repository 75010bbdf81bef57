/*
 * Style-one comment row. It inflates its own layout and adds the avatar, main block and bottom
 * divider to the holder. On bind it sizes the avatar, shows the like state and count, and adjusts
 * divider margins and padding by position. setSize must run before setData, because the avatar's
 * width and height come from headSize, which is 0 until then.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

public class GovCommentStyle1 extends GovCommentBaseView {


	public GovCommentStyle1(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.comment_item_style1, null);
		addView(view);
	}
	
	@Override
	public void initView(GovCommentViewHolder holder, View convertView) {
		super.initView(holder, convertView);
		// Forces a white background on the row view.
		convertView.setBackgroundColor(Color.WHITE);
		holder.comment_item1_main_rl = (RelativeLayout) convertView.findViewById(R.id.comment_item1_main_rl);//评论item主内容
		holder.commentAvatar = (CircleImageView) convertView.findViewById(R.id.comment_avatar);//评论person头像
		holder.h_line_cb = convertView.findViewById(R.id.h_line_cb);
	}

	@Override
	public void setData(GovCommentViewHolder holder, CommentBean bean,
						int totalSize, int position) {
		super.setData(holder, bean, totalSize, position);

		// Mutates the existing layout params in place, so the square size applies on the next
		// layout pass.
		holder.commentAvatar.getLayoutParams().width = headSize;
		holder.commentAvatar.getLayoutParams().height = headSize;
		// Loads the avatar URL at headSize by headSize, or shows the default drawable when the URL
		// is empty.
		if (!Util.isEmpty(bean.getAvatar())) {
			ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), holder.commentAvatar, R.drawable.comment_user_default , headSize,headSize);
		} else {
			ThemeUtil.setImageResource(mContext, holder.commentAvatar, R.drawable.comment_user_default);
		}
		// When likes are off, the whole bottom bar is hidden, not just the like button.
		if (!showZan) {
			Util.setVisibility(holder.commentBottomLayout, View.GONE);
		} else {
			Util.setVisibility(holder.commentBottomLayout, View.VISIBLE);
			Util.setVisibility(holder.commentZanLl, View.VISIBLE);
			Util.setVisibility(holder.commentZanImg, View.VISIBLE);//喜欢按钮
			Util.setVisibility(holder.commentZanNum, View.VISIBLE);//喜欢数
			ArrayList<SupportBean> supportList = null;
			//判断此条评论登录用户是否点击过“喜欢按钮”
			if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
				//未登录状态
				supportList = SupportUtil.getUnLoginSupportDate(fdb, sign, bean.getId(), Variable.ANONYMITY_SETTING_USER_ID);
			} else {
				//登录状态（非游客）
				supportList = SupportUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
			}
			// A comment counts as liked when stored records exist for this sign, comment id and
			// user, using the anonymous id when logged out. A liked row is disabled but stays
			// clickable, with the pressed icon and red count; an unliked row gets the plain icon
			// and a grey count.
			if (holder.commentZanNum != null) {
				if (supportList != null && supportList.size() > 0) {
					holder.commentZanLl.setEnabled(false);
					holder.commentZanLl.setClickable(true);
					ThemeUtil.setImageResource(mContext, holder.commentZanImg, zan_pressed);
					holder.commentZanNum.setTextColor(Color.parseColor("#ef4850"));
				} else {
					holder.commentZanLl.setEnabled(true);
					holder.commentZanLl.setClickable(true);
					ThemeUtil.setImageResource(mContext, holder.commentZanImg, zan_common);
					holder.commentZanNum.setTextColor(Color.parseColor("#999999"));
				}
				// An empty count shows as "0".
				holder.commentZanNum.setText(Util.isEmpty(bean.getUseful()) ? "0" :bean.getUseful());
			}
		}

		LinearLayout.LayoutParams bottom_line_params = (LinearLayout.LayoutParams) holder.h_line_cb
				.getLayoutParams();
		// Every row but the last gets 10dp side margins on its divider; the last divider spans the
		// full width. For example, with totalSize 5, positions 0 to 3 are inset and position 4 is
		// not.
		if (position < (totalSize-1)) {
			bottom_line_params.setMargins(Util.toDip(10f), 0,
					Util.toDip(10f), 0);
		} else {
			bottom_line_params.setMargins(0, 0, 0, 0);
		}
		holder.h_line_cb.setLayoutParams(bottom_line_params);
		// The first row gets 2dp top padding and the others 10dp. Sides are 10dp and the bottom is
		// 12dp for all rows.
		if(position == 0){
			holder.comment_item1_main_rl.setPadding(Util.toDip(10f), Util.toDip(2f),
					Util.toDip(10f), Util.toDip(12f));
		}else
		{
			holder.comment_item1_main_rl.setPadding(Util.toDip(10f), Util.toDip(10f),
					Util.toDip(10f), Util.toDip(12f));
		}
	}

	@Override
	public void setModuleData(Map<String, String> module_data) {
		super.setModuleData(module_data);
	}

	@Override
	public void setListener(GovCommentViewHolder holder, CommentBean bean) {
		super.setListener(holder, bean);
	}

	@Override
	public void setSize() {
		super.setSize();
		// 10.67% of screen width, truncated; e.g. a width of 1080 gives 115.
		headSize = (int) (Variable.WIDTH * 0.1067);
	}
}
