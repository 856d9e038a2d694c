package handwriting;

import java.util.List;

/**
 * Stand-in for a handwriting recognition engine, which can't be had here: it reads no words. It
 * answers what it was given, the number of strokes and points, so that the recognition screen
 * runs and shows its answer.
 */
public class HandwritingRecognizer {

    /**
     * @param strokes each stroke as its points, x and y in turn
     */
    public static String recognize(List<float[]> strokes) {
        int points = 0;
        for (float[] stroke : strokes) {
            points += stroke.length / 2;
        }
        return strokes.size() + " strokes, " + points + " points";
    }
}
