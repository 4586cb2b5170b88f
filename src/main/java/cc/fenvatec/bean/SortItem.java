/*
 * Public-field holder whose position is -1 until set.
 */
package cc.fenvatec.bean;

public class SortItem {

    public int id;
    public String name;
    public int position= -1;
    public int viewType;
    public Integer cId;
    public String url;

}
