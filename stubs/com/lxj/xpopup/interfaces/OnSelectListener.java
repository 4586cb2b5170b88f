package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup's OnSelectListener (com.lxj.xpopup, not served): the picked entry of a list
 * popup.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
