/*
 * Shows the handwriting recognizer's reading of a page's ink. onAfterLoadView sets up the top
 * bar's back button and title, turns the static dotsList into strokes, and puts
 * HandwritingRecognizer's text in tvResult. Each stroke is a flat array of alternating x and y
 * values, split at every pen-down dot. A null dotsList yields no strokes.
 */
package com.soltania.dev.faenote.view;

import android.view.View;

import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.DotMode;
import com.soltania.dev.faenote.databinding.ActivityRecognitionBinding;

import java.util.ArrayList;
import java.util.List;

import handwriting.HandwritingRecognizer;

/**
 * Shows what the recognition engine reads in the strokes of a page. The editor hands the page's
 * dots over in dotsList before it starts this screen.
 */
public class RecognitionActivity extends BasePenCommActivity<ActivityRecognitionBinding> {
    /**
     * Static, so it is shared by every instance. It is read once in onAfterLoadView and is not
     * cleared afterwards.
     */
    public static List<DotEntity> dotsList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recognition;
    }

    @Override
    public void onBeforeLoadView() {

    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();
        mDataBinding.topBar.ivLeft.setVisibility(View.VISIBLE);
        mDataBinding.topBar.ivLeft.setOnClickListener(v -> finish());
        mDataBinding.topBar.tvTitle.setText(R.string.recognition);
        mDataBinding.tvResult.setText(HandwritingRecognizer.recognize(toStrokes(dotsList)));
    }

    /**
     * Pen strokes in writing order, each from its pen down; eraser dots are no ink.
     */
    private static List<float[]> toStrokes(List<DotEntity> dots) {
        List<float[]> strokes = new ArrayList<>();
        List<Float> points = new ArrayList<>();
        // A null list is treated as empty, which gives an empty stroke list.
        for (DotEntity dot : dots == null ? new ArrayList<DotEntity>() : dots) {
            if (dot.getMode() == DotMode.ERASER) {
                continue;
            }
            // A pen-down dot closes the previous stroke. For example, down, move, up, down, move
            // gives [x1,y1,x2,y2,x3,y3] and [x4,y4,x5,y5].
            if (dot.getDotType() == Dot.DotType.PEN_DOWN && !points.isEmpty()) {
                strokes.add(toArray(points));
                points.clear();
            }
            points.add(dot.getX());
            points.add(dot.getY());
        }
        // The last stroke has no following pen-down dot to close it, so it is added here.
        if (!points.isEmpty()) {
            strokes.add(toArray(points));
        }
        return strokes;
    }

    /**
     * Unboxes the x,y list into a float array of the same length and order.
     */
    private static float[] toArray(List<Float> points) {
        float[] array = new float[points.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = points.get(i);
        }
        return array;
    }
}
