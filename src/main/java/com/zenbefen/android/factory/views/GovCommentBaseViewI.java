/*
 * Contract for comment-row views: init stores context, sign and database; setModuleData and
 * setSize prepare settings; initView fills a holder per row view; setData and setListener bind
 * each comment.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.CommentBean;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public interface GovCommentBaseViewI {
	public void init(Context cxt, String sign, FinalDb db);

	public void initView(GovCommentViewHolder holder, View convertView);
	
	public void setData(GovCommentViewHolder holder, CommentBean bean, int totalSize, int position);

	public void setModuleData(Map<String, String> module_data);

	public void setListener(GovCommentViewHolder holder, CommentBean bean);

	public void setSize();

	public void setItemIcons();
}
