package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup (com.lxj.xpopup, not served): a list popup attached to a view (shown below it,
 * or above when there is no room) that reports the picked position and text.
 */
public class XPopup {

    public static class Builder {

        private final Context context;
        private View anchor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /** iconIds may be null; otherwise one drawable per entry, shown left of its text. */
        public AttachListPopup asAttachList(final String[] texts, final int[] iconIds, final OnSelectListener listener) {
            final ListPopupWindow popup = new ListPopupWindow(context);
            // Rows use the platform's simple_list_item_1 layout, not the library's own row layout,
            // so the list looks like a plain Android list rather than XPopup's.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    if (iconIds != null) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
                    }
                    return tv;
                }
            };
            int width = 0;
            for (int i = 0; i < texts.length; i++) {
                View item = adapter.getView(i, null, null);
                item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                width = Math.max(width, item.getMeasuredWidth());
            }
            popup.setAdapter(adapter);
            popup.setContentWidth(width);
            popup.setAnchorView(anchor);
            popup.setModal(true);
            popup.setOnItemClickListener((parent, view, position, id) -> {
                popup.dismiss();
                if (listener != null) {
                    listener.onSelect(position, texts[position]);
                }
            });
            return new AttachListPopup(popup);
        }
    }

    public static class AttachListPopup {

        private final ListPopupWindow popup;

        AttachListPopup(ListPopupWindow popup) {
            this.popup = popup;
        }

        public AttachListPopup show() {
            popup.show();
            return this;
        }
    }
}
