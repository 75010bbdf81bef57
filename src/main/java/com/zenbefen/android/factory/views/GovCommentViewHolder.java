/*
 * Plain holder for a comment row's child views. assignViews and a style's initView fill it, and
 * setData and setListener read it. The fields are package-private so views in this package set
 * them directly. Any field whose id a style never looks up stays null, which is why binding code
 * checks or uses null-tolerant helpers.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class GovCommentViewHolder {
	RelativeLayout comment2Rl;
	RoundedImageView comment2Header;
	View comment2BottomLine;
	TextView commentItemName;//评论用户名
	TextView commentItemTime;//评论时间
	TextView commentItemAddress;//评论地址
	RelativeLayout commentContentLayout;//评论部分
	TextView commentItemContent;//评论内容
	LinearLayout commentBottomLayout;//底部布局
	/**
	 * Tap target for liking; it wraps the like icon and count.
	 */
	LinearLayout commentZanLl;
	ImageView commentZanImg;
	LinearLayout commentItemLayout;
	TextView commentZanNum; // 喜欢按钮的数字
	ImageView commentCommentImg;
	TextView commentCommentNum;
	ImageView commentItemPreArrow;//上一条评论部分 回复箭头
	/**
	 * Container for the quoted earlier comment. It is visible only when the bean has original
	 * content.
	 */
	LinearLayout commentItemPreLl;
	TextView commentItemPreName;//上一条评论用户姓名
	TextView commentItemPreTime;//上一条评论时间
	TextView commentItemPreContent;//上一条评论内容

	//评论样式1
	RelativeLayout comment_item1_main_rl;//评论item主内容
	CircleImageView commentAvatar;//评论person头像
	View h_line_cb;//分割线
}
