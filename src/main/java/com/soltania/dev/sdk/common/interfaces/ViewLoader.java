/*
 * Hooks shared by the activity and fragment bases: a layout id plus calls before and after the
 * view loads.
 */
package com.soltania.dev.sdk.common.interfaces;

public interface ViewLoader {

    /**
     * 得到布局的资源ID
     */
    public int getLayoutResId();

    /**
     * 加载View之前的处理，在view加载前执行
     */
    public void onBeforeLoadView();

    /**
     * 加载完View后的处理，在view加载后执行
     */
    public void onAfterLoadView();
}
