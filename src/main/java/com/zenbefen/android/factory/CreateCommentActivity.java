package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.factory.compcomment.R;

/**
 * The comment editor: a text box and a send control that calls createComment. The intent's
 * "extra" bundle names the content ("content_id"), its module ("mod_id") and, for a reply,
 * "is_reply" 1 and the parent comment's "fid".
 */
public abstract class CreateCommentActivity extends Activity {

    protected Context mContext;
    protected String content;
    protected EditText mContent;
    protected View mSubmitLayout;
    protected String contentId;
    protected String modId;
    protected int isReply;
    protected String fid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.create_comment_layout);
        mContent = (EditText) findViewById(R.id.create_comment_edit);
        mSubmitLayout = findViewById(R.id.create_comment_send);
        Bundle extra = getIntent().getBundleExtra("extra");
        if (extra != null) {
            contentId = extra.getString("content_id");
            modId = extra.getString("mod_id");
            isReply = extra.getInt("is_reply");
            fid = extra.getString("fid");
        }
        mSubmitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createComment();
            }
        });
    }

    /**
     * Sends the text of the box.
     */
    protected abstract void createComment();

    /**
     * Closes the editor.
     */
    protected void goBack() {
        finish();
    }
}
