/*
 * Face-down reading of the adhan service's sensor listener: the last gravity z value and when it
 * first fell below the face-down threshold (null while the phone is not face down).
 */
package app.widget;

public final class FaceDownState {
    public float gravityZ;
    public Long startedAt;
}
