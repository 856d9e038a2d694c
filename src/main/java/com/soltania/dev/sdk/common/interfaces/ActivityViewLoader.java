/*
 * Adds the no-argument loading step that the base activity calls during onCreate.
 */
package com.soltania.dev.sdk.common.interfaces;

public interface ActivityViewLoader extends ViewLoader {

    void onLoadView();

}
