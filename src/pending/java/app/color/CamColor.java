/*
 * Holds a colour in a perceptual appearance model and converts it to and from packed ARGB.
 * fromArgb runs the forward model: it linearizes sRGB, maps it to XYZ and then to the model's RGB,
 * and adapts and compresses each channel. It then derives hue, lightness J, chroma and the uniform
 * coordinates J*, a* and b*. fromJch fills the same fields from a given J, chroma and hue without
 * touching RGB. toArgb reverses the forward steps, using the conditions passed to it rather than
 * ViewingConditions.k, and hands the resulting XYZ to CamColorFactory.fromXyz.
 */
package app.color;

import android.graphics.Color;

import graphics.CamColorFactory;
import util.ViewUtils;

public final class CamColor {
    /**
     * In degrees. fromArgb always yields a value in [0, 360), while fromJch stores whatever it is
     * given.
     */
    public final float hue;
    public final float chroma;
    public final float j;
    /**
     * jstar, astar and bstar are derived from J and from chroma and hue; toArgb does not read
     * them.
     */
    public final float jstar;
    public final float astar;
    public final float bstar;

    public CamColor(float hue, float chroma, float j, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    /**
     * Only the red, green and blue bytes are read, so the alpha byte of argb has no effect.
     */
    public static CamColor fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.k;
        float red = ViewUtils.linearized(Color.red(argb));
        float green = ViewUtils.linearized(Color.green(argb));
        float blue = ViewUtils.linearized(Color.blue(argb));
        float[][] srgbToXyz = ViewUtils.srgbToXyz;
        float[] xRow = srgbToXyz[0];
        // Each of x, y and z is one matrix row dotted with the linear (red, green, blue) vector.
        float x = xRow[2] * blue + (xRow[1] * green + xRow[0] * red);
        float[] yRow = srgbToXyz[1];
        float y = yRow[2] * blue + (yRow[1] * green + yRow[0] * red);
        float[] zRow = srgbToXyz[2];
        float z = blue * zRow[2] + (green * zRow[1] + red * zRow[0]);
        float[][] xyzToCamRgb = ViewUtils.xyzToCamRgb;
        float[] rRow = xyzToCamRgb[0];
        float rC = rRow[2] * z + (rRow[1] * y + rRow[0] * x);
        float[] gRow = xyzToCamRgb[1];
        float gC = gRow[2] * z + (gRow[1] * y + gRow[0] * x);
        float[] bRow = xyzToCamRgb[2];
        float bC = z * bRow[2] + (y * bRow[1] + x * bRow[0]);
        float[] rgbD = viewingConditions.g;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        // The power is taken on the absolute value and the sign is restored below with signum. For
        // example, a compressed magnitude of 27.13 gives 400 × 27.13 / 54.26 = 200.
        float rAF = (float) Math.pow(Math.abs(rD) * viewingConditions.h / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * viewingConditions.h / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * viewingConditions.h / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double blueAdapted = bA;
        // The opponent axes are built from the three compressed channels; toArgb inverts these
        // same weights.
        float redGreen = (float) (gA * -12.0 + rA * 11.0 + blueAdapted) / 11.0F;
        float yellowBlue = (float) (rA + gA - blueAdapted * 2.0) / 9.0F;
        float green20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + green20)) / 20.0F;
        float achromatic = (rA * 40.0F + green20 + bA) / 20.0F;
        // atan2 returns radians in [-π, π], which converts here to degrees in [-180, 180].
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
        // For example, -90 becomes 270, so the stored hue always lies in [0, 360).
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float j = (float) Math.pow(achromatic * viewingConditions.b / viewingConditions.a, viewingConditions.d * viewingConditions.j) * 100.0F;
        Math.sqrt(j / 100.0F);
        // A hue below 20.14 is shifted up by 360 before the cosine, so 10 is used as 370. The
        // constant 3846.1538 equals 50000/13.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * viewingConditions.e * viewingConditions.c * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.f), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float colorfulness = viewingConditions.i * chroma;
        Math.sqrt(alpha * viewingConditions.d / (viewingConditions.a + 4.0F));
        // 43.85965 is 1/0.0228. A colourfulness of 0 gives M* = 0, and so a* and b* are both 0.
        float mstar = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
        double hueAngle = hueRadians;
        float astar = mstar * (float) Math.cos(hueAngle);
        float bstar = mstar * (float) Math.sin(hueAngle);
        // J* = 1.7J/(1 + 0.007J). For example, J = 50 gives 85/1.35 ≈ 62.96, and J = 0 gives 0.
        return new CamColor(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * The hue is used as passed, without wrapping into [0, 360). a*, b* and J* use the same
     * formulas as fromArgb.
     */
    public static CamColor fromJch(float j, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.k;
        float exponentC = viewingConditions.d;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float colorfulness = viewingConditions.i * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * viewingConditions.d / (viewingConditions.a + 4.0F));
        float mstar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new CamColor(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    public final int toArgb(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        double jValue;
        float alpha;
        // A zero chroma or zero J forces alpha to 0, which skips the division by sqrt(J/100).
        // Alpha 0 makes t and gamma 0, so both opponent axes are 0 and all three channels equal
        // 460·p2/1403, a neutral grey.
        if (chroma != 0.0 && (jValue = this.j) != 0.0) {
            alpha = chroma / (float) Math.sqrt(jValue / 100.0);
        } else {
            alpha = 0.0F;
        }
        // The exponent 1.1111 is 1/0.9 and undoes the 0.9 power applied to t in fromArgb.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.f), 0.73), 1.1111111111111112);
        double hueRadians = this.hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        float achromatic = viewingConditions.a * (float) Math.pow(this.j / 100.0, 1.0 / viewingConditions.d / viewingConditions.j);
        float p1 = eHue * 3846.1538F * viewingConditions.e * viewingConditions.c;
        float p2 = achromatic / viewingConditions.b;
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hueSin + (11.0F * t * hueCos + p1 * 23.0F));
        float redGreen = hueCos * gamma;
        float yellowBlue = gamma * hueSin;
        float p2Scaled = p2 * 460.0F;
        // These three lines invert the opponent-axis weights used in fromArgb.
        float rA = (288.0F * yellowBlue + (451.0F * redGreen + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * redGreen - 261.0F * yellowBlue) / 1403.0F;
        float bA = (p2Scaled - redGreen * 220.0F - yellowBlue * 6300.0F) / 1403.0F;
        // The max clamps the base at 0. As |rA| nears 400 the base grows without bound, and above
        // 400 the denominator turns negative and the max yields 0. The exponent 2.381 is 1/0.42
        // and undoes the forward compression.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSign = Math.signum(rA);
        float rC = 100.0F / viewingConditions.h * rSign * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gSign = Math.signum(gA);
        float gC = 100.0F / viewingConditions.h * gSign * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bSign = Math.signum(bA);
        float bC = 100.0F / viewingConditions.h * bSign * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.g;
        // Dividing by the same per-channel gains that fromArgb multiplied by undoes the
        // adaptation.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] camRgbToXyz = ViewUtils.camRgbToXyz;
        float[] xRow = camRgbToXyz[0];
        float x = xRow[2] * bF + (xRow[1] * gF + xRow[0] * rF);
        float[] yRow = camRgbToXyz[1];
        float y = yRow[2] * bF + (yRow[1] * gF + yRow[0] * rF);
        float[] zRow = camRgbToXyz[2];
        float zPartial = gF * zRow[1] + rF * zRow[0];
        // The z row is finished inline before the three XYZ values go to CamColorFactory.fromXyz.
        return CamColorFactory.fromXyz(x, y, bF * zRow[2] + zPartial);
    }
}
