/*
 * Orders groups by ascending id. The long difference is cast to int, so ids 5 and 9 give -4 and 5
 * comes first.
 */
package com.soltania.dev.faenote.util;

import com.soltania.dev.faenote.data.NoteGroupEntity;

import java.util.Comparator;

/**
 * 按文件夹ID正序排序，从小到大
 */
public class OrderSortNoteGroupUtil implements Comparator<NoteGroupEntity> {

    @Override
    public int compare(NoteGroupEntity o1, NoteGroupEntity o2) {
        return (int) (o1.getId() - o2.getId());
    }

}
