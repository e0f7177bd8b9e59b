package com.allenex.lib.base_module.utils;

import android.os.SystemClock;
import android.view.View;

public class ButtonUtils {
    /** A click within 500 ms of the last accepted one on the same view is ignored. */
    public static void setClickListener(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -1000;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last < 500) return;
                last = now;
                listener.onClick(v);
            }
        });
    }
}
