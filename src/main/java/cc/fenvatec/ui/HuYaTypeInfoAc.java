package cc.fenvatec.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import cc.fenvatec.adapter.NewVideoAdapterNew;

/**
 * The live rooms of one category (extras String id, String title) in two columns; a tap opens the
 * live player. Same paged list as AllVideoInforAc, with the category id as recommendType.
 */
public class HuYaTypeInfoAc extends AllVideoInforAc {

    @Override
    protected void initData() {
        recommendType = Integer.parseInt(getIntent().getStringExtra("id"));
        adapter = new NewVideoAdapterNew(videoInfos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }
}
