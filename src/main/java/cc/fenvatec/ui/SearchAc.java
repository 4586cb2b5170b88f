/*
 * Search screen with two modes on one layout: a history panel of past search terms above a tabbed
 * pager of VideoListFragment pages, and a results grid filled by a server query. A term comes from
 * the text box, the hint or a tapped history tag; it is stored in tagName, the results panel is
 * shown, and autoRefresh drives onRefresh, which calls getVideoListType. The history list datas is
 * shared by the tag adapter and the INSET_TAG_UPDATE handler, which refills it from the database.
 * Tapping a result stores it through DaoManager and hands it to HomePage or HomeFragment,
 * depending on whether it is live.
 */
package cc.fenvatec.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.fenvatec.R;
import cc.fenvatec.adapter.NewVideoAdapterNew;
import cc.fenvatec.app.BaseActivity;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.base.BaseProgressView;
import cc.fenvatec.base.HomeFragment;
import cc.fenvatec.base.HomePage;
import cc.fenvatec.base.VideoListFragment;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.SearchTag;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;
import cc.fenvatec.util.KeyboardUtil;
import cc.fenvatec.util.SpacesItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.ErrorListener;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.lordavo.robot.core.util.common.LoadingDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAc extends BaseActivity implements OnRefreshListener {


    /**
     * Pages are the rootView of each entry in viewpageData, and titles come from subData at the
     * same index, so the two lists must keep the same length and order.
     */
    public class myPagerAdapter extends PagerAdapter {

        public int getCount() {
            return viewpageData.size();
        }

        public CharSequence getPageTitle(int position) {
            return subData.get(position).toString();
        }

        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * A page dropped by the pager stops receiving bus events and its view is removed, but the
         * page object stays in viewpageData, so instantiateItem can add the same rootView again
         * later.
         */
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            BaseProgressView page = viewpageData.get(position);
            EventBus.getDefault().unregister(page);
            viewGroup.removeView((View) obj);
        }

        public Object instantiateItem(ViewGroup viewGroup, int position) {
            View view = viewpageData.get(position).rootView;
            viewGroup.addView(view);
            return view;
        }
    }

    /**
     * Tab titles, parallel to viewpageData.
     */
    List<String> subData = new ArrayList();
    List<BaseProgressView> viewpageData = new ArrayList<>();
    private void initTabs(){
        subData.add("热搜榜");
        subData.add("电视剧");
        subData.add("电影");
        subData.add("动漫");
        subData.add("综艺");
        // Each page gets this activity and its own number; the numbers 6 to 10 match the five
        // titles above by position.
        viewpageData.add(new VideoListFragment(this,6));
        viewpageData.add(new VideoListFragment(this,7));
        viewpageData.add(new VideoListFragment(this,8));
        viewpageData.add(new VideoListFragment(this,9));
        viewpageData.add(new VideoListFragment(this,10));
        myPagerAdapter pagerAdapter = new myPagerAdapter();
        viewpager.setAdapter(pagerAdapter);
        tbLayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new PageChangeListener());
        // The five tabs scroll horizontally.
        tbLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tbLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The first page is loaded here because ViewPager does not call onPageSelected for the
        // page shown at start.
        viewpageData.get(0).initData();



    }
    class PageChangeListener implements ViewPager.OnPageChangeListener {



        public void onPageSelected(int position) {
            // This runs every time a tab becomes current, including a return to a tab that has
            // already been shown.
            viewpageData.get(position).initData();
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {

        }
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.info_smartrefresh)
    SmartRefreshLayout smartRefreshLayout;


    /**
     * History terms shown in tagfl. The adapter built in initHistory holds this same list, so it
     * is only cleared and refilled in place, never replaced.
     */
    List<String> datas = new ArrayList<>();

    @Override
    public void getActivityMsgEvent(MessageEvent eventBusMsg) {
        // Refills datas from the database. When no tags are stored, the container is hidden and
        // the method returns before notifying the adapter, so the hidden tag view is not redrawn.
        if (eventBusMsg.message == MessageStatus.INSET_TAG_UPDATE) {
            datas.clear();
            List<SearchTag> searchTags = null;
            searchTags = DaoManager.searchTagOps.getSearchTags();
            if (searchTags == null || searchTags.size() == 0) {
                ll_history_tag.setVisibility(View.GONE);
                return;
            }
            ll_history_tag.setVisibility(View.VISIBLE);
            if (searchTags != null && searchTags.size() != 0)
                for (SearchTag searchTag : searchTags) {
                    datas.add(searchTag.tagName);
                }
            adapter.notifyDataChanged();
        }

    }


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tb_layout)
    TabLayout tbLayout;

    @BindView(R.id.viewPager)
    ViewPager viewpager;

    @BindView(R.id.ed_select)
    EditText edSelect;

    @BindView(R.id.tagfl)
    TagFlowLayout tagfl;

    @BindView(R.id.tv_exit)
    TextView tvExit;

    /**
     * One handler for the four icons: clear the text box, leave the screen, run a search, or ask
     * before wiping the history.
     */
    @OnClick({R.id.tv_exit, R.id.im_del, R.id.im_ok, R.id.im_del_ed})
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.im_del_ed:
                edSelect.setText("");
                break;
            case R.id.tv_exit:
                finish();
                break;

            case R.id.im_ok:
                search();
                break;
            case R.id.im_del:
                setDialog();
                break;


        }
    }

    @BindView(R.id.search_tagfl)
    TagFlowLayout search_tagfl;

    @BindView(R.id.ll_history_tag)
    LinearLayout ll_history_tag;

    @BindView(R.id.im_del)
    ImageView imDel;

    @BindView(R.id.im_del_ed)
    ImageView im_del_ed;

    /**
     * On yes, both the database and datas are cleared and the tag view is redrawn; on no, nothing
     * changes.
     */
    private void setDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("是否清除标签");
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DaoManager.searchTagOps.clearSearchTags();
                datas.clear();

                adapter.notifyDataChanged();
            }
        });
        dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    NewVideoAdapterNew videoAdapter;

    /**
     * Results grid data. The adapter and the item click handler both read this list, so refreshes
     * clear and refill it in place.
     */
    List<VideoInfo> videoDeailBeans = new ArrayList<>();

    private void initAdapter() {
        videoAdapter = new NewVideoAdapterNew(videoDeailBeans);
        /**
         * 设置item间的间距
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // SpacesItemDecoration gets 8dp converted to pixels for this device's density.
        recyclerView.addItemDecoration(new SpacesItemDecoration(HomeFragment.dpToPx(this, 8.0F)));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes videoDeailBeans directly because the adapter was built over
                // that list. Before the item is stored, its create time and id are copied into the
                // creatTime and vDetailId fields; then a loading dialog opens, and an isLive of 1
                // goes to HomePage.getRoomM3u8 while any other value goes to
                // HomeFragment.getVideoUrlList.
                VideoInfo videoInfo = videoDeailBeans.get(position);
                videoInfo.setCreatTime(videoInfo.getCreateTime());
                videoInfo.setVDetailId(videoInfo.getId());
                DaoManager.videoInfoDao.insert(videoInfo);
                LoadingDialog.showMessage(SearchAc.this, "加载中");
                if (videoInfo.getIsLive() == 1)
                    HomePage.getRoomM3u8(videoInfo, SearchAc.this);
                else
                    HomeFragment.getVideoUrlList(videoInfo, SearchAc.this);

            }
        });
        smartRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Shows strList, passed in the intent, as tags in search_tagfl. The click listener it installs
     * goes on tagfl and reads datas, replacing whatever listener tagfl had before.
     */
    private void initSuggestions() {
        strListAdapter = new TagAdapter<String>(strList) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(SearchAc.this).inflate(R.layout.item_tag,
                        parent, false);
                tv.setText(tag);
                return tv;
            }
        };
        search_tagfl.setAdapter(strListAdapter);
        tagfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout flowLayout) {

                edSelect.setText(datas.get(position));
                edSelect.setSelection(edSelect.getText().toString().length());
                KeyboardUtil.hideKeyboard(edSelect);
                llHistory.setVisibility(View.GONE);
                tagName = edSelect.getHint().toString();
                if (edSelect.getText().toString().trim().length() != 0)
                    tagName = edSelect.getText().toString().trim();

                smartRefreshLayout.setVisibility(View.VISIBLE);
                smartRefreshLayout.autoRefresh();
                return false;
            }
        });
    }


    private List<String> strList;


    private TagAdapter<String> strListAdapter;

    String name;

    TagAdapter<String> adapter;

    @BindView(R.id.ll_history)
    LinearLayout llHistory;


    /**
     * Loads the stored tags into datas and hides the tag container when there are none, then wraps
     * datas in the adapter and uses the intent's name as the hint when it is non-empty. The
     * history panel ends up visible, so the history shows before any search.
     */
    private void initHistory() {
        List<SearchTag> searchTags = null;

        searchTags = DaoManager.searchTagOps.getSearchTags();
        if (searchTags == null || searchTags.size() == 0)
            ll_history_tag.setVisibility(View.GONE);
        else
            ll_history_tag.setVisibility(View.VISIBLE);
        if (searchTags != null && searchTags.size() != 0)
            for (SearchTag searchTag : searchTags) {
                datas.add(searchTag.tagName);
            }
        adapter = new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(SearchAc.this).inflate(R.layout.item_tag,
                        parent, false);
                tv.setText(tag);
                return tv;
            }
        };
        tagfl.setAdapter(adapter);
        if (name != null && name.length() != 0)
            edSelect.setHint(name);
        tagfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout flowLayout) {

                // A tapped tag searches the same way search() does, but without saving the term
                // again. The term is the trimmed text; a tag that is blank after trimming falls
                // back to the hint.
                edSelect.setText(datas.get(position));
                edSelect.setSelection(edSelect.getText().toString().length());
                KeyboardUtil.hideKeyboard(edSelect);
                llHistory.setVisibility(View.GONE);
                tagName = edSelect.getHint().toString();
                if (edSelect.getText().toString().trim().length() != 0)
                    tagName = edSelect.getText().toString().trim();

                smartRefreshLayout.setVisibility(View.VISIBLE);
                smartRefreshLayout.autoRefresh();
                return false;
            }
        });
        llHistory.setVisibility(View.VISIBLE);


    }

    int page_size = 20;
    int load_size = 20;
    /**
     * A page_index of 1 marks a fresh search: the success handler clears the results only in that
     * case, and bumps page_index after every response.
     */
    int page_index = 0;
    String tagName;

    /**
     * The term is the trimmed text, or the hint when the text is blank. Saving it posts 4001, whose
     * handler rebuilds the history from the database, newest first, with the term in it once.
     */
    private void search() {
        tagName = edSelect.getHint().toString();
        if (edSelect.getText().toString().trim().length() != 0)
            tagName = edSelect.getText().toString().trim();
        SearchTag tag = new SearchTag(null, tagName);

        DaoManager.searchTagOps.saveSearchTag(tag);
        adapter.notifyDataChanged();
        KeyboardUtil.hideKeyboard(edSelect);
        llHistory.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        // autoRefresh shows the refresh animation and calls onRefresh, which queries with the
        // tagName set above.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        // Both extras may be absent; name is checked before it is used, and strList is read only
        // by initSuggestions.
        name = (String) getIntent().getSerializableExtra("name");
        strList = (List<String>) getIntent().getSerializableExtra("strList");
        // Order matters: initHistory creates the tag adapter, and initTabs and initAdapter need the
        // bound views.
        initHistory();
        initTabs();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pages still in the pager leave the EventBus with the screen.
        for (BaseProgressView page : viewpageData) {
            page.onDestroy();
        }
    }

    @Override
    protected void initEvent() {
        // The keyboard opens on the text box as soon as the screen sets up its events.
        KeyboardUtil.showKeyboard(this, edSelect);
        edSelect.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Returning false lets the default handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    search();
                }
                return false;
            }
        });

        edSelect.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box switches back to the history panel and hides the results and the
                // clear icon. Typing only shows the clear icon; the results stay until a new
                // search.
                if (edSelect.getText().toString().length() == 0) {
                    llHistory.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    im_del_ed.setVisibility(View.GONE);
                } else {
                    im_del_ed.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initSubViews() {
        initImmersionBar();
    }

    @Override
    protected int intView() {
        return R.layout.ac_search;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page_index to 1 makes the next response replace the list instead of appending
        // to it.
        page_size = 20;
        load_size = 20;
        page_index = 1;
        getVideoListType();
    }

    public void getVideoListType() {

        HashMap<String, Object> params = new HashMap<>();
        // Only the term is sent; no page number or page size goes with it.
        params.put("name", tagName);


        HttpRequestBuilder builder = HttpRequest.newBuilder();
        builder.setUrl("webvip/v2/app/getVideoListType");
        builder.setParams(params);
        builder.setSuccessListener(new IHttpCallBack<IResponse<List<VideoInfo>>>() {
            @Override
            public void onSuccess(IResponse<List<VideoInfo>> response) {
                // Example: after onRefresh, page_index is 1, so the list is cleared, the refresh
                // finishes and page_index becomes 2. A later response with page_index 2 or more
                // appends to the list and ends a load-more instead.
                if (page_index == 1) {
                    videoDeailBeans.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                page_index++;
                // An empty answer shows a toast, but the adapter is still notified, so a refresh
                // with no results leaves the grid empty.
                if (response.data == null || response.data.size() == 0)
                    BaseApplication.showToast("数据为空,请联系管理员！");
                else
                    videoDeailBeans.addAll(response.data);
                videoAdapter.notifyDataSetChanged();

            }
        });
        builder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                // Failure and error both end the refresh as unsuccessful; only failure shows a
                // toast.
                smartRefreshLayout.finishRefresh(false);
                BaseApplication.showToast("加载失败");
            }
        });
        builder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                smartRefreshLayout.finishRefresh(false);
            }
        });
        builder.build().post();
    }
}
