/*
 * Copies intent extras into NoteEditActivity's fields, reading "note_id" as a long and "book_id"
 * as an int. Each read falls back to the field's current value, so a missing "note_id" leaves
 * mNoteId at -1.
 */
package com.soltania.dev.faenote.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoteEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoteEditActivity substitute = (NoteEditActivity)target;
    substitute.mNoteId = substitute.getIntent().getLongExtra("note_id", substitute.mNoteId);
    substitute.bookId = substitute.getIntent().getIntExtra("book_id", substitute.bookId);
  }
}
