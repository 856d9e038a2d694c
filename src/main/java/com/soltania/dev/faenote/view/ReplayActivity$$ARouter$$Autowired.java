/*
 * Copies the "book_id" and "page_id" int extras of a ReplayActivity's launching intent into its
 * mCurBookID and mCurPageID fields.
 */
package com.soltania.dev.faenote.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReplayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReplayActivity substitute = (ReplayActivity)target;
    // The field's own value is the default, so a missing extra keeps its initial -1.
    substitute.mCurBookID = substitute.getIntent().getIntExtra("book_id", substitute.mCurBookID);
    substitute.mCurPageID = substitute.getIntent().getIntExtra("page_id", substitute.mCurPageID);
  }
}
