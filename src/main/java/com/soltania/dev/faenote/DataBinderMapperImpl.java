/*
 * Resolves this app's layout resources to their generated binding classes and back. getDataBinder
 * turns a layout resource id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag against the expected "layout/<name>_0" string and constructs the
 * matching binding. getLayoutId goes the other way, from tag string to resource id, through
 * InnerLayoutIdLookup. convertBrIdToString names the variable ids declared in BR, and
 * collectDependencies hands back two library mappers so their layouts resolve too. Every table is
 * static, filled once in a static initializer and only read afterwards.
 */
package com.soltania.dev.faenote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.soltania.dev.faenote.databinding.ActivityAboutBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityConnectBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityEditNoteBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityLoginBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityMainBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityNoteEditBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityNoteListBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityPenInfoBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityPenPeremeterBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityPrivacyPolicyBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityRecognitionBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityRegisterBindingImpl;
import com.soltania.dev.faenote.databinding.ActivityReplayBindingImpl;
import com.soltania.dev.faenote.databinding.ActivitySplashBindingImpl;
import com.soltania.dev.faenote.databinding.CommonTopBarBindingImpl;
import com.soltania.dev.faenote.databinding.FragmentManualConnectStep1BindingImpl;
import com.soltania.dev.faenote.databinding.FragmentManualConnectStep2BindingImpl;
import com.soltania.dev.faenote.databinding.FragmentManualConnectStep3BindingImpl;
import com.soltania.dev.faenote.databinding.ItemDeviceInfoBindingImpl;
import com.soltania.dev.faenote.databinding.ItemMainTopBindingImpl;
import com.soltania.dev.faenote.databinding.ItemNoteBgBindingImpl;
import com.soltania.dev.faenote.databinding.ItemNoteCellBindingImpl;
import com.soltania.dev.faenote.databinding.ItemStyleSetBindingImpl;
import com.soltania.dev.faenote.databinding.PopupPersonalizeBindingImpl;
import com.soltania.dev.faenote.databinding.StyleLayoutBindingImpl;
import com.soltania.dev.faenote.databinding.UpdateDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so separate instances behave identically; every lookup goes through the
 * static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. getDataBinder
   * reads 0 as "not one of this module's layouts", so no layout may use 0.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCONNECT = 2;

  private static final int LAYOUT_ACTIVITYEDITNOTE = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYNOTEEDIT = 6;

  private static final int LAYOUT_ACTIVITYNOTELIST = 7;

  private static final int LAYOUT_ACTIVITYPENINFO = 8;

  private static final int LAYOUT_ACTIVITYPENPEREMETER = 9;

  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 10;

  private static final int LAYOUT_ACTIVITYREGISTER = 11;

  private static final int LAYOUT_ACTIVITYREPLAY = 12;

  private static final int LAYOUT_ACTIVITYSPLASH = 13;

  private static final int LAYOUT_COMMONTOPBAR = 14;

  private static final int LAYOUT_FRAGMENTMANUALCONNECTSTEP1 = 15;

  private static final int LAYOUT_FRAGMENTMANUALCONNECTSTEP2 = 16;

  private static final int LAYOUT_FRAGMENTMANUALCONNECTSTEP3 = 17;

  private static final int LAYOUT_ITEMDEVICEINFO = 18;

  private static final int LAYOUT_ITEMMAINTOP = 19;

  private static final int LAYOUT_ITEMNOTEBG = 20;

  private static final int LAYOUT_ITEMNOTECELL = 21;

  private static final int LAYOUT_ITEMSTYLESET = 22;

  private static final int LAYOUT_POPUPPERSONALIZE = 23;

  private static final int LAYOUT_STYLELAYOUT = 24;

  private static final int LAYOUT_UPDATEDIALOG = 25;

  /**
   * Numbered last though its name would sort earlier; the local ids only need to be distinct and
   * positive, and nothing depends on their order.
   */
  private static final int LAYOUT_ACTIVITYRECOGNITION = 26;

  /**
   * Capacity 26 equals the number of layouts registered below. Adding a layout means adding a
   * LAYOUT_ constant, a put here, a switch case in getDataBinder and an entry in
   * InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Keys are R.layout resource ids and values the local ids above; a duplicate key would
    // overwrite the earlier put and hide one layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect, LAYOUT_ACTIVITYCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_note, LAYOUT_ACTIVITYEDITNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_note_edit, LAYOUT_ACTIVITYNOTEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_note_list, LAYOUT_ACTIVITYNOTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_info, LAYOUT_ACTIVITYPENINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_peremeter, LAYOUT_ACTIVITYPENPEREMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_replay, LAYOUT_ACTIVITYREPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_top_bar, LAYOUT_COMMONTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_connect_step1, LAYOUT_FRAGMENTMANUALCONNECTSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_connect_step2, LAYOUT_FRAGMENTMANUALCONNECTSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_connect_step3, LAYOUT_FRAGMENTMANUALCONNECTSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_info, LAYOUT_ITEMDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_top, LAYOUT_ITEMMAINTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_bg, LAYOUT_ITEMNOTEBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_cell, LAYOUT_ITEMNOTECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_style_set, LAYOUT_ITEMSTYLESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_personalize, LAYOUT_POPUPPERSONALIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.style_layout, LAYOUT_STYLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_dialog, LAYOUT_UPDATEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recognition, LAYOUT_ACTIVITYRECOGNITION);
  }

  /**
   * Builds the binding for a single-root layout. Example: given R.layout.activity_main, the lookup
   * yields 5, the tag must equal "layout/activity_main_0", and an ActivityMainBindingImpl wrapping
   * the view is returned. A layout id not registered here returns null rather than throwing; a
   * registered id with a null or mismatched tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get defaults to 0, so the positive check below is the membership test.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only read after the layout is known to be registered here, so views of other layouts never
      // need a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A plain RuntimeException, unlike the IllegalArgumentException for a wrong tag, so a
        // caller catching one type will not catch the other.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one string its layout is expected to carry, and
      // otherwise throws IllegalArgumentException naming the layout and the tag received. No case
      // falls through: every branch either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // equals is called on the string literal, so a tag of another type just fails the match
          // and reaches the descriptive exception instead of a ClassCastException.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONNECT: {
          if ("layout/activity_connect_0".equals(tag)) {
            return new ActivityConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITNOTE: {
          if ("layout/activity_edit_note_0".equals(tag)) {
            return new ActivityEditNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTEEDIT: {
          if ("layout/activity_note_edit_0".equals(tag)) {
            return new ActivityNoteEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_note_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTELIST: {
          if ("layout/activity_note_list_0".equals(tag)) {
            return new ActivityNoteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_note_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPENINFO: {
          if ("layout/activity_pen_info_0".equals(tag)) {
            return new ActivityPenInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pen_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPENPEREMETER: {
          if ("layout/activity_pen_peremeter_0".equals(tag)) {
            return new ActivityPenPeremeterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pen_peremeter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
          if ("layout/activity_privacy_policy_0".equals(tag)) {
            return new ActivityPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPLAY: {
          if ("layout/activity_replay_0".equals(tag)) {
            return new ActivityReplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_replay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONTOPBAR: {
          if ("layout/common_top_bar_0".equals(tag)) {
            return new CommonTopBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_top_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANUALCONNECTSTEP1: {
          if ("layout/fragment_manual_connect_step1_0".equals(tag)) {
            return new FragmentManualConnectStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manual_connect_step1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANUALCONNECTSTEP2: {
          if ("layout/fragment_manual_connect_step2_0".equals(tag)) {
            return new FragmentManualConnectStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manual_connect_step2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANUALCONNECTSTEP3: {
          if ("layout/fragment_manual_connect_step3_0".equals(tag)) {
            return new FragmentManualConnectStep3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manual_connect_step3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEINFO: {
          if ("layout/item_device_info_0".equals(tag)) {
            return new ItemDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTOP: {
          if ("layout/item_main_top_0".equals(tag)) {
            return new ItemMainTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTEBG: {
          if ("layout/item_note_bg_0".equals(tag)) {
            return new ItemNoteBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTECELL: {
          if ("layout/item_note_cell_0".equals(tag)) {
            return new ItemNoteCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTYLESET: {
          if ("layout/item_style_set_0".equals(tag)) {
            return new ItemStyleSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_style_set is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPERSONALIZE: {
          if ("layout/popup_personalize_0".equals(tag)) {
            return new PopupPersonalizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_personalize is invalid. Received: " + tag);
        }
        case  LAYOUT_STYLELAYOUT: {
          if ("layout/style_layout_0".equals(tag)) {
            return new StyleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for style_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UPDATEDIALOG: {
          if ("layout/update_dialog_0".equals(tag)) {
            return new UpdateDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for update_dialog is invalid. Received: " + tag);
        }
        // Last case; with it all 26 local ids are handled, so the switch needs no default branch.
        case  LAYOUT_ACTIVITYRECOGNITION: {
          if ("layout/activity_recognition_0".equals(tag)) {
            return new ActivityRecognitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recognition is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is absent from INTERNAL_LAYOUT_ID_LOOKUP, since every
    // registered id returns or throws above.
    return null;
  }

  /**
   * Variant for layouts whose root is several views; returns null for a null or empty array. None
   * of the layouts here has a case in this switch, so after the tag check every registered id also
   * ends at the final null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id, returning 0 for a null or unknown
   * tag. Example: "layout/item_note_cell_0" gives R.layout.item_note_cell, while
   * "layout/item_note_cell" without the _0 suffix gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // First access here loads InnerLayoutIdLookup and runs its static initializer, filling all 26
    // entries.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id: 0 gives "_all", 1 "device", 2 "vm". Any other id yields
   * null, as SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on every call; capacity 2 matches the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Dependency mappers cover layouts and BR ids belonging to those libraries, which this class's
    // own tables do not contain.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Must stay in step with BR: the ids 0, 1 and 2 and their names are repeated here by hand.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Names equal BR's constant names; for example BR.device is 1 and maps to "device".
      sKeys.put(0, "_all");
      sKeys.put(1, "device");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Nested holder so the map is filled on the first getLayoutId call rather than when the mapper
   * loads. It holds 26 entries, one per local layout id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings getDataBinder compares against and values the R.layout ids,
     * so this map inverts the pairing checked there. Each tag ends in "_0", and a tag missing from
     * here makes getLayoutId return 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_about_0", com.soltania.dev.faenote.R.layout.activity_about);
      sKeys.put("layout/activity_connect_0", com.soltania.dev.faenote.R.layout.activity_connect);
      sKeys.put("layout/activity_edit_note_0", com.soltania.dev.faenote.R.layout.activity_edit_note);
      sKeys.put("layout/activity_login_0", com.soltania.dev.faenote.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.soltania.dev.faenote.R.layout.activity_main);
      sKeys.put("layout/activity_note_edit_0", com.soltania.dev.faenote.R.layout.activity_note_edit);
      sKeys.put("layout/activity_note_list_0", com.soltania.dev.faenote.R.layout.activity_note_list);
      sKeys.put("layout/activity_pen_info_0", com.soltania.dev.faenote.R.layout.activity_pen_info);
      sKeys.put("layout/activity_pen_peremeter_0", com.soltania.dev.faenote.R.layout.activity_pen_peremeter);
      sKeys.put("layout/activity_privacy_policy_0", com.soltania.dev.faenote.R.layout.activity_privacy_policy);
      sKeys.put("layout/activity_register_0", com.soltania.dev.faenote.R.layout.activity_register);
      sKeys.put("layout/activity_replay_0", com.soltania.dev.faenote.R.layout.activity_replay);
      sKeys.put("layout/activity_splash_0", com.soltania.dev.faenote.R.layout.activity_splash);
      sKeys.put("layout/common_top_bar_0", com.soltania.dev.faenote.R.layout.common_top_bar);
      sKeys.put("layout/fragment_manual_connect_step1_0", com.soltania.dev.faenote.R.layout.fragment_manual_connect_step1);
      sKeys.put("layout/fragment_manual_connect_step2_0", com.soltania.dev.faenote.R.layout.fragment_manual_connect_step2);
      sKeys.put("layout/fragment_manual_connect_step3_0", com.soltania.dev.faenote.R.layout.fragment_manual_connect_step3);
      sKeys.put("layout/item_device_info_0", com.soltania.dev.faenote.R.layout.item_device_info);
      sKeys.put("layout/item_main_top_0", com.soltania.dev.faenote.R.layout.item_main_top);
      sKeys.put("layout/item_note_bg_0", com.soltania.dev.faenote.R.layout.item_note_bg);
      sKeys.put("layout/item_note_cell_0", com.soltania.dev.faenote.R.layout.item_note_cell);
      sKeys.put("layout/item_style_set_0", com.soltania.dev.faenote.R.layout.item_style_set);
      sKeys.put("layout/popup_personalize_0", com.soltania.dev.faenote.R.layout.popup_personalize);
      sKeys.put("layout/style_layout_0", com.soltania.dev.faenote.R.layout.style_layout);
      sKeys.put("layout/update_dialog_0", com.soltania.dev.faenote.R.layout.update_dialog);
      sKeys.put("layout/activity_recognition_0", com.soltania.dev.faenote.R.layout.activity_recognition);
    }
  }
}
