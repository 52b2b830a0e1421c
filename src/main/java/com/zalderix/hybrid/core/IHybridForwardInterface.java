/*
 * Supplies the Fragment class name and arguments used to open a forwarded URL.
 */
package com.zalderix.hybrid.core;

import android.os.Bundle;

/**
 * H5 跳转到另一个网页时，用来打开新页面的 Fragment 及其参数
 */
public interface IHybridForwardInterface {
    String getFragmentName();

    Bundle getFragmentBundle(String url);
}
