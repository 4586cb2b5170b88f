/*
 * Drives the user page, covering the login row, a horizontal strip of recent videos read through
 * DaoManager, and menu rows for update check, group dialog, link sharing, history, reward ad,
 * logout and favourites. initData sets up the red dot and dialog, then posts UPDATE_MY_FG. It also
 * loads the title image, builds the history strip and applies notice 11 to the menu rows.
 * getActivityMsgEvent redraws the login row on UPDATE_MY_FG and refills the history list on
 * INSET_UPDATE. Clicks reached through onClick either open other screens or dialogs, or log the
 * user out after a confirmation.
 */
package cc.fenvatec.fragement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.fenvatec.R;
import cc.fenvatec.adapter.HistoryAdapter;
import cc.fenvatec.adapter.HistoryItemHorizontalListViewAdapter;
import cc.fenvatec.app.App;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.base.HomeFragment;
import cc.fenvatec.base.BaseFragment;
import cc.fenvatec.base.HomePage;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.response.LiveUserVO;
import cc.fenvatec.bean.response.NoticeBean;
import cc.fenvatec.bean.response.RoomInfo;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.ui.AllVideoInforAc;
import cc.fenvatec.ui.HistoryAc;
import cc.fenvatec.ui.LoginAc;
import cc.fenvatec.ui.dialog.PasswordDialog;
import cc.fenvatec.ui.dialog.QqGroupDialog;
import cc.fenvatec.util.UpdateHelper;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordavo.robot.core.util.common.LoadingDialog;
import com.bridelix.ddsdk.ad.DdSdkRewardAd;

import java.util.ArrayList;
import java.util.List;

public class MyFg extends BaseFragment {
  @BindView(R.id.tv_version)
  TextView tvVersion;
  @BindView(R.id.tv_my_msg)
  TextView tvMyMsg;
  @BindView(R.id.red_view)
  View redView;
  @BindView(R.id.tv_my_history)
  TextView tvMyHistory;
  @BindView(R.id.tv_give_login)
  ImageView tvGiveLogin;
  @BindView(R.id.tv_login)
  TextView tvLogin;
  @BindView(R.id.ll_version)
  LinearLayout llVersion;
  @BindView(R.id.ll_qq)
  LinearLayout llQq;
  @BindView(R.id.ll_history)
  LinearLayout llHistory;
  @BindView(R.id.ll_sc)
  LinearLayout llSc;
  @BindView(R.id.ll_gs)
  LinearLayout llGs;
  @BindView(R.id.ll_share)
  LinearLayout llShare;
  @BindView(R.id.ll_fl)
  LinearLayout llFl;
  @BindView(R.id.ll_Myfollow)
  LinearLayout llMyfollow;
  /**
   * Created in initData. The ll_qq click shows it.
   */
  QqGroupDialog qqGroupDialog;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  HistoryAdapter typeAdapter;

  /**
   * The history list the adapter displays. initAdapter and the INSET_UPDATE branch refill this
   * same instance in place, so notifyDataSetChanged is enough to refresh the strip.
   */
  List<VideoInfo> data = new ArrayList<>();
  /**
   * Only ever cleared here, never filled.
   */
  List<RoomInfo> roomInfos = new ArrayList<>();

  @BindView(R.id.recyclerview_hs)
  RecyclerView recyclerViewHs;

  @BindView(R.id.mIv)
  ImageView mIv;

  /**
   * Null until initAdapter runs. The INSET_UPDATE branch calls notifyDataSetChanged on it, so
   * initAdapter must have run first.
   */
  HistoryItemHorizontalListViewAdapter adapter;

  private void initAdapter() {
    data.clear();
    data.addAll(DaoManager.videoInfoDao.getLatestLiveVideos());
    // tvMyHistory works as the empty-state label and is shown only when no history was returned.
    tvMyHistory.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
    adapter = new HistoryItemHorizontalListViewAdapter(data);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    recyclerViewHs.setLayoutManager(linearLayoutManager);
    recyclerViewHs.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LoadingDialog.show(context);
        // position indexes the shared data list the adapter was built on.
        VideoInfo videoInfo = data.get(position);
        // The clicked video is written back through the DAO before its stream is looked up.
        DaoManager.videoInfoDao.insert(videoInfo);
        // isLive == 1 takes the live-room m3u8 path. Any other value fetches the video URL list.
        if (videoInfo.getIsLive() == 1)
          HomePage.getRoomM3u8(videoInfo, context);
        else
          HomeFragment.getVideoUrlList(videoInfo, context);
      }
    });
    adapter.notifyDataSetChanged();
  }


  private void initLLView() {

    // Notice 11 content is read as two '-'-separated flags, and "1" shows the entry. For example,
    // "1-0" shows llFl and hides llQq, and a missing second flag ("1") hides llQq. A null notice
    // or null content leaves both as the layout set them.
    NoticeBean noticeBean = App.getNotice(11);
    if (noticeBean != null) {
      String content = noticeBean.content;
      if (content != null) {
        String[] flags = content.split("-");
        // split always returns at least one element, so flags[0] exists. Empty content gives [""],
        // which hides both llFl and llQq.
        if ("1".equals(flags[0])) {
          llFl.setVisibility(View.VISIBLE);
        } else {
          llFl.setVisibility(View.GONE);
        }
        if (flags.length > 1 && "1".equals(flags[1])) {
          llQq.setVisibility(View.VISIBLE);
        } else {
          llQq.setVisibility(View.GONE);
        }
      }
    }
  }

  private void initViewShow() {
    // tvMyMsg is always made visible and is not tied to any notice flag.
    tvMyMsg.setVisibility(View.VISIBLE);
  }


  @OnClick({R.id.ll_version, R.id.ll_qq, R.id.ll_history, R.id.tv_give_login, R.id.tv_login, R.id.ll_fl, R.id.ll_share, R.id.ll_gs, R.id.ll_sc})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_version:
        UpdateHelper.checkUpdate(context);
        break;
      case R.id.ll_qq:
        qqGroupDialog.show();
        break;
      case R.id.ll_share:
        UpdateHelper.copyDownloadLink(context);
        break;
      case R.id.ll_fl:
        // Without a logged-in user, this opens LoginAc. Otherwise it shows a PasswordDialog.
        if (App.getLoginUser() == null) {
          GoIntent(context, LoginAc.class, null);
        } else {
          new PasswordDialog(context).show();
        }
        break;
      case R.id.tv_login:
        GoIntentSerializable(context, LoginAc.class, null);
        break;
      case R.id.ll_history:
        GoIntent(context, HistoryAc.class, null);
        break;
      case R.id.ll_gs:
        // Every callback is empty, so the ad's outcome, including an error, changes nothing on
        // this page.
        DdSdkRewardAd.show(context, new DdSdkRewardAd.DdSdkRewardCallback() {
          @Override
          public void show() {

          }

          @Override
          public void skip() {

          }

          @Override
          public void reward() {

          }

          @Override
          public void click() {

          }

          @Override
          public void error(String message) {

          }

        });
        break;
      case R.id.tv_give_login:
        setDialog();
        break;
      case R.id.ll_sc:
        // The return keeps the favourites screen from opening when no user is logged in.
        if (App.user == null) {
          GoIntentSerializable(context, LoginAc.class, null);
          BaseApplication.showToast("未登录账号");
          return;
        }
        Intent intent = new Intent(context, AllVideoInforAc.class);
        Bundle bundle = new Bundle();
        // recommendType -1 and the title are the only extras handed to AllVideoInforAc.
        bundle.putInt("recommendType", -1);
        bundle.putString("title", "我的收藏");
        intent.putExtras(bundle);
        context.startActivity(intent);
        break;
    }

  }

  @Override
  public int initView() {
    return R.layout.fg_my;
  }

  /**
   * Asks for confirmation before logging out. "否" only dismisses the dialog.
   */
  private void setDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage("是否退出登录？");
    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Clearing the login user comes before the post, so an UPDATE_MY_FG handler reading
        // App.getLoginUser sees the logged-out state.
        App.setLoginUser(null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageStatus.UPDATE_MY_FG, "退出登录"));

      }
    });
    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  @Override
  public void getActivityMsgEvent(MessageEvent event) {
    // Dispatches on the integer event.message. Any value other than the two below is ignored.
    switch (event.message) {
      case MessageStatus.UPDATE_MY_FG:
        // A logged-in user shows the logout icon and the account name. The name is disabled so it
        // no longer opens the login screen. Otherwise the row goes back to a clickable "马上登录" with
        // the icon hidden.
        if (App.getLoginUser() != null) {
          LiveUserVO user = App.getLoginUser();
          tvGiveLogin.setVisibility(View.VISIBLE);
          tvLogin.setText(user.account);
          tvLogin.setEnabled(false);
        } else {
          tvGiveLogin.setVisibility(View.GONE);
          tvLogin.setText("马上登录");
          tvLogin.setEnabled(true);
        }
        break;
      case MessageStatus.INSET_UPDATE:
        // Reloads the history from the DAO into the same list and toggles the empty-state label,
        // the same way initAdapter does.
        data.clear();
        data.addAll(DaoManager.videoInfoDao.getLatestLiveVideos());
        tvMyHistory.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        break;
    }
  }

  public void getRoomInfos() {
    roomInfos.clear();
  }

  @Override
  public void initData() {
    // Order matters here. qqGroupDialog is created before any click can reach ll_qq, and tvGiveLogin
    // is hidden before the 3002 event redraws the login row.
    super.initData();
    UpdateHelper.updateRedDot(context, redView);
    qqGroupDialog = new QqGroupDialog(context);
    tvGiveLogin.setVisibility(View.GONE);

    // Posts UPDATE_MY_FG with a null payload. This is the message getActivityMsgEvent handles to
    // draw the login row from the current login state.
    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageStatus.UPDATE_MY_FG, null));

    // Glide loads the local drawable into mIv as a bitmap and uses the same drawable as its
    // placeholder.
    RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(this).asBitmap();
    requestBuilder.load(R.drawable.mine_title_bg);
    requestBuilder.apply(new RequestOptions().placeholder(R.drawable.mine_title_bg));
    requestBuilder.into(mIv);
    // Builds the adapter before any INSET_UPDATE refresh can call notifyDataSetChanged on it.
    initAdapter();
    initViewShow();
    getRoomInfos();
    // Runs last, so notice 11 can override the layout's default visibility of llFl and llQq.
    initLLView();
  }
}
