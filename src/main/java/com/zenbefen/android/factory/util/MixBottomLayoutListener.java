package com.zenbefen.android.factory.util;

/**
 * The taps of a detail page's bottom bar.
 */
public interface MixBottomLayoutListener {

    void onShareAction();

    void onDownloadPicAction();

    void onCommentAction();

    void onFaverAction();

    void onDanmuAction(boolean isChecked);

    void goCommentList();
}
