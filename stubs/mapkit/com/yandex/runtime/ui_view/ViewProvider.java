// Stand-in for Yandex MapKit runtime's ViewProvider: a view that a placemark shows (nothing is drawn).
package com.yandex.runtime.ui_view;

import android.view.View;

public class ViewProvider {

    private final View view;

    public ViewProvider(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
