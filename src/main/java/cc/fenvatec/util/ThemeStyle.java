package cc.fenvatec.util;

/**
 * One banner page: its picture address and the colour taken from that picture (0 until loaded).
 */
public class ThemeStyle {

    public String text;
    public int color;

    public void setText(String text) {
        this.text = text;
    }
}
