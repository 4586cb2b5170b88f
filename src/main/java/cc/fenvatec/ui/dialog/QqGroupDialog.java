/*
 * Lists chat groups parsed from the group notice supplied by AppHelper and opens a join request
 * for the group the user taps. initViews fills groups from the notice, hands that same list to the
 * adapter and maps a row tap back to the group's key. The confirm view only dismisses the dialog.
 */
package cc.fenvatec.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.QQqunAdapter;
import cc.fenvatec.bean.response.NoticeBean;
import cc.fenvatec.util.AppHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class QqGroupDialog extends BaseDialog {

    public QqGroupDialog(Context context) {
        super(context);
        initViews();
    }

    /**
     * The content is '#'-separated "name,key" entries: "A,k1#B,k2" gives two groups, "A,k1,x"
     * keeps only A and k1, and a trailing "#" adds nothing because split drops trailing empty
     * strings. Each entry needs a comma or parts[1] throws, and an empty content string is one
     * empty entry, so it throws too.
     */
    private List<QqGroup> parseGroups(NoticeBean notice) {
        List<QqGroup> decGroups = new ArrayList<>();
        String[] groupsStrings = notice.content.split("#");
        for (String nameAndKey : groupsStrings) {
            String[] parts = nameAndKey.split(",");
            String name = parts[0];
            String key = parts[1];
            decGroups.add(new QqGroup(name, key));
        }
        return decGroups;
    }

    public class QqGroup {

        public String name;
        public String key;

        public QqGroup(String name, String key) {
            this.name = name;
            this.key = key;
        }
    }

    /**
     * Shared with the adapter, so a row position indexes this list directly.
     */
    List<QqGroup> groups = new ArrayList<>();

    private void initViews() {
        groups.clear();
        NoticeBean notice = AppHelper.getQqGroupNotice();
        if (notice != null) {
            List<QqGroup> decGroups = parseGroups(notice);
            groups.addAll(decGroups);
        }
        QQqunAdapter groupAdapter = new QQqunAdapter(groups);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_qun);
        TextView confirmView = dialog.findViewById(R.id.tv_update);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The boolean from joinGroup is ignored here, so a failed launch just does
                // nothing.
                joinGroup(groups.get(position).key);
            }
        });
        confirmView.setOnClickListener(v -> dialog.dismiss());
    }

    /****************
     * 发起添加群流程，通过群的 key 调起手Q客户端申请加群
     ******************/
    public boolean joinGroup(String key) {
        // The key is appended unencoded to the end of a fixed deep-link URI, and no package is
        // set, so the system picks whichever app handles that scheme; any exception from the
        // launch becomes false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qun_dialog;
    }


}
