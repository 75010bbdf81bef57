package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.DBFavorBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.constants.ApiConstants;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * Favorites: kept in the local database, or with the cloud favorite api (attrs/cloudCollection
 * "1"), which takes the signed-in user's token.
 */
public class FavoriteUtil {

    public interface IsFavor {
        void isFavorite();
    }

    public interface FavorListener {
        void success(String response);

        void error();
    }

    public interface HandleFavor {
        void removeFavorite();

        void addFavorite();
    }

    /**
     * Runs the caller's look-up of the local favorite state.
     */
    public static void isFavor(IsFavor isFavor) {
        isFavor.isFavorite();
    }

    public static boolean isFavor(FinalDb fdb, String id, String module_id) {
        return !fdb.findAllByWhere(DBFavorBean.class, "id = ? AND module_id = ?", id, module_id).isEmpty();
    }

    /**
     * Removes the favorite when it is one, else adds it (map: id, module_id, title, pic1,
     * comment_count), and says which.
     */
    public static void handlerFavor(boolean isFavor, FinalDb fdb, Map<String, String> map, HandleFavor handleFavor) {
        fdb.deleteByWhere(DBFavorBean.class, "id = ? AND module_id = ?", map.get("id"), map.get("module_id"));
        if (isFavor) {
            handleFavor.removeFavorite();
        } else {
            fdb.save(new DBFavorBean(map));
            handleFavor.addFavorite();
        }
    }

    /**
     * Asks the cloud whether the content is a favorite; the answer is a boolean text.
     */
    public static void queryNetFavor(Context context, String sign, FavorBean favorBean, FavorListener listener) {
        request(context, ApiConstants.favoriteHas, favorBean, listener);
    }

    /**
     * Removes the cloud favorite when it is one (removeListener hears), else adds it (addListener).
     */
    public static void handlerNetFavor(boolean isFavor, Context context, String sign, FavorBean favorBean,
                                       FavorListener addListener, FavorListener removeListener) {
        if (isFavor) {
            request(context, ApiConstants.favoriteDelete, favorBean, removeListener);
        } else {
            request(context, ApiConstants.favoriteCreate, favorBean, addListener);
        }
    }

    private static void request(final Context context, String key, FavorBean bean, final FavorListener listener) {
        String[] pairs = {"content_id", bean.getContent_id(), "mod_uniqueid", bean.getMod_uniqueid(),
                "app_uniqueid", bean.getApp_uniqueid(), "title", bean.getTitle(), "module_id", bean.getModule_id(),
                "indexpic", bean.getIndexpic() == null ? null : bean.getIndexpic().getUrl()};
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(null, key, params),
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (ValidateHelper.isValidData(context, response)) {
                            listener.success(response);
                        } else {
                            listener.error();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        listener.error();
                    }
                });
    }
}
