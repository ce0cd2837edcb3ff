// Stand-in for Yandex MapKit's PlacemarkMapObject: a point on the map with its icon or view.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

/**
 * Keeps its geometry, icons, style and view only as fields and renders nothing, unlike MapKit,
 * which shows the placemark on the map.
 */
public class PlacemarkMapObject extends MapObject {

    private Point geometry = new Point(0, 0);
    private ImageProvider icon;
    private IconStyle iconStyle = new IconStyle();
    private ViewProvider view;
    private CompositeIcon compositeIcon;

    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Point geometry) {
        this.geometry = geometry;
    }

    public ImageProvider getIcon() {
        return icon;
    }

    /** A single icon replaces a view or a composite icon. */
    public void setIcon(ImageProvider icon) {
        this.icon = icon;
        this.view = null;
        this.compositeIcon = null;
    }

    public void setIcon(ImageProvider icon, IconStyle style) {
        setIcon(icon);
        setIconStyle(style);
    }

    public IconStyle getIconStyle() {
        return iconStyle;
    }

    public void setIconStyle(IconStyle iconStyle) {
        this.iconStyle = iconStyle;
    }

    public ViewProvider getView() {
        return view;
    }

    public void setView(ViewProvider view) {
        this.view = view;
        this.icon = null;
        this.compositeIcon = null;
    }

    public void setView(ViewProvider view, IconStyle style) {
        setView(view);
        setIconStyle(style);
    }

    public CompositeIcon useCompositeIcon() {
        if (compositeIcon == null) {
            compositeIcon = new CompositeIcon();
            icon = null;
            view = null;
        }
        return compositeIcon;
    }
}
