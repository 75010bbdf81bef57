/*
 * Builds an empty container whose id is the fragment target, then chooses a module by the intent's
 * sign or the config's home sign. It builds a fragment class name from that module's "fragment"
 * entry, instantiates the class by reflection, passes the sign as its argument and adds it to the
 * container. Any lookup that comes back empty leaves the screen blank.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

/**
 * The launcher: shows the fragment of the module whose sign the intent holds ("sign"; the
 * config's home module by default). The module's config names its fragment, e.g.
 * "ModGovEnterpriseStyle1" for ModGovEnterpriseStyle1Fragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.main_container);
        setContentView(container);
        // On recreation the fragment manager restores the fragment added before, so adding another
        // here would stack a second copy over it.
        if (savedInstanceState != null) {
            return;
        }
        String sign = getIntent().getStringExtra("sign");
        if (TextUtils.isEmpty(sign)) {
            sign = ConfigureUtils.getHomeSign();
        }
        Map<String, String> module = ConfigureUtils.getModuleData(sign);
        Class<?> clazz = module == null ? null
                : ReflectUtil.getClass("com.zenbefen.android.factory." + module.get("fragment") + "Fragment");
        if (clazz == null) {
            return;
        }
        try {
            // newInstance needs a public no-argument constructor; a failure to build the fragment
            // or cast it lands in the catch and leaves the container empty.
            Fragment fragment = (Fragment) clazz.newInstance();
            Bundle arguments = new Bundle();
            arguments.putString("sign", sign);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
