/*
 * Lets a host, such as a screen with tabs, ask a page to reload itself, with or without passing it
 * data.
 */
package com.zalderix.common.ui;

/**
 * 可由宿主刷新的页面（如主界面的各个 tab）
 */
public interface IFragment {

    void refresh();

    void refresh(Object data);
}
