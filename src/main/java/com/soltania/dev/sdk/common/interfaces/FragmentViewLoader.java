/*
 * Fragment loading step: it must inflate and return the root view that onCreateView hands back.
 */
package com.soltania.dev.sdk.common.interfaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface FragmentViewLoader extends ViewLoader {

    View onLoadView(LayoutInflater inflater, ViewGroup container);

}
