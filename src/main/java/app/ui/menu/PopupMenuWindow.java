/*
 * Wraps a focusable PopupWindow, sized to its content, around an inflated two-button bar. Each
 * button listener dismisses the popup before forwarding the click, and showBelow anchors it as a
 * drop-down under a given view.
 */
package app.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.ui.binding.TwoButtonBarBinding;

public class PopupMenuWindow {

    private final PopupWindow popupWindow;
    private final TwoButtonBarBinding binding;

    public PopupMenuWindow(Context context) {
        binding = TwoButtonBarBinding.inflate(LayoutInflater.from(context));

        popupWindow = new PopupWindow(
                binding.getRoot(),
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
        );

        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it; the transparent color leaves only the bar's own drawing visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void setFirstButtonListener(View.OnClickListener listener) {
        // The popup is dismissed before the wrapped listener is called, so the handler runs with
        // the popup already closed; a later call replaces the earlier handler.
        binding.firstButton.setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onClick(v);
        });
    }

    public void setSecondButtonListener(View.OnClickListener listener) {
        binding.secondButton.setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onClick(v);
        });
    }

    public void showBelow(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
