/*
 * Moves ARGB pixel data between Java arrays, images and GL textures. Each upload binds the
 * texture, sets filter and wrap parameters, then streams rows through one shared 4194304-int
 * buffer in slices that fit it. fillBuffer loads every slice and substitutes a grayscale copy when
 * the anaglyph setting is on. The class also builds mipmap chains, reads levels back to image
 * files and flips rows. When Config.branchFlag is nonzero, several loops stop after one pass and
 * generateMipmaps returns its input.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class Encoder {
	private static final String[] dumpStrings = {"", "", "", ""};
	private static final Logger logger = LogManager.getLogger();
	private static final IntBuffer buffer = Buffers.createIntBuffer(4194304);
	public static final DynamicTexture atlas = new DynamicTexture(16, 16);
	/**
	 * Static fields initialise in textual order, so pattern is already set when the static block
	 * below writes into it.
	 */
	public static final int[] pattern = atlas.getPixels();

	// Fills the 16x16 pattern with 8x8 quadrants alternating between the two colors
	static {
		int[] magentaRow = {-524040, -524040, -524040, -524040, -524040, -524040, -524040, -524040};
		int[] blackRow = {-16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216};
		int half = magentaRow.length;
		for (int row = 0; row < 16; row++) {
			System.arraycopy(row < half ? magentaRow : blackRow, 0, pattern, 16 * row, half);
			System.arraycopy(row < half ? blackRow : magentaRow, 0, pattern, 16 * row + half, half);
		}
		atlas.refreshTexture();
	}

	private static final int[] scratch = new int[4];

	public static int generateTexture() {
		return GlStateManager.generateTexture();
	}

	public static void deleteTexture(int texture) {
		GlStateManager.deleteTexture(texture);
	}

	/**
	 * Reallocates level 0 to the image's size and uploads the image at the origin with both flags
	 * off; returns the id passed in.
	 */
	public static int uploadImage(int texture, BufferedImage image) {
		return uploadImageFiltered(texture, image, false, false);
	}

	public static void uploadPixels(int texture, int[] pixels, int width, int height) {
		setActiveTexture(texture);
		uploadLevel(0, pixels, width, height, 0, 0, false, false, false);
	}

	/**
	 * Builds level+1 arrays: index 0 is images[0], and each later entry reuses images[i] when
	 * non-null or else averages 2x2 blocks of the level before. images needs at least level+1
	 * entries, and width is the level-0 width.
	 */
	public static int[][] generateMipmaps(int level, int width, int[][] images) {
		int chi = Config.branchFlag;
		int[][] sequence = new int[level + 1][];
		sequence[0] = images[0];

		if (level > 0) {
			boolean hasTrans = false;
			for (int beta = 0; beta < images.length; beta++) {
				if (images[0][beta] >> 24 == 0) {
					hasTrans = true;
					break;
				}
			}

			for (int beta = 1; beta <= level; beta++) {
				if (chi != 0) return images;
				if (images[beta] != null) {
					sequence[beta] = images[beta];
					continue;
				}

				// Each level holds a quarter of the previous one's pixels; e.g. width 16, level 1:
				// prev has 256 entries, so size is 64, levelWidth 8, levelHeight 8, stride 16.
				int[] prev = sequence[beta - 1];
				int size = prev.length >> 2;
				int[] output = new int[size];
				int levelWidth = width >> beta;
				int levelHeight = size / levelWidth;
				int stride = levelWidth << 1;

				for (int xOffset = 0; xOffset < levelWidth; xOffset++) {
					for (int yOffset = 0; yOffset < levelHeight; yOffset++) {
						// Top-left of the 2x2 source block: for x=1, y=1 with stride 16 this is
						// 2*(1+16)=34, row 2 column 2 of the 16-wide level; adding stride reaches
						// the row beneath.
						int offset = 2 * (xOffset + yOffset * stride);
						output[xOffset + yOffset * levelWidth] = mixChannel(prev[offset + 0], prev[offset + 1], prev[offset + 0 + stride], prev[offset + 1 + stride], hasTrans);
					}
				}

				sequence[beta] = output;
			}
		}

		return sequence;
	}

	private static int mixChannel(int alpha, int beta, int gamma, int omega, boolean hasAlpha) {
		return MipmapTexture.averageColor(alpha, beta, gamma, omega);
	}

	/**
	 * Scales the 8-bit channel at bit shift index of each pixel to 0..1 and raises it to 2.2. It
	 * raises the mean of the four to 1/2.2, then scales back to 0..255 with truncation.
	 */
	private static int gammaAverage(int alpha, int beta, int gamma, int omega, int index) {
		float delta = (float) Math.pow(
			((float) Math.pow((double) ((float) (alpha >> index & 255) / 255.0F), 2.2D) +
				(float) Math.pow((double) ((float) (beta >> index & 255) / 255.0F), 2.2D) +
				(float) Math.pow((double) ((float) (gamma >> index & 255) / 255.0F), 2.2D) +
				(float) Math.pow((double) ((float) (omega >> index & 255) / 255.0F), 2.2D)) * 0.25D,
			0.45454545454545453D);
		int zeta = (int) (delta * 255.0D);
		return zeta;
	}

	/**
	 * Uploads array i as mip level i with size and offsets shifted right by i; e.g. 64x32 at
	 * (16,8) gives level 2 as 16x8 at (4,2). Mipmap filtering is requested only when more than one
	 * array is given.
	 */
	public static void uploadMipmaps(int[][] images, int width, int height, int xOffset, int yOffset, boolean linear, boolean clamp) {
		int chi = Config.branchFlag;

		for (int level = 0; level < images.length; ++level) {
			int[] layer = images[level];
			int levelWidth = width >> level;
			int levelHeight = height >> level;
			int levelX = xOffset >> level;
			int levelY = yOffset >> level;
			uploadLevel(level, layer, levelWidth, levelHeight, levelX, levelY, linear, clamp, images.length > 1);
			if (chi != 0)
				break;
		}

	}

	/**
	 * Writes one level in slices of at most 4194304/width rows so each fits the shared buffer;
	 * e.g. width 4096, height 3000 gives slices of 1024, 1024 and 952 rows.
	 */
	private static void uploadLevel(int level, int[] pixels, int width, int height, int xOffset, int yOffset, boolean linear, boolean clamp, boolean mipped) {
		int maxRows = 4194304 / width;
		setFilterMode(linear, mipped);
		setWrap(clamp);

		int rowsToCopy;
		for (int offset = 0; offset < width * height; offset += width * rowsToCopy) {
			int maxStart = offset / width;
			rowsToCopy = Math.min(maxRows, height - maxStart);
			fillBuffer(pixels, offset, width * rowsToCopy);
			GL11.glTexSubImage2D(3553, level, xOffset, yOffset + maxStart, width, rowsToCopy, 32993, 33639, buffer);
		}
	}

	public static int uploadImageFiltered(int texture, BufferedImage image, boolean linear, boolean mipped) {
		allocateTexture(texture, image.getWidth(), image.getHeight());
		return uploadImageAt(texture, image, 0, 0, linear, mipped);
	}

	public static void allocateTexture(int texture, int width, int height) {
		allocateTextureLevels(texture, 0, width, height);
	}

	/**
	 * Deletes and rebinds the id, then defines levels+1 empty levels halved by shifts: 100x60 with
	 * levels 2 gives 100x60, 50x30 and 25x15. A negative levels sets no parameters and allocates
	 * nothing.
	 */
	public static void allocateTextureLevels(int texture, int levels, int width, int height) {
		deleteTexture(texture);
		setActiveTexture(texture);

		if (levels >= 0) {
            GL11.glTexParameteri(3553, 33085, levels);
            GL11.glTexParameterf(3553, 33082, 0.0F);
            GL11.glTexParameterf(3553, 33083, levels);
            GL11.glTexParameterf(3553, 34049, 0.0F);
		}

		for (int i = 0; i <= levels; ++i)
			GL11.glTexImage2D(3553, i, GL11.GL_RGBA, width >> i, height >> i, 0, 32993, 33639, (IntBuffer) null);

	}

	public static int uploadImageAt(int texture, BufferedImage image, int xOffset, int yOffset, boolean linear, boolean clamp) {
		setActiveTexture(texture);
		uploadSubImages(image, xOffset, yOffset, linear, clamp);
		return texture;
	}

	/**
	 * Reads row slices via getRGB into one array sized for the largest slice and uploads each one
	 * to level 0 at the offset.
	 */
	private static void uploadSubImages(BufferedImage image, int xOffset, int yOffset, boolean linear, boolean clamp) {
		int chi = Config.branchFlag;
		int width = image.getWidth();
		int height = image.getHeight();
		int maxRows = 4194304 / width;
		int[] pixels = new int[maxRows * width];
		setFiltering(linear);
		setWrap(clamp);

		for (int written = 0; written < width * height; written += width * maxRows) {
			int maxStartV = written / width;
			int rowsCopied = Math.min(maxRows, height - maxStartV);
			int sliceSize = width * rowsCopied;
			image.getRGB(0, maxStartV, width, rowsCopied, pixels, 0, width);
			uploadBuffer(pixels, sliceSize);
			GL11.glTexSubImage2D(3553, 0, xOffset, yOffset + maxStartV, width, rowsCopied, 32993, 33639, buffer);
            if (chi != 0)
				break;
        }

	}

	private static void setWrap(boolean clamp) {
		if (clamp) {
			GL11.glTexParameteri(3553, 10242, 10496);
			GL11.glTexParameteri(3553, 10243, 10496);
		} else {
			GL11.glTexParameteri(3553, 10242, 10497);
			GL11.glTexParameteri(3553, 10243, 10497);
		}

	}

	private static void setFiltering(boolean linear) {
		setFilterMode(linear, false);
	}

	/**
	 * The mipmap flag changes only the first parameter; the second gets the same non-mipmap value
	 * as its branch.
	 */
	private static void setFilterMode(boolean linear, boolean mipmap) {
		if (linear) {
			int shift = mipmap ? 9987 : 9729;
			GL11.glTexParameteri(3553, 10241, shift);
			GL11.glTexParameteri(3553, 10240, 9729);
		} else {
			int shift = mipmap ? 9986 : 9728;
			GL11.glTexParameteri(3553, 10241, shift);
			GL11.glTexParameteri(3553, 10240, 9728);
		}

	}

	private static void uploadBuffer(int[] pixels, int length) {
		fillBuffer(pixels, 0, length);
	}

	/**
	 * Copies length ints from start into the shared buffer, then sets position 0 and limit length
	 * so GL reads exactly that slice.
	 */
	private static void fillBuffer(int[] pixels, int start, int length) {
		int[] images = pixels;
		if (Game.getInstance().settings.anaglyph)
			images = toGrayscale(pixels);

		buffer.clear();
		buffer.put(images, start, length);
        buffer.position(0).limit(length);
	}

	static void setActiveTexture(int texture) {
		GlStateManager.bindTexture(texture);
	}

	public static int[] loadPixels(ResourceManager manager, ResourceLocation location) throws IOException {
		InputStream stream = manager.getResource(location).getInputStream();
		BufferedImage image = readImage(stream);
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		image.getRGB(0, 0, width, height, pixels, 0, width);
		return pixels;
	}

	/**
	 * The stream is closed even when reading throws; a null from ImageIO.read for unrecognised
	 * data is passed on.
	 */
	public static BufferedImage readImage(InputStream stream) throws IOException {
		BufferedImage image;
        try {
            image = ImageIO.read(stream);
        }
        finally {
            IOUtils.closeQuietly(stream);
        }

        return image;
	}

	public static int[] toGrayscale(int[] pixels) {
		int[] arr = new int[pixels.length];
		for (int i = 0; i < pixels.length; ++i) {
			arr[i] = grayscale(pixels[i]);
		}

		return arr;
	}

	/**
	 * Keeps alpha and mixes colours with integer weights; e.g. red 200, green 100, blue 50 gives
	 * red (6000+5900+550)/100 = 124, green 130, blue 95.
	 */
	public static int grayscale(int pixel) {
		int alpha = pixel >> 24 & 255;
		int red = pixel >> 16 & 255;
		int green = pixel >> 8 & 255;
		int blue = pixel & 255;
		int newRed = (red * 30 + green * 59 + blue * 11) / 100;
		int newGreen = (red * 30 + green * 70) / 100;
		int newBlue = (red * 30 + blue * 70) / 100;
		return alpha << 24 | newRed << 16 | newGreen << 8 | newBlue;
	}

	/**
	 * Reads levels 0 to level of the texture back as ARGB images and writes each to a file named
	 * from path, level index and a suffix. Write failures are only logged, so later levels are
	 * still tried.
	 */
	public static void dumpMipmaps(String path, int texture, int level, int width, int height) {
		int chi = Config.branchFlag;
		setActiveTexture(texture);
		GL11.glPixelStorei(3333, 1);

		GL11.glPixelStorei(3317, 1);

		for (int i = 0; i <= level; ++i) {
			File file = new File(path + "" + i + dumpStrings[1]);
			int levelWidth = width >> i;
			int levelHeight = height >> i;
			int size = levelWidth * levelHeight;
			IntBuffer pixelBuffer = BufferUtils.createIntBuffer(size);
			int[] pixels = new int[size];
			GL11.glGetTexImage(3553, i, 32993, 33639, pixelBuffer);
			pixelBuffer.get(pixels);
			BufferedImage image = new BufferedImage(levelWidth, levelHeight, 2);
			image.setRGB(0, 0, levelWidth, levelHeight, pixels, 0, levelWidth);

			try {
				ImageIO.write(image, dumpStrings[0], file);
				logger.debug(dumpStrings[3], new Object[]{file.getAbsolutePath()});
			} catch (Exception e) {
				logger.debug(dumpStrings[2], e);
			}

			if (chi != 0) return;
		}

	}

	/**
	 * Swaps row r with row height-1-r through a one-row temporary; with height 5, rows 0↔4 and 1↔3
	 * swap and row 2 stays.
	 */
	public static void flipVertically(int[] src, int width, int height) {
		int chi = Config.branchFlag;
		int[] dst = new int[width];
		int halfHeight = height / 2;
		for (int currentHeight = 0; currentHeight < halfHeight; ++currentHeight) {
			System.arraycopy(src, currentHeight * width, dst, 0, width);
			System.arraycopy(src, (height - 1 - currentHeight) * width, src, currentHeight * width, width);
			System.arraycopy(dst, 0, src, (height - 1 - currentHeight) * width, width);
			if (chi != 0) return;
		}

	}
}
