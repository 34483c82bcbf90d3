/*
 * Builds a fixed set of color-appearance viewing parameters once, in a static initializer, from
 * ColorMath's white point, conversion matrix and background luminance. The white point is first
 * mapped through the matrix into three channel responses. It then goes through an adaptation
 * blend, a luminance adaptation factor, a 0.42-power compression and a hyperbolic squash, giving
 * an achromatic white value. The instances are plain immutable holders.
 */
package app.colorres;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float nbb;
    public final float aw;
    public final float f;
    public final float c;
    public final float nc;
    public final float fl;
    public final float[] rgbD;
    public final float fll;
    public final float z;
    public final float zExponent;

    // Default conditions derived from the reference white point and background luminance
    static {
        float adaptingLuminance = (float) (ColorMath.backgroundY() * 63.66197723675813 / 100.0);
        float[] white = ColorMath.whitePoint;
        float whiteX = white[0];
        float[][] matrix = ColorMath.conversionMatrix;
        float[] firstRow = matrix[0];
        float whiteY = white[1];
        float whiteZ = white[2];
        float redWhite = firstRow[2] * whiteZ + (firstRow[1] * whiteY + firstRow[0] * whiteX);
        float[] secondRow = matrix[1];
        float greenWhite = secondRow[2] * whiteZ + (secondRow[1] * whiteY + secondRow[0] * whiteX);
        float[] thirdRow = matrix[2];
        float blueWhite = whiteZ * thirdRow[2] + (whiteY * thirdRow[1] + whiteX * thirdRow[0]);
        // The surround value is the literal 1.0, which is at least 0.9, so this always picks 0.69.
        float surroundFactor = 1.0F >= 0.9 ? 0.69F : 0.655F;
        // Degree of adaptation is 1 − 0.2778·exp((−L − 42)/92) for adapting luminance L, clamped
        // to 0..1. For L = 0 it is 1 − 0.2778·0.6335 ≈ 0.824.
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each factor blends full adaptation, 100 divided by the channel's white response, with no
        // adaptation (1) by degree. Degree 1 gives 100/white, and degree 0 gives 1.
        float[] rgbFactors = {
                100.0F / redWhite * degree + 1.0F - degree,
                100.0F / greenWhite * degree + 1.0F - degree,
                100.0F / blueWhite * degree + 1.0F - degree};
        // With k = 1/(5L + 1), the factor mixes a cube-root term weighted by (1 − k⁴)² with k⁴·L.
        // At L = 0, k = 1 and the result is 0.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float oneMinusK4 = 1.0F - k4;
        float luminanceAdaptation = 0.1F * oneMinusK4 * oneMinusK4 * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float luminanceRatio = ColorMath.backgroundY() / white[1];
        double ratioValue = luminanceRatio;
        float exponentBase = (float) Math.sqrt(ratioValue) + 1.48F;
        float backgroundInduction = 0.725F / (float) Math.pow(ratioValue, 0.2);
        // Each adapted white channel is raised to 0.42 and then squashed as x·400/(x + 27.13). An
        // input of 27.13 maps to exactly 200.
        float[] adapted = {(float) Math.pow(rgbFactors[0] * luminanceAdaptation * redWhite / 100.0, 0.42),
                (float) Math.pow(rgbFactors[1] * luminanceAdaptation * greenWhite / 100.0, 0.42),
                (float) Math.pow(rgbFactors[2] * luminanceAdaptation * blueWhite / 100.0, 0.42)};
        float red = adapted[0];
        float green = adapted[1];
        float blue = adapted[2];
        float[] compressed = {red * 400.0F / (red + 27.13F), green * 400.0F / (green + 27.13F), 400.0F * blue / (blue + 27.13F)};
        float weighted = compressed[0] * 2.0F + compressed[1];
        // The achromatic white is (2·red + green + 0.05·blue) scaled by the background induction
        // value.
        float achromaticWhite = (compressed[2] * 0.05F + weighted) * backgroundInduction;
        // Arguments fill fields by position, not by name. nbb holds the luminance ratio, aw the
        // achromatic white, f and c both the induction value, nc the surround factor 0.69, fl the
        // constant 1.0, fll the luminance adaptation, z its fourth root, and zExponent 1.48 +
        // √ratio.
        DEFAULT = new ViewingConditions(luminanceRatio, achromaticWhite, backgroundInduction, backgroundInduction, surroundFactor, 1.0F,
                rgbFactors, luminanceAdaptation, (float) Math.pow(luminanceAdaptation, 0.25), exponentBase);
    }

    /**
     * Stores every argument unchanged. The rgbD array is kept by reference, so changing the
     * caller's array later changes this instance.
     */
    public ViewingConditions(float nbb, float aw, float f, float c, float nc, float fl, float[] rgbD, float fll, float z, float zExponent) {
        this.nbb = nbb;
        this.aw = aw;
        this.f = f;
        this.c = c;
        this.nc = nc;
        this.fl = fl;
        this.rgbD = rgbD;
        this.fll = fll;
        this.z = z;
        this.zExponent = zExponent;
    }
}
