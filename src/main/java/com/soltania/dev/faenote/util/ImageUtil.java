/*
 * Checks an image path's type by its extension, the text after the last dot compared ignoring
 * case, so "a.tar.PNG" counts as png.
 */
package com.soltania.dev.faenote.util;

/**
 * 判断图片文件类型
 */
public class ImageUtil {

    private static final String FILE_PNG = "png";
    private static final String FILE_JPG = "jpg";

    /**
     * A path with no dot gives false. Only the final extension counts, so "b.jpeg" does not match
     * "jpg".
     */
    private static boolean isMatchFile(String fileUrl, String fileType){
        int index = fileUrl.lastIndexOf(".");
        if (index < 0) {
            return false;
        }
        String extension = fileUrl.substring(index + 1);
        return extension.equalsIgnoreCase(fileType);
    }

    /**
     * 判断文件类型是否是png
     * @param fileUrl
     * @return
     */
    public static boolean isPngFile(String fileUrl) {
        return isMatchFile(fileUrl, FILE_PNG);
    }

    /**
     * 判断文件类型是否是jpg
     * @param fileUrl
     * @return
     */
    public static boolean isJpgFile(String fileUrl) {
        return isMatchFile(fileUrl, FILE_JPG);
    }
}
