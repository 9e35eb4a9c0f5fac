/*
 * Applies one fixed colour look to an ImageView per call. Each method builds a 4x5 colour matrix,
 * wraps it in a ColorMatrixColorFilter, sets it on the view and returns that same view. Setting a
 * filter replaces the previous one, so looks never stack and noFilter clears any of them. Each
 * matrix row gives red, green, blue or alpha as a weighted sum of the inputs, plus the fifth entry
 * as an offset in 0 to 255 units, and the result is clamped to that range.
 */
package ixlatra.bikephotoeditor.Activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

class ColorFilters {

	/**
	 * Every colour channel gets the same sum .213R + .715G + .072B, which turns the pixel grey.
	 * The weights add to 1, so white stays 255, and pure red 255 becomes about 54 in all three
	 * channels.
	 */
	public static ImageView grayscale(ImageView imageView) {
		float d[] = {.213f, .715f, .072f, 0, 0,
				.213f, .715f, .072f, 0, 0,
				.213f, .715f, .072f, 0, 0,
				0, 0, 0, 1, 0};
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(d);
		imageView.setColorFilter(colorMatrixFilter);
		return imageView;
	}


	/**
	 * Besides lifting red, green and blue by different amounts, the last row multiplies alpha by
	 * about 1.68. An alpha of 128 becomes about 215, and a fully opaque pixel clamps back to 255.
	 */
	public static ImageView warmTone(ImageView imageView) {

		float[] aMat =new float[]
				{ 1.375f, 0, 0, 0, 0,
						0, 1.390625f, 0, 0, 0,
						0, 0, 1.1640625f, 0, 0,
						0, 0, 0, 1.6796875f, 0};
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(aMat);
		imageView.setColorFilter(colorMatrixFilter);
		return imageView;
	}
	public static ImageView coolTone(ImageView imageView) {
		float[] bMat=new float[] {
				1.5234375f, 0, 0, 0, 0,
				0, 1.203125f, 0, 0, 0,
				0, 0, 1.015625f, 0, 0,
				0, 0, 0, 1.28125f, 0};

		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(bMat);
		imageView.setColorFilter(colorMatrixFilter);
		return imageView;

	}

	public static ImageView vividFilter(ImageView imageView) {
		float[] cMat =new float[] {
				1.5625f, 0, 0, 0, 0,
				0, 1.565625f, 0, 0, 0,
				0, 0, 1, 0, 0,
				0, 0, 0, 1.5234375f, 0};
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cMat);
		imageView.setColorFilter(colorMatrixFilter);
		return imageView;

	}

	/**
	 * Red stays close to unchanged at 0.96, but alpha is scaled by about 0.80, so an opaque pixel
	 * drops to about 205 and the view partly shows what lies behind it.
	 */
	public static ImageView fadeFilter(ImageView imageView) {
		float[] dMat=new float[] {
				0.9609375f, 0, 0, 0, 0,
				0, 1.6171875f, 0, 0, 0,
				0, 0, 1.40625f, 0, 0,
				0, 0, 0, 0.8046875f, 0};
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(dMat);
		imageView.setColorFilter(colorMatrixFilter);
		return imageView;
	}

	public static ImageView sepiaFilter(ImageView  imageView) {

		imageView.setColorFilter(new ColorMatrixColorFilter(sepiaMatrix()));
		return imageView;
	}

	public static ImageView softWarmFilter(ImageView imageView) {
		float[] warmMat=new float[] {
				1.0703125f, 0, 0, 0, 0,
				0, 1.25f, 0, 0, 0,
				0, 0, 1.140625f, 0, 0,
				0, 0, 0, 1.4140625f, 0};
		ColorMatrixColorFilter warmFilter = new ColorMatrixColorFilter(warmMat);
		imageView.setColorFilter(warmFilter);
		return  imageView;

	}


	public static ImageView sunsetFilter(ImageView imageView) {
		// Same RGB scale as amberTint. The two differ only in alpha, 0.73 here against 1.87 there.
		float[] heatMat=new float[]{
				1.1953125f, 0, 0, 0, 0,
				0, 0.671875f, 0, 0, 0,
				0, 0, 0.3984375f, 0, 0,
				0, 0, 0, 0.7265625f, 0};

		ColorMatrixColorFilter heatFilter = new ColorMatrixColorFilter(heatMat);
		imageView.setColorFilter(heatFilter);
		return imageView;

	}

	public static ImageView amberTint(ImageView imageView) {
		float mat[]=new float[] {
				1.1953125f, 0, 0, 0, 0,
				0, 0.671875f, 0, 0, 0,
				0, 0, 0.3984375f, 0, 0,
				0, 0, 0, 1.8671875f, 0};
		ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(mat);
		imageView.setColorFilter(matrixColorFilter);
		return imageView;


	}


	/**
	 * Multiplies each colour by 3.2 and subtracts 280.5. An input of 128 gives about 129. Inputs
	 * up to about 87.7 become 0, and inputs above about 167.3 clamp to 255, so most tones are
	 * pushed to the extremes.
	 */
	public static ImageView highKeyFilter(ImageView imageView) {

		float highKeyMat[]=new float[] {
				3.2f, 0, 0, 0, -280.5f,
				0, 3.2f, 0, 0, -280.5f,
				0, 0, 3.2f, 0, -280.5f,
				0, 0, 0, 1, 0};
		ColorMatrixColorFilter highKeyFilter = new ColorMatrixColorFilter(highKeyMat);
		imageView.setColorFilter(highKeyFilter);

		return imageView;
	}


	/**
	 * Computes 1.5x - 63.75 for each colour. The mid value 127.5 maps to itself, inputs at or
	 * below 42.5 go to 0, and inputs at or above 212.5 go to 255.
	 */
	public static ImageView lightenFilter(ImageView imageView) {

		float lightenMat[]=new float[] {
				1.5f, 0, 0, 0, -63.75f,
				0, 1.5f, 0, 0, -63.75f,
				0, 0, 1.5f, 0, -63.75f,
				0, 0, 0, 1, 0};
		ColorMatrixColorFilter lightenFilter = new ColorMatrixColorFilter(lightenMat);
		imageView.setColorFilter(lightenFilter);
		return imageView;
	}

	/**
	 * Doubles each colour with no offset, so any input above 127.5 clamps to 255. It also halves
	 * alpha, which makes an opaque image about half transparent.
	 */
	public static ImageView highContrastFilter(ImageView imageView) {
		float highContrastMat[]=new float[] {
				2, 0, 0, 0, 0,
				0, 2, 0, 0, 0,
				0, 0, 2, 0, 0,
				0, 0, 0, 0.5f, 0};
		ColorMatrixColorFilter highContrastFilter = new ColorMatrixColorFilter(highContrastMat);
		imageView.setColorFilter(highContrastFilter);
		return imageView;
	}

	public static ImageView shadowContrastFilter(ImageView imageView) {

		// Each colour is doubled, then darkened by the shadow, a tenth of full scale.
		float mat[]=new float[] {
				2, 0, 0, 0, -25.5f,
				0, 2, 0, 0, -25.5f,
				0, 0, 2, 0, -25.5f,
				0, 0, 0, 1, 0};
		ColorMatrixColorFilter shadowContrastFilter = new ColorMatrixColorFilter(mat);
		imageView.setColorFilter(shadowContrastFilter);


		return imageView;
	}
	/**
	 * Identity matrix: each channel passes through unchanged.
	 */
	public static ImageView noFilter(ImageView  imageView) {
		float[] mat= {1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0,};
		ColorMatrixColorFilter filter=new ColorMatrixColorFilter(mat);
		imageView.setColorFilter(filter);
		return imageView;

	}
	/**
	 * First removes all saturation, then uses postConcat so the scale runs after the grey step,
	 * keeping red and green and cutting blue to 80%. A grey of 200 therefore ends as 200, 200,
	 * 160.
	 */
	private static ColorMatrix sepiaMatrix() {
		final ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		final ColorMatrix matrixB = new ColorMatrix();
		matrixB.setScale(1, 1, 0.8f, 1);
		matrix.postConcat(matrixB);
		return matrix;
	}
}
