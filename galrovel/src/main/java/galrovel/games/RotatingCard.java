package galrovel.games;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

class RotatingCard
    extends Card
{
    static Image rback[];
    static Image raback[];
    static Rectangle clipRect[];

    Image m_faces[];

    public RotatingCard(int suit, int pip, Image img)
    {
	super(suit, pip, img);

	// Each card keeps an upright and a quarter-turned face.
	m_faces = createFaces(img);
    }

    Image getFace(int r)
    {
	// Even rotation steps give the upright face and odd steps the turned one.
	return m_faces[r % m_faces.length];
    }

    static Rectangle getClip(int r)
    {
	return clipRect[r % clipRect.length];
    }

    static Image[] createFaces(Image img)
    {
	// grab the image pixels

	int width = img.getWidth(null);
	int height = img.getHeight(null);
	int len = width * height;
	int[] pixels = new int[len];
	PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height, pixels,
					   0, width);
	// The pixels are read after the image has loaded, since the dimensions are taken from it
	// directly.
	img.getSource().addConsumer(pg);

	try
	{
	    pg.grabPixels();
	}
	catch (Exception e)
	{
	}

	// convert to a full square, filling extra pixels with opaque black

	int black = 0xff000000;

	// Pads to a square so the quarter turn fits, e.g. 71 by 96 becomes 96 by 96 with xoff 12.
	int osize = Math.max(height, width);
	int nlen = osize * osize;
	int[] nsrc = new int[nlen];
	int xoff = (osize - width) / 2;
	int yoff = (osize - height) / 2;
	int ioff = 0;
	int ooff = 0;

	for (int r = 0; r < osize; r++)
	{
	    for (int c = 0; c < osize; c++)
	    {
		if (((c >= xoff) && (c < (xoff + width)))
		    && ((r >= yoff) && (r < (yoff + height))))
		{
		    // Source pixels are read in row order, matching the centered window.
		    nsrc[ooff++] = pixels[ioff++];
		}
		else
		{
		    nsrc[ooff++] = black;
		}
	    }
	}

	// create first image of square

	Image[] faces = new Image[2];

	faces[0] =
	    Toolkit.getDefaultToolkit().createImage(new
		MemoryImageSource(osize, osize, nsrc, 0, osize));

	// create second image of square, rotated by a quarter turn

	int[] nsrc2 = new int[osize * osize];

	double radians = Math.PI / 2;
	// The centre is taken in pixel indices, 0 to osize - 1, so a quarter turn maps column c to
	// row osize - 1 - c.
	double xc = (double)(osize - 1) / 2;
	double yc = (double)(osize - 1) / 2;

	double cosRadians = Math.cos(radians);
	double sinRadians = Math.sin(radians);

	// Offsets keep the rotation centered on the square; for a quarter turn cos is about 0, so sx
	// is about osize - 1 and sy about zero.
	double sx = xc * (1 - cosRadians);
	double sy = yc * (1 - cosRadians);
	sx +=  yc * sinRadians;
	sy += -xc * sinRadians;

	int off = 0;

	for (int y = 0; y < osize; y++)
	{
	    for (int x = 0; x < osize; x++)
	    {
		// Inverse mapping: each output pixel looks up its source, so no holes appear; adding 0.5
		// rounds.
		int sx_s =
		    (int)((cosRadians * x)
			  - (sinRadians * y)
			  + sx + 0.5);

		int sy_s =
		    (int)((sinRadians * x)
			  + (cosRadians * y)
			  + sy + 0.5);

		// Pixels that map outside the square become black.
		if ((sx_s >= 0) && (sx_s < osize) && (sy_s >= 0) && (sy_s < osize))
		{
		    nsrc2[off] = nsrc[osize * sy_s + sx_s];
		}
		else
		{
		    nsrc2[off] = black;
		}

		off++;
	    }
	}

	faces[1] =
	    Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(osize, osize, nsrc2,
									  0, osize));

	return faces;
    }

    static void setBacks(Image ibk, Image iabk)
    {
	back = ibk;
	aback = iabk;
	// The card size is taken from the plain back image and shared by all cards.
	width = back.getWidth(null);
	height = back.getHeight(null);

	rback = createFaces(back);
	raback = createFaces(aback);

	clipRect = new Rectangle[2];
	// Clip rectangles select the card area inside the padded square, upright then turned, e.g. 71
	// by 96 gives x offset 12.
	clipRect[0] = new Rectangle((height - width) / 2, 0, width, height);
	clipRect[1] = new Rectangle(0, (height - width) / 2, height, width);
    }
}
