/*
 * Lists comments for one content id as pages in a pull-to-refresh list. Its header holds a
 * separate hot comments list and the section titles. onCreate reads content_id, builds both
 * adapters and the header, and wires the compose bar; it does not request data itself. Every
 * onResume reloads from offset 0. The list's pull events go through onLoadMore(DataListView,
 * boolean), which either refreshes or loads the next page using the adapter's item count as the
 * offset. The activity registers with LoginUtil on create and unregisters on destroy.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.GovCommentListAdapter;
import com.zenbefen.android.factory.base.ActionBarView;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGovUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModGovEnterpriseStyle1CommentListActivity extends BaseSimpleActivity implements DataLoadListener {
	private ListViewLayout commentListView;

	private View headView;
	private RelativeLayout comment_new_view_layout;// 最新评论的布局
	private RelativeLayout comment_new_hot_view_layout;// 热门评论布局
	private NoScrollListview hotlist;// 热门评论列表

	private String contentid;
	private GovCommentListAdapter commentAdapter;
	private GovCommentListAdapter hotCommentAdapter;
	private LinearLayout comment_create_layout; // 发表评论布局

	private TextView comment_new_title;// 最新评论标题

	private TextView comment_new_hot_title;// 热门评论标题

	private View newView;
	private View hotView;
	private ImageView comment_bottom_left_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gov_comment_list_layout);
		actionBar.setTitle(getString(R.string.comment_));
		// This registration is paired with the unregister call in onDestroy.
		LoginUtil.getInstance(mContext).register(this);

		// initData must come first because both adapters receive contentid. The main layout must
		// come before the header because the header is attached to commentListView, and the style
		// check changes comment_bottom_left_iv.
		initData();
		initMainLayout();
		initHeaderView();
		setListener();
	}

	@Override
	public void onMenuClick(int menuType, View v) {
		switch (menuType) {
			case ActionBarView.BACK:// 返回
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first load also happens here, and returning from the compose screen reloads the
		// list.
		onRefresh();
	}

	private void initMainLayout() {
		comment_bottom_left_iv= (ImageView) findViewById(R.id.comment_bottom_left_iv);
		comment_create_layout = (LinearLayout) findViewById(R.id.comment_create_layout);
		comment_create_layout.setBackgroundResource(R.drawable.comment_round_detail_bottom_background);
		commentListView = (ListViewLayout) findViewById(R.id.comment_list);
		commentListView.setListLoadCall(this);
		commentListView.setEmptyImage(R.drawable.comment_no_comment);
		commentListView.setEmptyText("");
		commentListView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#fff4f4f4"));
		commentListView.setBackgroundColor(0xfff9f9f9);

		commentAdapter = new GovCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
		commentAdapter.setIsNight(false);
		commentAdapter.setBundleData(sign, "", contentid, "", "", "", "", "");
		commentListView.setAdapter(commentAdapter);
		// Loading more stays off until a page of at least 5 items arrives.
		commentListView.setPullLoadEnable(false);// 默认不让加载更多
	}

	@SuppressLint("NewApi")
	private void initHeaderView() {
		headView = LayoutInflater.from(mContext).inflate(R.layout.gov_comment_list_head, null);
		hotlist = (NoScrollListview) headView.findViewById(R.id.list_hot);

		comment_new_hot_view_layout = (RelativeLayout) headView.findViewById(R.id.comment_new_hot_view_layout);
		hotView = headView.findViewById(R.id.comment_new_hot_view);
		// Both section marker bars use the configured colorScheme, with a 6dp corner radius.
		hotView.setBackground(ViewBackGroundUtil.myCustomShape(Util.toDip(6), ConfigureUtils.getMultiColor(
				ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"), 0, 0));
		newView = headView.findViewById(R.id.comment_new_view);

		comment_new_view_layout = (RelativeLayout) headView.findViewById(R.id.comment_new_view_layout);

		comment_new_hot_title = (TextView) headView.findViewById(R.id.comment_new_hot_title);
		comment_new_title = (TextView) headView.findViewById(R.id.comment_new_title);
		newView.setBackground(ViewBackGroundUtil.myCustomShape(Util.toDip(6), ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"), 0, 0));
		hotCommentAdapter = new GovCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
		hotCommentAdapter.setIsNight(false);
		hotCommentAdapter.setBundleData(sign, "", contentid, "", "", "", "", "");
		hotlist.setAdapter(hotCommentAdapter);

		// Any style value other than CompCommentStyle2 keeps the layout's own colors and icon.
		String commentStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/commentStyle",  "default");
		// Style 2 uses black titles, transparent header rows and a different edit icon.
		if (TextUtils.equals("CompCommentStyle2",commentStyle)){
			comment_new_title.setTextColor(Color.BLACK);
			comment_new_hot_title.setTextColor(Color.BLACK);
			comment_new_view_layout.setBackgroundColor(Color.TRANSPARENT);
			comment_new_hot_view_layout.setBackgroundColor(Color.TRANSPARENT);
			comment_bottom_left_iv.setImageResource(R.drawable.edit_tab_style2);
		}
		commentListView.setHeaderView(headView);
	}

	public void setListener() {
		comment_create_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The screen's own launch bundle is passed on to the compose screen.
				ModGovUtil.goToComment(mContext, sign, true, bundle);
			}
		});
	}

	private void initData() {
		if (bundle != null) {
			contentid = bundle.getString("content_id");
		}
	}

	/**
	 * The offset is the number of items already shown, so after 10 items the next request sends
	 * offset=10.
	 */
	private void loadCommentList(int offset, final boolean isLoadMore) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("offset", offset + "");
		maps.put("id", contentid);
		String url = ConfigureUtils.getUrl(api_data, "gov_commentlist", maps);
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {

				try {
					String code = ValidateHelper.getHogeValidData(mActivity, response);
					// Only the code "success" counts as valid data; any other code goes to the
					// else branch.
					if (TextUtils.equals("success", code)) {
						ArrayList<CommentBean> data = JsonUtil.getCommentBeanList(response);
						if (!TextUtils.isEmpty(response) && data.size() > 0) {
							// A refresh clears the old items, scrolls to the top and stamps the
							// refresh time; a load more only appends.
							if (!isLoadMore) {
								commentAdapter.clearData();
								commentListView.setSelection(0);
								commentListView.setRefreshTime(System.currentTimeMillis() + "");
							}
							commentAdapter.appendData(data);
							// A short page turns loading more off: 3 items disable it, and 5 or
							// more keep it on.
							commentListView.setPullLoadEnable(data.size() >= 5);

						} else {
							// The "no more" toast appears only past the first page and only for an
							// empty or "[]" response.
							if ((TextUtils.isEmpty(response) || TextUtils.equals("[]", response))
									&& (offset != 0)) {
								showToast(getString(R.string.comment_list_no_more), 0);
							}

							if (isLoadMore) {
								commentListView.setPullLoadEnable(false);
							}
						}
					} else {
						if (!TextUtils.isEmpty(code)) {
							// A non-empty non-success code is shown as the toast text.
							showToast(code, 102);
						}
						if (isLoadMore) {
							commentListView.setPullLoadEnable(false);
						}
					}
				} catch (Exception e) {
				} finally {
					// This runs even when parsing throws, so the list always leaves its loading
					// state.
					commentListView.showData(true);
				}

			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String message) {
				// The refresh animation stops on any error, but the failure view appears only when
				// there is no connection.
				commentListView.stopListRefresh(true);
				ValidateHelper.showFailureError(mActivity, message);
				if (!Util.isConnected()) {
					commentListView.showFailure();
				}
			}
		});
	}

	public void onRefresh() {
		loadCommentList(0, false);
	}

	public void onLoadMore() {

		// The current item count becomes the offset for the next page.
		loadCommentList(commentAdapter.getCount(), true);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginUtil.getInstance(mContext).unregister(this);
	}

	@Override
	public void onLoadMore(DataListView xListLayout, boolean isRefresh) {
		if (isRefresh) {
			onRefresh();
		} else {
			onLoadMore();
		}
	}
}
