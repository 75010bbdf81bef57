package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ModGovModuleBean;
import com.zenbefen.android.factory.bean.TabData;

import java.util.ArrayList;
import java.util.List;

public class GovDataConvertUtil {

    /**
     * A tab per module, titled with its name and standing for the module.
     */
    public static List<TabData> modGovData2Tab(ArrayList<ModGovModuleBean> modules) {
        List<TabData> tabs = new ArrayList<TabData>();
        for (ModGovModuleBean module : modules) {
            tabs.add(new TabData(module.getName(), module));
        }
        return tabs;
    }
}
