/*
 * Stand-in for the xUtils3 library (org.xutils.x): the entry point; Ext.init sets it up with the
 * application, image() gives the picture loader.
 */
package org.xutils;

import android.app.Application;

public final class x {
    private static Application app;
    private static final ImageManager IMAGE = new ImageManager();

    private x() {
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }
}
