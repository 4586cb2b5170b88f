/*
 * A search term stored as one database row; _id is the primary key, left null on a new tag so the
 * insert assigns it.
 */
package cc.fenvatec.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 历史搜索标签
 */
@Entity
public class SearchTag {
    @Id
    private Long _id;
    public String tagName;

    public SearchTag(Long _id, String tagName) {
        this._id = _id;
        this.tagName = tagName;
    }

    /**
     * Empty constructor, for filling the fields through the setters.
     */
    public SearchTag() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
