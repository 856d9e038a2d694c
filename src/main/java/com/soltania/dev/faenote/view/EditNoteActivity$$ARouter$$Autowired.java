/*
 * Copies launch extras from the target EditNoteActivity's intent into its fields under the keys
 * is_edit_mode, need_sync_offline_data, book_id, page_id and note_id. Each read passes the field's
 * current value as the default, so a missing extra leaves that field unchanged. The target must be
 * an EditNoteActivity, or the cast fails.
 */
package com.soltania.dev.faenote.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter注入到目标类属性项
 */
public class EditNoteActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        EditNoteActivity substitute = (EditNoteActivity)target;
        substitute.mIsEditMode = substitute.getIntent().getBooleanExtra("is_edit_mode", substitute.mIsEditMode);

        substitute.mNeedSyncOfflineData = substitute.getIntent().getBooleanExtra("need_sync_offline_data", substitute.mNeedSyncOfflineData);

        substitute.mTransmitBookID = substitute.getIntent().getIntExtra("book_id", substitute.mTransmitBookID);

        substitute.mCurPageID = substitute.getIntent().getIntExtra("page_id", substitute.mCurPageID);

        substitute.mNoteId = substitute.getIntent().getLongExtra("note_id", substitute.mNoteId);
    }
}
