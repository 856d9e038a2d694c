/*
 * Binds NoteCell items into grid tiles of three kinds: an "add" tile when the cell has no attached
 * entity, a folder tile for a NoteGroupEntity, and a note tile for a NoteEntity. Each kind sets
 * the visibility of every view it shares with the others, because recycled holders carry state
 * from whatever they showed before. mIsEdit, set by the caller, decides whether check marks are
 * drawn. Glide loads images into the tiles, and onViewRecycled cancels those loads.
 */
package com.soltania.dev.faenote.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.databinding.ItemNoteCellBinding;
import com.soltania.dev.faenote.util.PaperUtils;
import com.soltania.dev.faenote.vo.NoteCell;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.sdk.common.util.SystemUtil;

public class NoteCellAdapter extends BaseQuickAdapter<NoteCell, BaseDataBindingHolder<ItemNoteCellBinding>> {
    private final static String TAG = NoteCellAdapter.class.getSimpleName();


    /**
     * Only read during binding, so after setEdit the caller must refresh the rows for the check
     * marks to appear or vanish.
     */
    private boolean mIsEdit = false;

    public NoteCellAdapter() {
        super(R.layout.item_note_cell);
    }


    public boolean isEdit() {
        return mIsEdit;
    }

    public void setEdit(boolean edit) {
        mIsEdit = edit;
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemNoteCellBinding> holder, NoteCell noteCell) {
        ItemNoteCellBinding binding = holder.getDataBinding();

        if (binding != null) {
            // A new listener replaces the old one on every bind; it only logs the current position
            // on ACTION_UP and returns false so the touch still reaches the click handling.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        Logger.d(TAG,"ACTION_UP:pos="+holder.getBindingAdapterPosition());
                    }

                    return false;
                }


            });
            if (isEdit()) {
                binding.ivCheck.setVisibility(View.VISIBLE);
                // The checked state lives on the NoteCell, so toggling it and rebinding updates
                // the mark.
                if (noteCell.isChecked()) {
                    binding.ivCheck.setImageResource(R.drawable.ic_selected);
                } else {
                    binding.ivCheck.setImageResource(R.drawable.ic_unselect);
                }
            } else {
                binding.ivCheck.setVisibility(View.GONE);

            }

            if(noteCell.getAttachEntity()==null) {
                binding.tvName.setText("");
                // The add tile never shows a check mark, even in edit mode, overriding the choice
                // made just above.
                binding.ivCheck.setVisibility(View.GONE);
                binding.ivTopPageBg.setVisibility(View.GONE);
                binding.ivBg.setImageResource(R.drawable.page_bg_3);
                binding.ivTopDocIcon.setVisibility(View.GONE);
                binding.tvTopDoc.setVisibility(View.GONE);
                binding.tvNameLeftIcon.setVisibility(View.GONE);
                binding.ivTopPageBg2.setVisibility(View.GONE);
                binding.ivTopPageBg.setVisibility(View.GONE);
                binding.ivTopPageBg3.setVisibility(View.GONE);
                binding.rlFolder.setVisibility(View.GONE);
                binding.rlFile.setVisibility(View.GONE);
                binding.ivDots.setVisibility(View.VISIBLE);
                binding.ivBg.setBackground(null);
                binding.ivDots.setImageResource(R.drawable.note_add);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.ivDots.getLayoutParams();
                // Enlarges the shared dots view into a 40dp plus icon; the other branch restores
                // MATCH_PARENT because the same holder may later bind a folder or note.
                layoutParams.height = layoutParams.width = SystemUtil.dip2px(getContext(), 40);
                binding.tvFileCount.setText("");

            } else {

                // INVISIBLE rather than GONE keeps the view's space in the layout.
                binding.ivDots.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.ivDots.getLayoutParams();
                // MATCH_PARENT undoes the 40dp size set for the add tile.
                layoutParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height=RelativeLayout.LayoutParams.MATCH_PARENT;
                if (noteCell.getCellType() == NoteCell.NOTE_CELL_TYPE_FOLDER) {
                    NoteGroupEntity entity = ((NoteGroupEntity) noteCell.getAttachEntity());
                    binding.ivBg.setImageResource(R.drawable.page_bg_2);
                    binding.rlFolder.setVisibility(View.VISIBLE);
                    binding.rlFile.setVisibility(View.GONE);
                    binding.ivTopPageBg.setVisibility(View.VISIBLE);
                    binding.ivTopDocIcon.setVisibility(View.GONE);
                    binding.tvTopDoc.setVisibility(View.GONE);
                    binding.tvNameLeftIcon.setVisibility(View.GONE);
                    binding.ivTopPageBg2.setVisibility(View.GONE);
                    binding.ivTopPageBg3.setVisibility(View.GONE);
                    int iconResId = R.mipmap.icon_file_green;
                    // Maps the folder's book id to a colored icon; ids without a case, such as 1,
                    // keep the green default.
                    switch (entity.getBookId()) {
                        case 2:
                            iconResId = R.mipmap.icon_file_red;

                            break;
                        case 3:
                            iconResId = R.mipmap.icon_file_blue;

                            break;
                        case 4:
                            iconResId = R.mipmap.icon_file_orange;

                            break;
                        case 5:
                            iconResId = R.mipmap.icon_qsh_black;

                            break;
                        case 6:
                            iconResId = R.mipmap.icon_file_tranquil_blue;

                            break;
                    }
                    Glide.with(getContext()).load(iconResId).into(binding.ivTopPageBg);
                    String name=entity.getName().trim();
                    // Built-in folder names stored in either Chinese or English are replaced by
                    // the localized string, so both spellings show the current language; any other
                    // name is shown trimmed as is.
                    if(name.equals("心情")||name.equals("Mood")){
                        name=getContext().getResources().getString(R.string.folder_name_mood);
                    }else if(name.equals("周记")||name.equals("Weekly Note")){
                        name=getContext().getResources().getString(R.string.folder_name_weekly_note);
                    }else if(name.equals("文件夹")||name.equals("folder")){
                        name=getContext().getResources().getString(R.string.home);
                    }
                    binding.tvName.setText(name);
                    // The note count comes from the size of the group's notes list, formatted with
                    // the note_count string.
                    binding.tvFileCount.setText(String.format(getContext().getString(R.string.note_count), entity.notes.size()));
                } else {
                    // Cleared because notes show no count and a recycled folder tile would
                    // otherwise keep its text.
                    binding.tvFileCount.setText("");

                    NoteEntity entity = ((NoteEntity) noteCell.getAttachEntity());

                    binding.ivBg.setImageResource(R.drawable.page_bg_1);
                    binding.rlFile.setVisibility(View.VISIBLE);
                    binding.rlFolder.setVisibility(View.GONE);
                    binding.ivTopDocIcon.setVisibility(View.VISIBLE);
                    binding.tvTopDoc.setVisibility(View.VISIBLE);
                    binding.tvNameLeftIcon.setVisibility(View.VISIBLE);
                    binding.ivTopPageBg3.setVisibility(View.VISIBLE);
                    binding.ivTopPageBg.setVisibility(View.GONE);
                    binding.tvName.setText(entity.getName());
                    String previewImagePath = entity.getDotsImagePath();
                    // The drawn preview is used only when a dots image path exists and the note
                    // has no content; otherwise the preview layer is hidden.
                    if (!TextUtils.isEmpty(previewImagePath) && entity.getContent() == null) {
                        RequestOptions requestOptions = new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(getContext(), 15)));
                        // The background depends on the note's book and page ids, as resolved by
                        // PaperUtils.
                        int bgImageID = PaperUtils.getBackgroundImageIdentifier(getContext(), entity.getBookId(), entity.getPageId());
                        // Page backgrounds are drawn for every book except the front and back of
                        // book 0, where a reused row drops the previous note's background.
                        if (bgImageID != R.drawable.bg_book_0_front && bgImageID != R.drawable.bg_book_0_back) {
                            Glide.with(getContext()).load(bgImageID).apply(requestOptions).into(binding.ivTopPageBg3);
                        } else {
                            Glide.with(getContext()).clear(binding.ivTopPageBg3);
                        }

                        // The preview is drawn in ivTopPageBg2, which sits over the page
                        // background in ivTopPageBg3.
                        Glide.with(getContext()).load(previewImagePath).apply(requestOptions).into(binding.ivTopPageBg2);
                        binding.ivTopPageBg2.setVisibility(View.VISIBLE);
                    } else {
                        // Starting a new request on ivTopPageBg3 replaces any request a recycled
                        // holder left there.
                        Glide.with(getContext()).load("").into(binding.ivTopPageBg3);
                        binding.ivTopPageBg2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Applies the binding at once so the row is measured with its new content.
            binding.executePendingBindings();
        }
    }

    /**
     * Only passes through to the base class count.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Cancels Glide requests on each image view a row can hold, so a late load cannot land in a
     * holder that now shows another cell.
     */
    @Override
    public void onViewRecycled(BaseDataBindingHolder<ItemNoteCellBinding> holder) {
        if (holder.getDataBinding() != null) {
            Glide.with(getContext()).clear(holder.getDataBinding().ivPageBg);
            Glide.with(getContext()).clear(holder.getDataBinding().ivTopPageBg);
            Glide.with(getContext()).clear(holder.getDataBinding().ivTopPageBg2);
            Glide.with(getContext()).clear(holder.getDataBinding().ivTopPageBg3);
            Glide.with(getContext()).clear(holder.getDataBinding().ivDots);
        }
        // Called after clearing so the base class recycles a holder whose image loads are already
        // cancelled.
        super.onViewRecycled(holder);
    }
}
