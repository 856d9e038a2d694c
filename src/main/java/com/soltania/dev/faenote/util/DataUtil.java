package com.soltania.dev.faenote.util;

import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.vo.PaintStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed lists for the screens.
 */
public class DataUtil {

    /**
     * The notebook types of the home title drop-down, in menu order: types 4, 3, 2, 1, 6 and 5,
     * each with the colour of its folders.
     */
    public static List<PaintStyle> getMainData() {
        List<PaintStyle> list = new ArrayList<>();
        list.add(new PaintStyle(R.mipmap.icon_file_orange, R.string.notebook_type_4, false));
        list.add(new PaintStyle(R.mipmap.icon_file_blue, R.string.notebook_type_3, false));
        list.add(new PaintStyle(R.mipmap.icon_file_red, R.string.notebook_type_2, false));
        list.add(new PaintStyle(R.mipmap.icon_file_green, R.string.notebook_type_1, true));
        list.add(new PaintStyle(R.mipmap.icon_file_tranquil_blue, R.string.notebook_type_6, false));
        list.add(new PaintStyle(R.mipmap.icon_qsh_black, R.string.notebook_type_5, false));
        return list;
    }
}
