/*
 * Mirrors the app's local devices, folders, notes and pen strokes into Bmob cloud tables. Each
 * method copies fields from a local entity into a new Bmob object, sets its objectId when the row
 * already exists, and calls save, update or delete, whose result arrives later in a callback.
 * Outcomes go to an OnBmobListener, with the local id and cloud objectId on success, or are only
 * logged. The single shared instance keeps the current listener and the last built stroke in
 * fields, so all callers share them. A note row is owned either through forUser or through
 * forNoteGroup; the updateNoteEntity overloads move it between the two, and deletingUserData
 * searches through both links.
 */
package com.soltania.dev.faenote.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.faenote.data.DeviceEntity;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.DotMode;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.bomb.Device;
import com.soltania.dev.faenote.data.bomb.Dot;
import com.soltania.dev.faenote.data.bomb.Note;
import com.soltania.dev.faenote.data.bomb.NoteGroup;
import com.soltania.dev.faenote.data.bomb.User;
import com.soltania.dev.faenote.interfaces.OnBmobListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helper. Each save takes the listener that is set when it starts, so its result reaches
 * that caller even when a later call sets another listener before it returns.
 */
public class BmobUtil {
    /**
     * Set by addNoteData, addNoteGroupToBomb, addDotList and setOnBmobListener, and read by
     * addNoteData2, updateNoteData2 and addNoteGroupData.
     */
    private OnBmobListener onBmobListener;
    private List<Device> object;
    /**
     * Last stroke built by addDotList; each call replaces it before saving.
     */
    Dot dot;

    private static BmobUtil INSTANCE;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so every caller
     * shares the listener and stroke fields.
     */
    public static BmobUtil getInstance() {
        if (INSTANCE == null) INSTANCE = new BmobUtil();
        return INSTANCE;
    }

    /**
     * 将笔和笔本绑定
     *
     * @param device
     */
    public void updateDevice(final DeviceEntity device) {
        // Finds cloud device rows whose owner pointer is the current user, and the callback then
        // picks update or add through addOrUpdateDevice; include also loads the pointed user into
        // each result.
        BmobQuery<Device> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("forUser", BmobUser.getCurrentUser(User.class));
        bmobQuery.include("forUser");
        bmobQuery.findObjects(new FindListener<Device>() {
            @Override
            public void done(List<Device> list, BmobException e) {
                // A failed query changes nothing, as a device row may exist; only the first match
                // is ever updated.
                if (e != null) return;
                // A null or empty list means the user has no device row yet, so a new one is added
                // and the empty objectId is ignored in add mode.
                if (list != null && list.size() > 0) {
                    //更新
                    addOrUpdateDevice(1, device, list.get(0).getObjectId());
                } else {
                    //添加
                    addOrUpdateDevice(0, device, "");
                }
            }
        });
    }

    /**
     * 同步一个文件夹到云端
     *
     * @param noteGroupEntity
     * @param onBmobListener
     */
    public synchronized void addNoteGroupToBomb(final NoteGroupEntity noteGroupEntity, final OnBmobListener onBmobListener) {
        // Also stored in the shared field, but the callback below uses the parameter, so a later
        // caller replacing the field does not redirect this result.
        this.onBmobListener = onBmobListener;
        NoteGroup noteGroup = new NoteGroup();
        noteGroup.setDbID(noteGroupEntity.getId());
        noteGroup.setBookID(noteGroupEntity.getBookId());
        noteGroup.setName(noteGroupEntity.getName());
        noteGroup.setForUser(BmobUser.getCurrentUser(User.class));
        // On success the listener gets the local folder id and the new cloud objectId.
        noteGroup.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    onBmobListener.onSuccess(noteGroupEntity.getId(), objectId);
                } else {
                    onBmobListener.onFail();
                }
            }
        });
        // The pause runs while the instance lock is held, so back-to-back calls to this
        // synchronized method start at least 80 ms apart; an interrupt only ends the pause early
        // and is printed.
        try {
            Thread.sleep(80L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pattern gives year-month-day, then 24-hour hours:minutes:seconds; it is used only to
     * fill a device's updatedAt text.
     */
    public SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 添加或者更新笔记本和笔绑定信息
     *
     * @param add 0 添加，其他值更新
     * @param device
     */
    private void addOrUpdateDevice(int add, DeviceEntity device, String objectId) {
        // When no user is logged in, isLogin opens the login screen and nothing is sent.
        if (isLogin()) {
            final Device mDevice = new Device();
            mDevice.setNAME(device.getMacName());
            mDevice.setMAC(device.getMacAddress());
            // SimpleDateFormat can only format values such as a Date, so device.getUpdatedAt()
            // must return one or format throws.
            mDevice.setUpdatedAt(sd.format(device.getUpdatedAt()));
            mDevice.setForUser(BmobUser.getCurrentUser(User.class));
            // 0 saves a new row; any other value updates the row named by objectId.
            if (add == 0) {
                mDevice.save(new SaveListener<String>() {

                    @Override
                    public void done(String s, BmobException e) {
                        if (e == null) {
                            Log.i("bmob", "添加成功");
                        } else {
                            Log.i("bmob", "添加失败");
                        }
                    }
                });
            } else {
                // In update mode the owner set above is replaced by a pointer built only from the
                // stored current user id.
                User mUser = new User();
                mUser.setObjectId(NoteApplication.getInstance().currentUserId);
                mDevice.setObjectId(objectId);
                mDevice.setForUser(mUser);
                mDevice.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            Log.i("bmob", "修改成功");
                        } else {
                            Log.i("bmob", "修改失败");
                        }
                    }
                });
            }
        }
    }

    /**
     * Besides answering, it navigates to the login route when no user is logged in, so callers get
     * a screen change as a side effect.
     */
    public boolean isLogin() {
        if (BmobUser.isLogin()) {
            return true;
        } else {
            ARouter.getInstance().build("/app/note/login").navigation();
            return false;
        }
    }

    /**
     * 添加一张图片/文本数据
     */
    private void addNoteData2(final NoteEntity noteEntity) {
        // Copied at call time so the callback reports to the listener that addNoteData has just
        // set, even if the field changes before the save completes.
        final OnBmobListener onBmobListener = this.onBmobListener;
        User user = BmobUser.getCurrentUser(User.class);
        Note note = new Note();
        // A non-null content marks a text note, whose text goes into stitle with pageId -1;
        // otherwise it is a picture note that keeps its page id and sends no text.
        if (noteEntity.getContent() != null) {
            // 文本类型
            note.setText(true);
            note.setStitle(noteEntity.getContent());
            note.setPageId(-1);
        } else {
            // 图片类型
            note.setText(false);
            note.setPageId(noteEntity.getPageId());
        }
        note.setBookId(noteEntity.getBookId());
        note.setDbID(noteEntity.getId());
        note.setName(noteEntity.getName());
        note.setForUser(user);
        note.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    // Reports the local note id together with the newly assigned objectId.
                    onBmobListener.onSuccess(noteEntity.getId(), objectId);
                    Log.i("bmob", "同步创建的文件成功");
                } else {
                    onBmobListener.onFail();
                    Log.i("bmob", "同步创建的文件失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 修改文件图片或者文本，修改
     *
     * @param noteEntity
     */
    private void updateNoteData2(final NoteEntity noteEntity) {
        final OnBmobListener onBmobListener = this.onBmobListener;
        Note note = new Note();
        // The existing cloud row is addressed by the entity's objectID; addNoteData only routes
        // here when that id is non-empty.
        note.setObjectId(noteEntity.getObjectID());
        // Only text notes get the text flag, the text and page id -1 set here; a picture note
        // sends just its ids and name.
        if (noteEntity.getContent() != null) {
            // 文本类型
            note.setText(true);
            note.setStitle(noteEntity.getContent());// 文字
            note.setPageId(-1);
        }
        note.setDbID(noteEntity.getId());
        note.setBookId(noteEntity.getBookId());
        note.setName(noteEntity.getName());
        note.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    // Success reports the objectID the row already had, since an update creates
                    // none.
                    onBmobListener.onSuccess(noteEntity.getId(), noteEntity.getObjectID());
                    Log.i("bmob", "修改成功");
                } else {
                    onBmobListener.onFail();
                    Log.i("bmob", "修改失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 添加或者更新一张图片或者文本
     *
     * @param noteEntity
     * @param onBmobListener
     */
    public void addNoteData(final NoteEntity noteEntity, OnBmobListener onBmobListener) {
        this.onBmobListener = onBmobListener;
        // TextUtils.isEmpty treats null and "" alike, so either one means the note has never been
        // synced.
        if (TextUtils.isEmpty(noteEntity.getObjectID())) {
            // 尚未同步，新增
            addNoteData2(noteEntity);
        } else {
            updateNoteData2(noteEntity);
        }
    }

    /**
     * Must be called before addNoteGroupData, which does nothing while the field is null.
     */
    public void setOnBmobListener(OnBmobListener onBmobListener) {
        this.onBmobListener = onBmobListener;
    }

    /**
     * 添加一个文件夹
     */
    public void addNoteGroupData(final NoteGroupEntity noteGroupEntity, final NoteEntity noteEntity, final NoteEntity noteEntity2) {
        // Without a listener the folder is not saved at all and neither note is relinked.
        if (onBmobListener == null) return;
        final OnBmobListener onBmobListener = this.onBmobListener;
        User user = BmobUser.getCurrentUser(User.class);
        NoteGroup noteGroup = new NoteGroup();
        noteGroup.setName(noteGroupEntity.getName());
        noteGroup.setBookID(noteGroupEntity.getBookId());
        noteGroup.setDbID(noteGroupEntity.getId());
        noteGroup.setForUser(user);
        noteGroup.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    onBmobListener.onSuccess(noteGroupEntity.getId(), objectId);
                    // The new objectId is written onto the local folder entity first, because
                    // updateNoteEntity reads the group pointer from it.
                    noteGroupEntity.setObjectID(objectId);
                    // Both notes move into the new folder, so each must be non-null and already
                    // have its own cloud objectID, which names the row to update.
                    updateNoteEntity(noteEntity, noteGroupEntity);
                    updateNoteEntity(noteEntity2, noteGroupEntity);
                    Log.i("bmob", "同步创建的文件夹成功");
                } else {
                    onBmobListener.onFail();
                    Log.i("bmob", "同步创建的文件夹失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 一个图片文本跟更新对应的文件夹
     *
     * @param noteEntity
     * @param noteGroupEntity
     */
    public void updateNoteEntity(NoteEntity noteEntity, NoteGroupEntity noteGroupEntity) {
        // Moves a note row into a folder: it sets the group pointer, resends the ids and the text
        // or picture fields (not the name), and deletes the row's forUser field.
        Note note = new Note();
        note.setObjectId(noteEntity.getObjectID());
        NoteGroup noteGroup = new NoteGroup();
        noteGroup.setObjectId(noteGroupEntity.getObjectID());
        note.setForNoteGroup(noteGroup);
        note.setDbID(noteEntity.getId());
        note.setBookId(noteEntity.getBookId());
        if (noteEntity.getContent() != null) {
            // 文本类型
            note.setText(true);
            note.setPageId(-1);
        } else {
            // 图片类型
            note.setText(false);
            note.setPageId(noteEntity.getPageId());
        }
        // Clearing the local value and calling remove makes the update delete forUser in the
        // cloud, so deletingUserData then reaches this note only through its folder.
        note.setForUser(null);
        note.remove("forUser");
        note.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Log.i("bmob", "更新文件成功");
                } else {
                    Log.i("bmob", "更新文件失败 ：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 一个图片文本跟更新对应的文件夹
     *
     * @param noteEntity
     * @param objectId
     */
    public void updateNoteEntity(NoteEntity noteEntity, String objectId) {
        // Same move as the overload taking a NoteGroupEntity, but it takes the folder's cloud
        // objectId as a string instead of reading it from a folder entity.
        Note note = new Note();
        note.setObjectId(noteEntity.getObjectID());
        NoteGroup noteGroup = new NoteGroup();
        noteGroup.setObjectId(objectId);
        note.setForNoteGroup(noteGroup);
        note.setDbID(noteEntity.getId());
        note.setBookId(noteEntity.getBookId());
        if (noteEntity.getContent() != null) {
            // 文本类型
            note.setText(true);
            note.setPageId(-1);
        } else {
            // 图片类型
            note.setText(false);
            note.setPageId(noteEntity.getPageId());
        }
        note.setForUser(null);
        note.remove("forUser");
        note.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Log.i("bmob", "更新文件成功");
                } else {
                    Log.i("bmob", "更新文件失败 ：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 将图片文本移出文件夹，重新归属当前用户
     *
     * @param noteEntity
     */
    public void updateNoteEntity(final NoteEntity noteEntity) {
        // Reverse of the two overloads above: points the row back at the current user and removes
        // its folder pointer, resending the name and the text or picture fields (pageId -1 for
        // text).
        Note note = new Note();
        note.setObjectId(noteEntity.getObjectID());
        note.setForUser(BmobUser.getCurrentUser(User.class));
        note.setText(noteEntity.getContent() != null);
        note.setDbID(noteEntity.getId());
        note.setBookId(noteEntity.getBookId());
        note.setPageId(noteEntity.getContent() != null ? -1 : noteEntity.getPageId());
        note.setText(noteEntity.getContent() != null);
        note.setName(noteEntity.getName());
        // Removing forNoteGroup makes the row reachable again through the forUser query in
        // deletingUserData.
        note.remove("forNoteGroup");
        note.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Log.i("bmob", "更新文件成功");
                } else {
                    Log.i("bmob", "更新文件失败 ：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 删除一个图片文本
     *
     * @param objectID
     */
    public void deleteNoteBmobData(String objectID) {
        // Deletes by objectId alone; the outcome is only logged, so callers get no success or
        // failure signal.
        Note note = new Note();
        note.setObjectId(objectID);
        note.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Log.i("bmob", "删除文件成功");
                } else {
                    Log.i("bmob", "删除文件失败 ：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 删除一个图片文本文件夹
     *
     * @param objectID
     */
    public void deleteNoteGroupBmobData(String objectID) {
        // Deletes only the folder row itself; notes pointing at it are not touched here.
        NoteGroup noteGroup = new NoteGroup();
        noteGroup.setObjectId(objectID);
        noteGroup.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Log.i("bmob", "删除文件夹成功");
                } else {
                    Log.i("bmob", "删除文件夹失败 ：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Builds a lowercase #AARRGGBB string; each channel from 0 to 255 gives one or two hex digits
     * and is padded to two, so alpha 255, red 0, green 160 and blue 15 give #ff00a00f.
     */
    public static String color2HexARGB(int color) {
        String a = Integer.toHexString(Color.alpha(color));
        String r = Integer.toHexString(Color.red(color));
        String g = Integer.toHexString(Color.green(color));
        String b = Integer.toHexString(Color.blue(color));

        a = a.length() == 1 ? "0" + a : a;
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        StringBuffer sb = new StringBuffer();
        sb.append("#");
        sb.append(a);
        sb.append(r);
        sb.append(g);
        sb.append(b);
        return sb.toString();
    }


    /**
     * 把笔画数据同步到云端
     *
     * @param dotList
     * @param objectID
     * @param color
     * @param onBmobListener
     */
    public void addDotList(final List<DotEntity> dotList, String objectID, int color, int lineWidth, final OnBmobListener onBmobListener) {
        // A null or empty list returns before the listener field is touched, and no callback is
        // ever made.
        if (dotList == null || dotList.size() == 0) return;
        this.onBmobListener = onBmobListener;
        dot = new Dot();
        // Book id, page, mode and width come from the first dot only, so the saved stroke carries
        // that dot's values for all of its points.
        DotEntity dotEntity = dotList.get(0);
        // A book id of 0 is stored as 1, so a first dot with book 0 saves book 1, while book 7
        // stays 7.
        if (dotEntity.getBookId() == 0) {
            this.dot.setBookID(1);
        } else {
            this.dot.setBookID(dotEntity.getBookId());
        }
        this.dot.setPageID(dotEntity.getPageId());
        this.dot.setLineColor(color2HexARGB(color));
        this.dot.setLineWidth(0);
        // BRUSH is saved as mode 0 and every other mode as 1.
        this.dot.setMode(dotEntity.getMode() == DotMode.BRUSH ? 0 : 1);
        List<List<Float>> list = new ArrayList<>();
        // Each dot becomes a three-number list [x, y, z] in input order, so two dots give [[x1,
        // y1, z1], [x2, y2, z2]].
        for (DotEntity entity : dotList) {
            List<Float> f = new ArrayList<>();
            f.add(entity.getX());
            f.add(entity.getY());
            f.add(entity.getZ());
            list.add(f);
        }
        this.dot.setDotArray(list);
        // The first dot's width becomes a double and is truncated toward zero, so 2.7 gives 2;
        // this replaces the 0 set above.
        this.dot.setLineWidth(Double.valueOf(dotEntity.getWidth()).intValue());
        // The stroke is linked to its note only by a pointer built from the note's cloud objectID.
        Note mNote = new Note();
        mNote.setObjectId(objectID);
        this.dot.setNotes(mNote);
        dot.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e == null) {
                    // A stroke has no local id to report, so 0 is passed with the new objectId.
                    onBmobListener.onSuccess(0L, s);
                } else {
                    onBmobListener.onFail();
                }
            }
        });
    }

    /**
     * 删除当前用户在云端的设备、文件夹和文件数据
     */
    public void deletingUserData() {
        //删除设备
        BmobQuery<Device> deviceBmobQuery = new BmobQuery<>();
        // The three queries below run independently and their callbacks may finish in any order; a
        // failed query gives no list, so its rows stay in place.
        deviceBmobQuery.addWhereEqualTo("forUser", BmobUser.getCurrentUser(User.class));
        deviceBmobQuery.include("forUser");
        deviceBmobQuery.findObjects(new FindListener<Device>() {
            @Override
            public void done(List<Device> list, BmobException e) {
                // Only the first device row found is deleted.
                if (list != null && list.size() > 0) {
                    deletingDevice(list.get(0).getObjectId());
                }
            }
        });
        //删除文件夹
        BmobQuery<NoteGroup> noteGroupBmobQuery = new BmobQuery<>();
        noteGroupBmobQuery.addWhereEqualTo("forUser", BmobUser.getCurrentUser(User.class));
        noteGroupBmobQuery.findObjects(new FindListener<NoteGroup>() {
            @Override
            public void done(List<NoteGroup> list, BmobException e) {
                if (list != null && list.size() > 0) {
                    // For each folder a note query is started, and the folder delete is sent right
                    // after it without waiting for that query's results.
                    for (NoteGroup noteGroup : list) {
                        BmobQuery<Note> noteBmobQuery = new BmobQuery<>();
                        // Filters by the pointer to the group.
                        noteBmobQuery.addWhereEqualTo("forNoteGroup", noteGroup);
                        noteBmobQuery.findObjects(new FindListener<Note>() {
                            @Override
                            public void done(List<Note> list, BmobException e) {
                                if (list != null && list.size() > 0) {
                                    for (Note note : list) {
                                        deleteNoteBmobData(note.getObjectId());
                                    }
                                }
                            }
                        });
                        deleteNoteGroupBmobData(noteGroup.getObjectId());
                    }
                }
            }
        });
        // Finds notes owned through forUser, which are the ones not moved into a folder, since
        // moving a note removes its forUser.
        BmobQuery<Note> noteBmobQuery = new BmobQuery<>();
        noteBmobQuery.addWhereEqualTo("forUser", BmobUser.getCurrentUser(User.class));
        noteBmobQuery.findObjects(new FindListener<Note>() {
            @Override
            public void done(List<Note> list, BmobException e) {
                if (list != null && list.size() > 0) {
                    for (Note note : list) {
                        deleteNoteBmobData(note.getObjectId());
                    }
                }
            }
        });
    }

    /**
     * 删除设备数据
     *
     * @param objectId
     */
    public void deletingDevice(String objectId) {
        // Deletes the device row by objectId; the outcome is only logged.
        Device device = new Device();
        device.setObjectId(objectId);
        device.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Log.i("bmob", "删除文件成功");
                } else {
                    Log.i("bmob", "删除文件失败 ：" + e.getMessage());
                }
            }
        });
    }
}
