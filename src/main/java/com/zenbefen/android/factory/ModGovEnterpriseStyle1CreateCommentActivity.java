/*
 * Posts a new comment or reply on a module's content to the module's "gov_createcomment" API, then
 * reports the outcome through toasts and events on the module's sign. onCreate runs the parent
 * setup and then resolves the module configuration from the "sign" in the "extra" bundle.
 * createComment builds its URL from the api_data found in that step. The submit area stays
 * unclickable while a request is in flight and is made clickable again in both the success and
 * error callbacks. The success text and any awarded score come from the first ScoreBean parsed
 * from the response.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CommentJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled", "InflateParams", "HandlerLeak" })
public class ModGovEnterpriseStyle1CreateCommentActivity extends CreateCommentActivity {

	// Module key, used to look up configuration, as the channel for comment events and as the key
	// for the login flow; it is empty when the intent has no extra bundle.
	protected String sign = null;
	protected Bundle bundle;

	protected Map<String, String> module_data;
	protected Map<String, String> api_data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// api_data stays null until this runs, and createComment reads it to build the request
		// URL.
		getModuleData();
	}

	protected void getModuleData() {
		bundle = getIntent().getBundleExtra("extra");
		// With no bundle the empty sign is still passed on to ConfigureUtils.getModuleData.
		sign = bundle != null ? bundle.getString("sign") : "";
		module_data = ConfigureUtils.getModuleData(sign);
		// When the module has no configuration, api_data is null and is handed to getUrl
		// unchanged.
		api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;

	}

	@Override
	protected void createComment() {
		content = mContent.getText().toString();
		// Empty text sends nothing and leaves the submit area clickable.
		if (!TextUtils.isEmpty(content)) {
			// Blocks a second submission until a callback re-enables it.
			mSubmitLayout.setClickable(false);
			HashMap<String, Object> params = new HashMap<>();
			params.put("content", content);
			params.put("id", contentId);
			params.put("type", modId);
			params.put("baidu_latitude", Variable.LAT);
			params.put("baidu_longitude", Variable.LNG);
			params.put("address", Variable.LOCATION_CITY_NAME);
			// The parent comment id is sent only for replies, where isReply is 1.
			if (isReply == 1) {
				params.put("fid", fid);
			}
			// The token is added only when the user is logged in; otherwise the not-login branch
			// below handles the response.
			if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
				params.put("access_token", Variable.SETTING_USER_TOKEN);
			}
			String url = ConfigureUtils.getUrl(api_data, "gov_createcomment");
			DataRequestUtil.getInstance(getApplicationContext()).post(url, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					mSubmitLayout.setClickable(true);
					Util.hideSoftInput(mContent);
					if (ValidateHelper.isHogeValidData(mContext, response)) {
						List<ScoreBean> list = CommentJsonUtil.getScore(response);
						if (list != null && list.size() > 0) {

							// A null first element counts as failure: failure toast, a "failed"
							// event, then the screen closes.
							if (list.get(0) == null) {
								if (mContext != null) {
									CustomToast.showToast(mContext, getString(R.string.comment_create_fail), 101);
								}
								EventUtil.getInstance().post(sign, "comment_action_comment", "failed");
								goBack();
								return;
							}
							String score = list.get(0).getCopywriting_credit();
							String successMsg = "";
							String state = list.get(0).getState();
							// State "0" picks the examine message and posts no success event;
							// state "1" and any other state both use the plain success message and
							// post "success".
							if (TextUtils.equals("0", state)) {
								successMsg = getString(com.zenbefen.android.factory.modgoventerprisestyle1.R.string.comment_create_success_examine);
							} else if (TextUtils.equals("1", state)) {
								successMsg = getString(com.zenbefen.android.factory.modgoventerprisestyle1.R.string.comment_create_success);
								EventUtil.getInstance().post(sign, "comment_action_comment", "success");
							} else {
								successMsg = getString(com.zenbefen.android.factory.modgoventerprisestyle1.R.string.comment_create_success);
								EventUtil.getInstance().post(sign, "comment_action_comment", "success");
							}
							// The score is shown only when it is not empty, "false" or "0"; for
							// example, a score of "5" shows successMsg followed by "5" in the
							// score animation instead of a plain toast.
							if (Util.isEmpty(score) || TextUtils.equals("false", score) || TextUtils.equals("0", score)) {
								if (mContext != null) {
									CustomToast.showToast(mContext, successMsg, 102);
								}
							} else {
								if (mContext != null) {
									ShareCallBack.showScoreAnimofCenterText(mContext, successMsg + score, "", 0, true);
								}
							}
						}
						// Any valid response closes the screen, even when the parsed list is null
						// or empty.
						goBack();

						return;
					}

					// An invalid response is acted on only when it carries a not-login marker; any
					// other invalid response leaves the screen open with submit clickable.
					if (response.contains("USER_NOT_LOGIN") || response.contains("NOTLOGIN")) {
						CustomToast.showToast(mContext, getString(R.string.comment_create_need_login), 100);
						// The 1000 ms delay lets the toast show before the login screen opens.
						Util.getHandler(mContext).postDelayed(new Runnable() {
							@Override
							public void run() {
								LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
									@Override
									public void onLoginSuccess(Context context) {
										// A successful login does not resend the comment; the user
										// has to submit again.
										mSubmitLayout.setClickable(true);
									}
								});
							}
						}, 1000);
					}

				}
			}, new HGLNet.ErrorResponseListener() {
				@Override
				public void errorResponse(String error) {
					// On a network error the screen stays open with its text, so the user can
					// retry.
					mSubmitLayout.setClickable(true);
					ValidateHelper.showFailureError(ModGovEnterpriseStyle1CreateCommentActivity.this, error);
					//评论失败
					EventUtil.getInstance().post(sign, "comment_action_comment", "failed");
				}
			}, params);
		}
	}

}
