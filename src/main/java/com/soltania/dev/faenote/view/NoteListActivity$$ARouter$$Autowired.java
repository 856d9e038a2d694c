/*
 * Copies the "note_group_id" long extra from the launching intent into
 * NoteListActivity.mNoteGroupId, keeping the field's current value when the extra is absent;
 * ARouter calls inject when the activity runs ARouter.getInstance().inject(this).
 */
package com.soltania.dev.faenote.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoteListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoteListActivity substitute = (NoteListActivity)target;
    substitute.mNoteGroupId = substitute.getIntent().getLongExtra("note_group_id", substitute.mNoteGroupId);
  }
}
