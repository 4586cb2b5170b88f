package cc.fenvatec.adapter;

/**
 * 分类适配器（只作为 CompetitionFg 的字段类型出现）
 */
public class TypeAdapter {
}
