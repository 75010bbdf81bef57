/*
 * Shows a card screen with a name, a text, a QR code image and a blurred background picture, plus
 * a button that opens sharing. onCreate reads button colors from config and takes the name, text
 * and picture URL from a detail bean in the launch bundle. It then binds the views and the button,
 * and requests the QR data. The success and error paths both end in setData, which fills the views
 * from whatever fields are set at that point. The share fields come only from the response and are
 * read when the button is clicked.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ModGovDetailBean;
import com.zenbefen.android.factory.constants.ModGovApi;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONObject;

public class ModGovEnterpriseStyle1CardActivity extends BaseSimpleActivity {
	private String content;
	private String name;
	private String qrcode;// 二维码地址
	private String imgurl;
	private int qrsize;
	private int button_color;
	private int moduleNavTitleColor;
	private String share_indexpic;
	private String share_title;
	private String share_content;
	private String share_content_url;
	private ModGovDetailBean modGovColumnBean;
	private ImageView mGov_card_bg_img;
	private ImageView mGov_card_qr;
	private RoundedImageView mGov_card_icon;
	private TextView mGov_card_tv;
	private TextView mGov_card_name;
	private ImageView mGov_card_line;
	private Button mGov_card_btn;
	private View mContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept so that the progress and content views can be toggled on it
		// later.
		mContentView = mLayoutInflater.inflate(R.layout.gov_style1_card_activity, null);
		setContentView(mContentView);

		actionBar.setTitle(getResources().getString(R.string.gov_style1_card));

		button_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#5b9cf5");
		moduleNavTitleColor = ConfigureUtils
				.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff");
		// A result of -1 means no nav bar color is configured. The button then uses the bundled
		// color, and the text color becomes white.
		if (button_color == -1)
		{
			button_color = ResourceUtils.getColor(R.color.color_5b9cf5);
			moduleNavTitleColor = Color.WHITE;
		}

		// The bean is optional; when it is absent, getData takes the id from the "id" string in
		// the same bundle, and name, content and imgurl stay null.
		modGovColumnBean = (ModGovDetailBean) bundle.getSerializable(ModGovApi.modGovDetailBean);
		if (modGovColumnBean != null)
		{
			name = modGovColumnBean.getName();
			content = modGovColumnBean.getContent();
			imgurl = modGovColumnBean.getIndexpic();
		}
		// initViews must run after the colors are resolved, because it applies them to the button.
		// getData comes last because its callbacks write into the views bound here.
		initBaseViews(mContentView);
		initViews();
		setListener();
		getData();
	}

	private void getData()
	{
		// The progress view stays up until setData calls showContentView.
		showProgressView(false, mContentView);
		// The id is appended as a query parameter, so an id of 42 adds "&id=42" to the configured
		// gov_qrcode URL.
		String url = ConfigureUtils.getUrl(api_data, "gov_qrcode") + "&id="
				+ (modGovColumnBean != null ? modGovColumnBean.getId() : bundle.getString("id"));
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response)
			{
				// If validation fails, the bean's name and content are kept and setData still runs
				// with them.
				if (ValidateHelper.isValidData(mActivity, response, false))
				{
					try
					{
						JSONObject obj = new JSONObject(response);
						name = JsonUtil.parseJsonBykey(obj, "name");

						if (obj.has("qrcode"))
						{
							JSONObject picObj = obj.getJSONObject("qrcode");
							// The image URL is the plain concatenation of host, dir, filepath and
							// filename in that order. For example, "h/" + "d/" + "p/" + "f.png"
							// gives "h/d/p/f.png".
							qrcode = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir")
									+ JsonUtil.parseJsonBykey(picObj, "filepath")
									+ JsonUtil.parseJsonBykey(picObj, "filename");
						}

						if (obj.has("indexpic"))
						{
							JSONObject picObj = obj.getJSONObject("indexpic");
							share_indexpic = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir")
									+ JsonUtil.parseJsonBykey(picObj, "filepath")
									+ JsonUtil.parseJsonBykey(picObj, "filename");
						}

						// On each valid response, name and content replace the values taken from
						// the bean.
						content = JsonUtil.parseJsonBykey(obj, "content");
						// The share title follows the response name, so it is unset when the
						// request fails.
						share_title = name;
						if (obj.has("content"))
						{
							share_content = JsonUtil.parseJsonBykey(obj, "content");
						}
						if (obj.has("content_url"))
						{
							share_content_url = JsonUtil.parseJsonBykey(obj, "content_url");
						}

					} catch (Exception e)
					{
					}
				}
				// This runs whether or not parsing threw, so fields assigned before an exception
				// are still shown.
				setData();
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String message)
			{
				// A failed request still shows the screen, using only the bean's values and the
				// default QR image.
				setData();
			}
		});
	}

	private void setData()
	{
		Util.setText(mGov_card_name, name);
		Util.setText(mGov_card_tv, content);

		if (!TextUtils.isEmpty(qrcode))
		{
			// qrsize is computed in initViews and is used as the requested load size.
			ImageLoaderUtil.loadingImg(mContext, qrcode, mGov_card_qr, qrsize, qrsize);
		} else
		{
			ThemeUtil.setImageResource(mContext, mGov_card_qr, R.drawable.gov_default_qr);
		}
		// The icon view is hidden on every call.
		Util.setVisibility(mGov_card_icon, View.GONE);

		// The background uses imgurl from the bean; the response's indexpic is used only for
		// sharing.
		ImageLoaderUtil.loadingImg(mContext, imgurl, new LoadingImageListener() {

			@Override
			public <T> void onResourceReady(final T t)
			{
				final Bitmap bitmap = (Bitmap) t;
				// The blur runs on a pooled thread, and the result is posted back because views
				// may only be changed on the UI thread.
				ThreadPoolUtil.executeCachedThread(new Runnable() {

					@Override
					public void run()
					{
						final Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 5);
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run()
							{
								mGov_card_bg_img.setImageBitmap(blurBitmap);
							}
						});
					}
				});
			}

			@Override
			public void onLoadFailed()
			{
			}

		});
		// Content is shown at once, before the image loads finish.
		showContentView(false, mContentView);
	}

	private void setListener()
	{
		mGov_card_btn.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View view)
			{
				// The share text joins title and content with a colon: "A" and "B" give "A:B". If
				// only one is set, that one alone is used, and if neither is set the text is "".
				String content = "";
				if (!TextUtils.isEmpty(share_title))
				{
					content = share_title;
				}
				if (!TextUtils.isEmpty(share_content) && !TextUtils.isEmpty(content))
				{
					content += ":" + share_content;
				} else if (!TextUtils.isEmpty(share_content))
				{
					content = share_content;
				}

				Bundle bundle = new Bundle();
				bundle.putString("content", ShareUtils.getShareContent(content));
				// When the response has no content_url, the app-wide default share URL is used.
				bundle.putString("content_url", TextUtils.isEmpty(share_content_url) ? Variable.SHARE_URL_DEFAULT
						: share_content_url);
				bundle.putString("title", share_title);
				// The picture URL is requested at 640 by 480 dp, converted to pixels.
				bundle.putString("pic_url", Util.getImageUrlByWidthHeight(share_indexpic, Util.toDip(640), Util.toDip(480)));
				Go2Util.goShareActivity(mContext, sign, bundle, null);
			}
		});
	}

	private void initViews()
	{
		mGov_card_bg_img = (ImageView) findViewById(R.id.gov_card_bg_img);
		mGov_card_qr = (ImageView) findViewById(R.id.gov_card_qr);
		mGov_card_icon = (RoundedImageView) findViewById(R.id.gov_card_icon);
		mGov_card_tv = (TextView) findViewById(R.id.gov_card_tv);
		mGov_card_name = (TextView) findViewById(R.id.gov_card_name);
		mGov_card_line = (ImageView) findViewById(R.id.gov_card_line);
		mGov_card_btn = (Button) findViewById(R.id.gov_card_btn);

		ThemeUtil.setSolideBg(mGov_card_btn, button_color, Util.toDip(5));
		mGov_card_btn.setTextColor(moduleNavTitleColor);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGov_card_bg_img.getLayoutParams();
		// The background spans the screen width minus 24dp, with a height of 0.752 of that width.
		// On a 1080px screen at 3x, that is 1080 - 72 = 1008 wide and 758 high.
		params.width = Variable.WIDTH - Util.dip2px(24);
		params.height = (int) (params.width * 0.752);
		mGov_card_bg_img.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) mGov_card_qr.getLayoutParams();
		// The QR view is a square 40% of the screen width: 1080 gives 432, and the icon is 25% of
		// that, 108.
		qrsize = (int) (Variable.WIDTH * 0.4);
		params.width = qrsize;
		params.height = qrsize;

		mGov_card_icon.getLayoutParams().width = (int) (qrsize * 0.25);
		mGov_card_icon.getLayoutParams().height = (int) (qrsize * 0.25);
	}
}
