/*
 * An abstract holder for fourteen bound members: thirteen views plus the topBar nested binding.
 * The constructor hands the component, root and field count to ViewDataBinding, then assigns each
 * final field from the argument of the same name. An Impl has to supply the members in this exact
 * parameter order.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.soltania.dev.faenote.widget.DrawView;
import com.soltania.dev.faenote.widget.InterceptTouchLayout;

/**
 * Binding for activity_edit_note, the pen-page editor: the top bar include, the page
 * (background, printed page, ink, page number) inside the zoomable container, and the
 * bottom bar.
 */
public abstract class ActivityEditNoteBinding extends ViewDataBinding {
  /**
   * Held as the app's own DrawView type, so callers can use its methods without a cast.
   */
  @NonNull
  public final DrawView drawView;

  @NonNull
  public final ImageView ivPageBg;

  @NonNull
  public final ImageView ivPageBgImg;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Its type is FrameLayout despite the name, so only FrameLayout methods apply.
   */
  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final InterceptTouchLayout rlContainer;

  @NonNull
  public final RelativeLayout rlFolder;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlPage;

  @NonNull
  public final RelativeLayout rlPersonal;

  @NonNull
  public final RelativeLayout rlPlayback;

  @NonNull
  public final RelativeLayout scaleReLayout;

  /**
   * A nested binding rather than a View, like the top bar in the About binding.
   */
  @NonNull
  public final CommonTopBarBinding topBar;

  @NonNull
  public final TextView tvPageNo;

  /**
   * Parameters run alphabetically by field name, from drawView to tvPageNo. An Impl must pass its
   * slots in this order, not in layout order.
   */
  protected ActivityEditNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawView drawView,
      ImageView ivPageBg,
      ImageView ivPageBgImg,
      LinearLayout llBottom,
      FrameLayout llContent,
      InterceptTouchLayout rlContainer,
      RelativeLayout rlFolder,
      RelativeLayout rlMore,
      RelativeLayout rlPage,
      RelativeLayout rlPersonal,
      RelativeLayout rlPlayback,
      RelativeLayout scaleReLayout,
      CommonTopBarBinding topBar,
      TextView tvPageNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawView = drawView;
    this.ivPageBg = ivPageBg;
    this.ivPageBgImg = ivPageBgImg;
    this.llBottom = llBottom;
    this.llContent = llContent;
    this.rlContainer = rlContainer;
    this.rlFolder = rlFolder;
    this.rlMore = rlMore;
    this.rlPage = rlPage;
    this.rlPersonal = rlPersonal;
    this.rlPlayback = rlPlayback;
    this.scaleReLayout = scaleReLayout;
    this.topBar = topBar;
    this.tvPageNo = tvPageNo;
  }
}
