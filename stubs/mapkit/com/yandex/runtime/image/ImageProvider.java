// Stand-in for Yandex MapKit runtime's ImageProvider: names the image a placemark shows (nothing is drawn).
package com.yandex.runtime.image;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class ImageProvider {

    /** The drawable resource id, or 0 for a bitmap. */
    public abstract int getResourceId();

    /** The bitmap, or null for a resource. */
    public abstract Bitmap getBitmap();

    public static ImageProvider fromResource(Context context, int resourceId) {
        return new ImageProvider() {
            @Override
            public int getResourceId() {
                return resourceId;
            }

            @Override
            public Bitmap getBitmap() {
                return null;
            }
        };
    }

    public static ImageProvider fromBitmap(Bitmap bitmap) {
        return new ImageProvider() {
            @Override
            public int getResourceId() {
                return 0;
            }

            @Override
            public Bitmap getBitmap() {
                return bitmap;
            }
        };
    }
}
