package cc.fenvatec.adapter;

/**
 * 历史适配器（只作为 MyFg 的字段类型出现）
 */
public class HistoryAdapter {
}
