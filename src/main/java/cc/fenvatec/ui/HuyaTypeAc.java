/*
 * Live-category list: loadTypes sends a GET to webvip/v3/app/homeList, keeps the modules whose
 * moreType is not "video", and shows each module name in a one-column list. A tap starts
 * HuYaTypeInfoAc with the module's recommendType as the string extra id and its name as title.
 * That screen turns id back into a number with Integer.parseInt.
 */
package cc.fenvatec.ui;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.fenvatec.R;
import cc.fenvatec.app.BaseActivity;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.response.HomeModelBean;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordavo.robot.core.net.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播分类：首页模块（homeList）里“更多”不去 video 的那些，点按打开该分类的直播间
 * （HuYaTypeInfoAc，id = recommendType，title = 模块名）
 */
public class HuyaTypeAc extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shared with the adapter; loadTypes refills this same list.
     */
    List<HomeModelBean> types = new ArrayList<>();
    BaseQuickAdapter<HomeModelBean, BaseViewHolder> adapter;

    @Override
    protected int intView() {
        return R.layout.ac_huya_type;
    }

    @Override
    protected void initSubViews() {
        toolbar.setTitle("直播分类");
    }

    @Override
    protected void initData() {
        // Each item_name row shows only the module's modelName.
        adapter = new BaseQuickAdapter<HomeModelBean, BaseViewHolder>(R.layout.item_name, types) {
            @Override
            protected void convert(BaseViewHolder helper, HomeModelBean item) {
                helper.setText(R.id.tv_name, item.modelName);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadTypes();
    }

    @Override
    protected void initEvent() {
        // Needs the adapter that initData creates.
        adapter.setOnItemClickListener((a, view, position) -> {
            HomeModelBean bean = types.get(position);
            Intent intent = new Intent(this, HuYaTypeInfoAc.class);
            // Appending "" turns the value into text, because HuYaTypeInfoAc reads id with
            // getStringExtra; a recommendType of 12 is sent as "12".
            intent.putExtra("id", bean.recommendType + "");
            intent.putExtra("title", bean.modelName);
            startActivity(intent);
        });
    }

    private void loadTypes() {
        HttpRequest.newBuilder().setUrl("webvip/v3/app/homeList").setParams(new HashMap<>())
                .setSuccessListener(new IHttpCallBack<IResponse<List<HomeModelBean>>>() {
                    @Override
                    public void onSuccess(IResponse<List<HomeModelBean>> response) {
                        // A reply marked unsuccessful shows its message and leaves the current
                        // list untouched.
                        if (!response.isSuccess()) {
                            BaseApplication.showToast(response.message);
                            return;
                        }
                        // Cleared only after a successful reply, so a failed or errored request
                        // keeps whatever was shown before.
                        types.clear();
                        for (HomeModelBean bean : response.data) {
                            // The constant comes first, so a null moreType counts as not "video"
                            // and its module is kept; of modules with moreType "video", "live" and
                            // null, the last two remain.
                            if (!"video".equals(bean.moreType)) {
                                types.add(bean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
                .setFailureListener(() -> BaseApplication.showToast("加载失败"))
                .setErrorListener((code, message) -> BaseApplication.showToast("加载失败"))
                .build().get();
    }

    /**
     * No events are handled on this screen.
     */
    @Override
    public void getActivityMsgEvent(MessageEvent message) {
    }
}
