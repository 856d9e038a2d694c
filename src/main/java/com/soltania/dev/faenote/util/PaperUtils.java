/*
 * Maps a notebook's book id and page index to what the note screen shows: which pages are skipped,
 * the printed page number, the background drawable, the paper size and where the page-number label
 * sits. Each rule is keyed on bookId through a switch or an if chain, with a default branch for
 * unlisted books. It also copies pen dots between the SDK's Dot and the app's TempDotEntity in
 * both directions, so stored strokes can be turned back into pen dots. All methods are static and
 * keep no state.
 */
package com.soltania.dev.faenote.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.TempDotEntity;
import com.soltania.dev.sdk.common.util.SystemUtil;

public class PaperUtils
{

    /**
     * Only book 1 has ignored pages: indices 0, 1 and 2, and any negative index, return true.
     * Every other book returns false.
     */
    public static boolean isIgnorePage(int bookId, int pageIndex)
    {
        return bookId == 1 && pageIndex <= 2;
    }

    // 从第一页开始
    public static int getPageNo(int bookId, int pageIndex)
    {
        // Book 1 and book 168 subtract 2 (index 5 gives 3). Books 0, 2, 3, 4 and 6 add 1 (index 0
        // gives 1). Other books, such as 5, keep the index.
        switch (bookId)
        {
            case 1:
            case 168:
                pageIndex -= 2;
                break;
            case 0:
            case 2:
            case 3:
            case 4:
            case 6:
                pageIndex++;
                break;
        }
        // Clamps to at least 1, so book 1 at index 2 (which shifts to 0) and any negative result
        // both show page 1.
        return Math.max(pageIndex, 1);
    }

    /**
     * 是否显示页码
     * @param bookId
     * @param pageIndex
     * @return
     */
    public static boolean isShowPageNo(int bookId, int pageIndex)
    {
        // This is the negation of isIgnorePage: pages 0 to 2 of book 1 hide their number.
        if (bookId == 1)
        {
            if (pageIndex <= 2)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取背景图的资源ID
     * @param bookId
     * @param pageIndex
     * @return
     */
    public static int getBackgroundImageIdentifier(Context context, int bookId, int pageIndex)
    {
        // The value 0 is never replaced for book 5, so callers get no background for that book.
        int resId = 0;
        if (bookId == 4)
        {
            // Even indices use the front drawable and odd indices the back. getIdentifier returns
            // 0 when no resource has that name, and then the front drawable is used.
            String drawableName = pageIndex % 2 == 0 ? "bg_book_4_front" : "bg_book_4_back";
            resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            if (resId == 0)
            {
                resId = R.drawable.bg_book_4_front;
            }
        }
        else if (bookId == 5)
        {
            // 该本子没有背景图
        }
        else if (bookId == 1 || bookId == 168 || bookId == 2 || bookId == 3 || bookId == 6)
        {
            // Looks first for a per-page drawable, such as bg_book_2_page_7. If none exists, the
            // index picks a range fallback shared by all these books; for example, page 60 of book
            // 3 falls in 56–123. Indices outside 0–191, including negatives, get the default
            // drawable.
            String drawableName = String.format("bg_book_%d_page_%d", bookId, pageIndex);
            resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            if (resId == 0)
            {
                if (pageIndex >= 0 && pageIndex <= 55)
                {
                    resId = R.drawable.bg_book_1_page_3_58;
                }
                else if (pageIndex >= 56 && pageIndex <= 123)
                {
                    resId = R.drawable.bg_book_1_page_59_126;
                }
                else if (pageIndex >= 124 && pageIndex <= 191)
                {
                    resId = R.drawable.bg_book_1_page_127_194;
                }
                else
                {
                    resId = R.drawable.bg_book_1_page_default;
                }
            }
        }
        else
        {
            // Unlisted books use the same front/back parity scheme as book 4, but with the book 0
            // drawables.
            String drawableName = pageIndex % 2 == 0 ? "bg_book_0_front" : "bg_book_0_back";
            resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            if (resId == 0)
            {
                resId = R.drawable.bg_book_0_front;
            }
        }
        return resId;
    }

    public static BookSize getBookSize(int bookId)
    {
        // Every case sets both width and height, so the zero values from the constructor are never
        // returned.
        BookSize paperSize = new BookSize(0,0);
        switch (bookId) {
            case 1:
            case 6:
            case 168:
                paperSize.setWidth(143.0020029067993);
                paperSize.setHeight(210.05801162719726);
                break;
            case 4:
                paperSize.setWidth(140.20799951553343);
                paperSize.setHeight(204.21599903106687);
                break;
            case 5:
                paperSize.setWidth(288.882657623291);
                paperSize.setHeight(224.87467021942138);
                break;
            default:
                paperSize.setWidth(148.08199806213378);
                paperSize.setHeight(216.06934528350828);
                break;
        }
        return paperSize;
    }



    public static void changePageNoLayout(TextView tv, int bookId, int pageId)
    {
        // The cast requires the label's parent to be a FrameLayout; any other LayoutParams type
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv.getLayoutParams();
        if (bookId == 1 || bookId == 6)
        {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        else
        {
            // Even pages go bottom-right with a 20dp right margin, odd pages bottom-left with a
            // 20dp left margin. Each branch zeroes the opposite margin so a value left from an
            // earlier page doesn't carry over.
            if (pageId % 2 == 0)
            {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = SystemUtil.dip2px(tv.getContext(), 20);
            }
            else
            {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = SystemUtil.dip2px(tv.getContext(), 20);
            }
        }
        // Setting the params back is what requests a new layout; changing the fields alone does
        // not.
        tv.setLayoutParams(layoutParams);
    }

    /**
     * 转换为应用中的笔记点
     * 
     * @param dot
     * @return
     */
    public static TempDotEntity dot2TempDotEntity(Dot dot)
    {
        // Copies the fields one by one, and the SDK's timelong becomes the entity's time.
        // tempDotEntity2Dot copies the same thirteen fields back, so a round trip keeps all of
        // them.
        TempDotEntity tempDot = new TempDotEntity();
        tempDot.setCounter(dot.Counter);
        tempDot.setSectionID(dot.SectionID);
        tempDot.setOwnerID(dot.OwnerID);
        tempDot.setBookID(dot.BookID);
        tempDot.setPageID(dot.PageID);
        tempDot.setForce(dot.force);
        tempDot.setAngle(dot.angle);
        tempDot.setType(dot.type);
        tempDot.setX(dot.x);
        tempDot.setY(dot.y);
        tempDot.setFx(dot.fx);
        tempDot.setFy(dot.fy);
        tempDot.setTime(dot.timelong);
        return tempDot;
    }

    /**
     * 转换为 tqlpencomm Dot
     * 
     * @param tempDot
     * @return
     */
    public static Dot tempDotEntity2Dot(TempDotEntity tempDot)
    {
        // Any Dot field not assigned below keeps whatever the no-argument constructor gave it.
        Dot dot = new Dot();
        dot.Counter = tempDot.getCounter();
        dot.SectionID = tempDot.getSectionID();
        dot.OwnerID = tempDot.getOwnerID();
        dot.BookID = tempDot.getBookID();
        dot.PageID = tempDot.getPageID();
        dot.x = tempDot.getX();
        dot.y = tempDot.getY();
        dot.fx = tempDot.getFx();
        dot.fy = tempDot.getFy();
        dot.type = tempDot.getType();
        dot.force = tempDot.getForce();
        dot.angle = tempDot.getAngle();
        dot.timelong = tempDot.getTime();
        return dot;
    }
}
