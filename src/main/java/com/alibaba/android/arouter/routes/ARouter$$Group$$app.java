/*
 * Registers the routes of the "app" group with ARouter: when the router loads this group, loadInto
 * adds one RouteMeta per path to the map it is given, each pointing at an Activity class. Routes
 * whose screen takes parameters carry a map from each extra's name to an integer type code, and
 * the other routes pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soltania.dev.faenote.view.AboutActivity;
import com.soltania.dev.faenote.view.ConnectActivity;
import com.soltania.dev.faenote.view.EditNoteActivity;
import com.soltania.dev.faenote.view.LoginActivity;
import com.soltania.dev.faenote.view.MainActivity;
import com.soltania.dev.faenote.view.NoteEditActivity;
import com.soltania.dev.faenote.view.NoteListActivity;
import com.soltania.dev.faenote.view.PenInfoActivity;
import com.soltania.dev.faenote.view.PrivacyPolicyActivity;
import com.soltania.dev.faenote.view.ReplayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state. The caller owns the atlas map, so a put under a key already in that map replaces
 * the earlier entry.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The atlas key keeps the camel case "/app/folderDetail", while the path stored inside the
    // RouteMeta is lower-cased. Every entry in this method passes -1 and Integer.MIN_VALUE as its
    // last two arguments.
    atlas.put("/app/folderDetail", RouteMeta.build(RouteType.ACTIVITY, NoteListActivity.class, "/app/folderdetail", "app", new java.util.HashMap<String, Integer>(){{put("note_group_id", 4); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/note/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/app/note/about", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/note/about/userAgreement", RouteMeta.build(RouteType.ACTIVITY, PrivacyPolicyActivity.class, "/app/note/about/useragreement", "app", null, -1, Integer.MIN_VALUE));
    // Declares five parameters. Codes repeat across routes: page_id and book_id are 3 here and in
    // the replay route, and note_id is 4, like note_group_id in the folderDetail route.
    atlas.put("/app/note/edit", RouteMeta.build(RouteType.ACTIVITY, EditNoteActivity.class, "/app/note/edit", "app", new java.util.HashMap<String, Integer>(){{put("page_id", 3); put("note_id", 4); put("need_sync_offline_data", 0); put("book_id", 3); put("is_edit_mode", 0); }}, -1, Integer.MIN_VALUE));
    // Shares the /app/note/edit prefix but targets a different Activity and declares only note_id
    // and book_id.
    atlas.put("/app/note/edit/write", RouteMeta.build(RouteType.ACTIVITY, NoteEditActivity.class, "/app/note/edit/write", "app", new java.util.HashMap<String, Integer>(){{put("note_id", 4); put("book_id", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/note/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/note/login", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/note/replay", RouteMeta.build(RouteType.ACTIVITY, ReplayActivity.class, "/app/note/replay", "app", new java.util.HashMap<String, Integer>(){{put("page_id", 3); put("book_id", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/pen", RouteMeta.build(RouteType.ACTIVITY, PenInfoActivity.class, "/app/pen", "app", null, -1, Integer.MIN_VALUE));
    // Neither pen route declares parameters, so each passes null for its parameter map.
    atlas.put("/app/pen/connect", RouteMeta.build(RouteType.ACTIVITY, ConnectActivity.class, "/app/pen/connect", "app", null, -1, Integer.MIN_VALUE));
  }
}
