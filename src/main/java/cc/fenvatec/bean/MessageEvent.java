/*
 * Carries an integer event code and an untyped payload that the receiver must cast.
 */
package cc.fenvatec.bean;

/**
 * EventBus 消息，message 为 MessageStatus 中的编码
 */
public class MessageEvent {
    public int message;
    public Object object;

    public MessageEvent(int message, Object object) {
        this.message = message;
        this.object = object;
    }
}
