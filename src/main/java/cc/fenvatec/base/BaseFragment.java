/*
 * Base class for fragments that inflate a layout chosen by the subclass, bind its views with
 * ButterKnife, and give a view with id toolbar the immersive title-bar padding. The fragment stays
 * registered with the default EventBus from onCreate to onDestroy. Every MessageEvent posted there
 * reaches getActivityMsgEvent on the main thread, including events the fragment sends itself
 * through sendMessage. onActivityCreated then runs the initEvent hook before initData. The
 * GoIntent methods start another Activity and pass a map's entries along as extras.
 */
package cc.fenvatec.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.fenvatec.R;
import cc.fenvatec.bean.MessageEvent;

import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    /**
     * Set from getActivity() in onCreate, which runs before onCreateView inflates the layout with
     * it.
     */
    public Activity context;
    protected Toolbar toolbar;
    private Unbinder unbinder;

    /**
     * 通过类名启动Activity
     */
    public void GoIntent(Activity context, Class<?> cls, Map<String, String> mapValue) {
        // Each entry goes in as a String through one Bundle. A null or empty map still starts the
        // Activity, with an empty Bundle.
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        if (mapValue != null && mapValue.size() > 0) {
            for (Map.Entry<String, String> entry : mapValue.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 通过类名启动Activity,不带finish
     */
    public void GoIntentNoFinish(Activity context, Class<?> cls, Map<String, String> mapValue) {
        Intent intent = new Intent(context, cls);
        if (mapValue != null && mapValue.size() > 0) {
            // Each entry is put straight onto the Intent with putExtra and printed to standard
            // output. Keys and values are read back as String.
            Set set = mapValue.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                intent.putExtra(key, value);
                System.out.println("key=" + key + " value=" + value);
            }
        }
        context.startActivity(intent);
    }

    /**
     * 通过类名启动Activity
     */
    public void GoIntentSerializable(Activity context, Class<?> cls, Map<String, Object> mapValue) {
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        if (mapValue != null && mapValue.size() > 0) {

            Set set = mapValue.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                // Each value must implement Serializable, or this cast throws ClassCastException.
                // A null value passes the cast.
                bundle.putSerializable(key, (Serializable) value);
                System.out.println("key=" + key + " value=" + value);
            }
        }
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    public void initImmersionBar() {
        //设置共同沉浸式样式
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).statusBarColorTransformEnable(false)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        } else {
            ImmersionBar.with(this).statusBarColorTransformEnable(false)
                    .keyboardEnable(false).navigationBarColor(R.color.white).init();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initEvent runs before initData, so listeners a subclass sets up already exist when its
        // data loading starts.
        initEvent();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllEvent(MessageEvent message) {
        getActivityMsgEvent(message);

    }

    public void initEvent() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The check avoids the exception EventBus throws when the same object registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView() returns a layout resource id. The layout is inflated with no parent, so the
        // container's layout params are not applied.
        View view = View.inflate(context, initView(), null);
        // The Unbinder is kept so onDestroyView can release this view's bindings. That relies on
        // onCreateView having run first.
        unbinder = ButterKnife.bind(this, view);

        toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Only layouts that contain a view with id toolbar get the title-bar adjustment.
            // Otherwise toolbar stays null.
            ImmersionBar.setTitleBar(this, toolbar);
        }
        return view;
    }

    /**
     * 初始化 view
     */

    public abstract int initView();

    /**
     * 初始化 数据
     */
    public void initData() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. After this the fragment receives no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public void sendMessage(MessageEvent message) {
        // Delivered to every subscriber on the default bus, including this fragment while it is
        // registered.
        EventBus.getDefault().post(message);
    }

    public abstract void getActivityMsgEvent(MessageEvent message);
}
