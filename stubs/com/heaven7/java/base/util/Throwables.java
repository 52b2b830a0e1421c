// Stand-in for the heaven7 java-base library, which no registry serves: written from the app's calls.
package com.heaven7.java.base.util;

public final class Throwables {

    private Throwables() {
    }

    public static void checkNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }
}
